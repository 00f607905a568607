/*
 * Binds the title bar layout: a RelativeLayout root with main and sub icons on the left and right,
 * main texts on the left and right, and a centre title, all exposed as final fields. inflate loads
 * the layout resource and passes the root to bind, which must find all seven children before it
 * builds the binding. The first child not found is reported by resource name in a
 * NullPointerException. getRoot returns the RelativeLayout so callers can add or place the whole
 * bar.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.librarycommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonTitleBarLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToolbarLeftMain;

  @NonNull
  public final ImageView ivToolbarLeftSub;

  @NonNull
  public final ImageView ivToolbarRightMain;

  @NonNull
  public final ImageView ivToolbarRightSub;

  @NonNull
  public final TextView tvToolbarLeftMain;

  @NonNull
  public final TextView tvToolbarRightMain;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so each of the seven view fields holds a non-null view found by bind.
   */
  private CommonTitleBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivToolbarLeftMain, @NonNull ImageView ivToolbarLeftSub,
      @NonNull ImageView ivToolbarRightMain, @NonNull ImageView ivToolbarRightSub,
      @NonNull TextView tvToolbarLeftMain, @NonNull TextView tvToolbarRightMain,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarLeftMain = ivToolbarLeftMain;
    this.ivToolbarLeftSub = ivToolbarLeftSub;
    this.ivToolbarRightMain = ivToolbarRightMain;
    this.ivToolbarRightSub = ivToolbarRightSub;
    this.tvToolbarLeftMain = tvToolbarLeftMain;
    this.tvToolbarRightMain = tvToolbarRightMain;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the bar is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching is done by the addView
    // below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.common_title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBarLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break leaves the first missing one in
    // it. The seven ids are checked in the order written: the four images from left main to right
    // sub, then the left and right texts, then the title. If a layout lacks both
    // iv_toolbar_right_sub and tv_toolbar_title, the message names iv_toolbar_right_sub.
    int id;
    missingId: {
      id = R.id.iv_toolbar_left_main;
      ImageView ivToolbarLeftMain = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftMain == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_left_sub;
      ImageView ivToolbarLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftSub == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right_main;
      ImageView ivToolbarRightMain = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightMain == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right_sub;
      ImageView ivToolbarRightSub = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightSub == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_left_main;
      TextView tvToolbarLeftMain = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarLeftMain == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right_main;
      TextView tvToolbarRightMain = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightMain == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CommonTitleBarLayoutBinding((RelativeLayout) rootView, ivToolbarLeftMain,
          ivToolbarLeftSub, ivToolbarRightMain, ivToolbarRightSub, tvToolbarLeftMain,
          tvToolbarRightMain, tvToolbarTitle);
    }
    // Converts the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
