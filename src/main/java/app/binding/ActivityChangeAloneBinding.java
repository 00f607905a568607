/*
 * Wraps the activity_change_alone layout so callers get its tab strip and its ViewPager2 as typed
 * fields instead of repeated findViewById calls. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each required child by id and stops at the first one that is
 * absent, throwing an exception that names it. Otherwise it builds the binding once, and the
 * fields are final from then on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChangeAloneBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TabLayout tabChangeList;

  @NonNull
  public final ViewPager2 viewPagerChangeList;

  /**
   * Takes viewLine1 from bind's lookup but stores no field for it, so that view only has to be
   * present.
   */
  private ActivityChangeAloneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabLayout tabChangeList, @NonNull View viewLine1,
      @NonNull ViewPager2 viewPagerChangeList) {
    this.rootView = rootView;
    this.tabChangeList = tabChangeList;
    this.viewPagerChangeList = viewPagerChangeList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAloneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params;
    // attachToParent true with a null parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.activity_change_alone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAloneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the exception below.
    int id;
    // Ids are checked in the order tabChangeList, view_line1, viewPagerChangeList, so a later id
    // is never searched once an earlier one fails.
    missingId: {
      id = R.id.tabChangeList;
      // findChildViewById is generic, so its result is assigned to TabLayout here with no explicit
      // cast.
      TabLayout tabChangeList = ViewBindings.findChildViewById(rootView, id);
      if (tabChangeList == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewPagerChangeList;
      ViewPager2 viewPagerChangeList = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerChangeList == null) {
        break missingId;
      }

      return new ActivityChangeAloneBinding((LinearLayoutCompat) rootView, tabChangeList, viewLine1,
          viewPagerChangeList);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
