/*
 * Wraps the activity_main layout, whose root is a DrawerLayout, in typed references. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up each required child
 * by id, stops at the first one that is missing and throws; otherwise it constructs the binding.
 * Only the root drawer and the tab RadioGroup are kept as fields, so the other lookups serve only
 * to confirm that those views exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself to DrawerLayout
   * instead of searching for a child.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final RadioGroup tabRG;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull LinearLayout contentLt,
      @NonNull DrawerLayout drawer, @NonNull FrameLayout leftDrawer,
      @NonNull RadioButton tabNotice, @NonNull RadioButton tabProfile, @NonNull RadioGroup tabRG,
      @NonNull RadioButton tabStatement, @NonNull RadioButton tabSummary,
      @NonNull RadioButton tabTask, @NonNull RadioButton tabWork) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.tabRG = tabRG;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and it gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only supplies LayoutParams for the root; any
    // attaching happens in the next step. If attachToParent is true while parent is null, addView
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id names the
    // first view that was not found. Example: if tab_rg is absent, the lookups for
    // container_fragment through tab_profile succeed and id becomes R.id.tab_rg. The error then
    // names tab_rg, and later views are never looked up.
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.content_lt;
      LinearLayout contentLt = ViewBindings.findChildViewById(rootView, id);
      if (contentLt == null) {
        break missingId;
      }

      // This cast is unchecked. A root that is not a DrawerLayout throws ClassCastException here,
      // before the remaining ids are checked.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      FrameLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.tab_notice;
      RadioButton tabNotice = ViewBindings.findChildViewById(rootView, id);
      if (tabNotice == null) {
        break missingId;
      }

      id = R.id.tab_profile;
      RadioButton tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tab_rg;
      RadioGroup tabRG = ViewBindings.findChildViewById(rootView, id);
      if (tabRG == null) {
        break missingId;
      }

      id = R.id.tab_statement;
      RadioButton tabStatement = ViewBindings.findChildViewById(rootView, id);
      if (tabStatement == null) {
        break missingId;
      }

      id = R.id.tab_summary;
      RadioButton tabSummary = ViewBindings.findChildViewById(rootView, id);
      if (tabSummary == null) {
        break missingId;
      }

      id = R.id.tab_task;
      RadioButton tabTask = ViewBindings.findChildViewById(rootView, id);
      if (tabTask == null) {
        break missingId;
      }

      id = R.id.tab_work;
      RadioButton tabWork = ViewBindings.findChildViewById(rootView, id);
      if (tabWork == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, containerFragment, contentLt, drawer,
          leftDrawer, tabNotice, tabProfile, tabRG, tabStatement, tabSummary, tabTask, tabWork);
    }
    // Converts the numeric id into its resource name, in the form package:id/name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
