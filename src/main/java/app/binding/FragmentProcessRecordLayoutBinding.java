/*
 * Binds the fragment_process_record_layout layout to final, typed view references, including a
 * StepView and several LinearLayout containers. It offers only the three-argument inflate, which
 * creates the tree under an optional parent and passes its root to bind. bind resolves each id in
 * order and either constructs the binding or throws a NullPointerException naming the first
 * missing id.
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
import cn.brireno.qc.ui.work.process.view.StepView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so every field refers to a view present in the bound tree.
 */
public final class FragmentProcessRecordLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkAreaTextView;

  @NonNull
  public final TextView checkItemTextView;

  @NonNull
  public final LinearLayout cooperateLayout;

  @NonNull
  public final TextView cooperatePersonTextView;

  @NonNull
  public final TextView copyPersonTextView;

  @NonNull
  public final TextView dispatchTextView;

  @NonNull
  public final TextView draftTextView;

  @NonNull
  public final TextView extraDescCountTextView;

  @NonNull
  public final EditText extraDescEditText;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView passTextView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Typed as StepView; the generic lookup in bind makes a layout element of another class fail
   * there with ClassCastException.
   */
  @NonNull
  public final StepView stepView;

  @NonNull
  public final TextView submitTextView;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final LinearLayout userContainerLayout;

  /**
   * Private; bind calls it only after all sixteen lookups returned views.
   */
  private FragmentProcessRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkAreaTextView, @NonNull TextView checkItemTextView,
      @NonNull LinearLayout cooperateLayout, @NonNull TextView cooperatePersonTextView,
      @NonNull TextView copyPersonTextView, @NonNull TextView dispatchTextView,
      @NonNull TextView draftTextView, @NonNull TextView extraDescCountTextView,
      @NonNull EditText extraDescEditText, @NonNull LinearLayout itemLayout,
      @NonNull TextView passTextView, @NonNull TextView statusTextView,
      @NonNull StepView stepView, @NonNull TextView submitTextView,
      @NonNull LinearLayout toolLayout, @NonNull LinearLayout userContainerLayout) {
    this.rootView = rootView;
    this.checkAreaTextView = checkAreaTextView;
    this.checkItemTextView = checkItemTextView;
    this.cooperateLayout = cooperateLayout;
    this.cooperatePersonTextView = cooperatePersonTextView;
    this.copyPersonTextView = copyPersonTextView;
    this.dispatchTextView = dispatchTextView;
    this.draftTextView = draftTextView;
    this.extraDescCountTextView = extraDescCountTextView;
    this.extraDescEditText = extraDescEditText;
    this.itemLayout = itemLayout;
    this.passTextView = passTextView;
    this.statusTextView = statusTextView;
    this.stepView = stepView;
    this.submitTextView = submitTextView;
    this.toolLayout = toolLayout;
    this.userContainerLayout = userContainerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate entry point here. A fragment typically passes its container with false, so
   * the container supplies layout params while the fragment manager attaches the view.
   */
  @NonNull
  public static FragmentProcessRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the new root, not the parent, and bind searches the right
    // tree.
    View root = inflater.inflate(R.layout.fragment_process_record_layout, parent, false);
    // With true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the written order and stop at the first null; if both draftTv and stepView were
   * absent, draftTv would be reported.
   */
  @NonNull
  public static FragmentProcessRecordLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break skips the constructor with id left on the failed lookup; success always returns
    // inside.
    missingId: {
      id = R.id.checkAreaTv;
      TextView checkAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkAreaTextView == null) {
        break missingId;
      }

      id = R.id.checkItemTv;
      TextView checkItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTextView == null) {
        break missingId;
      }

      // Field names use TextView/Layout suffixes while ids use Tv/Lt, as with cooperateLt for
      // cooperateLayout; an id rename must be applied here too.
      id = R.id.cooperateLt;
      LinearLayout cooperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cooperateLayout == null) {
        break missingId;
      }

      id = R.id.cooperatePersonTv;
      TextView cooperatePersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (cooperatePersonTextView == null) {
        break missingId;
      }

      id = R.id.copyPersonTv;
      TextView copyPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyPersonTextView == null) {
        break missingId;
      }

      id = R.id.dispatchTv;
      TextView dispatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTextView == null) {
        break missingId;
      }

      id = R.id.draftTv;
      TextView draftTextView = ViewBindings.findChildViewById(rootView, id);
      if (draftTextView == null) {
        break missingId;
      }

      id = R.id.extraDescCountTv;
      TextView extraDescCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraDescCountTextView == null) {
        break missingId;
      }

      id = R.id.extraDescEt;
      EditText extraDescEditText = ViewBindings.findChildViewById(rootView, id);
      if (extraDescEditText == null) {
        break missingId;
      }

      id = R.id.itemLt;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.passTv;
      TextView passTextView = ViewBindings.findChildViewById(rootView, id);
      if (passTextView == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.stepView;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitTextView == null) {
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

      // The cast to LinearLayout throws ClassCastException if the root is another ViewGroup, even
      // though every child was found.
      return new FragmentProcessRecordLayoutBinding((LinearLayout) rootView, checkAreaTextView,
          checkItemTextView, cooperateLayout, cooperatePersonTextView, copyPersonTextView,
          dispatchTextView, draftTextView, extraDescCountTextView, extraDescEditText, itemLayout,
          passTextView, statusTextView, stepView, submitTextView, toolLayout, userContainerLayout);
    }
    // getResourceName gives the id's resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfacing the missing id here makes a layout mismatch fail at bind instead of as a null
    // reference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
