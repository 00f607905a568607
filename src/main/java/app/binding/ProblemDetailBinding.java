/*
 * Gives typed access to the activity_problem_detail layout: a LinearLayout root, two
 * RecyclerViews, a LinearLayout and many TextViews. bind checks twenty-five ids in a fixed
 * sequence, and any single absence aborts the whole binding with an exception. Seven of those
 * views, headerLt and six whose names end in LabelTv, are required but not stored, so they gate
 * bind without being reachable through the binding. The fields are final and filled once by the
 * private constructor, so a binding stays tied to the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ProblemDetailBinding implements ViewBinding {
  /**
   * This root is passed into bind and cast to LinearLayout. getRoot returns it, and it is not
   * among the twenty-five checked ids.
   */
  private final LinearLayout rootView;

  public final TextView abnormalTv;

  public final LinearLayout bottomLl;

  public final TextView checkAreaTv;

  public final TextView checkItemTv;

  public final TextView checkPeopleTv;

  public final TextView createDateTv;

  public final TextView creatorNameTv;

  public final TextView descTv;

  public final TextView expireDateTv;

  public final TextView finishTv;

  public final TextView imagePointTv;

  /**
   * imageRv and logRv arrive as bare RecyclerViews; no adapter or layout manager is assigned
   * anywhere in this class.
   */
  public final RecyclerView imageRv;

  public final RecyclerView logRv;

  public final TextView modifyDayTv;

  public final TextView modifyDescTv;

  public final TextView modifyPeopleTv;

  public final TextView rebuildTv;

  public final TextView stateTv;

  /**
   * The parameter list interleaves stored and unused views in lookup order. The label views and
   * headerLt are accepted here and go no further, so exposing one takes a new field and an
   * assignment in this constructor, with bind left unchanged.
   */
  private ProblemDetailBinding(LinearLayout rootView, TextView abnormalTv, LinearLayout bottomLl,
      TextView checkAreaLabelTv, TextView checkAreaTv, TextView checkItemLabelTv,
      TextView checkItemTv, TextView checkPeopleLabelTv, TextView checkPeopleTv,
      TextView createDateTv, TextView creatorNameTv, TextView descTv,
      TextView expireDateTv, TextView finishTv, ConstraintLayout headerLt,
      TextView imagePointLabelTv, TextView imagePointTv, RecyclerView imageRv, RecyclerView logRv,
      TextView modifyDayLabelTv, TextView modifyDayTv, TextView modifyDescTv,
      TextView modifyPeopleLabelTv, TextView modifyPeopleTv, TextView rebuildTv,
      TextView stateTv) {
    this.rootView = rootView;
    this.abnormalTv = abnormalTv;
    this.bottomLl = bottomLl;
    this.checkAreaTv = checkAreaTv;
    this.checkItemTv = checkItemTv;
    this.checkPeopleTv = checkPeopleTv;
    this.createDateTv = createDateTv;
    this.creatorNameTv = creatorNameTv;
    this.descTv = descTv;
    this.expireDateTv = expireDateTv;
    this.finishTv = finishTv;
    this.imagePointTv = imagePointTv;
    this.imageRv = imageRv;
    this.logRv = logRv;
    this.modifyDayTv = modifyDayTv;
    this.modifyDescTv = modifyDescTv;
    this.modifyPeopleTv = modifyPeopleTv;
    this.rebuildTv = rebuildTv;
    this.stateTv = stateTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form, with no parent and no attachment.
   */
  public static ProblemDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls addView on parent, so parent must not be null in that case.
   */
  public static ProblemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view by hand keeps attachment under this method's control,
    // while still letting parent shape the root's layout params.
    View root = inflater.inflate(R.layout.activity_problem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProblemDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abnormalTv;
      // Each findChildViewById searches below rootView. The result is cast to the declared type at
      // assignment, so a view of the wrong class throws ClassCastException instead of breaking out
      // as missing.
      TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTv == null) {
        break missingId;
      }

      id = R.id.bottomLl;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      // Label views such as this one are checked as strictly as the exposed ones. Removing
      // checkAreaLabelTv from the layout makes bind throw even though no field refers to it.
      id = R.id.checkAreaLabelTv;
      TextView checkAreaLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (checkAreaLabelTv == null) {
        break missingId;
      }

      id = R.id.checkAreaTv;
      TextView checkAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (checkAreaTv == null) {
        break missingId;
      }

      id = R.id.checkItemLabelTv;
      TextView checkItemLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemLabelTv == null) {
        break missingId;
      }

      id = R.id.checkItemTv;
      TextView checkItemTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTv == null) {
        break missingId;
      }

      id = R.id.checkPeopleLabelTv;
      TextView checkPeopleLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (checkPeopleLabelTv == null) {
        break missingId;
      }

      id = R.id.checkPeopleTv;
      TextView checkPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (checkPeopleTv == null) {
        break missingId;
      }

      id = R.id.createDateTv;
      TextView createDateTv = ViewBindings.findChildViewById(rootView, id);
      if (createDateTv == null) {
        break missingId;
      }

      id = R.id.creatorNameTv;
      TextView creatorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.expireDateTv;
      TextView expireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTv == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      // headerLt is the only ConstraintLayout this binding requires, and like the label views it
      // is checked but not kept.
      id = R.id.headerLt;
      ConstraintLayout headerLt = ViewBindings.findChildViewById(rootView, id);
      if (headerLt == null) {
        break missingId;
      }

      id = R.id.imagePointLabelTv;
      TextView imagePointLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (imagePointLabelTv == null) {
        break missingId;
      }

      id = R.id.imagePointTv;
      TextView imagePointTv = ViewBindings.findChildViewById(rootView, id);
      if (imagePointTv == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.logRv;
      RecyclerView logRv = ViewBindings.findChildViewById(rootView, id);
      if (logRv == null) {
        break missingId;
      }

      id = R.id.modifyDayLabelTv;
      TextView modifyDayLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDayLabelTv == null) {
        break missingId;
      }

      id = R.id.modifyDayTv;
      TextView modifyDayTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDayTv == null) {
        break missingId;
      }

      id = R.id.modifyDescTv;
      TextView modifyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDescTv == null) {
        break missingId;
      }

      id = R.id.modifyPeopleLabelTv;
      TextView modifyPeopleLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyPeopleLabelTv == null) {
        break missingId;
      }

      id = R.id.modifyPeopleTv;
      TextView modifyPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyPeopleTv == null) {
        break missingId;
      }

      id = R.id.rebuildTv;
      TextView rebuildTv = ViewBindings.findChildViewById(rootView, id);
      if (rebuildTv == null) {
        break missingId;
      }

      id = R.id.stateTv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      // Reaching this line means all twenty-five lookups succeeded. The arguments must match the
      // constructor's parameter order exactly: many neighbouring parameters share the TextView
      // type, so a swap would still compile.
      return new ProblemDetailBinding((LinearLayout) rootView, abnormalTv, bottomLl,
          checkAreaLabelTv, checkAreaTv, checkItemLabelTv, checkItemTv, checkPeopleLabelTv,
          checkPeopleTv, createDateTv, creatorNameTv, descTv, expireDateTv, finishTv, headerLt,
          imagePointLabelTv, imagePointTv, imageRv, logRv, modifyDayLabelTv, modifyDayTv,
          modifyDescTv, modifyPeopleLabelTv, modifyPeopleTv, rebuildTv, stateTv);
    }
    // For example, if the first thirteen views are present and headerLt is not, the fourteenth
    // check breaks out with id set to R.id.headerLt. The message then names headerLt, and nothing
    // after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
