/*
 * Holds the one RecyclerView of the common_window_header layout. The inflate overloads inflate
 * unattached, add the view to the parent when asked, and hand the root to bind. bind finds textRv
 * by id and wraps it with the root, which must be a RelativeLayout.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.R;

/**
 * Binds common_window_header: the category list of HeaderPopupWindow.
 */
public final class CommonWindowHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView textRv;

  private CommonWindowHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView textRv) {
    this.rootView = rootView;
    this.textRv = textRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWindowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWindowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout itself is returned. Adding it to the parent is
    // done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_window_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWindowHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.textRv;
    RecyclerView textRv = ViewBindings.findChildViewById(rootView, id);
    // A layout without textRv fails here with a NullPointerException that names the missing id's
    // resource.
    if (textRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any other type throws ClassCastException.
    return new CommonWindowHeaderBinding((RelativeLayout) rootView, textRv);
  }
}
