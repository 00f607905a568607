/*
 * Wraps the dialog_patrol_filter layout, whose root must be a LinearLayout, in an object that
 * exposes each checked child as a final field. inflate creates the views and delegates to bind,
 * which looks the children up one by one and throws on the first one that is absent. Every view
 * that bind requires is also kept as a field, so nothing is checked without being exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;
import cn.brireno.qc.view.FlowLayout;

/**
 * Typed handles for dialog_patrol_filter: three FlowLayout groups (method, scope, type), the close
 * icon and its container, resetTv and sureTv. All seven must exist for bind to
 * succeed.
 */
public final class PatrolFilterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeFilterIv;

  public final LinearLayout closeFilterLl;

  /**
   * FlowLayout is the app's own view class. bind's assignment casts to it, so a view of another
   * class under this id throws ClassCastException rather than counting as missing.
   */
  public final FlowLayout methodFlowLayout;

  public final TextView resetTv;

  public final FlowLayout scopeFlowLayout;

  public final TextView sureTv;

  public final FlowLayout typeFlowLayout;

  private PatrolFilterBinding(LinearLayout rootView, ImageView closeFilterIv,
      LinearLayout closeFilterLl, FlowLayout methodFlowLayout, TextView resetTv,
      FlowLayout scopeFlowLayout, TextView sureTv, FlowLayout typeFlowLayout) {
    this.rootView = rootView;
    this.closeFilterIv = closeFilterIv;
    this.closeFilterLl = closeFilterLl;
    this.methodFlowLayout = methodFlowLayout;
    this.resetTv = resetTv;
    this.scopeFlowLayout = scopeFlowLayout;
    this.sureTv = sureTv;
    this.typeFlowLayout = typeFlowLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, leaving it to the caller to decide where the returned
   * root goes.
   */
  public static PatrolFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PatrolFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only informs the inflated root's layout params at this step.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_patrol_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PatrolFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeFilterIv;
      ImageView closeFilterIv = ViewBindings.findChildViewById(rootView, id);
      if (closeFilterIv == null) {
        break missingId;
      }

      id = R.id.closeFilterLl;
      LinearLayout closeFilterLl = ViewBindings.findChildViewById(rootView, id);
      if (closeFilterLl == null) {
        break missingId;
      }

      id = R.id.methodFlowLayout;
      FlowLayout methodFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodFlowLayout == null) {
        break missingId;
      }

      id = R.id.resetTv;
      TextView resetTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTv == null) {
        break missingId;
      }

      id = R.id.scopeFlowLayout;
      FlowLayout scopeFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (scopeFlowLayout == null) {
        break missingId;
      }

      id = R.id.sureTv;
      TextView sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.typeFlowLayout;
      FlowLayout typeFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeFlowLayout == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups returned non-null. The root must be a
      // LinearLayout or the cast throws.
      return new PatrolFilterBinding((LinearLayout) rootView, closeFilterIv,
          closeFilterLl, methodFlowLayout, resetTv, scopeFlowLayout, sureTv,
          typeFlowLayout);
    }
    // For example, if closeFilterIv, closeFilterLl and methodFlowLayout are found but resetTv is
    // not, id is R.id.resetTv at the break, and the thrown NullPointerException names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
