/*
 * Wraps the layout fragment_process_check_alone, whose root is a LinearLayout, in a binding. It
 * exposes four count text views, a TabLayout and a ViewPager2. inflate hands the inflated root to
 * bind. bind runs six lookups in a fixed order, returning a binding with all views set or throwing
 * for the first one absent. Fields are final and set once, so the exposed views stay the same for
 * the binding's life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

public final class ProcessCheckAloneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkedCountTv;

  @NonNull
  public final TextView finishedCountTv;

  @NonNull
  public final TextView pendingCountTv;

  @NonNull
  public final TextView reviewCountTv;

  @NonNull
  public final TabLayout tabLt;

  @NonNull
  public final ViewPager2 viewPager;

  private ProcessCheckAloneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedCountTv, @NonNull TextView finishedCountTv,
      @NonNull TextView pendingCountTv, @NonNull TextView reviewCountTv,
      @NonNull TabLayout tabLt, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.checkedCountTv = checkedCountTv;
    this.finishedCountTv = finishedCountTv;
    this.pendingCountTv = pendingCountTv;
    this.reviewCountTv = reviewCountTv;
    this.tabLt = tabLt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessCheckAloneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessCheckAloneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params. attaching is done by addView when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_process_check_alone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessCheckAloneLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Every failed lookup leaves id at the ID it was searching for and breaks to the shared throw
    // after the block.
    missingId: {
      // The order is checkedCountTv, finishedCountTv, pendingCountTv, reviewCountTv, tabLt,
      // viewPager. When several are missing, only the earliest is reported: with pendingCountTv
      // and viewPager both absent, the message names pendingCountTv.
      id = R.id.checkedCountTv;
      TextView checkedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (checkedCountTv == null) {
        break missingId;
      }

      id = R.id.finishedCountTv;
      TextView finishedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (finishedCountTv == null) {
        break missingId;
      }

      id = R.id.pendingCountTv;
      TextView pendingCountTv = ViewBindings.findChildViewById(rootView, id);
      if (pendingCountTv == null) {
        break missingId;
      }

      id = R.id.reviewCountTv;
      TextView reviewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTv == null) {
        break missingId;
      }

      id = R.id.tabLt;
      // The generic lookup is checked against TabLayout on assignment. A different view class with
      // this ID throws ClassCastException instead of the missing-view error.
      TabLayout tabLt = ViewBindings.findChildViewById(rootView, id);
      if (tabLt == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The same assignment check applies here: the view must be a ViewPager2, not any other
      // paging view.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views. The cast then requires the root to be
      // a LinearLayout.
      return new ProcessCheckAloneLayoutBinding((LinearLayout) rootView, checkedCountTv,
          finishedCountTv, pendingCountTv, reviewCountTv, tabLt, viewPager);
    }
    // id holds the ID of the lookup that failed, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
