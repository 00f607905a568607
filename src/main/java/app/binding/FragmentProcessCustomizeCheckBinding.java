/*
 * Wraps the fragment_process_customize_check layout, rooted at a RelativeLayout, in typed
 * references. These are an ImageView, a RecyclerView and four count TextViews. inflate builds the
 * tree and passes it to bind, which requires seven child ids in order and throws naming the first
 * one missing. countLt must be present but is not kept as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class FragmentProcessCustomizeCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView checkedCountTv;

  @NonNull
  public final TextView finishedCountTv;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView pendingCountTv;

  @NonNull
  public final TextView reviewCountTv;

  /**
   * The parameter order follows bind's lookup order. countLt is required but is the only argument
   * not assigned to a field.
   */
  private FragmentProcessCustomizeCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addIv, @NonNull TextView checkedCountTv,
      @NonNull LinearLayout countLt, @NonNull TextView finishedCountTv,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView pendingCountTv,
      @NonNull TextView reviewCountTv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.checkedCountTv = checkedCountTv;
    this.finishedCountTv = finishedCountTv;
    this.mRecyclerView = mRecyclerView;
    this.pendingCountTv = pendingCountTv;
    this.reviewCountTv = reviewCountTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessCustomizeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root remains detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessCustomizeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only sets LayoutParams for the root. attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_process_customize_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessCustomizeCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so a break brings the failing id to the error path.
    // Example: if finishedCountTv is missing, addIv, checkedCountTv and countLt were found, id is
    // R.id.finishedCountTv, and the last three ids are never searched.
    missingId: {
      id = R.id.addIv;
      ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.checkedCountTv;
      TextView checkedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (checkedCountTv == null) {
        break missingId;
      }

      id = R.id.countLt;
      LinearLayout countLt = ViewBindings.findChildViewById(rootView, id);
      if (countLt == null) {
        break missingId;
      }

      id = R.id.finishedCountTv;
      TextView finishedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (finishedCountTv == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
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

      // Four arguments are TextViews, so keeping them in the constructor's order matters: a swap
      // would compile but show counts in the wrong views.
      return new FragmentProcessCustomizeCheckBinding((RelativeLayout) rootView, addIv,
          checkedCountTv, countLt, finishedCountTv, mRecyclerView, pendingCountTv, reviewCountTv);
    }
    // Resolves the id to its package:id/name form so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
