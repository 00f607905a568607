/*
 * Wraps the layout activity_room_choose, whose root is a LinearLayout, in a binding that exposes a
 * ViewPager2 and a TabLayout. inflate passes the inflated root to bind. bind requires both
 * children and throws naming whichever it fails to find first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

public final class RoomChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the resource ID mViewPager_roomChoose. The field name drops the underscore, but
   * error messages use the resource name.
   */
  @NonNull
  public final ViewPager2 mViewPagerRoomChoose;

  @NonNull
  public final TabLayout tabLayout;

  private RoomChooseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 mViewPagerRoomChoose, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.mViewPagerRoomChoose = mViewPagerRoomChoose;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView attaches the view when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_room_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChooseLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    missingId: {
      // The pager is looked up before the tabs. If both are missing, the message names
      // mViewPager_roomChoose.
      id = R.id.mViewPager_roomChoose;
      ViewPager2 mViewPagerRoomChoose = ViewBindings.findChildViewById(rootView, id);
      if (mViewPagerRoomChoose == null) {
        break missingId;
      }

      // The resource ID tablayout_roomChoose is exposed as the field tabLayout. A failure here
      // reports the resource name.
      id = R.id.tablayout_roomChoose;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Otherwise it throws ClassCastException
      // after both lookups succeeded.
      return new RoomChooseLayoutBinding((LinearLayout) rootView, mViewPagerRoomChoose,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
