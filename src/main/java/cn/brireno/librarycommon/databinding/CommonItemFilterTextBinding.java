/*
 * Binds a layout whose root is itself the filter text view. Because the root is the only view,
 * bind does no child lookup: it casts the root and stores the same object as both rootView and
 * tvFilter. inflate loads the layout resource and passes the root to bind.
 */
package cn.brireno.librarycommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.brireno.librarycommon.R;

import androidx.viewbinding.ViewBinding;

public final class CommonItemFilterTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView, so a change made through either field shows in the other.
   */
  @NonNull
  public final AppCompatTextView tvFilter;

  private CommonItemFilterTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvFilter) {
    this.rootView = rootView;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemFilterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemFilterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the addView below attaches it, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_item_filter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemFilterTextBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the one failure reported as a
    // NullPointerException, carrying just the text rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatTextView.
    AppCompatTextView tvFilter = (AppCompatTextView) rootView;

    return new CommonItemFilterTextBinding((AppCompatTextView) rootView, tvFilter);
  }
}
