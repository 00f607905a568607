/*
 * Binds the filter pop-up item layout: a text view tvFilter1Name and two recycler views,
 * rvFilter2Name and rvFilter3Name, inside a ConstraintLayout root. inflate builds the tree against
 * the given parent, attaches it only when asked, and passes the root to bind. bind looks up the
 * three ids in order and returns a binding that keeps all three as fields, or throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ItemPopUndertakeCheckItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFilter2Name;

  @NonNull
  public final RecyclerView rvFilter3Name;

  @NonNull
  public final AppCompatTextView tvFilter1Name;

  /**
   * Every view that bind finds is stored, so the public fields map one-to-one onto the ids that
   * bind requires.
   */
  private ItemPopUndertakeCheckItemFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFilter2Name, @NonNull RecyclerView rvFilter3Name,
      @NonNull AppCompatTextView tvFilter1Name) {
    this.rootView = rootView;
    this.rvFilter2Name = rvFilter2Name;
    this.rvFilter3Name = rvFilter3Name;
    this.tvFilter1Name = tvFilter1Name;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopUndertakeCheckItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false applies the parent's layout parameters without adding the
    // view. The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pop_undertake_check_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopUndertakeCheckItemFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups follow alphabetical id order, so rvFilter2Name and rvFilter3Name are checked before
    // tvFilter1Name. If both lists are missing, the error names rvFilter2Name.
    missingId: {
      id = R.id.rvFilter2Name;
      RecyclerView rvFilter2Name = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter2Name == null) {
        break missingId;
      }

      id = R.id.rvFilter3Name;
      RecyclerView rvFilter3Name = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter3Name == null) {
        break missingId;
      }

      id = R.id.tvFilter1Name;
      AppCompatTextView tvFilter1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter1Name == null) {
        break missingId;
      }

      return new ItemPopUndertakeCheckItemFilterBinding((ConstraintLayout) rootView, rvFilter2Name,
          rvFilter3Name, tvFilter1Name);
    }
    // id holds the last attempted lookup, the one that returned null, and its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
