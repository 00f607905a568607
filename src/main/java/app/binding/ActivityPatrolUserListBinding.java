/*
 * Wraps the activity_patrol_user_list layout, exposing its selected-item flow, choose row, commit
 * button, list and search field as final fields. inflate creates the view tree and hands it to
 * bind, which walks six ids in a fixed order and stops at the first absent one. Otherwise bind
 * casts the root to LinearLayout and calls the private constructor. Callers take getRoot after
 * inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;
import cn.brireno.qc.view.FlowLayout;

public final class ActivityPatrolUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout checkedFlow;

  @NonNull
  public final RelativeLayout chooseLt;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final EditText searchEt;

  /**
   * Arguments arrive in the same order that bind looks the views up; the root is stored as given,
   * already cast by bind.
   */
  private ActivityPatrolUserListBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout checkedFlow, @NonNull RelativeLayout chooseLt,
      @NonNull TextView commit, @NonNull RecyclerView mRecyclerView, @NonNull EditText searchEt,
      @NonNull TextView tvChoose) {
    this.rootView = rootView;
    this.checkedFlow = checkedFlow;
    this.chooseLt = chooseLt;
    this.commit = commit;
    this.mRecyclerView = mRecyclerView;
    this.searchEt = searchEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false gives the view layout params from parent.
    // Attaching is done afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_patrol_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolUserListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // checkedFlow is read from the checkedFlowLt id and commit from commitTv, so the field and
      // id names differ for these two.
      id = R.id.checkedFlowLt;
      FlowLayout checkedFlow = ViewBindings.findChildViewById(rootView, id);
      if (checkedFlow == null) {
        break missingId;
      }

      id = R.id.chooseLt;
      RelativeLayout chooseLt = ViewBindings.findChildViewById(rootView, id);
      if (chooseLt == null) {
        break missingId;
      }

      id = R.id.commitTv;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      // tvChoose is the last required id. If every earlier view exists but this one does not, id
      // still holds R.id.tvChoose and the exception names it, so removing it from the layout makes
      // bind throw.
      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      return new ActivityPatrolUserListBinding((LinearLayout) rootView, checkedFlow, chooseLt,
          commit, mRecyclerView, searchEt, tvChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
