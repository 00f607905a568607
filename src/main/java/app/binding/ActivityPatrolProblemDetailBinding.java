package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.qc.R;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for activity_patrol_problem_detail. All sixteen child views are required, so bind either
 * returns an object with every field set or throws.
 */
public final class ActivityPatrolProblemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abnormalTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView checkAreaTextView;

  @NonNull
  public final TextView checkItemTextView;

  @NonNull
  public final TextView checkPeopleTextView;

  @NonNull
  public final TextView copyPersonTextView;

  @NonNull
  public final TextView finishTextView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final LinearLayout logLayout;

  @NonNull
  public final TextView modifyCompanyTextView;

  @NonNull
  public final TextView modifyDateTextView;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final TextView modifyPeopleTextView;

  @NonNull
  public final LinearLayout problemLayout;

  @NonNull
  public final TextView rebuildTextView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Parameter order must match the call in bind. Most parameters are TextView, so a swapped pair
   * compiles and binds the wrong view without any error.
   */
  private ActivityPatrolProblemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abnormalTextView, @NonNull LinearLayout bottomLayout,
      @NonNull TextView checkAreaTextView, @NonNull TextView checkItemTextView,
      @NonNull TextView checkPeopleTextView, @NonNull TextView copyPersonTextView,
      @NonNull TextView finishTextView, @NonNull TextView levelTextView,
      @NonNull LinearLayout logLayout, @NonNull TextView modifyCompanyTextView,
      @NonNull TextView modifyDateTextView, @NonNull LinearLayout modifyLayout,
      @NonNull TextView modifyPeopleTextView, @NonNull LinearLayout problemLayout,
      @NonNull TextView rebuildTextView, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.abnormalTextView = abnormalTextView;
    this.bottomLayout = bottomLayout;
    this.checkAreaTextView = checkAreaTextView;
    this.checkItemTextView = checkItemTextView;
    this.checkPeopleTextView = checkPeopleTextView;
    this.copyPersonTextView = copyPersonTextView;
    this.finishTextView = finishTextView;
    this.levelTextView = levelTextView;
    this.logLayout = logLayout;
    this.modifyCompanyTextView = modifyCompanyTextView;
    this.modifyDateTextView = modifyDateTextView;
    this.modifyLayout = modifyLayout;
    this.modifyPeopleTextView = modifyPeopleTextView;
    this.problemLayout = problemLayout;
    this.rebuildTextView = rebuildTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the returned view is the layout root. A non-null
    // parent still provides its layout params.
    View root = inflater.inflate(R.layout.activity_patrol_problem_detail, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolProblemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this fixed order and stop at the first null. Only the first missing id is
    // reported, even if several are absent.
    missingId: {
      id = R.id.abnormalTv;
      TextView abnormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTextView == null) {
        break missingId;
      }

      // This id ends in Ll, not Lt like the other layout ids here, so a layout edit must keep that
      // exact name.
      id = R.id.bottomLl;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.checkAreaTv;
      TextView checkAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkAreaTextView == null) {
        break missingId;
      }

      id = R.id.checkItemTv;
      TextView checkItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTextView == null) {
        break missingId;
      }

      id = R.id.checkPeopleTv;
      TextView checkPeopleTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkPeopleTextView == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTextView == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTextView = ViewBindings.findChildViewById(rootView, id);
      if (finishTextView == null) {
        break missingId;
      }

      id = R.id.levelTv;
      TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.logLt;
      LinearLayout logLayout = ViewBindings.findChildViewById(rootView, id);
      if (logLayout == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompanyTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyTextView == null) {
        break missingId;
      }

      id = R.id.modifyDateTv;
      TextView modifyDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyDateTextView == null) {
        break missingId;
      }

      id = R.id.modifyLt;
      LinearLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.modifyPeopleTv;
      TextView modifyPeopleTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyPeopleTextView == null) {
        break missingId;
      }

      id = R.id.problemLt;
      LinearLayout problemLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemLayout == null) {
        break missingId;
      }

      id = R.id.rebuildTv;
      TextView rebuildTextView = ViewBindings.findChildViewById(rootView, id);
      if (rebuildTextView == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout. It runs only
      // after all sixteen lookups have passed.
      return new ActivityPatrolProblemDetailBinding((LinearLayout) rootView, abnormalTextView,
          bottomLayout, checkAreaTextView, checkItemTextView, checkPeopleTextView,
          copyPersonTextView, finishTextView, levelTextView, logLayout, modifyCompanyTextView,
          modifyDateTextView, modifyLayout, modifyPeopleTextView, problemLayout, rebuildTextView,
          statusTextView);
    }
    // Example message: "Missing required view with ID: <package>:id/bottomLl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
