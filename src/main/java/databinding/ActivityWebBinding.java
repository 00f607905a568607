/*
 * Binds activity_web, whose only bound view is its root FrameLayout. That root is exposed both
 * through getRoot and as webContainer. inflate builds the tree unattached and hands it to bind,
 * which needs no id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.moduleweb.R;

/**
 * Binding for activity_web (WebActivity): the frame the page's fragment is put in.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before the cast; since no child is
    // searched for, there is no missing-view error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FrameLayout webContainer = (FrameLayout) rootView;
    // The same FrameLayout fills both fields, so anything added to webContainer lands directly
    // under the root.
    return new ActivityWebBinding(webContainer, webContainer);
  }
}
