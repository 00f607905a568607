/*
 * Binds the activity_alone_qst_list layout, whose root is a LinearLayout, to typed fields for a
 * SmartRefreshLayout and three text views. inflate builds the tree and hands it to bind. bind
 * requires eight child ids and stops at the first absent one before calling the private
 * constructor. Only four of those children become public fields; the RecyclerView and the three
 * room text views must still be present for bind to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 单位问题清单 和单位待处理问题清单
 */
public final class AloneQstListBinding implements ViewBinding {
  /**
   * Kept so getRoot can return the inflated root, which bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllQstList;

  @NonNull
  public final TextView tvBackLogQstList;

  @NonNull
  public final TextView tvFiltrateQstList;

  /**
   * Its type comes from the imported refresh library rather than the platform, and it is the only
   * field whose name differs from its id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Only bind calls this, after all eight lookups succeeded, so the four kept views are never
   * null. mRecyclerView, tvCheckOneAloneRoom, tvPlaceAloneRoom and tvStateAloneRoom are received
   * but not stored.
   */
  private AloneQstListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull TextView tvAllQstList,
      @NonNull TextView tvBackLogQstList, @NonNull TextView tvCheckOneAloneRoom,
      @NonNull TextView tvFiltrateQstList, @NonNull TextView tvPlaceAloneRoom,
      @NonNull TextView tvStateAloneRoom) {
    this.rootView = rootView;
    // refreshLayout comes from id mSmartRefreshLayout. tvAllQstList, tvBackLogQstList and tvFiltrateQstList
    // come from tvAllQstList, tvBackLogQstList and tvFiltrateQstList.
    this.refreshLayout = mSmartRefreshLayout;
    this.tvAllQstList = tvAllQstList;
    this.tvBackLogQstList = tvBackLogQstList;
    this.tvFiltrateQstList = tvFiltrateQstList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AloneQstListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are dropped, and the caller must place the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AloneQstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next line, so a true attachToParent requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_alone_qst_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AloneQstListBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; a missing one breaks out with its id.
    int id;
    // Each failed check breaks out with id still set to the missing child. For example, if
    // mSmartRefreshLayout is absent, the later lookups are skipped and the message names
    // mSmartRefreshLayout.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAllQstList;
      TextView tvAllQstList = ViewBindings.findChildViewById(rootView, id);
      if (tvAllQstList == null) {
        break missingId;
      }

      id = R.id.tvBackLogQstList;
      TextView tvBackLogQstList = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLogQstList == null) {
        break missingId;
      }

      id = R.id.tvCheckOneAloneRoom;
      TextView tvCheckOneAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOneAloneRoom == null) {
        break missingId;
      }

      id = R.id.tvFiltrateQstList;
      TextView tvFiltrateQstList = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltrateQstList == null) {
        break missingId;
      }

      id = R.id.tvPlaceAloneRoom;
      TextView tvPlaceAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceAloneRoom == null) {
        break missingId;
      }

      id = R.id.tvStateAloneRoom;
      TextView tvStateAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvStateAloneRoom == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, even though every
      // lookup passed.
      return new AloneQstListBinding((LinearLayout) rootView, mRecyclerView, mSmartRefreshLayout,
          tvAllQstList, tvBackLogQstList, tvCheckOneAloneRoom, tvFiltrateQstList, tvPlaceAloneRoom,
          tvStateAloneRoom);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
