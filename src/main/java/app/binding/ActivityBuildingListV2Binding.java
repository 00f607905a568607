/*
 * Inflates or wraps the activity_building_list_v2 layout and exposes its label, list and submit
 * views as final fields, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which checks each required child in turn and builds the holder only if all three
 * are found. getRoot then returns the view the caller installs as its content.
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

/**
 * Holds the labelTv, listRv and submit views of activity_building_list_v2. The root must be a
 * LinearLayout, or bind's cast throws ClassCastException.
 */
public final class ActivityBuildingListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final TextView submit;

  private ActivityBuildingListV2Binding(@NonNull LinearLayout rootView, @NonNull TextView labelTv,
      @NonNull RecyclerView listRv, @NonNull TextView submit) {
    this.rootView = rootView;
    this.labelTv = labelTv;
    this.listRv = listRv;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuildingListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildingListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while leaving attachment to the step below; with attachToParent true, a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.activity_building_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildingListV2Binding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.labelTv;
      TextView labelTv = ViewBindings.findChildViewById(rootView, id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.listRv;
      RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      // The submit field is filled from the submitTv id, so a search by id finds this view under a
      // different name. Example: if labelTv and listRv exist but submitTv does not, id holds
      // R.id.submitTv when the block is left, and the message names it.
      id = R.id.submitTv;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ActivityBuildingListV2Binding((LinearLayout) rootView, labelTv, listRv, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
