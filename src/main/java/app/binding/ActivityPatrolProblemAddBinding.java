package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;
import cn.brireno.qc.view.CounterView;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for activity_patrol_problem_add. bind requires 22 child views, but only 20 are kept as
 * fields: levelRg and toolLt must exist in the layout and are passed to the constructor, yet no
 * field refers to them.
 */
public final class ActivityPatrolProblemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTextView;

  @NonNull
  public final ImageView cameraImageView;

  @NonNull
  public final TextView checkItemTextView;

  @NonNull
  public final TextView checkPersonTextView;

  @NonNull
  public final TextView copyPersonTextView;

  @NonNull
  public final CounterView counterView;

  @NonNull
  public final TextView extraDescCountTextView;

  @NonNull
  public final EditText extraDescEditText;

  @NonNull
  public final TextView levelRb1TextView;

  @NonNull
  public final TextView levelRb2TextView;

  @NonNull
  public final TextView levelRb3TextView;

  @NonNull
  public final CheckBox modifyCheckBox;

  @NonNull
  public final LinearLayout modifyCompanyLayout;

  @NonNull
  public final TextView modifyCompanyTextView;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final TextView modifyPersonTextView;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final TextView submitTextView;

  @NonNull
  public final TextView templateTextView;

  @NonNull
  public final TextView closePatrolBatchTextView;

  /**
   * Parameter order must match the call in bind. Most parameters are TextView or LinearLayout, so
   * a swapped pair compiles and silently binds the wrong view. levelRadioGroup and toolLayout are
   * accepted here but never assigned.
   */
  private ActivityPatrolProblemAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaTextView, @NonNull ImageView cameraImageView,
      @NonNull TextView checkItemTextView, @NonNull TextView checkPersonTextView,
      @NonNull TextView copyPersonTextView, @NonNull CounterView counterView,
      @NonNull TextView extraDescCountTextView, @NonNull EditText extraDescEditText,
      @NonNull TextView levelRb1TextView, @NonNull TextView levelRb2TextView,
      @NonNull TextView levelRb3TextView, @NonNull LinearLayout levelRadioGroup,
      @NonNull CheckBox modifyCheckBox, @NonNull LinearLayout modifyCompanyLayout,
      @NonNull TextView modifyCompanyTextView, @NonNull LinearLayout modifyLayout,
      @NonNull TextView modifyPersonTextView, @NonNull RecyclerView photoRecyclerView,
      @NonNull TextView submitTextView, @NonNull TextView templateTextView,
      @NonNull LinearLayout toolLayout, @NonNull TextView closePatrolBatchTextView) {
    this.rootView = rootView;
    this.areaTextView = areaTextView;
    this.cameraImageView = cameraImageView;
    this.checkItemTextView = checkItemTextView;
    this.checkPersonTextView = checkPersonTextView;
    this.copyPersonTextView = copyPersonTextView;
    this.counterView = counterView;
    this.extraDescCountTextView = extraDescCountTextView;
    this.extraDescEditText = extraDescEditText;
    this.levelRb1TextView = levelRb1TextView;
    this.levelRb2TextView = levelRb2TextView;
    this.levelRb3TextView = levelRb3TextView;
    this.modifyCheckBox = modifyCheckBox;
    this.modifyCompanyLayout = modifyCompanyLayout;
    this.modifyCompanyTextView = modifyCompanyTextView;
    this.modifyLayout = modifyLayout;
    this.modifyPersonTextView = modifyPersonTextView;
    this.photoRecyclerView = photoRecyclerView;
    this.submitTextView = submitTextView;
    this.templateTextView = templateTextView;
    this.closePatrolBatchTextView = closePatrolBatchTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolProblemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolProblemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the returned view is the layout root. A non-null
    // parent still provides its layout params.
    View root = inflater.inflate(R.layout.activity_patrol_problem_add, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolProblemAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this fixed order and stop at the first null. Only the first missing id is
    // reported, even if several are absent.
    missingId: {
      id = R.id.areaTv;
      TextView areaTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTextView == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.checkItemTv;
      TextView checkItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTextView == null) {
        break missingId;
      }

      id = R.id.checkPersonTv;
      TextView checkPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkPersonTextView == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTextView == null) {
        break missingId;
      }

      id = R.id.counterView;
      CounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraDescCountTextView == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDescEditText = ViewBindings.findChildViewById(rootView, id);
      if (extraDescEditText == null) {
        break missingId;
      }

      id = R.id.levelRb1;
      TextView levelRb1TextView = ViewBindings.findChildViewById(rootView, id);
      if (levelRb1TextView == null) {
        break missingId;
      }

      id = R.id.levelRb2;
      TextView levelRb2TextView = ViewBindings.findChildViewById(rootView, id);
      if (levelRb2TextView == null) {
        break missingId;
      }

      id = R.id.levelRb3;
      TextView levelRb3TextView = ViewBindings.findChildViewById(rootView, id);
      if (levelRb3TextView == null) {
        break missingId;
      }

      // levelRg is looked up as a LinearLayout. bind throws if it is missing, even though no field
      // keeps it.
      id = R.id.levelRg;
      LinearLayout levelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelRadioGroup == null) {
        break missingId;
      }

      id = R.id.modifyCb;
      CheckBox modifyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (modifyCheckBox == null) {
        break missingId;
      }

      id = R.id.modifyCompanyLt;
      LinearLayout modifyCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyLayout == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompanyTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyTextView == null) {
        break missingId;
      }

      id = R.id.modifyLt;
      LinearLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.modifyPersonTv;
      TextView modifyPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyPersonTextView == null) {
        break missingId;
      }

      id = R.id.photoRv;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      // This id is named submit, not submitTv, so a layout edit must keep that exact name.
      id = R.id.submit;
      TextView submitTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitTextView == null) {
        break missingId;
      }

      id = R.id.templateTv;
      TextView templateTextView = ViewBindings.findChildViewById(rootView, id);
      if (templateTextView == null) {
        break missingId;
      }

      // toolLt is also required for bind to succeed, although only the constructor call receives
      // it.
      id = R.id.toolLt;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.tvClosePatrolBatch;
      TextView closePatrolBatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (closePatrolBatchTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout. It runs only
      // after all 22 lookups have passed.
      return new ActivityPatrolProblemAddBinding((LinearLayout) rootView, areaTextView,
          cameraImageView, checkItemTextView, checkPersonTextView, copyPersonTextView, counterView,
          extraDescCountTextView, extraDescEditText, levelRb1TextView, levelRb2TextView,
          levelRb3TextView, levelRadioGroup, modifyCheckBox, modifyCompanyLayout,
          modifyCompanyTextView, modifyLayout, modifyPersonTextView, photoRecyclerView,
          submitTextView, templateTextView, toolLayout, closePatrolBatchTextView);
    }
    // Example message: "Missing required view with ID: <package>:id/levelRg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
