/*
 * Binds activity_process_problem_add. inflate builds the screen, and bind resolves nineteen ids in
 * a fixed order, then either returns a binding with sixteen public handles or throws naming the
 * first missing id. Several fields sit under other ids: the camera image, counter view, submit
 * text and close-batch text are exposed as takePhotoIv, deadlineView, submitTv and saveTv. The
 * title bar and tool layout must exist but are not kept.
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

import cn.brireno.librarycommon.view.TitleBar;
import cn.brireno.qc.R;
import cn.brireno.qc.view.CounterView;

/**
 * Typed handles to activity_process_problem_add. Field names follow the code. The levelRg
 * container is looked up as levelRadioGroup and is not kept.
 */
public final class ProcessProblemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTv;

  /**
   * Holds the ImageView found under R.id.cameraIv.
   */
  @NonNull
  public final ImageView takePhotoIv;

  @NonNull
  public final TextView checkPersonTv;

  /**
   * Holds the CounterView found under R.id.counterView.
   */
  @NonNull
  public final CounterView deadlineView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

  /**
   * levelRb1 to levelRb3 are typed as TextView. Any TextView subclass under those ids satisfies
   * the lookup.
   */
  @NonNull
  public final TextView levelRb1;

  @NonNull
  public final TextView levelRb2;

  @NonNull
  public final TextView levelRb3;

  /**
   * Holds the LinearLayout under R.id.modifyCompanyLt. The constructor receives it as levelGroup,
   * which is a different view from the one under levelRg.
   */
  @NonNull
  public final LinearLayout modifyCompanyLt;

  @NonNull
  public final TextView modifyCompanyTv;

  @NonNull
  public final TextView modifyPersonTv;

  @NonNull
  public final RecyclerView photoRv;

  /**
   * Holds the TextView under R.id.submit.
   */
  @NonNull
  public final TextView submitTv;

  /**
   * Holds the TextView under R.id.tvClosePatrolBatch.
   */
  @NonNull
  public final TextView saveTv;

  /**
   * Receives all nineteen found views in lookup order. titleBar and toolLayout are accepted but
   * not stored, so callers cannot reach them through this binding.
   */
  private ProcessProblemAddBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull ImageView cameraImage, @NonNull TextView checkPerson,
      @NonNull CounterView counterView, @NonNull TextView description,
      @NonNull TextView extraDescCount, @NonNull EditText extraDesc, @NonNull TextView levelOne,
      @NonNull TextView levelTwo, @NonNull TextView levelThree,
      @NonNull LinearLayout levelRadioGroup, @NonNull LinearLayout levelGroup,
      @NonNull TextView modifyCompany, @NonNull TextView modifyPerson,
      @NonNull RecyclerView photoList, @NonNull TextView submit, @NonNull TitleBar titleBar,
      @NonNull LinearLayout toolLayout, @NonNull TextView closePatrolBatch) {
    this.rootView = rootView;
    this.areaTv = area;
    this.takePhotoIv = cameraImage;
    this.checkPersonTv = checkPerson;
    this.deadlineView = counterView;
    this.descTv = description;
    this.extraDescCountTv = extraDescCount;
    this.extraDescEt = extraDesc;
    this.levelRb1 = levelOne;
    this.levelRb2 = levelTwo;
    this.levelRb3 = levelThree;
    this.modifyCompanyLt = levelGroup;
    this.modifyCompanyTv = modifyCompany;
    this.modifyPersonTv = modifyPerson;
    this.photoRv = photoList;
    this.submitTv = submit;
    this.saveTv = closePatrolBatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessProblemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessProblemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root that bind needs. The parent, when
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_process_problem_add, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessProblemAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.areaTv;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.checkPersonTv;
      TextView checkPerson = ViewBindings.findChildViewById(rootView, id);
      if (checkPerson == null) {
        break missingId;
      }

      id = R.id.counterView;
      CounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCount = ViewBindings.findChildViewById(rootView, id);
      if (extraDescCount == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDesc = ViewBindings.findChildViewById(rootView, id);
      if (extraDesc == null) {
        break missingId;
      }

      // The three level views are looked up before their container levelRg. For example, a layout
      // with no level row at all reports levelRb1, not levelRg.
      id = R.id.levelRb1;
      TextView levelOne = ViewBindings.findChildViewById(rootView, id);
      if (levelOne == null) {
        break missingId;
      }

      id = R.id.levelRb2;
      TextView levelTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelTwo == null) {
        break missingId;
      }

      id = R.id.levelRb3;
      TextView levelThree = ViewBindings.findChildViewById(rootView, id);
      if (levelThree == null) {
        break missingId;
      }

      id = R.id.levelRg;
      LinearLayout levelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelRadioGroup == null) {
        break missingId;
      }

      id = R.id.modifyCompanyLt;
      LinearLayout levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompany = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompany == null) {
        break missingId;
      }

      id = R.id.modifyPersonTv;
      TextView modifyPerson = ViewBindings.findChildViewById(rootView, id);
      if (modifyPerson == null) {
        break missingId;
      }

      id = R.id.photoRv;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts the result. A view of another type
      // under R.id.titleBar throws ClassCastException here instead of a missing-view error.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolLt;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.tvClosePatrolBatch;
      TextView closePatrolBatch = ViewBindings.findChildViewById(rootView, id);
      if (closePatrolBatch == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type
      // once all nineteen lookups have passed.
      return new ProcessProblemAddBinding((LinearLayout) rootView, area, cameraImage, checkPerson,
          counterView, description, extraDescCount, extraDesc, levelOne, levelTwo, levelThree,
          levelRadioGroup, levelGroup, modifyCompany, modifyPerson, photoList, submit, titleBar,
          toolLayout, closePatrolBatch);
    }
    // id holds the last id assigned before the break, so the message names the view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
