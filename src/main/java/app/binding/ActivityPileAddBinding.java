/*
 * Binds the activity_pile_add layout to typed fields for its text views, one EditText and an item
 * container. inflate builds the view tree and passes it to bind. bind searches for each child id
 * in a fixed order and casts each hit to its widget type. It throws a NullPointerException naming
 * the first id it cannot find. Only a complete lookup reaches the private constructor, so every
 * public field on a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brireno.qc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPileAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkPersonTv;

  @NonNull
  public final TextView copyPersonTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final LinearLayout itemLt;

  @NonNull
  public final EditText pileSnTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView sectionNameTv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView typeNameTv;

  /**
   * Receives toolLt with the other views but keeps no field for it; bind still requires that view
   * to exist.
   */
  private ActivityPileAddBinding(@NonNull LinearLayout rootView, @NonNull TextView checkPersonTv,
      @NonNull TextView copyPersonTv, @NonNull TextView finishTv, @NonNull LinearLayout itemLt,
      @NonNull EditText pileSnTv, @NonNull TextView saveTv, @NonNull TextView sectionNameTv,
      @NonNull TextView submitTv, @NonNull LinearLayout toolLt, @NonNull TextView typeNameTv) {
    this.rootView = rootView;
    this.checkPersonTv = checkPersonTv;
    this.copyPersonTv = copyPersonTv;
    this.finishTv = finishTv;
    this.itemLt = itemLt;
    this.pileSnTv = pileSnTv;
    this.saveTv = saveTv;
    this.sectionNameTv = sectionNameTv;
    this.submitTv = submitTv;
    this.typeNameTv = typeNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPileAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fixing the inflater's attach flag to false lets parent supply layout params without the
    // inflater adding the view; attachToParent true with a null parent makes parent.addView throw.
    View root = inflater.inflate(R.layout.activity_pile_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPileAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.checkPersonTv;
      // Each cast is only checked at run time: an id found on a view of a different class throws
      // ClassCastException here, not the missing-view exception.
      TextView checkPersonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPersonTv == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTv == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.itemLt;
      LinearLayout itemLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLt == null) {
        break missingId;
      }

      id = R.id.pileSnTv;
      // The only EditText in this binding; the other lookups here are TextViews or LinearLayouts.
      EditText pileSnTv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pileSnTv == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.sectionNameTv;
      TextView sectionNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionNameTv == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.toolLt;
      LinearLayout toolLt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolLt == null) {
        break missingId;
      }

      id = R.id.typeNameTv;
      TextView typeNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeNameTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast of rootView throws if the layout
      // root is not a LinearLayout.
      return new ActivityPileAddBinding((LinearLayout) rootView, checkPersonTv, copyPersonTv,
          finishTv, itemLt, pileSnTv, saveTv, sectionNameTv, submitTv, toolLt, typeNameTv);
    }
    // getResourceName gives the id's package:type/entry form, so the message names the view by its
    // layout id, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
