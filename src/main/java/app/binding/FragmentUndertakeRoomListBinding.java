/*
 * Holds the fragment_undertake_room_list layout's RecyclerView and TabLayout as typed fields. It
 * has only the three-argument inflate, so a caller must always pass a parent or null plus an
 * attach flag. bind checks rvRoom before tabRoom and throws on the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUndertakeRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final TabLayout tabRoom;

  private FragmentUndertakeRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRoom, @NonNull TabLayout tabRoom) {
    this.rootView = rootView;
    this.rvRoom = rvRoom;
    this.tabRoom = tabRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndertakeRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it must be non-null when attachToParent is
    // true, since the view is then added to it by hand.
    View root = inflater.inflate(R.layout.fragment_undertake_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndertakeRoomListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.rvRoom;
      // The cast only fails with ClassCastException if the view with this id is not a
      // RecyclerView; a missing view gives null and the break below.
      RecyclerView rvRoom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      id = R.id.tabRoom;
      TabLayout tabRoom = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabRoom == null) {
        break missingId;
      }

      // Both children were found; casting rootView assumes the layout root is a LinearLayout.
      return new FragmentUndertakeRoomListBinding((LinearLayout) rootView, rvRoom, tabRoom);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
