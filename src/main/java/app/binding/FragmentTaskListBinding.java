/*
 * Binds fragment_task_list, whose ConstraintLayout root holds a SmartRefreshLayout, a RecyclerView
 * and several text views, to typed fields. Only the three-argument inflate exists, so callers
 * always state a parent and whether to attach. bind looks up each id in order, throws a
 * NullPointerException naming the first one absent, and otherwise builds the binding. line1 is
 * required but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RecyclerView listRv;

  /**
   * Typed as the library's SmartRefreshLayout, so the view under this id must be of that class, or
   * the cast in bind fails.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView typeTv;

  /**
   * line1 is accepted and dropped, and the remaining views map one to one onto the fields.
   */
  private FragmentTaskListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTv,
      @NonNull TextView descTv, @NonNull View line1, @NonNull RecyclerView listRv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView timeTv,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.bottomTv = bottomTv;
    this.descTv = descTv;
    this.listRv = listRv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.timeTv = timeTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so a caller without a parent passes null and false;
   * passing true with a null parent throws at parent.addView.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a new binding on every call, and the root it is given must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported below.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.bottomTv;
      TextView bottomTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.line1;
      // Fetched as plain View, so only its presence matters, not its class.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.listRv;
      RecyclerView listRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a wrong root class throws ClassCastException only
      // once every child is found.
      return new FragmentTaskListBinding((ConstraintLayout) rootView, bottomTv, descTv, line1,
          listRv, smartRefreshLayout, timeTv, typeTv);
    }
    // Only a break reaches here, and the message ends with the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
