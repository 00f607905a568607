/*
 * Wraps the common_dialog_bottom_comfirm_layout layout: a LinearLayout root with a cancelTv
 * TextView, a nested containerLt LinearLayout and a divider View. inflate builds the tree and
 * hands the root to bind, which resolves the three children by ID and throws naming the first that
 * is absent.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

public final class CommonDialogBottomComfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout containerLt;

  @NonNull
  public final View divider;

  private CommonDialogBottomComfirmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull LinearLayout containerLt, @NonNull View divider) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.containerLt = containerLt;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBottomComfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBottomComfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says, because an attached inflation
    // would return the parent. The root is added to the parent by hand instead.
    View root = inflater.inflate(R.layout.common_dialog_bottom_comfirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBottomComfirmLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.containerLt;
      // containerLt is a LinearLayout inside the root, distinct from the root LinearLayout
      // returned by getRoot().
      LinearLayout containerLt = ViewBindings.findChildViewById(rootView, id);
      if (containerLt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only once all three lookups returned non-null views; a root that is not a
      // LinearLayout still throws ClassCastException at this cast.
      return new CommonDialogBottomComfirmLayoutBinding((LinearLayout) rootView, cancelTv,
          containerLt, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
