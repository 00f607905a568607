/*
 * Gives typed access to the child views of the activity_patrol_problem_add layout, so callers read
 * final fields instead of searching the tree themselves. Both inflate overloads create the view
 * tree and pass its root to bind, which looks up every required id in a fixed order. If all
 * lookups succeed, bind hands the views to the private constructor. The first id it cannot find
 * instead ends the search with a NullPointerException naming it. Fields are set once, so an
 * instance stays tied to the tree it was bound from.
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

/**
 * Final, with a private constructor, so instances only come from bind, and each one has passed the
 * presence check for every id bind looks up.
 */
public final class ActivityPatrolProblemAddBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final TextView checkItemTv;

  @NonNull
  public final TextView checkPersonTv;

  @NonNull
  public final TextView copyPersonTv;

  /**
   * Like every field, it is typed by the local that bind assigns it from; findChildViewById is
   * generic, so a layout element of a different class fails at bind with ClassCastException rather
   * than here.
   */
  @NonNull
  public final CounterView counterView;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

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
  public final TextView templateTv;

  @NonNull
  public final TextView tvClosePatrolBatch;

  /**
   * Only bind calls this, and only after each lookup returned a view, so every field it sets is
   * non-null as the annotations state.
   */
  private ActivityPatrolProblemAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaTv, @NonNull ImageView cameraIv,
      @NonNull TextView checkItemTv, @NonNull TextView checkPersonTv,
      @NonNull TextView copyPersonTv, @NonNull CounterView counterView,
      @NonNull TextView extraDescCountTv, @NonNull EditText extraDescEt,
      @NonNull TextView levelRb1, @NonNull TextView levelRb2,
      @NonNull TextView levelRb3, @NonNull LinearLayout levelRadioGroup,
      @NonNull CheckBox modifyCb, @NonNull LinearLayout modifyCompanyLt,
      @NonNull TextView modifyCompanyTv, @NonNull LinearLayout modifyLt,
      @NonNull TextView modifyPersonTv, @NonNull RecyclerView photoRv,
      @NonNull TextView submit, @NonNull TextView templateTv,
      @NonNull LinearLayout toolLayout, @NonNull TextView tvClosePatrolBatch) {
    this.rootView = rootView;
    this.areaTv = areaTv;
    this.cameraIv = cameraIv;
    this.checkItemTv = checkItemTv;
    this.checkPersonTv = checkPersonTv;
    this.copyPersonTv = copyPersonTv;
    this.counterView = counterView;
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
    this.templateTv = templateTv;
    this.tvClosePatrolBatch = tvClosePatrolBatch;
  }

  /**
   * Returns the exact view passed to bind, which is what a caller hands to setContentView or
   * returns as a fragment's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the tree detached, so root layout params from the XML are
   * not resolved against a container; the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityPatrolProblemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolProblemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false because with true inflate would return the parent and bind would search the wrong
    // view; attaching happens below instead.
    View root = inflater.inflate(R.layout.activity_patrol_problem_add, parent, false);
    // With true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order written; with areaTv present and cameraIv absent, id ends as
   * R.id.cameraIv, the exception names it, and no later id is tried.
   */
  @NonNull
  public static ActivityPatrolProblemAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every success path returns from inside this labelled block, so the code after it runs only
    // after a break.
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

      id = R.id.checkItemTv;
      TextView checkItemTv = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTv == null) {
        break missingId;
      }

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

      id = R.id.counterView;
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

      // The layout id here is levelRg while the local is levelRadioGroup; a rename in the layout
      // must be mirrored in this lookup.
      id = R.id.levelRg;
      LinearLayout levelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelRadioGroup == null) {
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

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.templateTv;
      TextView templateTv = ViewBindings.findChildViewById(rootView, id);
      if (templateTv == null) {
        break missingId;
      }

      // Looked up under toolLt and held as toolLayout; as with every id here, its absence aborts
      // binding.
      id = R.id.toolLt;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.tvClosePatrolBatch;
      TextView tvClosePatrolBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePatrolBatch == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ActivityPatrolProblemAddBinding((LinearLayout) rootView, areaTv,
          cameraIv, checkItemTv, checkPersonTv, copyPersonTv, counterView,
          extraDescCountTv, extraDescEt, levelRb1, levelRb2,
          levelRb3, levelRadioGroup, modifyCb, modifyCompanyLt,
          modifyCompanyTv, modifyLt, modifyPersonTv, photoRv,
          submit, templateTv, toolLayout, tvClosePatrolBatch);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any listed id fail at bind time rather than with a
    // null reference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
