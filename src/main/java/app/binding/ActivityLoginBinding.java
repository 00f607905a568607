/*
 * Wraps the login screen layout, whose root is a ConstraintLayout, in an object that exposes its
 * account and password inputs, the login button, the protocol checkbox and its texts, and the tip
 * and link texts. inflate inflates the layout and hands the root to bind. bind runs fourteen child
 * lookups in order and either returns a fully built binding or throws for the first view it could
 * not find. The public fields are final and set once in the private constructor, so a binding's
 * views do not change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.PassWordEditText;
import cn.brireno.qc.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot and by the ViewBinding interface, so callers reach the root through that
   * method rather than a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final PassWordEditText etPassword;

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final TextView tvAccountTips;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPasswordTips;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView userAgreementTv;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed a
   * null check there.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etAccount, @NonNull PassWordEditText etPassword,
      @NonNull LinearLayout llPrivacy, @NonNull CheckBox protocolCb, @NonNull TextView protocolTv,
      @NonNull TextView tvAccountTips, @NonNull TextView tvForgetPassword,
      @NonNull AppCompatTextView tvLogo, @NonNull TextView tvPasswordTips,
      @NonNull TextView tvPhoneLogin, @NonNull TextView userAgreementTv,
      @NonNull View viewAccountLine, @NonNull View viewPasswordLine) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.protocolCb = protocolCb;
    this.protocolTv = protocolTv;
    this.tvAccountTips = tvAccountTips;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPasswordTips = tvPasswordTips;
    this.tvPhoneLogin = tvPhoneLogin;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but does not attach the view. attaching happens
    // only through addView when attachToParent is true, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below. This
    // keeps one throw site for all fourteen views.
    missingId: {
      // Lookups go from btnLogin to viewPasswordLine. When several views are missing, only the
      // first in this order is reported: if both etAccount and tvLogo are absent, the message
      // names etAccount.
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // findChildViewById is generic, so the declared type PassWordEditText is checked on
      // assignment. A view of another class under this ID throws ClassCastException instead of
      // breaking to the missing-view path.
      PassWordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The resource ID is ll_privacy while the local name is llPrivacy. The error message uses
      // the resource name, so a failure here reports ll_privacy.
      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.protocolCb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.tvAccountTips;
      TextView tvAccountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTips == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      AppCompatTextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvPasswordTips;
      TextView tvPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTips == null) {
        break missingId;
      }

      id = R.id.tvPhoneLogin;
      TextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.userAgreementTv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.viewAccountLine;
      View viewAccountLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountLine == null) {
        break missingId;
      }

      id = R.id.viewPasswordLine;
      View viewPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordLine == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etAccount, etPassword,
          llPrivacy, protocolCb, protocolTv, tvAccountTips, tvForgetPassword, tvLogo,
          tvPasswordTips, tvPhoneLogin, userAgreementTv, viewAccountLine, viewPasswordLine);
    }
    // Reached only by a break. getResourceName turns the numeric ID left in id into its full
    // resource name, in package:type/entry form, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
