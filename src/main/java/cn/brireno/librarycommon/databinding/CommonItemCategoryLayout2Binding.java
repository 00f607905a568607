/*
 * Binds a category item layout whose RelativeLayout root holds one TextView, categoryTv. inflate
 * loads the layout resource and passes the root to bind, which looks up that single child and
 * either builds the binding or throws naming the missing id. getRoot returns the root
 * RelativeLayout.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.librarycommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonItemCategoryLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryTv;

  /**
   * Private, so instances come only from bind, after categoryTv is known to be present.
   */
  private CommonItemCategoryLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemCategoryLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemCategoryLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the addView below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.common_item_category_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemCategoryLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so any failure here reports categoryTv.
    missingId: {
      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when categoryTv was
      // found.
      return new CommonItemCategoryLayout2Binding((RelativeLayout) rootView, categoryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
