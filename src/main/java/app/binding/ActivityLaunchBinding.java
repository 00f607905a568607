/*
 * Wraps the launch screen layout, whose root is a RelativeLayout, in an object with typed view
 * references. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind looks up each required child before it builds the object, so a binding it
 * returns never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adIv;

  private ActivityLaunchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adImageView, @NonNull LottieAnimationView lottieAnimationViewLaunch) {
    this.rootView = rootView;
    this.adIv = adImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params suited to that
    // parent without adding the view. The addView below then attaches it only on request. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss. id is reassigned before each one,
    // so after a break it names the absent view.
    missingId: {
      id = R.id.adIv;
      ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewLaunch;
      LottieAnimationView lottieAnimationViewLaunch = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewLaunch == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new ActivityLaunchBinding((RelativeLayout) rootView, adImageView,
          lottieAnimationViewLaunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
