/*
 * Binds the single-wheel dialog layout: a LinearLayout with a title, a NumberPickerView and cancel
 * and confirm texts, exposed as final fields. inflate loads the layout resource and forwards its
 * root to bind, and bind can also be called on a root inflated elsewhere. An instance exists only
 * after bind has found every one of the four child views.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.librarycommon.R;
import cn.brireno.librarycommon.view.NumberPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonDialogSingleWheelLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type depends on the cast in bind succeeding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final NumberPickerView pickerView;

  @NonNull
  public final TextView titleTv;

  private CommonDialogSingleWheelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull NumberPickerView pickerView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.pickerView = pickerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogSingleWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogSingleWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the parent only supplies layout params, and
    // the addView below does the attaching, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.common_dialog_single_wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogSingleWheelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a view is absent the break exits with that id
    // still set and the code after the block reports it.
    int id;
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

      id = R.id.pickerView;
      // The result is assigned to NumberPickerView without a check, so a view with this id of
      // another class fails with ClassCastException here.
      NumberPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new CommonDialogSingleWheelLayoutBinding((LinearLayout) rootView, cancelTv, confirmTv,
          pickerView, titleTv);
    }
    // Reached only through a break; the message carries the resource name of the first missing id,
    // checked in the order cancelTv, confirmTv, pickerView, titleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
