/*
 * Wraps the activity_patrol_add layout, rooted at a LinearLayout, in typed view references. Both
 * inflate overloads create the tree and hand it to bind. bind resolves twenty-three required
 * children in a fixed order and throws as soon as one is missing. The resulting object exposes the
 * root plus nine fields: the views checkPersonTv, copyPersonTv and nameEt, and the six *PatrolAdd
 * labels. The RelativeLayout rows and the caption labels are looked up only so that their absence
 * is reported.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityPatrolAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkPersonTv;

  @NonNull
  public final TextView copyPersonTv;

  /**
   * This is the one editable view the binding exposes; every other exposed view is declared as a
   * plain TextView.
   */
  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView tvModePatrolAdd;

  @NonNull
  public final TextView tvSectionPatrolAdd;

  @NonNull
  public final TextView tvTemplatePatrolAdd;

  @NonNull
  public final TextView tvTimePatrolAdd;

  @NonNull
  public final TextView tvTypePatrolAdd;

  @NonNull
  public final TextView tvUpdatePatrolAdd;

  /**
   * Receives every view that bind found, in bind's lookup order. It stores only the root and the
   * nine exposed views. The six rows and the eight caption TextViews are required as arguments but
   * are not kept.
   */
  private ActivityPatrolAddBinding(@NonNull LinearLayout rootView, @NonNull TextView checkPersonTv,
      @NonNull TextView copyPersonTv, @NonNull EditText nameEt,
      @NonNull RelativeLayout rlBatchPatrolAdd, @NonNull RelativeLayout rlModePatrolAdd,
      @NonNull RelativeLayout rlSectionPatrolAdd,
      @NonNull RelativeLayout rlTemplatePatrolAdd,
      @NonNull RelativeLayout rlTimePatrolAdd, @NonNull RelativeLayout rlTypePatrolAdd,
      @NonNull TextView tvBatch, @NonNull TextView tvCheckPersonal, @NonNull TextView tvMode,
      @NonNull TextView tvModePatrolAdd, @NonNull TextView tvSection,
      @NonNull TextView tvSectionPatrolAdd, @NonNull TextView tvSendPersonal,
      @NonNull TextView tvTemplate, @NonNull TextView tvTemplatePatrolAdd,
      @NonNull TextView tvTime, @NonNull TextView tvTimePatrolAdd, @NonNull TextView tvType,
      @NonNull TextView tvTypePatrolAdd, @NonNull TextView tvUpdatePatrolAdd) {
    this.rootView = rootView;
    this.checkPersonTv = checkPersonTv;
    this.copyPersonTv = copyPersonTv;
    this.nameEt = nameEt;
    this.tvModePatrolAdd = tvModePatrolAdd;
    this.tvSectionPatrolAdd = tvSectionPatrolAdd;
    this.tvTemplatePatrolAdd = tvTemplatePatrolAdd;
    this.tvTimePatrolAdd = tvTimePatrolAdd;
    this.tvTypePatrolAdd = tvTypePatrolAdd;
    this.tvUpdatePatrolAdd = tvUpdatePatrolAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply LayoutParams without attaching
    // the root; attaching is then done explicitly. Passing attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_patrol_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolAddBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every failed lookup jump to the same error path below, with id still
    // holding the id that failed. Example: if rlTimePatrolAdd is missing, the first eight lookups
    // succeed, id equals R.id.rlTimePatrolAdd at the break, and the exception names that id. Views
    // listed after the missing one are never searched.
    missingId: {
      id = R.id.checkPersonTv;
      TextView checkPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (checkPersonTv == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTv == null) {
        break missingId;
      }

      id = R.id.nameEt;
      // findChildViewById's generic result is cast to the declared type of the variable. A view
      // with this id that is not an EditText therefore throws ClassCastException here rather than
      // returning null.
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.rlBatchPatrolAdd;
      RelativeLayout rlBatchPatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlBatchPatrolAdd == null) {
        break missingId;
      }

      id = R.id.rlModePatrolAdd;
      RelativeLayout rlModePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlModePatrolAdd == null) {
        break missingId;
      }

      id = R.id.rlSectionPatrolAdd;
      RelativeLayout rlSectionPatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlSectionPatrolAdd == null) {
        break missingId;
      }

      id = R.id.rlTemplatePatrolAdd;
      RelativeLayout rlTemplatePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplatePatrolAdd == null) {
        break missingId;
      }

      id = R.id.rlTimePatrolAdd;
      RelativeLayout rlTimePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlTimePatrolAdd == null) {
        break missingId;
      }

      id = R.id.rlTypePatrolAdd;
      RelativeLayout rlTypePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlTypePatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvBatch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tvCheckPersonal;
      TextView tvCheckPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPersonal == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvModePatrolAdd;
      TextView tvModePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvModePatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tvSectionPatrolAdd;
      TextView tvSectionPatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionPatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvSendPersonal;
      TextView tvSendPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPersonal == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTemplatePatrolAdd;
      TextView tvTemplatePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplatePatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimePatrolAdd;
      TextView tvTimePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypePatrolAdd;
      TextView tvTypePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePatrolAdd == null) {
        break missingId;
      }

      id = R.id.tvUpdatePatrolAdd;
      TextView tvUpdatePatrolAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePatrolAdd == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Most arguments
      // are TextViews, so a swap would still compile but would store the wrong view in a field.
      return new ActivityPatrolAddBinding((LinearLayout) rootView, checkPersonTv, copyPersonTv,
          nameEt, rlBatchPatrolAdd, rlModePatrolAdd, rlSectionPatrolAdd, rlTemplatePatrolAdd,
          rlTimePatrolAdd, rlTypePatrolAdd, tvBatch, tvCheckPersonal, tvMode, tvModePatrolAdd,
          tvSection, tvSectionPatrolAdd, tvSendPersonal, tvTemplate, tvTemplatePatrolAdd, tvTime,
          tvTimePatrolAdd, tvType, tvTypePatrolAdd, tvUpdatePatrolAdd);
    }
    // The message uses the resource name instead of the raw integer, so the error shows which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
