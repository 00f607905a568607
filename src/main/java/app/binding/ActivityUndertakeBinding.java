/*
 * Wraps the activity_undertake layout, whose root is also its only bound view. inflate creates
 * that root, adds it to parent if asked, and hands it to bind.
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

/**
 * Binding for activity_undertake: a FrameLayout root, fl_undertake, that holds the batch or
 * rectification list fragment.
 */
public final class ActivityUndertakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flUndertake;

  private ActivityUndertakeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flUndertake) {
    this.rootView = rootView;
    this.flUndertake = flUndertake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndertakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndertakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_undertake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndertakeBinding bind(@NonNull View rootView) {
    // No child lookup happens here: the root, cast to FrameLayout, serves as both rootView and
    // flUndertake, so both fields refer to the same object. A root of another type throws
    // ClassCastException, and a null root yields a binding whose fields are null.
    FrameLayout flUndertake = (FrameLayout) rootView;
    return new ActivityUndertakeBinding(flUndertake, flUndertake);
  }
}
