/*
 * Wraps the activity_template_problem_add layout, rooted at a LinearLayout, in typed references.
 * These include a project CounterView, an EditText, an ImageView, a photo RecyclerView and several
 * TextViews. inflate builds the tree and hands it to bind, which requires sixteen child ids in a
 * fixed order and throws on the first one that is missing. Fifteen of them become public fields;
 * toolLt is checked but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;
import cn.brireno.qc.view.CounterView;

public final class ActivityTemplateProblemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaLt;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final TextView checkPersonTv;

  @NonNull
  public final TextView checkSectionTv;

  /**
   * Typed as the app's own CounterView, so the layout must use that class for this id, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final CounterView counterView;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

  @NonNull
  public final LinearLayout modifyCompanyLt;

  @NonNull
  public final TextView modifyCompanyTv;

  @NonNull
  public final TextView modifyPersonTv;

  @NonNull
  public final RecyclerView photoRv;

  /**
   * This is held as a TextView. The binding attaches no listeners to it or to any other view;
   * callers wire behaviour after binding.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView templateNameTv;

  @NonNull
  public final TextView tvClosePatrolBatch;

  /**
   * The parameter order mirrors bind's lookup order. toolLt is required here but is the only
   * argument not copied into a field.
   */
  private ActivityTemplateProblemAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaLt, @NonNull TextView areaTv, @NonNull ImageView cameraIv,
      @NonNull TextView checkPersonTv, @NonNull TextView checkSectionTv,
      @NonNull CounterView counterView, @NonNull TextView extraDescCountTv,
      @NonNull EditText extraDescEt, @NonNull LinearLayout modifyCompanyLt,
      @NonNull TextView modifyCompanyTv, @NonNull TextView modifyPersonTv,
      @NonNull RecyclerView photoRv, @NonNull TextView submit, @NonNull TextView templateNameTv,
      @NonNull LinearLayout toolLt, @NonNull TextView tvClosePatrolBatch) {
    this.rootView = rootView;
    this.areaLt = areaLt;
    this.areaTv = areaTv;
    this.cameraIv = cameraIv;
    this.checkPersonTv = checkPersonTv;
    this.checkSectionTv = checkSectionTv;
    this.counterView = counterView;
    this.extraDescCountTv = extraDescCountTv;
    this.extraDescEt = extraDescEt;
    this.modifyCompanyLt = modifyCompanyLt;
    this.modifyCompanyTv = modifyCompanyTv;
    this.modifyPersonTv = modifyPersonTv;
    this.photoRv = photoRv;
    this.submit = submit;
    this.templateNameTv = templateNameTv;
    this.tvClosePatrolBatch = tvClosePatrolBatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateProblemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateProblemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies LayoutParams, and attaching is done
    // explicitly next. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_template_problem_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateProblemAddBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves the block with id naming the first view not
    // found. Example: if counterView is missing, the five lookups before it succeed, id is
    // R.id.counterView, and the ten later ids are never searched.
    missingId: {
      id = R.id.areaLt;
      LinearLayout areaLt = ViewBindings.findChildViewById(rootView, id);
      if (areaLt == null) {
        break missingId;
      }

      id = R.id.areaTv;
      TextView areaTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.checkPersonTv;
      TextView checkPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (checkPersonTv == null) {
        break missingId;
      }

      id = R.id.checkSectionTv;
      TextView checkSectionTv = ViewBindings.findChildViewById(rootView, id);
      if (checkSectionTv == null) {
        break missingId;
      }

      id = R.id.counterView;
      // The generic result is cast to CounterView at this assignment. A view with this id of
      // another class throws ClassCastException rather than producing null.
      CounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCountTv = ViewBindings.findChildViewById(rootView, id);
      if (extraDescCountTv == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDescEt = ViewBindings.findChildViewById(rootView, id);
      if (extraDescEt == null) {
        break missingId;
      }

      id = R.id.modifyCompanyLt;
      LinearLayout modifyCompanyLt = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyLt == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyTv == null) {
        break missingId;
      }

      id = R.id.modifyPersonTv;
      TextView modifyPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyPersonTv == null) {
        break missingId;
      }

      id = R.id.photoRv;
      RecyclerView photoRv = ViewBindings.findChildViewById(rootView, id);
      if (photoRv == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.templateNameTv;
      TextView templateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (templateNameTv == null) {
        break missingId;
      }

      // This must exist for bind to succeed, even though the constructor keeps no reference to it.
      id = R.id.toolLt;
      LinearLayout toolLt = ViewBindings.findChildViewById(rootView, id);
      if (toolLt == null) {
        break missingId;
      }

      id = R.id.tvClosePatrolBatch;
      TextView tvClosePatrolBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePatrolBatch == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's exact order. Many share the TextView type, so a
      // swap would compile yet bind the wrong views.
      return new ActivityTemplateProblemAddBinding((LinearLayout) rootView, areaLt, areaTv,
          cameraIv, checkPersonTv, checkSectionTv, counterView, extraDescCountTv, extraDescEt,
          modifyCompanyLt, modifyCompanyTv, modifyPersonTv, photoRv, submit, templateNameTv, toolLt,
          tvClosePatrolBatch);
    }
    // Converts the id to its package:id/name string for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
