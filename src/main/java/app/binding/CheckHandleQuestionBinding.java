/*
 * Binds the six child views of the activity_check_hanlde_question layout, and stores all of them
 * along with the LinearLayout root. The inflate overloads build the tree and hand it to bind,
 * which looks up each id in turn. If any id is absent, bind throws a NullPointerException naming
 * the first one that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class CheckHandleQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText descEt;

  @NonNull
  public final TextView imageLabelTv;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView projectNameTv;

  /**
   * Parameter order must match the call in bind; several parameters are TextView, so a swap would
   * compile but wire the wrong view.
   */
  private CheckHandleQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull EditText descEt, @NonNull TextView imageLabelTv,
      @NonNull RecyclerView imageRv, @NonNull TextView projectNameTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.descEt = descEt;
    this.imageLabelTv = imageLabelTv;
    this.imageRv = imageRv;
    this.projectNameTv = projectNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckHandleQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckHandleQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done afterwards only when requested, which keeps
    // root, not parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_check_hanlde_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckHandleQuestionBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one breaks out and is reported.
    int id;
    // id always holds the most recent lookup. Example: if only imageRv is absent, the fifth lookup
    // breaks, projectNameTv is never searched, and the message names imageRv.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.descEt;
      EditText descEt = ViewBindings.findChildViewById(rootView, id);
      if (descEt == null) {
        break missingId;
      }

      id = R.id.imageLabelTv;
      TextView imageLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (imageLabelTv == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.projectNameTv;
      TextView projectNameTv = ViewBindings.findChildViewById(rootView, id);
      if (projectNameTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new CheckHandleQuestionBinding((LinearLayout) rootView, cancelTv, confirmTv, descEt,
          imageLabelTv, imageRv, projectNameTv);
    }
    // Only a break reaches this point, so id is the missing view's id and resolves to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
