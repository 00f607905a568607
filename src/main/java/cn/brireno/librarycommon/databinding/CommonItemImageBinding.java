/*
 * Binds the image item layout: a ConstraintLayout root holding a loading Group, a loading image
 * and text, and a PhotoView for the picture. inflate loads the layout resource and passes the root
 * to bind. bind treats the root itself as itemCl, then looks up the four children and builds the
 * binding only when all are present. A missing child ends in a NullPointerException naming the
 * first id not found.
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

import cn.brireno.librarycommon.R;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemCl;

  /**
   * A constraint Group, so its visibility setting can be applied to the views it references
   * together.
   */
  @NonNull
  public final Group loadGp;

  @NonNull
  public final ImageView loadIv;

  @NonNull
  public final TextView loadTv;

  @NonNull
  public final PhotoView pictureIv;

  private CommonItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCl, @NonNull Group loadGp, @NonNull ImageView loadIv,
      @NonNull TextView loadTv, @NonNull PhotoView pictureIv) {
    this.rootView = rootView;
    this.itemCl = itemCl;
    this.loadGp = loadGp;
    this.loadIv = loadIv;
    this.loadTv = loadTv;
    this.pictureIv = pictureIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done by the addView below, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.common_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than by lookup, so it can never be missing; it is
      // assigned before any id is set, and a root of the wrong class throws ClassCastException
      // here.
      ConstraintLayout itemCl = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup, so a break leaves the first missing one in
      // id, checked in the order loadGp, loadIv, loadTv, pictureIv.
      id = R.id.loadGp;
      Group loadGp = ViewBindings.findChildViewById(rootView, id);
      if (loadGp == null) {
        break missingId;
      }

      id = R.id.loadIv;
      ImageView loadIv = ViewBindings.findChildViewById(rootView, id);
      if (loadIv == null) {
        break missingId;
      }

      id = R.id.loadTv;
      TextView loadTv = ViewBindings.findChildViewById(rootView, id);
      if (loadTv == null) {
        break missingId;
      }

      id = R.id.pictureIv;
      // PhotoView comes from the com.github.chrisbanes.photoview library and is assigned without a
      // check, so a view with this id of another class throws ClassCastException.
      PhotoView pictureIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureIv == null) {
        break missingId;
      }

      return new CommonItemImageBinding((ConstraintLayout) rootView, itemCl, loadGp, loadIv, loadTv,
          pictureIv);
    }
    // Resolves the missing id to its full resource name, so a layout without loadTv yields a
    // message naming loadTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
