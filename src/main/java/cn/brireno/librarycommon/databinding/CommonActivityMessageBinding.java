/*
 * Wraps the common_activity_message layout, which exposes no child views: the binding holds only
 * its ConstraintLayout root, so bind needs no ID lookups and cannot report a missing view.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.brireno.librarycommon.R;

public final class CommonActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommonActivityMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.common_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityMessageBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, a null rootView is the only case rejected here, and the
    // exception message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonActivityMessageBinding((ConstraintLayout) rootView);
  }
}
