/*
 * Binds dialog_undertake_review_fail. inflate produces the dialog's view tree, and bind looks up
 * six ids in order, then either returns a binding with the remark input, the picture list and two
 * action texts, or throws with the first missing id. The two button divider views must be present
 * but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class DialogUndertakeReviewFailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etReviewFailRemake;

  @NonNull
  public final RecyclerView rvReviewFailPicture;

  /**
   * Holds the view found under R.id.tvReviewFailCancel.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Holds the view found under R.id.tvReviewFailConfirm.
   */
  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * remakeInput is stored as etReviewFailRemake and picturesList as rvReviewFailPicture.
   * viewButtonHorizontal and viewButtonVertical are not stored.
   */
  private DialogUndertakeReviewFailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText remakeInput, @NonNull RecyclerView picturesList,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView confirmButton,
      @NonNull View viewButtonHorizontal, @NonNull View viewButtonVertical) {
    this.rootView = rootView;
    this.etReviewFailRemake = remakeInput;
    this.rvReviewFailPicture = picturesList;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUndertakeReviewFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUndertakeReviewFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root, not the parent, comes back for bind. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_undertake_review_fail, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUndertakeReviewFailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.etReviewFailRemake;
      AppCompatEditText remakeInput = ViewBindings.findChildViewById(rootView, id);
      if (remakeInput == null) {
        break missingId;
      }

      id = R.id.rvReviewFailPicture;
      RecyclerView picturesList = ViewBindings.findChildViewById(rootView, id);
      if (picturesList == null) {
        break missingId;
      }

      id = R.id.tvReviewFailCancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvReviewFailConfirm;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The divider lookups come last, so a layout that lacks only a divider still fails here with
      // that divider's name, after the four kept views were found.
      id = R.id.viewButtonHorizontal;
      View viewButtonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonHorizontal == null) {
        break missingId;
      }

      id = R.id.viewButtonVertical;
      View viewButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonVertical == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, after all six lookups have
      // passed.
      return new DialogUndertakeReviewFailBinding((FrameLayout) rootView, remakeInput, picturesList,
          cancelButton, confirmButton, viewButtonHorizontal, viewButtonVertical);
    }
    // id is the last one assigned before the break, which makes the message name the view that was
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
