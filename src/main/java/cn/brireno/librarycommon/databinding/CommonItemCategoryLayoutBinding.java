/*
 * Binds the category item layout with a RelativeLayout root, a categoryTv text and a labelIv
 * image. inflate loads the layout resource and hands the root to bind; bind looks the two children
 * up in turn and builds the binding only when both exist. A missing child ends in a
 * NullPointerException that names its resource.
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

public final class CommonItemCategoryLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout because bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final ImageView labelIv;

  private CommonItemCategoryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryTv, @NonNull ImageView labelIv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.labelIv = labelIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for layout params,
    // and the manual addView below needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_item_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemCategoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup writes its id before searching, so a break leaves the first missing id here;
    // categoryTv is checked before labelIv, so if both are absent the message names categoryTv.
    int id;
    missingId: {
      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.labelIv;
      ImageView labelIv = ViewBindings.findChildViewById(rootView, id);
      if (labelIv == null) {
        break missingId;
      }

      return new CommonItemCategoryLayoutBinding((RelativeLayout) rootView, categoryTv, labelIv);
    }
    // getResourceName gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
