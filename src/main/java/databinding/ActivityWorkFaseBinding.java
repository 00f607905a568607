/*
 * Binds the activity_work_fase layout: a LinearLayout root with a ViewPager2, a TabLayout and a
 * TextView. bind requires all three views and the constructor keeps all three. inflate builds the
 * views, and bind either returns the binding or throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityWorkFaseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewPager2 mViewPagerWorkFace;

  /**
   * Filled from the tabWorkFace id through the constructor's tabWorkFace parameter, so look for
   * tabWorkFace in the layout, not tabLayout.
   */
  public final TabLayout tabLayout;

  public final TextView tvAddWorkFace;

  private ActivityWorkFaseBinding(LinearLayout rootView, ViewPager2 mViewPagerWorkFace,
      TabLayout tabWorkFace, TextView tvAddWorkFace) {
    this.rootView = rootView;
    this.mViewPagerWorkFace = mViewPagerWorkFace;
    this.tabLayout = tabWorkFace;
    this.tvAddWorkFace = tvAddWorkFace;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  public static ActivityWorkFaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWorkFaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attaching happens in
    // the next step when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_work_fase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWorkFaseBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mViewPagerWorkFace;
      ViewPager2 mViewPagerWorkFace = ViewBindings.findChildViewById(rootView, id);
      if (mViewPagerWorkFace == null) {
        break missingId;
      }

      id = R.id.tabWorkFace;
      TabLayout tabWorkFace = ViewBindings.findChildViewById(rootView, id);
      if (tabWorkFace == null) {
        break missingId;
      }

      id = R.id.tvAddWorkFace;
      TextView tvAddWorkFace = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWorkFace == null) {
        break missingId;
      }

      return new ActivityWorkFaseBinding((LinearLayout) rootView, mViewPagerWorkFace, tabWorkFace,
          tvAddWorkFace);
    }
    // For example, a layout holding mViewPagerWorkFace but not tabWorkFace breaks out on the
    // second check. The message names tabWorkFace, and tvAddWorkFace is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
