/*
 * Binds the fragment_undertake_batch_list layout, whose ConstraintLayout root holds a batch list
 * and a sync progress display made of a group, an icon, a bar, a text and tips. The one inflate
 * overload creates the tree under an optional parent and passes it to bind. bind checks seven ids
 * in order and builds the holder only when all are present. getRoot returns that root for the
 * caller to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class FragmentUndertakeBatchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility also changes the views that it references in
   * the layout.
   */
  @NonNull
  public final Group groupProgress;

  @NonNull
  public final AppCompatImageView progressIcon;

  @NonNull
  public final ProgressBar pbSyncProgress;

  @NonNull
  public final RecyclerView rvBatchList;

  @NonNull
  public final AppCompatTextView tvSyncProgress;

  @NonNull
  public final AppCompatTextView tvSyncProgressTips;

  /**
   * Parameters are in bind's lookup order. progressGroup, progressBar, batchList, progressText and
   * progressTips are stored under field names taken from their layout ids instead.
   */
  private FragmentUndertakeBatchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group progressGroup, @NonNull AppCompatImageView progressIcon,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView batchList,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView progressTips,
      @NonNull View progressView) {
    this.rootView = rootView;
    this.groupProgress = progressGroup;
    this.progressIcon = progressIcon;
    this.pbSyncProgress = progressBar;
    this.rvBatchList = batchList;
    this.tvSyncProgress = progressText;
    this.tvSyncProgressTips = progressTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndertakeBatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params. When
    // attachToParent is true the view is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_undertake_batch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndertakeBatchListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.groupProgress;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // The progressIcon field is read from the ivSyncProgress id, so the two names differ.
      id = R.id.ivSyncProgress;
      AppCompatImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.pbSyncProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBatchList;
      RecyclerView batchList = ViewBindings.findChildViewById(rootView, id);
      if (batchList == null) {
        break missingId;
      }

      id = R.id.tvSyncProgress;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvSyncProgressTips;
      AppCompatTextView progressTips = ViewBindings.findChildViewById(rootView, id);
      if (progressTips == null) {
        break missingId;
      }

      // viewSyncProgress is looked up as a plain View, so any widget with that id passes. It is
      // the last check and is reached only after the six before it succeed.
      id = R.id.viewSyncProgress;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new FragmentUndertakeBatchListBinding((ConstraintLayout) rootView, progressGroup,
          progressIcon, progressBar, batchList, progressText, progressTips, progressView);
    }
    // Example: with rvBatchList absent, the block is left while id is R.id.rvBatchList. The
    // lookups for the three later ids never run, and the message names rvBatchList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
