/*
 * Wraps the activity_undertake_check_home layout, giving typed access to its ConstraintLayout
 * root, one RecyclerView and six text views. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up twelve child ids in a fixed order and calls the private constructor
 * only when all of them are found. The constructor keeps seven of those children as final fields,
 * plus the root, so instances never change after binding. A layout that lacks any looked-up id
 * fails with a NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * 承接查验
 */
public final class ActivityUndertakeCheckHomeBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ConstraintLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUndertakeCheckList;

  @NonNull
  public final AppCompatTextView tvCheckIssueNum;

  @NonNull
  public final AppCompatTextView tvIssueDoingValue;

  @NonNull
  public final AppCompatTextView tvIssueDoneValue;

  @NonNull
  public final AppCompatTextView tvIssueInvalidValue;

  @NonNull
  public final AppCompatTextView tvUndertakeCheckFinish;

  @NonNull
  public final AppCompatTextView tvUndertakeCheckRoom;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each stored field is
   * non-null from the start. tvCheckItemName, tvCheckScore, tvIssueDoingKey, tvIssueDoneKey and
   * tvIssueInvalidKey are received but not assigned to any field, yet bind still requires them to
   * exist.
   */
  private ActivityUndertakeCheckHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUndertakeCheckList, @NonNull AppCompatTextView tvCheckIssueNum,
      @NonNull AppCompatTextView tvCheckItemName, @NonNull AppCompatTextView tvCheckScore,
      @NonNull AppCompatTextView tvIssueDoingKey, @NonNull AppCompatTextView tvIssueDoingValue,
      @NonNull AppCompatTextView tvIssueDoneKey, @NonNull AppCompatTextView tvIssueDoneValue,
      @NonNull AppCompatTextView tvIssueInvalidKey, @NonNull AppCompatTextView tvIssueInvalidValue,
      @NonNull AppCompatTextView tvUndertakeCheckFinish,
      @NonNull AppCompatTextView tvUndertakeCheckRoom) {
    this.rootView = rootView;
    this.rvUndertakeCheckList = rvUndertakeCheckList;
    this.tvCheckIssueNum = tvCheckIssueNum;
    this.tvIssueDoingValue = tvIssueDoingValue;
    this.tvIssueDoneValue = tvIssueDoneValue;
    this.tvIssueInvalidValue = tvIssueInvalidValue;
    this.tvUndertakeCheckFinish = tvUndertakeCheckFinish;
    this.tvUndertakeCheckRoom = tvUndertakeCheckRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndertakeCheckHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout parameters for the root, so the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndertakeCheckHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_undertake_check_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws while the view is already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUndertakeCheckHomeBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; a missing one breaks out with its id.
    int id;
    // id is set before each lookup, so on any break it holds the id that was not found, and the
    // code after the block relies on that. Because the lookups run in order, a layout missing both
    // tvCheckScore and tvIssueDoneKey reports only tvCheckScore.
    missingId: {
      id = R.id.rvUndertakeCheckList;
      RecyclerView rvUndertakeCheckList = ViewBindings.findChildViewById(rootView, id);
      if (rvUndertakeCheckList == null) {
        break missingId;
      }

      id = R.id.tvCheckIssueNum;
      AppCompatTextView tvCheckIssueNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIssueNum == null) {
        break missingId;
      }

      id = R.id.tvCheckItemName;
      AppCompatTextView tvCheckItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemName == null) {
        break missingId;
      }

      id = R.id.tvCheckScore;
      AppCompatTextView tvCheckScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckScore == null) {
        break missingId;
      }

      id = R.id.tvIssueDoingKey;
      AppCompatTextView tvIssueDoingKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDoingKey == null) {
        break missingId;
      }

      id = R.id.tvIssueDoingValue;
      AppCompatTextView tvIssueDoingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDoingValue == null) {
        break missingId;
      }

      id = R.id.tvIssueDoneKey;
      AppCompatTextView tvIssueDoneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDoneKey == null) {
        break missingId;
      }

      id = R.id.tvIssueDoneValue;
      AppCompatTextView tvIssueDoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDoneValue == null) {
        break missingId;
      }

      id = R.id.tvIssueInvalidKey;
      AppCompatTextView tvIssueInvalidKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueInvalidKey == null) {
        break missingId;
      }

      id = R.id.tvIssueInvalidValue;
      AppCompatTextView tvIssueInvalidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueInvalidValue == null) {
        break missingId;
      }

      id = R.id.tvUndertakeCheckFinish;
      AppCompatTextView tvUndertakeCheckFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeCheckFinish == null) {
        break missingId;
      }

      id = R.id.tvUndertakeCheckRoom;
      AppCompatTextView tvUndertakeCheckRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeCheckRoom == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout. The
      // arguments are positional and must follow the constructor's order.
      return new ActivityUndertakeCheckHomeBinding((ConstraintLayout) rootView, rvUndertakeCheckList,
          tvCheckIssueNum, tvCheckItemName, tvCheckScore, tvIssueDoingKey, tvIssueDoingValue,
          tvIssueDoneKey, tvIssueDoneValue, tvIssueInvalidKey, tvIssueInvalidValue,
          tvUndertakeCheckFinish, tvUndertakeCheckRoom);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
