/*
 * Binds the activity_tracker_project_list layout to final, typed references, including three
 * RecyclerViews and a ClearEditText. inflate creates the tree and hands its root to bind. bind
 * resolves each id in order and either builds the object or throws, naming the first id it could
 * not find.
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

import cn.brireno.librarycommon.view.ClearEditText;
import cn.brireno.qc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTrackerProjectListBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cityRecyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView projectRecyclerView;

  /**
   * Typed as ClearEditText; bind's generic lookup fails with ClassCastException if the element
   * under searchEt is of another class.
   */
  @NonNull
  public final ClearEditText searchEditText;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView statusTextView;

  private ActivityTrackerProjectListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cityRecyclerView, @NonNull LinearLayout contentLayout,
      @NonNull TextView emptyTextView, @NonNull RecyclerView projectRecyclerView,
      @NonNull ClearEditText searchEditText, @NonNull RecyclerView searchRecyclerView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.cityRecyclerView = cityRecyclerView;
    this.contentLayout = contentLayout;
    this.emptyTextView = emptyTextView;
    this.projectRecyclerView = projectRecyclerView;
    this.searchEditText = searchEditText;
    this.searchRecyclerView = searchRecyclerView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackerProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackerProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.activity_tracker_project_list, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from the layout ids (cityRv, contentLt, emptyTv, projectRv, searchEt,
   * searchRv, statusTv), so renaming an id means editing the matching lookup below. The first id
   * found missing is the one reported.
   */
  @NonNull
  public static ActivityTrackerProjectListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only a break leaves this block without returning, and each break leaves id set to the lookup
    // that failed.
    missingId: {
      id = R.id.cityRv;
      RecyclerView cityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cityRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentLt;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.projectRv;
      RecyclerView projectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEt;
      ClearEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchRv;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Runs only once all seven lookups succeeded.
      return new ActivityTrackerProjectListBinding((LinearLayout) rootView, cityRecyclerView,
          contentLayout, emptyTextView, projectRecyclerView, searchEditText, searchRecyclerView,
          statusTextView);
    }
    // The resource name replaces the bare integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
