/*
 * Wraps the layout activity_task_batches_list, whose root is a ConstraintLayout, in a binding that
 * exposes a RecyclerView and an ImageView. inflate hands the inflated root to bind. bind looks up
 * three children in order, mRecyclerView, tvAllSyncTaskBatches, then tvProTaskBatches, and throws
 * naming the first one it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class TaskBatchesListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Typed as ImageView. bind's lookup under this ID must find an ImageView, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView tvAllSyncTaskBatches;

  private TaskBatchesListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull ImageView tvAllSyncTaskBatches,
      @NonNull TextView tvProTaskBatches) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.tvAllSyncTaskBatches = tvAllSyncTaskBatches;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBatchesListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBatchesListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params. addView attaches the root when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_batches_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBatchesListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The declared type ImageView is checked when the generic lookup result is assigned, so a
      // TextView under this ID would throw ClassCastException.
      id = R.id.tvAllSyncTaskBatches;
      ImageView tvAllSyncTaskBatches = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSyncTaskBatches == null) {
        break missingId;
      }

      // This third lookup is still required. A layout lacking tvProTaskBatches makes bind throw
      // with that ID, even though the other two views were found.
      id = R.id.tvProTaskBatches;
      TextView tvProTaskBatches = ViewBindings.findChildViewById(rootView, id);
      if (tvProTaskBatches == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all three lookups
      // succeed.
      return new TaskBatchesListLayoutBinding((ConstraintLayout) rootView, mRecyclerView,
          tvAllSyncTaskBatches, tvProTaskBatches);
    }
    // id holds the ID of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
