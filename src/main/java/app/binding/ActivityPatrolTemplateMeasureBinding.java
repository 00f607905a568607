/*
 * Gives typed access to the children of the activity_patrol_template_measure layout, including a
 * CounterView from the app's own view package. inflate creates the view tree and, when asked, adds
 * it to a parent before handing it to bind. bind resolves each required id in a fixed sequence and
 * aborts with a NullPointerException naming the first absent id. Only when all ids are found does
 * it build the binding, with the root cast to LinearLayout. levelRg is required by bind but not
 * kept.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPatrolTemplateMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final TextView checkPersonTv;

  @NonNull
  public final TextView conditionNameTv;

  @NonNull
  public final TextView copyPersonTv;

  /**
   * Declared with the app's CounterView type, so the view under this id must be that class or a
   * subclass; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CounterView counterView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

  /**
   * levelRb1 to levelRb3 are exposed only as TextView, so any method of a more specific class
   * needs a cast by the caller.
   */
  @NonNull
  public final TextView levelRb1;

  @NonNull
  public final TextView levelRb2;

  @NonNull
  public final TextView levelRb3;

  @NonNull
  public final CheckBox modifyCb;

  @NonNull
  public final LinearLayout modifyCompanyLt;

  @NonNull
  public final TextView modifyCompanyTv;

  @NonNull
  public final LinearLayout modifyLt;

  @NonNull
  public final TextView modifyPersonTv;

  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final TextView submit;

  @NonNull
  public final LinearLayout templateLt;

  @NonNull
  public final LinearLayout toolLt;

  @NonNull
  public final TextView tvClosePatrolBatch;

  /**
   * levelRg is accepted between levelRb3 and modifyCb but is not assigned to any field. The
   * argument order must line up with the call in bind, and with this many TextView parameters a
   * swapped pair still compiles.
   */
  private ActivityPatrolTemplateMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaTv, @NonNull ImageView cameraIv, @NonNull TextView checkPersonTv,
      @NonNull TextView conditionNameTv, @NonNull TextView copyPersonTv,
      @NonNull CounterView counterView, @NonNull TextView descTv,
      @NonNull TextView extraDescCountTv, @NonNull EditText extraDescEt,
      @NonNull TextView levelRb1, @NonNull TextView levelRb2, @NonNull TextView levelRb3,
      @NonNull LinearLayout levelRg, @NonNull CheckBox modifyCb,
      @NonNull LinearLayout modifyCompanyLt, @NonNull TextView modifyCompanyTv,
      @NonNull LinearLayout modifyLt, @NonNull TextView modifyPersonTv,
      @NonNull RecyclerView photoRv, @NonNull TextView submit, @NonNull LinearLayout templateLt,
      @NonNull LinearLayout toolLt, @NonNull TextView tvClosePatrolBatch) {
    this.rootView = rootView;
    this.areaTv = areaTv;
    this.cameraIv = cameraIv;
    this.checkPersonTv = checkPersonTv;
    this.conditionNameTv = conditionNameTv;
    this.copyPersonTv = copyPersonTv;
    this.counterView = counterView;
    this.descTv = descTv;
    this.extraDescCountTv = extraDescCountTv;
    this.extraDescEt = extraDescEt;
    this.levelRb1 = levelRb1;
    this.levelRb2 = levelRb2;
    this.levelRb3 = levelRb3;
    this.modifyCb = modifyCb;
    this.modifyCompanyLt = modifyCompanyLt;
    this.modifyCompanyTv = modifyCompanyTv;
    this.modifyLt = modifyLt;
    this.modifyPersonTv = modifyPersonTv;
    this.photoRv = photoRv;
    this.submit = submit;
    this.templateLt = templateLt;
    this.toolLt = toolLt;
    this.tvClosePatrolBatch = tvClosePatrolBatch;
  }

  /**
   * Returns the root that bind cast, typed as LinearLayout instead of View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the layout_ attributes on the root element are dropped, and the view is
   * attached nowhere until the caller does it.
   */
  @NonNull
  public static ActivityPatrolTemplateMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent while attachToRoot is false lets that parent supply layout params without
   * LayoutInflater adding the view. With attachToParent true, the same parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ActivityPatrolTemplateMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_patrol_template_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the required-id checks are identical whichever way the
    // binding is created.
    return bind(root);
  }

  /**
   * Accepts any inflated tree of this layout and builds a fresh binding each time; it caches
   * nothing between calls.
   */
  @NonNull
  public static ActivityPatrolTemplateMeasureBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported below.
    int id;
    // id is written before each lookup, so a break leaves it holding the failing id. For instance,
    // if areaTv is found but cameraIv is missing, the block exits with id equal to R.id.cameraIv.
    missingId: {
      id = R.id.areaTv;
      // The explicit cast runs inside the assignment. A view of the wrong class throws
      // ClassCastException instead of being reported as missing.
      TextView areaTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView cameraIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.checkPersonTv;
      TextView checkPersonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPersonTv == null) {
        break missingId;
      }

      id = R.id.conditionNameTv;
      TextView conditionNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conditionNameTv == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTv == null) {
        break missingId;
      }

      id = R.id.counterView;
      CounterView counterView = (CounterView) ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraDescCountTv == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDescEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (extraDescEt == null) {
        break missingId;
      }

      id = R.id.levelRb1;
      TextView levelRb1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelRb1 == null) {
        break missingId;
      }

      id = R.id.levelRb2;
      TextView levelRb2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelRb2 == null) {
        break missingId;
      }

      id = R.id.levelRb3;
      TextView levelRb3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelRb3 == null) {
        break missingId;
      }

      // Looked up only to require its presence; after the constructor call nothing in this class
      // holds a reference to it.
      id = R.id.levelRg;
      LinearLayout levelRg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (levelRg == null) {
        break missingId;
      }

      id = R.id.modifyCb;
      CheckBox modifyCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (modifyCb == null) {
        break missingId;
      }

      id = R.id.modifyCompanyLt;
      LinearLayout modifyCompanyLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyLt == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompanyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyTv == null) {
        break missingId;
      }

      id = R.id.modifyLt;
      LinearLayout modifyLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyLt == null) {
        break missingId;
      }

      id = R.id.modifyPersonTv;
      TextView modifyPersonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifyPersonTv == null) {
        break missingId;
      }

      id = R.id.photoRv;
      RecyclerView photoRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (photoRv == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.templateLt;
      LinearLayout templateLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (templateLt == null) {
        break missingId;
      }

      id = R.id.toolLt;
      LinearLayout toolLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolLt == null) {
        break missingId;
      }

      id = R.id.tvClosePatrolBatch;
      TextView tvClosePatrolBatch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosePatrolBatch == null) {
        break missingId;
      }

      // The arguments follow the constructor's order one for one, and the root cast requires the
      // layout's top element to be a LinearLayout.
      return new ActivityPatrolTemplateMeasureBinding((LinearLayout) rootView, areaTv, cameraIv,
          checkPersonTv, conditionNameTv, copyPersonTv, counterView, descTv, extraDescCountTv,
          extraDescEt, levelRb1, levelRb2, levelRb3, levelRg, modifyCb, modifyCompanyLt,
          modifyCompanyTv, modifyLt, modifyPersonTv, photoRv, submit, templateLt, toolLt,
          tvClosePatrolBatch);
    }
    // Only a break reaches this line, so id is the first absent view, and getResourceName supplies
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
