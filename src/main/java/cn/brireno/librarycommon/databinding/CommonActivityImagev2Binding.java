/*
 * Wraps the common_activity_imagev2 layout, whose DrawerLayout root contains a ViewPager2, a
 * ViewPagerIndicator and a left_drawer FrameLayout. bind casts the root, then finds the three
 * children by ID in turn and builds the binding, throwing with the resource name of the first one
 * missing. Callers reach it through either inflate overload, and both end in bind.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.librarycommon.R;
import cn.brireno.librarycommon.view.ViewPagerIndicator;

public final class CommonActivityImagev2Binding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final FrameLayout leftDrawer;

  @NonNull
  public final ViewPager2 mPage;

  private CommonActivityImagev2Binding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPagerIndicator indicator,
      @NonNull FrameLayout leftDrawer, @NonNull ViewPager2 mPage) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.indicator = indicator;
    this.leftDrawer = leftDrawer;
    this.mPage = mPage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityImagev2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityImagev2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the root afterwards keeps bind working on the layout's own
    // root.
    View root = inflater.inflate(R.layout.common_activity_imagev2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityImagev2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawerLayout is the root view itself, so it and getRoot() are the same object. This cast
      // runs before any ID is recorded, and a root that is not a DrawerLayout throws
      // ClassCastException here instead of reaching the missing-ID path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      FrameLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.mPage;
      // As with the other lookups, a null result breaks out with id set to this entry, so a layout
      // without mPage is reported by its mPage resource name.
      ViewPager2 mPage = ViewBindings.findChildViewById(rootView, id);
      if (mPage == null) {
        break missingId;
      }

      return new CommonActivityImagev2Binding((DrawerLayout) rootView, drawerLayout, indicator,
          leftDrawer, mPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
