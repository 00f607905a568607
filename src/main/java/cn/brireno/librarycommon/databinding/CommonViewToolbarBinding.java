/*
 * Holds the views of the common_view_toolbar layout, found once by id so that callers reach them
 * as fields. Both inflate overloads inflate the layout unattached, add it to the parent when
 * asked, and pass the root to bind. bind looks up the seven child views in a fixed order and
 * builds the binding only when every one is found. The root must be a ConstraintLayout and serves
 * as both getRoot and clToolbar.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

/**
 * Binds common_view_toolbar, the bar of cn.brireno.librarycommon.view.Toolbar: back and close on
 * the left, the title, and a text and two image actions on the right.
 */
public final class CommonViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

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

  private CommonViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivToolbarLeftMain, @NonNull ImageView ivToolbarLeftSub,
      @NonNull ImageView ivToolbarRightMain, @NonNull ImageView ivToolbarRightSub,
      @NonNull TextView tvToolbarLeftMain, @NonNull TextView tvToolbarRightMain,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    // clToolbar is not searched for. It is the same object as rootView, so both names reach one
    // ConstraintLayout.
    this.clToolbar = rootView;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, not the
    // parent. The parent still supplies layout params. Attaching is done by hand below. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.common_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first view not
    // found. For example, if iv_toolbar_right_main is absent, the block is left there and the
    // message names that id, not a later one.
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

      // Throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new CommonViewToolbarBinding((ConstraintLayout) rootView, ivToolbarLeftMain,
          ivToolbarLeftSub, ivToolbarRightMain, ivToolbarRightSub, tvToolbarLeftMain,
          tvToolbarRightMain, tvToolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
