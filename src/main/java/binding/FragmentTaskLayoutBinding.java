/*
 * Holds typed references to the views of the fragment_task_layout layout, so callers reach the
 * header, message icon, badge, tabs and pager without repeated lookups. inflate builds the layout
 * and passes its root to bind. bind finds each required child by id in turn, then either returns
 * the filled binding or throws, naming the first id it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.librarycommon.view.BadgeView;
import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_task_layout (TaskFragment): the header with the message icon and its badge,
 * the state tabs and their pages.
 */
public final class FragmentTaskLayoutBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final BadgeView msgBadgeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTaskLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull ImageView messageIcon, @NonNull BadgeView msgBadgeView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.messageIcon = messageIcon;
    this.msgBadgeView = msgBadgeView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so the root
    // view itself, not the parent, reaches bind. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view jump to the error below while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }
      id = R.id.msgBadgeView;
      BadgeView msgBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (msgBadgeView == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // This is reached only when all five children were found; the cast fails if the root is not
      // a LinearLayout.
      return new FragmentTaskLayoutBinding((LinearLayout) rootView, headerLayout, messageIcon,
          msgBadgeView, tabLayout, viewPager);
    }
    // The missing id is turned into its resource name, so the exception names the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
