/*
 * Binds activity_code_verify. inflate builds the view tree and bind checks seven ids in order
 * under its root, then either returns a binding with three public handles or throws with the first
 * absent id. The text input layout, both hint views and the logo text must exist but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed handles to activity_code_verify. Field names differ from the layout ids: backButton is
 * R.id.back, code is R.id.code and loginButton is R.id.login_btn.
 */
public final class CodeVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText code;

  @NonNull
  public final Button loginButton;

  /**
   * codeInputLayout, hint, hintText and logoText are accepted so bind can pass along everything it
   * found, but the constructor stores none of them.
   */
  private CodeVerifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText codeInput, @NonNull TextInputLayout codeInputLayout,
      @NonNull TextView hint, @NonNull TextView hintText, @NonNull Button loginButton,
      @NonNull TextView logoText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.code = codeInput;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the new root rather than the parent. A non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_code_verify, parent, false);
    // Needs a non-null parent when true, because addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeVerifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The view under code_ll must be a TextInputLayout. If it is absent, the loop breaks here
      // and the error names code_ll even though the binding never exposes it.
      id = R.id.code_ll;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      // Casts to RelativeLayout, so any other root type throws ClassCastException after every
      // lookup has passed.
      return new CodeVerifyBinding((RelativeLayout) rootView, backButton, codeInput,
          codeInputLayout, hint, hintText, loginButton, logoText);
    }
    // id still holds the last id tried, so getResourceName reports exactly the view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
