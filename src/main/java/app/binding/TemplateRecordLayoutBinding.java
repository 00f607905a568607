/*
 * Binds the fragment_template_record_layout layout, whose root is a LinearLayout, to fifteen typed
 * children: nine text views, an EditText, a RecyclerView, an ImageView and three linear layouts.
 * There is only a three-argument inflate, so callers always pass a parent and choose whether to
 * attach. It delegates to bind, which requires seventeen ids and stops with a NullPointerException
 * at the first absent one. cooperateLt and userContainerLt are among the required ids but are not
 * kept as fields.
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

/**
 * Instances come only from bind through the private constructor, and every field is final, so the
 * views never change after binding.
 */
public final class TemplateRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkSectionTv;

  @NonNull
  public final TextView cooperatePersonTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView draftTv;

  @NonNull
  public final TextView extraDescCountTv;

  @NonNull
  public final EditText extraDescEt;

  /**
   * itemLt, stepLt and toolLt keep their id names, while bind and the constructor call the same
   * views itemLayout, stepLayout and toolLayout.
   */
  @NonNull
  public final LinearLayout itemLt;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LinearLayout stepLt;

  @NonNull
  public final RecyclerView stepRv;

  @NonNull
  public final ImageView stepToggleIv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView templateLeveTv;

  @NonNull
  public final LinearLayout toolLt;

  @NonNull
  public final TextView userNameTv;

  /**
   * Receives all seventeen lookups in the order bind makes them. cooperateLayout and
   * userContainerLayout are the two that are not assigned to fields.
   */
  private TemplateRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkSectionTv, @NonNull LinearLayout cooperateLayout,
      @NonNull TextView cooperatePersonTv, @NonNull TextView descTv, @NonNull TextView draftTv,
      @NonNull TextView extraDescCountTv, @NonNull EditText extraDescEt,
      @NonNull LinearLayout itemLayout, @NonNull TextView statusTv,
      @NonNull LinearLayout stepLayout, @NonNull RecyclerView stepRv,
      @NonNull ImageView stepToggleIv, @NonNull TextView submitTv,
      @NonNull TextView templateLeveTv, @NonNull LinearLayout toolLayout,
      @NonNull LinearLayout userContainerLayout, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.checkSectionTv = checkSectionTv;
    this.cooperatePersonTv = cooperatePersonTv;
    this.descTv = descTv;
    this.draftTv = draftTv;
    this.extraDescCountTv = extraDescCountTv;
    this.extraDescEt = extraDescEt;
    this.itemLt = itemLayout;
    this.statusTv = statusTv;
    this.stepLt = stepLayout;
    this.stepRv = stepRv;
    this.stepToggleIv = stepToggleIv;
    this.submitTv = submitTv;
    this.templateLeveTv = templateLeveTv;
    this.toolLt = toolLayout;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * bind is also usable on a view inflated elsewhere, as long as its root is a LinearLayout that
   * holds all seventeen ids.
   */
  @NonNull
  public static TemplateRecordLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; a missing one breaks out with its id.
    int id;
    // Each lookup sets id first, so a break leaves the missing child's id for the message. For
    // example, a layout without stepRv fails after stepLt, and stepToggleIv and the later ids are
    // never checked.
    missingId: {
      id = R.id.checkSectionTv;
      TextView checkSectionTv = ViewBindings.findChildViewById(rootView, id);
      if (checkSectionTv == null) {
        break missingId;
      }

      // This child must exist for bind to succeed even though the constructor does not keep it;
      // userContainerLt further down is the same case.
      id = R.id.cooperateLt;
      LinearLayout cooperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cooperateLayout == null) {
        break missingId;
      }

      id = R.id.cooperatePersonTv;
      TextView cooperatePersonTv = ViewBindings.findChildViewById(rootView, id);
      if (cooperatePersonTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.draftTv;
      TextView draftTv = ViewBindings.findChildViewById(rootView, id);
      if (draftTv == null) {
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

      id = R.id.itemLt;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.stepLt;
      LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.stepRv;
      RecyclerView stepRv = ViewBindings.findChildViewById(rootView, id);
      if (stepRv == null) {
        break missingId;
      }

      id = R.id.stepToggleIv;
      ImageView stepToggleIv = ViewBindings.findChildViewById(rootView, id);
      if (stepToggleIv == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.templateLeveTv;
      TextView templateLeveTv = ViewBindings.findChildViewById(rootView, id);
      if (templateLeveTv == null) {
        break missingId;
      }

      id = R.id.toolLt;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.userContainerLt;
      LinearLayout userContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (userContainerLayout == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // A root of any other type throws a ClassCastException on the cast to LinearLayout. The
      // argument order must follow the constructor, since several TextView slots would accept a
      // misplaced argument.
      return new TemplateRecordLayoutBinding((LinearLayout) rootView, checkSectionTv,
          cooperateLayout, cooperatePersonTv, descTv, draftTv, extraDescCountTv, extraDescEt,
          itemLayout, statusTv, stepLayout, stepRv, stepToggleIv, submitTv, templateLeveTv,
          toolLayout, userContainerLayout, userNameTv);
    }
    // Reached only by a break out of the block above. The message carries the missing id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This is the only inflate overload. A null parent is allowed when attachToParent is false, but
   * then the root's layout_* attributes are dropped.
   */
  @NonNull
  public static TemplateRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the view on the next line and then
    // bind runs, so a missing id throws after the view is already in parent.
    View root = inflater.inflate(R.layout.fragment_template_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
