/*
 * Wraps the layout fragment_process_check, whose root is a LinearLayout, in a binding. It exposes
 * four count text views, a RecyclerView and a SmartRefreshLayout. inflate hands the inflated root
 * to bind. bind looks up all six as children in a fixed order and either builds the binding or
 * throws naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ProcessCheckLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkedCountTv;

  @NonNull
  public final TextView finishedCountTv;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Found as a child under the ID mSmartRefreshLayout, not taken from the root. Calls on it
   * therefore do not act on getRoot.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView pendingCountTv;

  @NonNull
  public final TextView reviewCountTv;

  private ProcessCheckLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedCountTv, @NonNull TextView finishedCountTv,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull TextView pendingCountTv, @NonNull TextView reviewCountTv) {
    this.rootView = rootView;
    this.checkedCountTv = checkedCountTv;
    this.finishedCountTv = finishedCountTv;
    this.mRecyclerView = mRecyclerView;
    this.refreshLayout = mSmartRefreshLayout;
    this.pendingCountTv = pendingCountTv;
    this.reviewCountTv = reviewCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView attaches the root when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_process_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessCheckLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // A failed lookup breaks here with id still set to its ID. The single throw after the block
    // reports it.
    missingId: {
      // Lookups run checkedCountTv, finishedCountTv, mRecyclerView, mSmartRefreshLayout,
      // pendingCountTv, reviewCountTv. Only the first missing one in that order is reported.
      id = R.id.checkedCountTv;
      TextView checkedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (checkedCountTv == null) {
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

      // The refresh layout must be a descendant with this ID. A root that is itself a
      // SmartRefreshLayout does not satisfy this lookup.
      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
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

      // The cast requires the root to be a LinearLayout. It runs only after all six child lookups
      // have succeeded.
      return new ProcessCheckLayoutBinding((LinearLayout) rootView, checkedCountTv,
          finishedCountTv, mRecyclerView, mSmartRefreshLayout, pendingCountTv, reviewCountTv);
    }
    // getResourceName turns the failed numeric ID into its full resource name, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
