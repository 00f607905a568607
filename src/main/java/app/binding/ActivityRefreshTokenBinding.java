/*
 * Wraps the refresh-token layout, whose root is a LinearLayout, in a binding that holds only that
 * root. There are no child lookups, so bind cannot fail for a missing child, only for a null or
 * wrongly typed root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.brireno.qc.R;

public final class ActivityRefreshTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityRefreshTokenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefreshTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefreshTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refresh_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefreshTokenBinding bind(@NonNull View rootView) {
    // bind has no child lookups to fail, so this explicit check is its only guard. A null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a LinearLayout, or it throws ClassCastException.
    return new ActivityRefreshTokenBinding((LinearLayout) rootView);
  }
}
