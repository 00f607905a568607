/*
 * Binds the rectify-complete layout. It holds a remark editor with a limit label, a picture list
 * with an upload icon, a completion text, and several containers and line views. bind finds twelve
 * children by id, reuses the root itself as the remark container argument, and the constructor
 * keeps the root plus six views as fields. Both inflate overloads end in bind. An absent id raises
 * a NullPointerException naming it; a root that is not a ConstraintLayout raises
 * ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityUndertakeRectifyCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etRectifyRemakeValue;

  @NonNull
  public final AppCompatImageView ivUploadRectifyPicture;

  @NonNull
  public final RecyclerView rvRectifyPictureValue;

  @NonNull
  public final AppCompatTextView tvRectifyComplete;

  @NonNull
  public final AppCompatTextView tvRectifyPictureKey;

  @NonNull
  public final AppCompatTextView tvRectifyRemakeLimit;

  /**
   * The root arrives twice, as rootView and as rootClRectifyRemark, both from the same cast in
   * bind. Of the thirteen parameters, only the root and six views are stored; the containers, key
   * label and line views are required by bind but dropped here.
   */
  private ActivityUndertakeRectifyCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRectifyPicture, @NonNull ConstraintLayout clRectifyRemark,
      @NonNull AppCompatEditText etRectifyRemakeValue,
      @NonNull ConstraintLayout rootClRectifyRemark,
      @NonNull AppCompatImageView ivUploadRectifyPicture, @NonNull View lineRectifyPicture,
      @NonNull RecyclerView rvRectifyPictureValue, @NonNull AppCompatTextView tvRectifyComplete,
      @NonNull AppCompatTextView tvRectifyPictureKey,
      @NonNull AppCompatTextView tvRectifyRemakeKey,
      @NonNull AppCompatTextView tvRectifyRemakeLimit, @NonNull View viewRectifyComplete) {
    this.rootView = rootView;
    this.etRectifyRemakeValue = etRectifyRemakeValue;
    this.ivUploadRectifyPicture = ivUploadRectifyPicture;
    this.rvRectifyPictureValue = rvRectifyPictureValue;
    this.tvRectifyComplete = tvRectifyComplete;
    this.tvRectifyPictureKey = tvRectifyPictureKey;
    this.tvRectifyRemakeLimit = tvRectifyRemakeLimit;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndertakeRectifyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's layout_* attributes are not resolved against any
    // parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndertakeRectifyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens afterwards
    // and only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_undertake_rectify_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndertakeRectifyCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, so after a break the error path knows which view was
    // missing, and later lookups are skipped.
    missingId: {
      id = R.id.clRectifyPicture;
      ConstraintLayout clRectifyPicture = ViewBindings.findChildViewById(rootView, id);
      if (clRectifyPicture == null) {
        break missingId;
      }

      id = R.id.clRectifyRemark;
      ConstraintLayout clRectifyRemark = ViewBindings.findChildViewById(rootView, id);
      if (clRectifyRemark == null) {
        break missingId;
      }

      id = R.id.etRectifyRemakeValue;
      AppCompatEditText etRectifyRemakeValue = ViewBindings.findChildViewById(rootView, id);
      if (etRectifyRemakeValue == null) {
        break missingId;
      }

      // Unlike the other steps, this one has no id and cannot break out. Because it sits after the
      // third lookup, a wrong root type throws ClassCastException only once clRectifyPicture,
      // clRectifyRemark and etRectifyRemakeValue have been found; a missing one of those is
      // reported first.
      ConstraintLayout rootClRectifyRemark = (ConstraintLayout) rootView;

      id = R.id.ivUploadRectifyPicture;
      AppCompatImageView ivUploadRectifyPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadRectifyPicture == null) {
        break missingId;
      }

      id = R.id.lineRectifyPicture;
      View lineRectifyPicture = ViewBindings.findChildViewById(rootView, id);
      if (lineRectifyPicture == null) {
        break missingId;
      }

      id = R.id.rvRectifyPictureValue;
      RecyclerView rvRectifyPictureValue = ViewBindings.findChildViewById(rootView, id);
      if (rvRectifyPictureValue == null) {
        break missingId;
      }

      id = R.id.tvRectifyComplete;
      AppCompatTextView tvRectifyComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyComplete == null) {
        break missingId;
      }

      id = R.id.tvRectifyPictureKey;
      AppCompatTextView tvRectifyPictureKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyPictureKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyRemakeKey;
      AppCompatTextView tvRectifyRemakeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyRemakeKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyRemakeLimit;
      AppCompatTextView tvRectifyRemakeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyRemakeLimit == null) {
        break missingId;
      }

      id = R.id.viewRectifyComplete;
      View viewRectifyComplete = ViewBindings.findChildViewById(rootView, id);
      if (viewRectifyComplete == null) {
        break missingId;
      }

      // The same rootClRectifyRemark reference fills both the first and the fifth argument, so
      // getRoot() returns the very view that bind was given.
      return new ActivityUndertakeRectifyCompleteBinding(rootClRectifyRemark,
          clRectifyPicture, clRectifyRemark, etRectifyRemakeValue, rootClRectifyRemark,
          ivUploadRectifyPicture, lineRectifyPicture, rvRectifyPictureValue, tvRectifyComplete,
          tvRectifyPictureKey, tvRectifyRemakeKey, tvRectifyRemakeLimit, viewRectifyComplete);
    }
    // Reached only through a break. id then names the first missing view in lookup order; for
    // example, R.id.tvRectifyRemakeKey if everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
