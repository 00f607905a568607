/*
 * Inflates or wraps the item_undertake_check_item_child layout and returns one object whose public
 * final fields point at its child views, so callers can reach them without repeated lookups. Both
 * entry points end in bind, which checks nine ids in a fixed order and either builds the binding
 * or throws. The layout's root must be a ConstraintLayout because bind casts it. The fields are
 * set once in the private constructor and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * Typed handles for one item_undertake_check_item_child view. Field names are shorter than the
 * layout ids, e.g. ivCheckItemChildHierarchy is bound from ivCheckItemChildHierarchy. Renaming an id in the
 * layout means changing its lookup in bind, not the field.
 */
public final class CheckItemChildBinding implements ViewBinding {
  /**
   * Held only for getRoot. It is the view passed to bind, cast rather than looked up, so it is
   * never itself checked against an id.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivCheckItemChildHierarchy;

  public final AppCompatImageView ivCheckItemChildMore;

  public final RecyclerView rvCheckItemChild;

  public final AppCompatTextView tvCheckItemChildFail;

  public final AppCompatTextView tvCheckItemChildName;

  public final AppCompatTextView tvCheckItemChildProblemNumber;

  public final AppCompatTextView tvCheckItemChildSuccess;

  /**
   * clCheckItemChildName and viewCheckScore must be found for bind to succeed, yet the constructor
   * drops them, so nine views are verified but only seven are exposed.
   */
  private CheckItemChildBinding(ConstraintLayout rootView, ConstraintLayout clCheckItemChildName,
      AppCompatImageView ivCheckItemChildHierarchy, AppCompatImageView ivCheckItemChildMore,
      RecyclerView rvCheckItemChild, AppCompatTextView tvCheckItemChildFail,
      AppCompatTextView tvCheckItemChildName, AppCompatTextView tvCheckItemChildProblemNumber,
      AppCompatTextView tvCheckItemChildSuccess, View viewCheckScore) {
    this.rootView = rootView;
    this.ivCheckItemChildHierarchy = ivCheckItemChildHierarchy;
    this.ivCheckItemChildMore = ivCheckItemChildMore;
    this.rvCheckItemChild = rvCheckItemChild;
    this.tvCheckItemChildFail = tvCheckItemChildFail;
    this.tvCheckItemChildName = tvCheckItemChildName;
    this.tvCheckItemChildProblemNumber = tvCheckItemChildProblemNumber;
    this.tvCheckItemChildSuccess = tvCheckItemChildSuccess;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always name a parent. When attachToParent
   * is true that parent must be non-null, since addView is called on it.
   */
  public static CheckItemChildBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build the root's
    // layout params, while the attaching stays under this method's own control.
    View root = inflater.inflate(R.layout.item_undertake_check_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as an exception from bind, and by then the view may already have
    // been added to parent.
    return bind(root);
  }

  public static CheckItemChildBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clCheckItemChildName;
      // Each lookup searches below rootView, not rootView itself. A null result ends the block at
      // once, so later ids are never checked and only the first missing one is reported.
      ConstraintLayout clCheckItemChildName = ViewBindings.findChildViewById(rootView, id);
      if (clCheckItemChildName == null) {
        break missingId;
      }

      id = R.id.ivCheckItemChildHierarchy;
      AppCompatImageView ivCheckItemChildHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItemChildHierarchy == null) {
        break missingId;
      }

      id = R.id.ivCheckItemChildMore;
      AppCompatImageView ivCheckItemChildMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItemChildMore == null) {
        break missingId;
      }

      id = R.id.rvCheckItemChild;
      RecyclerView rvCheckItemChild = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckItemChild == null) {
        break missingId;
      }

      id = R.id.tvCheckItemChildFail;
      AppCompatTextView tvCheckItemChildFail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemChildFail == null) {
        break missingId;
      }

      id = R.id.tvCheckItemChildName;
      AppCompatTextView tvCheckItemChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemChildName == null) {
        break missingId;
      }

      id = R.id.tvCheckItemChildProblemNumber;
      AppCompatTextView tvCheckItemChildProblemNumber =
          ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemChildProblemNumber == null) {
        break missingId;
      }

      id = R.id.tvCheckItemChildSuccess;
      AppCompatTextView tvCheckItemChildSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemChildSuccess == null) {
        break missingId;
      }

      id = R.id.viewCheckScore;
      View viewCheckScore = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckScore == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new CheckItemChildBinding((ConstraintLayout) rootView, clCheckItemChildName,
          ivCheckItemChildHierarchy, ivCheckItemChildMore, rvCheckItemChild, tvCheckItemChildFail,
          tvCheckItemChildName, tvCheckItemChildProblemNumber, tvCheckItemChildSuccess,
          viewCheckScore);
    }
    // id still holds the value set just before the failed lookup. For example, if the first three
    // views exist and rvCheckItemChild does not, the fourth check breaks out with id equal to
    // R.id.rvCheckItemChild, and the message ends with that view's full resource name. The local
    // String shares its name with the block label, which Java allows because labels and variables
    // are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
