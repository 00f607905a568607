/*
 * Binds the activity_patrol_template_measure_retry layout: a LinearLayout root holding text
 * fields, a camera image, a counter view, an extra description input with a count text, three
 * level options in a level row, a modify checkbox with company and person rows, a photo list, a
 * template row, a tool row, a draft label and a retry label. inflate builds the tree and hands it
 * to bind, which checks twenty-three ids one after another and constructs the holder only when
 * each is found. Every stored field is named exactly after its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;
import cn.brireno.qc.view.CounterView;

public final class PatrolTemplateMeasureRetryBinding implements ViewBinding {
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

  @NonNull
  public final CounterView counterView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

  /**
   * The three level fields are typed TextView, so only TextView methods are available on them
   * without a cast, even if the layout uses a subclass.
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

  /**
   * photoRv is a RecyclerView, so its caller must give it a layout manager and an adapter before
   * it shows items.
   */
  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final LinearLayout templateLt;

  @NonNull
  public final TextView tvRetry;

  /**
   * Arguments come in exactly bind's lookup order, so adding a view means inserting its parameter
   * at the same position in both this signature and the call in bind.
   */
  private PatrolTemplateMeasureRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView areaTv,
      @NonNull ImageView cameraIv, @NonNull TextView checkPersonTv, @NonNull TextView conditionNameTv,
      @NonNull TextView copyPersonTv, @NonNull CounterView counterView, @NonNull TextView descTv,
      @NonNull TextView extraDescCountTv, @NonNull EditText extraDescEt,
      @NonNull TextView levelRb1, @NonNull TextView levelRb2, @NonNull TextView levelRb3,
      @NonNull LinearLayout levelGroup, @NonNull CheckBox modifyCb,
      @NonNull LinearLayout modifyCompanyLt, @NonNull TextView modifyCompanyTv,
      @NonNull LinearLayout modifyLt, @NonNull TextView modifyPersonTv,
      @NonNull RecyclerView photoRv, @NonNull LinearLayout templateLt,
      @NonNull LinearLayout toolLayout, @NonNull TextView draft, @NonNull TextView tvRetry) {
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
    this.templateLt = templateLt;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolTemplateMeasureRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment. With no parent, the inflater does not
    // turn the root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolTemplateMeasureRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource carries an activity prefix that the class name lacks. parent only
    // supplies layout params here, and the addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_patrol_template_measure_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolTemplateMeasureRetryBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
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

      id = R.id.conditionNameTv;
      TextView conditionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (conditionNameTv == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTv == null) {
        break missingId;
      }

      id = R.id.counterView;
      // A layout element with this id that is not a CounterView makes the assignment's generic
      // cast throw ClassCastException, rather than break to the missing-view error.
      CounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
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

      id = R.id.levelRb1;
      TextView levelRb1 = ViewBindings.findChildViewById(rootView, id);
      if (levelRb1 == null) {
        break missingId;
      }

      id = R.id.levelRb2;
      TextView levelRb2 = ViewBindings.findChildViewById(rootView, id);
      if (levelRb2 == null) {
        break missingId;
      }

      id = R.id.levelRb3;
      TextView levelRb3 = ViewBindings.findChildViewById(rootView, id);
      if (levelRb3 == null) {
        break missingId;
      }

      id = R.id.levelRg;
      // levelRg is looked up as a LinearLayout, so the level row in the layout must be a
      // LinearLayout or a subclass for bind to pass this step.
      LinearLayout levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.modifyCb;
      CheckBox modifyCb = ViewBindings.findChildViewById(rootView, id);
      if (modifyCb == null) {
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

      id = R.id.modifyLt;
      LinearLayout modifyLt = ViewBindings.findChildViewById(rootView, id);
      if (modifyLt == null) {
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

      id = R.id.templateLt;
      LinearLayout templateLt = ViewBindings.findChildViewById(rootView, id);
      if (templateLt == null) {
        break missingId;
      }

      // toolLt and the tvDraft id below are required like every other id, so removing either one
      // from the layout makes bind throw.
      id = R.id.toolLt;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.tvDraft;
      TextView draft = ViewBindings.findChildViewById(rootView, id);
      if (draft == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all twenty-three lookups succeed, so a wrong
      // root type shows up as ClassCastException and not as the missing-view message.
      return new PatrolTemplateMeasureRetryBinding((LinearLayout) rootView, areaTv, cameraIv,
          checkPersonTv, conditionNameTv, copyPersonTv, counterView, descTv, extraDescCountTv, extraDescEt,
          levelRb1, levelRb2, levelRb3, levelGroup, modifyCb, modifyCompanyLt,
          modifyCompanyTv, modifyLt, modifyPersonTv, photoRv, templateLt, toolLayout, draft,
          tvRetry);
    }
    // Example: if the layout lacks modifyCompanyTv but has everything before it, id is
    // R.id.modifyCompanyTv when control leaves the block. The seven later ids are never looked up,
    // and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
