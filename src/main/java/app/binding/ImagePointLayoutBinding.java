/*
 * Wraps the layout activity_image_point_layout, whose root is a LinearLayout, in a binding that
 * exposes one DragImageView named photoView. inflate hands the inflated root to bind. bind either
 * returns a binding whose photoView is non-null or throws naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.DragImageView;
import cn.brireno.qc.R;

public final class ImagePointLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragImageView photoView;

  private ImagePointLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DragImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_image_point_layout. The parent is used for layout params
    // only, and the view is attached by addView when attachToParent is true, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_image_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePointLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.photoView;
      // The generic lookup is checked against DragImageView on assignment. A view of another class
      // with this ID throws ClassCastException rather than being treated as missing.
      DragImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. photoView is a child found under that
      // root.
      return new ImagePointLayoutBinding((LinearLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
