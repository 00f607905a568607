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

/**
 * Holds the views of activity_patrol_template_measure_retry, found once by bind so callers read
 * fields instead of repeating lookups. Every field is non-null once an instance exists, because
 * bind builds one only after all of its required ids were found.
 */
public final class PatrolTemplateMeasureRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView checkPerson;

  @NonNull
  public final TextView conditionName;

  @NonNull
  public final TextView copyPerson;

  @NonNull
  public final CounterView counter;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView extraDescCount;

  @NonNull
  public final EditText extraDescInput;

  @NonNull
  public final TextView levelOne;

  @NonNull
  public final TextView levelTwo;

  @NonNull
  public final TextView levelThree;

  @NonNull
  public final CheckBox modifyCheck;

  @NonNull
  public final LinearLayout modifyCompanyLayout;

  @NonNull
  public final TextView modifyCompany;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final TextView modifyPerson;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final LinearLayout templateLayout;

  @NonNull
  public final TextView retry;

  /**
   * Reachable only through bind, after every argument has been found non-null.
   */
  private PatrolTemplateMeasureRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull ImageView camera, @NonNull TextView checkPerson, @NonNull TextView conditionName,
      @NonNull TextView copyPerson, @NonNull CounterView counter, @NonNull TextView desc,
      @NonNull TextView extraDescCount, @NonNull EditText extraDescInput,
      @NonNull TextView levelOne, @NonNull TextView levelTwo, @NonNull TextView levelThree,
      @NonNull LinearLayout levelGroup, @NonNull CheckBox modifyCheck,
      @NonNull LinearLayout modifyCompanyLayout, @NonNull TextView modifyCompany,
      @NonNull LinearLayout modifyLayout, @NonNull TextView modifyPerson,
      @NonNull RecyclerView photoList, @NonNull LinearLayout templateLayout,
      @NonNull LinearLayout toolLayout, @NonNull TextView draft, @NonNull TextView retry) {
    this.rootView = rootView;
    this.area = area;
    this.camera = camera;
    this.checkPerson = checkPerson;
    this.conditionName = conditionName;
    this.copyPerson = copyPerson;
    this.counter = counter;
    this.desc = desc;
    this.extraDescCount = extraDescCount;
    this.extraDescInput = extraDescInput;
    this.levelOne = levelOne;
    this.levelTwo = levelTwo;
    this.levelThree = levelThree;
    this.modifyCheck = modifyCheck;
    this.modifyCompanyLayout = modifyCompanyLayout;
    this.modifyCompany = modifyCompany;
    this.modifyLayout = modifyLayout;
    this.modifyPerson = modifyPerson;
    this.photoList = photoList;
    this.templateLayout = templateLayout;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to build
   * layout params from, and the view is not attached anywhere.
   */
  @NonNull
  public static PatrolTemplateMeasureRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly to add the
   * view.
   */
  @NonNull
  public static PatrolTemplateMeasureRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent produce the root's layout params,
    // while this method decides whether the view gets added.
    View root = inflater.inflate(R.layout.activity_patrol_template_measure_retry, parent, false);
    // The root is added before bind runs, so if bind throws, the view is still in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root, or the cast before the return throws
   * ClassCastException. Ids are looked up below rootView in the order listed, and the search stops
   * at the first one absent. For example, if both cameraIv and descTv are missing, only cameraIv
   * is reported.
   */
  @NonNull
  public static PatrolTemplateMeasureRetryBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Every break jumps past this block to the error path. Code after the block runs only when a
    // view is missing, because success returns from inside.
    missingId: {
      id = R.id.areaTv;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.checkPersonTv;
      TextView checkPerson = ViewBindings.findChildViewById(rootView, id);
      if (checkPerson == null) {
        break missingId;
      }

      id = R.id.conditionNameTv;
      TextView conditionName = ViewBindings.findChildViewById(rootView, id);
      if (conditionName == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPerson = ViewBindings.findChildViewById(rootView, id);
      if (copyPerson == null) {
        break missingId;
      }

      id = R.id.counterView;
      CounterView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCount = ViewBindings.findChildViewById(rootView, id);
      if (extraDescCount == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDescInput = ViewBindings.findChildViewById(rootView, id);
      if (extraDescInput == null) {
        break missingId;
      }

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
      LinearLayout levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.modifyCb;
      CheckBox modifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (modifyCheck == null) {
        break missingId;
      }

      id = R.id.modifyCompanyLt;
      LinearLayout modifyCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyLayout == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompany = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompany == null) {
        break missingId;
      }

      id = R.id.modifyLt;
      LinearLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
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

      id = R.id.templateLt;
      LinearLayout templateLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout == null) {
        break missingId;
      }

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
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new PatrolTemplateMeasureRetryBinding((LinearLayout) rootView, area, camera,
          checkPerson, conditionName, copyPerson, counter, desc, extraDescCount, extraDescInput,
          levelOne, levelTwo, levelThree, levelGroup, modifyCheck, modifyCompanyLayout,
          modifyCompany, modifyLayout, modifyPerson, photoList, templateLayout, toolLayout, draft,
          retry);
    }
    // getResourceName gives the full package:type/entry name, so the message shows the id's name
    // instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here as NullPointerException, rather than surfacing later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
