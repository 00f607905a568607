/*
 * Wraps the common_dialog_progress layout: a FrameLayout root containing an AppCompatImageView, a
 * ProgressBar and two AppCompatTextViews. bind finds the four children by ID in order and returns
 * the binding, or throws a NullPointerException naming the first missing ID. The inflate overloads
 * produce the tree and route through bind.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

public final class CommonDialogProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvProgress;

  private CommonDialogProgressBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivProgress, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind receives it directly; addView below is
    // the only place where the parent gains the view.
    View root = inflater.inflate(R.layout.common_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivProgress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // tvMessage and tvProgress share a type, so only their IDs tell them apart in the lookup.
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every child lookup passes, so a wrong root type
      // is reported as ClassCastException, not as a missing ID.
      return new CommonDialogProgressBinding((FrameLayout) rootView, ivProgress, progressBar,
          tvMessage, tvProgress);
    }
    // Example: a layout lacking tvProgress passes the first three lookups, leaves id at
    // R.id.tvProgress, and yields a message ending in id/tvProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
