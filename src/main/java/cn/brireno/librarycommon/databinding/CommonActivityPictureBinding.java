/*
 * Wraps the common_activity_picture layout, a ConstraintLayout root with seven children: a
 * PhotoView, two Groups, two TextViews, an ImageView and a plain View, named for picture, loading
 * and failure states. bind looks up all seven by ID in field order and returns the binding only
 * when every one is found. The inflate overloads build the tree and delegate to bind.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class CommonActivityPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View failBg;

  @NonNull
  public final Group failGp;

  @NonNull
  public final TextView failTv;

  @NonNull
  public final Group loadingGp;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final PhotoView pictureIv;

  private CommonActivityPictureBinding(@NonNull ConstraintLayout rootView, @NonNull View failBg,
      @NonNull Group failGp, @NonNull TextView failTv, @NonNull Group loadingGp,
      @NonNull ImageView loadingIv, @NonNull TextView loadingTv, @NonNull PhotoView pictureIv) {
    this.rootView = rootView;
    this.failBg = failBg;
    this.failGp = failGp;
    this.failTv = failTv;
    this.loadingGp = loadingGp;
    this.loadingIv = loadingIv;
    this.loadingTv = loadingTv;
    this.pictureIv = pictureIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root that bind
    // expects. The view is added to the parent only afterwards, when requested.
    View root = inflater.inflate(R.layout.common_activity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failBg;
      View failBg = ViewBindings.findChildViewById(rootView, id);
      if (failBg == null) {
        break missingId;
      }

      id = R.id.failGp;
      // Group, a ConstraintLayout helper, is found by ID like an ordinary child; if its ID is
      // absent the lookup yields null and the binding fails the same way.
      Group failGp = ViewBindings.findChildViewById(rootView, id);
      if (failGp == null) {
        break missingId;
      }

      id = R.id.failTv;
      TextView failTv = ViewBindings.findChildViewById(rootView, id);
      if (failTv == null) {
        break missingId;
      }

      id = R.id.loadingGp;
      Group loadingGp = ViewBindings.findChildViewById(rootView, id);
      if (loadingGp == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.loadingTv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.pictureIv;
      // Checked last, so when several views are missing the error names the earliest in this
      // order. With both loadingIv and pictureIv absent, id stops at loadingIv and the message
      // names loadingIv.
      PhotoView pictureIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureIv == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeeded, which is what lets every field be declared
      // NonNull.
      return new CommonActivityPictureBinding((ConstraintLayout) rootView, failBg, failGp, failTv,
          loadingGp, loadingIv, loadingTv, pictureIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
