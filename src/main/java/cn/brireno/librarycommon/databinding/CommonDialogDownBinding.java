/*
 * Wraps the common_dialog_down layout: a RelativeLayout root holding a nested RelativeLayout
 * downRl, a ProgressBar, two ImageViews and two TextViews. inflate creates the view tree and
 * passes its root to bind. bind looks up the six children by ID, with IDs such as down_close
 * mapped to camelCase field names, and throws naming the first ID not found.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

public final class CommonDialogDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downClose;

  @NonNull
  public final ProgressBar downProgress;

  @NonNull
  public final RelativeLayout downRl;

  @NonNull
  public final TextView downText;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  private CommonDialogDownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downClose, @NonNull ProgressBar downProgress,
      @NonNull RelativeLayout downRl, @NonNull TextView downText, @NonNull ImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.downClose = downClose;
    this.downProgress = downProgress;
    this.downRl = downRl;
    this.downText = downText;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root as the layout's own
    // view while still honouring attachToParent.
    View root = inflater.inflate(R.layout.common_dialog_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.down_close;
      ImageView downClose = ViewBindings.findChildViewById(rootView, id);
      if (downClose == null) {
        break missingId;
      }

      id = R.id.down_progress;
      ProgressBar downProgress = ViewBindings.findChildViewById(rootView, id);
      if (downProgress == null) {
        break missingId;
      }

      id = R.id.down_rl;
      // downRl is a RelativeLayout found beneath the root, so it is a different view from the
      // RelativeLayout returned by getRoot().
      RelativeLayout downRl = ViewBindings.findChildViewById(rootView, id);
      if (downRl == null) {
        break missingId;
      }

      id = R.id.down_text;
      TextView downText = ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. img and downClose are both ImageViews, and
      // downText and title are both TextViews, so swapping same-typed arguments here would compile
      // but bind the wrong views.
      return new CommonDialogDownBinding((RelativeLayout) rootView, downClose, downProgress, downRl,
          downText, img, title);
    }
    // id still holds the ID of the failed lookup, for example R.id.down_progress when the
    // ProgressBar is missing, and getResourceName expands it into the full name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
