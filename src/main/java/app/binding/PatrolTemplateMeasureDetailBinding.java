/*
 * Binds the activity_patrol_template_measure_detail layout, a LinearLayout root with twenty-one
 * required children: sixteen text views and five linear layouts. bind looks up the children in
 * alphabetical order of id, and the first one absent ends the search with a NullPointerException
 * naming it. When all are found, bind passes them to the private constructor in a different, fixed
 * order. Every child that bind finds is stored in a public final field, so the instance exposes
 * the whole checked set besides the root. Both inflate overloads inflate the layout and then
 * delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * 巡检模板实测项
 */
public final class PatrolTemplateMeasureDetailBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abnormalTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView checkAreaTv;

  @NonNull
  public final TextView checkItemTv;

  @NonNull
  public final TextView checkPeopleTv;

  @NonNull
  public final TextView copyPersonTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final LinearLayout logLayout;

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
  public final TextView tvRecall;

  /**
   * statusTv and templateLayout are the last two constructor arguments, after tvRecall and
   * tvRetry, though bind finds them before those two. Keeping these positions aligned is what ties
   * each field to the right view.
   */
  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LinearLayout templateLayout;

  /**
   * Arguments are positional and their order differs from the lookup order in bind. For example,
   * tvCancel is third here but is looked up from tvCancel near the end. The call in bind must
   * follow this list.
   */
  private PatrolTemplateMeasureDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abnormalTv, @NonNull LinearLayout bottomLl, @NonNull TextView tvCancel,
      @NonNull TextView checkAreaTv, @NonNull TextView checkItemTv, @NonNull TextView checkPeopleTv,
      @NonNull TextView copyPersonTv, @NonNull TextView descTv, @NonNull TextView finishTv,
      @NonNull TextView levelTv, @NonNull LinearLayout logLayout,
      @NonNull TextView modifyCompanyTv, @NonNull TextView modifyDateTv,
      @NonNull LinearLayout modifyLt, @NonNull TextView modifyPeopleTv,
      @NonNull LinearLayout problemLt, @NonNull TextView rebuildTv, @NonNull TextView tvRecall,
      @NonNull TextView tvRetry, @NonNull TextView statusTv, @NonNull LinearLayout templateLayout) {
    // Every parameter is assigned, so a built instance holds all twenty-one looked-up children
    // plus the root.
    this.rootView = rootView;
    this.abnormalTv = abnormalTv;
    this.bottomLl = bottomLl;
    this.tvCancel = tvCancel;
    this.checkAreaTv = checkAreaTv;
    this.checkItemTv = checkItemTv;
    this.checkPeopleTv = checkPeopleTv;
    this.copyPersonTv = copyPersonTv;
    this.descTv = descTv;
    this.finishTv = finishTv;
    this.levelTv = levelTv;
    this.logLayout = logLayout;
    this.modifyCompanyTv = modifyCompanyTv;
    this.modifyDateTv = modifyDateTv;
    this.modifyLt = modifyLt;
    this.modifyPeopleTv = modifyPeopleTv;
    this.problemLt = problemLt;
    this.rebuildTv = rebuildTv;
    this.tvRecall = tvRecall;
    this.tvRetry = tvRetry;
    this.statusTv = statusTv;
    this.templateLayout = templateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolTemplateMeasureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout parameters for the root, so its
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolTemplateMeasureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false. Attaching happens on the next line only when asked, and
    // it needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_patrol_template_measure_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws while the view is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static PatrolTemplateMeasureDetailBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; a missing one breaks out with its id.
    int id;
    // Only the first absent id is reported. For example, with both statusTv and tvRetry missing,
    // the search stops at statusTv and the message names it.
    missingId: {
      // Several field names differ from their ids. bottomLl, logLayout, modifyLt,
      // problemLt and templateLayout come from bottomLl, logLt, modifyLt, problemLt and
      // templateLt. tvCancel, tvRecall and tvRetry come from tvCancel, tvRecall and tvRetry.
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

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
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
      LinearLayout logLayout = ViewBindings.findChildViewById(rootView, id);
      if (logLayout == null) {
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

      id = R.id.templateLt;
      LinearLayout templateLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRecall;
      TextView tvRecall = ViewBindings.findChildViewById(rootView, id);
      if (tvRecall == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Most arguments are TextView, so swapping two of them still compiles and wires a field to
      // the wrong view. Type checking catches only a TextView placed in a LinearLayout slot, or
      // the reverse.
      return new PatrolTemplateMeasureDetailBinding((LinearLayout) rootView, abnormalTv,
          bottomLl, tvCancel, checkAreaTv, checkItemTv, checkPeopleTv, copyPersonTv, descTv,
          finishTv, levelTv, logLayout, modifyCompanyTv, modifyDateTv, modifyLt, modifyPeopleTv,
          problemLt, rebuildTv, tvRecall, tvRetry, statusTv, templateLayout);
    }
    // Reached only through a break. The resource name of the missing id is appended to the fixed
    // message, so the text identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
