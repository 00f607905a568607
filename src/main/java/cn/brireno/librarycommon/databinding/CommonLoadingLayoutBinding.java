/*
 * Binds the loading layout: a RelativeLayout root holding an image, a ProgressBar and a text, all
 * exposed as final fields. inflate loads the layout resource and hands the root to bind. bind
 * looks the three children up in turn and builds the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.librarycommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonLoadingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed to match the RelativeLayout cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonLoadingIv;

  @NonNull
  public final ProgressBar commonLoadingPb;

  @NonNull
  public final TextView commonLoadingTv;

  private CommonLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonLoadingIv, @NonNull ProgressBar commonLoadingPb,
      @NonNull TextView commonLoadingTv) {
    this.rootView = rootView;
    this.commonLoadingIv = commonLoadingIv;
    this.commonLoadingPb = commonLoadingPb;
    this.commonLoadingTv = commonLoadingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach; the parent is used for layout params, and
    // the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break leaves the missing one here. The checks run in
    // the order common_loading_iv, common_loading_pb, common_loading_tv, and that order decides
    // which name is reported when more than one is absent.
    int id;
    missingId: {
      id = R.id.common_loading_iv;
      ImageView commonLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (commonLoadingIv == null) {
        break missingId;
      }

      id = R.id.common_loading_pb;
      ProgressBar commonLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (commonLoadingPb == null) {
        break missingId;
      }

      id = R.id.common_loading_tv;
      TextView commonLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (commonLoadingTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all three
      // children were found.
      return new CommonLoadingLayoutBinding((RelativeLayout) rootView, commonLoadingIv,
          commonLoadingPb, commonLoadingTv);
    }
    // getResourceName gives the full resource name, so a layout without common_loading_pb yields a
    // message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
