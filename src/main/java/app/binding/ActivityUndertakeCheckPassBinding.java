/*
 * Binds the activity_undertake_check_pass layout, whose root is a LinearLayoutCompat, and exposes
 * the remark input, upload image, picture list, confirm text, picture label, remark limit text and
 * item name as final fields. inflate builds the tree and delegates to bind, which requires twelve
 * child ids in a fixed sequence before casting the root and calling the private constructor. A
 * layout change that drops or renames any of those ids makes bind throw rather than return a
 * partial holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityUndertakeCheckPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etPassRemakeValue;

  @NonNull
  public final AppCompatImageView uploadImage;

  @NonNull
  public final RecyclerView rvPassPictureValue;

  @NonNull
  public final AppCompatTextView tvPassConfirm;

  @NonNull
  public final AppCompatTextView pictureKey;

  @NonNull
  public final AppCompatTextView tvPassRemakeLimit;

  @NonNull
  public final AppCompatTextView tvUndertakeCheckItemName;

  /**
   * Parameters follow bind's lookup order, and several have names that differ from the fields they
   * fill; for example, remakeValue becomes etPassRemakeValue and pictureList becomes
   * rvPassPictureValue.
   */
  private ActivityUndertakeCheckPassBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout passPictureLayout, @NonNull ConstraintLayout remakeLayout,
      @NonNull AppCompatEditText remakeValue, @NonNull AppCompatImageView uploadImage,
      @NonNull View passPictureLine, @NonNull RecyclerView pictureList,
      @NonNull AppCompatTextView confirm, @NonNull AppCompatTextView pictureKey,
      @NonNull AppCompatTextView remakeKey, @NonNull AppCompatTextView remakeLimit,
      @NonNull AppCompatTextView checkItemName, @NonNull ConstraintLayout confirmLayout) {
    this.rootView = rootView;
    this.etPassRemakeValue = remakeValue;
    this.uploadImage = uploadImage;
    this.rvPassPictureValue = pictureList;
    this.tvPassConfirm = confirm;
    this.pictureKey = pictureKey;
    this.tvPassRemakeLimit = remakeLimit;
    this.tvUndertakeCheckItemName = checkItemName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndertakeCheckPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndertakeCheckPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the optional addView then
    // attaches the view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_undertake_check_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndertakeCheckPassBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clPassPicture;
      ConstraintLayout passPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (passPictureLayout == null) {
        break missingId;
      }

      id = R.id.clPassRemake;
      ConstraintLayout remakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (remakeLayout == null) {
        break missingId;
      }

      id = R.id.etPassRemakeValue;
      AppCompatEditText remakeValue = ViewBindings.findChildViewById(rootView, id);
      if (remakeValue == null) {
        break missingId;
      }

      // The uploadImage field comes from the ivUploadPassPicture id, so renaming either the field
      // or the id means keeping this lookup in step.
      id = R.id.ivUploadPassPicture;
      AppCompatImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.linePassPicture;
      // This lookup asks only for a plain View, so any widget under linePassPicture satisfies it.
      // The typed lookups cast the result to their declared class, and a mismatch there throws
      // ClassCastException.
      View passPictureLine = ViewBindings.findChildViewById(rootView, id);
      if (passPictureLine == null) {
        break missingId;
      }

      id = R.id.rvPassPictureValue;
      RecyclerView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.tvPassConfirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // pictureKey is filled from tvPassPictureKey; the id carries the tv prefix while the field
      // does not.
      id = R.id.tvPassPictureKey;
      AppCompatTextView pictureKey = ViewBindings.findChildViewById(rootView, id);
      if (pictureKey == null) {
        break missingId;
      }

      id = R.id.tvPassRemakeKey;
      AppCompatTextView remakeKey = ViewBindings.findChildViewById(rootView, id);
      if (remakeKey == null) {
        break missingId;
      }

      id = R.id.tvPassRemakeLimit;
      AppCompatTextView remakeLimit = ViewBindings.findChildViewById(rootView, id);
      if (remakeLimit == null) {
        break missingId;
      }

      id = R.id.tvUndertakeCheckItemName;
      AppCompatTextView checkItemName = ViewBindings.findChildViewById(rootView, id);
      if (checkItemName == null) {
        break missingId;
      }

      id = R.id.viewPassConfirm;
      ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat. A different root type throws
      // ClassCastException here, and only after all twelve lookups have succeeded.
      return new ActivityUndertakeCheckPassBinding((LinearLayoutCompat) rootView, passPictureLayout,
          remakeLayout, remakeValue, uploadImage, passPictureLine, pictureList, confirm,
          pictureKey, remakeKey, remakeLimit, checkItemName, confirmLayout);
    }
    // Example: if every view through tvPassRemakeLimit exists but tvUndertakeCheckItemName is
    // absent, id holds that id, the viewPassConfirm lookup never runs, and the message ends with
    // the full resource name of tvUndertakeCheckItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
