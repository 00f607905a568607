/*
 * Binds the activity_patrol_problem_detail layout to an object of final, typed view references.
 * Either inflate overload produces the tree and passes its root to bind. bind searches for each
 * required id in turn and either constructs the binding with all of the views or throws a
 * NullPointerException naming the first id not found. Callers then work through the public fields
 * and getRoot, not through lookups of their own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.qc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, so every public field refers to a view that was present in
 * the bound tree.
 */
public final class ActivityPatrolProblemDetailBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the root to that type; a layout with another root
   * element throws ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abnormalTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView checkAreaTv;

  @NonNull
  public final TextView checkItemTv;

  @NonNull
  public final TextView checkPeopleTv;

  @NonNull
  public final TextView copyPersonTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final TextView levelTv;

  /**
   * logLt, bottomLl, modifyLt and problemLt are kept as LinearLayout; the declared types must
   * match the layout's elements, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout logLt;

  @NonNull
  public final TextView modifyCompanyTv;

  @NonNull
  public final TextView modifyDateTv;

  @NonNull
  public final LinearLayout modifyLt;

  @NonNull
  public final TextView modifyPeopleTv;

  @NonNull
  public final LinearLayout problemLt;

  @NonNull
  public final TextView rebuildTv;

  @NonNull
  public final TextView statusTv;

  /**
   * Private and called only from bind after every lookup succeeded, which is what backs the
   * NonNull annotations on the fields.
   */
  private ActivityPatrolProblemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abnormalTv, @NonNull LinearLayout bottomLl,
      @NonNull TextView checkAreaTv, @NonNull TextView checkItemTv,
      @NonNull TextView checkPeopleTv, @NonNull TextView copyPersonTv,
      @NonNull TextView finishTv, @NonNull TextView levelTv,
      @NonNull LinearLayout logLt, @NonNull TextView modifyCompanyTv,
      @NonNull TextView modifyDateTv, @NonNull LinearLayout modifyLt,
      @NonNull TextView modifyPeopleTv, @NonNull LinearLayout problemLt,
      @NonNull TextView rebuildTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.abnormalTv = abnormalTv;
    this.bottomLl = bottomLl;
    this.checkAreaTv = checkAreaTv;
    this.checkItemTv = checkItemTv;
    this.checkPeopleTv = checkPeopleTv;
    this.copyPersonTv = copyPersonTv;
    this.finishTv = finishTv;
    this.levelTv = levelTv;
    this.logLt = logLt;
    this.modifyCompanyTv = modifyCompanyTv;
    this.modifyDateTv = modifyDateTv;
    this.modifyLt = modifyLt;
    this.modifyPeopleTv = modifyPeopleTv;
    this.problemLt = problemLt;
    this.rebuildTv = rebuildTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the returned root is not attached anywhere and has no
   * container-derived layout params.
   */
  @NonNull
  public static ActivityPatrolProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the inflated root itself, not the parent, which is
    // what bind must receive; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_patrol_problem_detail, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order and stop at the first null, so the exception names the
   * earliest missing id; a layout lacking both logLt and statusTv reports logLt.
   */
  @NonNull
  public static ActivityPatrolProblemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label lets any failed lookup jump past the constructor call, with id still holding the
    // failing resource.
    missingId: {
      id = R.id.abnormalTv;
      TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTv == null) {
        break missingId;
      }

      id = R.id.bottomLl;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.checkAreaTv;
      TextView checkAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (checkAreaTv == null) {
        break missingId;
      }

      id = R.id.checkItemTv;
      TextView checkItemTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTv == null) {
        break missingId;
      }

      id = R.id.checkPeopleTv;
      TextView checkPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (checkPeopleTv == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTv == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.levelTv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.logLt;
      LinearLayout logLt = ViewBindings.findChildViewById(rootView, id);
      if (logLt == null) {
        break missingId;
      }

      id = R.id.modifyCompanyTv;
      TextView modifyCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompanyTv == null) {
        break missingId;
      }

      id = R.id.modifyDateTv;
      TextView modifyDateTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDateTv == null) {
        break missingId;
      }

      id = R.id.modifyLt;
      LinearLayout modifyLt = ViewBindings.findChildViewById(rootView, id);
      if (modifyLt == null) {
        break missingId;
      }

      id = R.id.modifyPeopleTv;
      TextView modifyPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyPeopleTv == null) {
        break missingId;
      }

      id = R.id.problemLt;
      LinearLayout problemLt = ViewBindings.findChildViewById(rootView, id);
      if (problemLt == null) {
        break missingId;
      }

      id = R.id.rebuildTv;
      TextView rebuildTv = ViewBindings.findChildViewById(rootView, id);
      if (rebuildTv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // All lookups have succeeded by this point; the constructor receives the views in the same
      // order as its parameter list.
      return new ActivityPatrolProblemDetailBinding((LinearLayout) rootView, abnormalTv,
          bottomLl, checkAreaTv, checkItemTv, checkPeopleTv,
          copyPersonTv, finishTv, levelTv, logLt, modifyCompanyTv,
          modifyDateTv, modifyLt, modifyPeopleTv, problemLt, rebuildTv,
          statusTv);
    }
    // Converts the failing numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
