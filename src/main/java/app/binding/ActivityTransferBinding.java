/*
 * Binds the activity_transfer layout: a RecyclerView and four TextViews found by id under a
 * LinearLayout root. inflate creates the tree and passes its root to bind, which either builds the
 * binding or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTransferBinding implements ViewBinding {
  /**
   * Set from the view handed to bind, which casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The four TextView fields come from ids prefixed tv (tvNameTransfer and so on), not from their
   * field names.
   */
  @NonNull
  public final TextView nameTransferTextView;

  @NonNull
  public final TextView providerScheduleTextView;

  @NonNull
  public final TextView scheduleTransferTextView;

  @NonNull
  public final TextView typeScheduleTextView;

  private ActivityTransferBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView nameTransferTextView,
      @NonNull TextView providerScheduleTextView, @NonNull TextView scheduleTransferTextView,
      @NonNull TextView typeScheduleTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.nameTransferTextView = nameTransferTextView;
    this.providerScheduleTextView = providerScheduleTextView;
    this.scheduleTransferTextView = scheduleTransferTextView;
    this.typeScheduleTextView = typeScheduleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent, so bind searches the right
    // tree.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the written order, recyclerView first; the first absent one stops the
   * search and is reported.
   */
  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from inside jumps straight to the exception, with id holding the failed lookup.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNameTransfer;
      TextView nameTransferTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTransferTextView == null) {
        break missingId;
      }

      id = R.id.tvProviderSchedule;
      TextView providerScheduleTextView = ViewBindings.findChildViewById(rootView, id);
      if (providerScheduleTextView == null) {
        break missingId;
      }

      id = R.id.tvScheduleTransfer;
      TextView scheduleTransferTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTransferTextView == null) {
        break missingId;
      }

      id = R.id.tvTypeSchedule;
      TextView typeScheduleTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeScheduleTextView == null) {
        break missingId;
      }

      // Reached only when all five views exist.
      return new ActivityTransferBinding((LinearLayout) rootView, recyclerView,
          nameTransferTextView, providerScheduleTextView, scheduleTransferTextView,
          typeScheduleTextView);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
