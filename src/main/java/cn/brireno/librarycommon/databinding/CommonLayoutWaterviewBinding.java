/*
 * Binds a layout that has only a FrameLayout root and no child views with ids. inflate loads the
 * layout resource and passes the root to bind, which checks the root for null, casts it and wraps
 * it. getRoot is the only accessor.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.librarycommon.R;

import androidx.viewbinding.ViewBinding;

public final class CommonLayoutWaterviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommonLayoutWaterviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutWaterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutWaterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_layout_waterview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutWaterviewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only failures are a null root, reported here with the text
    // rootView, and a root that is not a FrameLayout, which throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonLayoutWaterviewBinding((FrameLayout) rootView);
  }
}
