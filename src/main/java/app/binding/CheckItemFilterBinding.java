/*
 * Wraps the pop_undertake_check_item_filter layout in typed view fields. inflate builds the view
 * tree and hands its root to bind, which looks up eight ids under that root in a fixed order and
 * then either builds the binding or throws. Only five child views become public fields. The three
 * line views must be present but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class CheckItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFilterReset;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final Switch switchSelectAll;

  @NonNull
  public final AppCompatTextView tvFilterConfirm;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  /**
   * Takes every view bind found but stores only the root and five children, so viewFilterAllLine,
   * viewSelectAllBottomLine and viewSelectAllTopLine are dropped once bind has checked that they
   * exist.
   */
  private CheckItemFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout filterResetContainer, @NonNull RecyclerView filterList,
      @NonNull Switch selectAllSwitch, @NonNull AppCompatTextView filterConfirm,
      @NonNull AppCompatTextView tvSelectAll, @NonNull View viewFilterAllLine,
      @NonNull View viewSelectAllBottomLine, @NonNull View viewSelectAllTopLine) {
    this.rootView = rootView;
    this.flFilterReset = filterResetContainer;
    this.rvFilter = filterList;
    this.switchSelectAll = selectAllSwitch;
    this.tvFilterConfirm = filterConfirm;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because inflating with attach set returns the
    // parent rather than the new root, and bind needs the root. A given parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.pop_undertake_check_item_filter, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckItemFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it at the view that failed. For example,
      // with both rvFilter and tvSelectAll absent, only rvFilter is reported because it is checked
      // first.
      id = R.id.flFilterReset;
      FrameLayout filterResetContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterResetContainer == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.switchSelectAll;
      Switch selectAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (selectAllSwitch == null) {
        break missingId;
      }

      id = R.id.tvFilterConfirm;
      AppCompatTextView filterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (filterConfirm == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.viewFilterAllLine;
      View viewFilterAllLine = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterAllLine == null) {
        break missingId;
      }

      id = R.id.viewSelectAllBottomLine;
      View viewSelectAllBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAllBottomLine == null) {
        break missingId;
      }

      id = R.id.viewSelectAllTopLine;
      View viewSelectAllTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAllTopLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and that happens
      // only after all eight lookups succeed.
      return new CheckItemFilterBinding((ConstraintLayout) rootView, filterResetContainer,
          filterList, selectAllSwitch, filterConfirm, tvSelectAll, viewFilterAllLine,
          viewSelectAllBottomLine, viewSelectAllTopLine);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
