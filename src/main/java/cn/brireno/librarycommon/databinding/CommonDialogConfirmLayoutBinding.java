/*
 * Wraps the common_dialog_confirm_layout layout, a LinearLayout root with six TextViews and a
 * centerLine View. bind resolves the seven children by ID one after another, mapping IDs such as
 * cancel_tv and subtitle_tv2 onto camelCase fields. It returns the binding only when all are
 * present and otherwise throws with the resource name of the first missing one. Both inflate
 * overloads lead into bind.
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

public final class CommonDialogConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView subtitleTv2;

  @NonNull
  public final TextView titleTv;

  private CommonDialogConfirmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull View centerLine, @NonNull TextView confirmTv,
      @NonNull TextView descTv, @NonNull TextView subtitleTv, @NonNull TextView subtitleTv2,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.centerLine = centerLine;
    this.confirmTv = confirmTv;
    this.descTv = descTv;
    this.subtitleTv = subtitleTv;
    this.subtitleTv2 = subtitleTv2;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root, not the parent that an attached
    // inflation would return.
    View root = inflater.inflate(R.layout.common_dialog_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogConfirmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being sought before each lookup, so it is definitely assigned whenever a
    // break happens, which is what lets the code after this block read it.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.centerLine;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      // Worked case: if only subtitle_tv2 is missing, the five earlier lookups succeed, id is left
      // at R.id.subtitle_tv2, and the message ends with id/subtitle_tv2.
      id = R.id.subtitle_tv2;
      TextView subtitleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv2 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Arguments are passed by position, so their order must match the constructor's parameters;
      // several share the TextView type and would still compile if swapped.
      return new CommonDialogConfirmLayoutBinding((LinearLayout) rootView, cancelTv, centerLine,
          confirmTv, descTv, subtitleTv, subtitleTv2, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
