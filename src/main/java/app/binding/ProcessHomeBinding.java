/*
 * Binds the activity_process_home layout under a LinearLayout root. It exposes two groups, each a
 * RelativeLayout and two TextViews (the checkItemFilter and sectionFilter ids), plus a ProgressBar
 * and the tipsTv TextView. bind confirms nine ids in turn and the constructor keeps eight, leaving
 * containerLt required but unexposed. Both inflate overloads funnel into bind, so the same checks
 * run whether the views are new or already exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ProcessHomeBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  private final LinearLayout rootView;

  public final RelativeLayout checkItemFilterLt;

  public final TextView checkItemFilterSubTv;

  public final TextView checkItemFilterTv;

  public final ProgressBar progressBar;

  public final RelativeLayout sectionFilterLt;

  public final TextView sectionFilterSubTv;

  public final TextView sectionFilterTv;

  public final TextView tipsTv;

  /**
   * containerLt is found and passed in but not stored. A FrameLayout with that id must therefore
   * exist, yet it cannot be reached through this binding and needs a separate lookup from the
   * root.
   */
  private ProcessHomeBinding(LinearLayout rootView, RelativeLayout checkItemFilterLt,
      TextView checkItemFilterSubTv, TextView checkItemFilterTv, FrameLayout containerLt,
      ProgressBar progressBar, RelativeLayout sectionFilterLt, TextView sectionFilterSubTv,
      TextView sectionFilterTv, TextView tipsTv) {
    this.rootView = rootView;
    this.checkItemFilterLt = checkItemFilterLt;
    this.checkItemFilterSubTv = checkItemFilterSubTv;
    this.checkItemFilterTv = checkItemFilterTv;
    this.progressBar = progressBar;
    this.sectionFilterLt = sectionFilterLt;
    this.sectionFilterSubTv = sectionFilterSubTv;
    this.sectionFilterTv = sectionFilterTv;
    this.tipsTv = tipsTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the returned root is left for the caller to place.
   */
  public static ProcessHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProcessHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When parent is non-null, it is used only for the root's layout params at this step; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_process_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProcessHomeBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkItemFilterLt;
      RelativeLayout checkItemFilterLt = ViewBindings.findChildViewById(rootView, id);
      if (checkItemFilterLt == null) {
        break missingId;
      }

      id = R.id.checkItemFilterSubTv;
      TextView checkItemFilterSubTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemFilterSubTv == null) {
        break missingId;
      }

      id = R.id.checkItemFilterTv;
      TextView checkItemFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemFilterTv == null) {
        break missingId;
      }

      id = R.id.containerLt;
      // containerLt is the one FrameLayout checked here. If it is absent, bind throws even though
      // no field refers to it.
      FrameLayout containerLt = ViewBindings.findChildViewById(rootView, id);
      if (containerLt == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sectionFilterLt;
      RelativeLayout sectionFilterLt = ViewBindings.findChildViewById(rootView, id);
      if (sectionFilterLt == null) {
        break missingId;
      }

      id = R.id.sectionFilterSubTv;
      TextView sectionFilterSubTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionFilterSubTv == null) {
        break missingId;
      }

      id = R.id.sectionFilterTv;
      TextView sectionFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionFilterTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // All nine views exist by this point. The LinearLayout cast fails with ClassCastException
      // for any other root class.
      return new ProcessHomeBinding((LinearLayout) rootView, checkItemFilterLt, checkItemFilterSubTv,
          checkItemFilterTv, containerLt, progressBar, sectionFilterLt, sectionFilterSubTv,
          sectionFilterTv, tipsTv);
    }
    // For example, with checkItemFilterLt through containerLt present but progressBar missing, the
    // fifth check breaks out and id is R.id.progressBar. The NullPointerException then names
    // progressBar, and the last four ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
