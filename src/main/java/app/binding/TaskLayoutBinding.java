/*
 * Wraps the layout activity_task, whose root is a FrameLayout, in a binding that exposes only that
 * root. bind makes no child lookups. It fails only on a null root, with an explicit
 * NullPointerException, or on a root that is not a FrameLayout, with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.brireno.qc.R;

public final class TaskLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TaskLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the view when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskLayoutBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this is bind's only explicit check, and the message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this is the same object passed as rootView. A
    // non-FrameLayout root throws ClassCastException here.
    FrameLayout mContainer = (FrameLayout) rootView;

    return new TaskLayoutBinding((FrameLayout) rootView, mContainer);
  }
}
