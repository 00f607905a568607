/*
 * Gives typed access to the activity_alone_room_detail layout: a LinearLayout root holding a pager
 * and its indicator, previous and next image views, a bottom bar and several text views. bind
 * looks up twelve ids in order and stops with a NullPointerException at the first one that is
 * absent. Otherwise it builds the object through the private constructor. Ten of the found views
 * are kept as public final fields, some under names other than their ids, while clShowAloneRoom
 * and the tvshow view must exist but are not kept. Both inflate overloads end in bind, so the same
 * checks apply to every instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.ViewPagerIndicator;
import cn.brireno.qc.R;
import cn.brireno.qc.view.MyViewpager;

/**
 * 楼栋单元详情
 */
public final class AloneRoomDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final MyViewpager mViewpagerAloneRoom;

  @NonNull
  public final ViewPagerIndicator indicator;

  public final ImageView ivPreAloneRoom;

  @NonNull
  public final ImageView ivNextAloneRoom;

  @NonNull
  public final TextView tvCheckOneAloneRoom;

  /**
   * Set from the tvNextAloneRoom view; overTv below likewise comes from tvOverAloneRoom.
   */
  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView overTv;

  @NonNull
  public final TextView tvPlaceAloneRoom;

  @NonNull
  public final TextView tvStateAloneRoom;

  /**
   * The parameter order, including ivNextAloneRoom before ivPreAloneRoom, matches the lookup order
   * in bind. clShowAloneRoom and tvShow are accepted but not assigned to any field.
   */
  private AloneRoomDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clShowAloneRoom, @NonNull ViewPagerIndicator indicatorAloneRoom,
      @NonNull ImageView ivNextAloneRoom, @NonNull ImageView ivPreAloneRoom,
      @NonNull LinearLayout llBottom, @NonNull MyViewpager mViewpagerAloneRoom,
      @NonNull TextView tvCheckOneAloneRoom, @NonNull TextView tvNextAloneRoom,
      @NonNull TextView tvOverAloneRoom, @NonNull TextView tvPlaceAloneRoom,
      @NonNull TextView tvStateAloneRoom, @NonNull TextView tvShow) {
    this.rootView = rootView;
    // Fields drop the id prefixes. For example, indicator comes from indicatorAloneRoom, mViewpagerAloneRoom
    // from mViewpagerAloneRoom and llBottom from llBottom.
    this.indicator = indicatorAloneRoom;
    this.ivNextAloneRoom = ivNextAloneRoom;
    this.ivPreAloneRoom = ivPreAloneRoom;
    this.llBottom = llBottom;
    this.mViewpagerAloneRoom = mViewpagerAloneRoom;
    this.tvCheckOneAloneRoom = tvCheckOneAloneRoom;
    this.nextTv = tvNextAloneRoom;
    this.overTv = tvOverAloneRoom;
    this.tvPlaceAloneRoom = tvPlaceAloneRoom;
    this.tvStateAloneRoom = tvStateAloneRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AloneRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root's layout_* attributes are not applied
    // and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AloneRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached first. If attachToParent is true, a null parent makes addView
    // throw, and a later failure in bind leaves the view already added.
    View root = inflater.inflate(R.layout.activity_alone_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AloneRoomDetailBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; a missing one breaks out with its id.
    int id;
    // id tracks the lookup in progress, and a break leaves it on the missing child. For example,
    // an absent ivPreAloneRoom ends the search after clShowAloneRoom, indicatorAloneRoom and
    // ivNextAloneRoom were found.
    missingId: {
      id = R.id.clShowAloneRoom;
      ConstraintLayout clShowAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (clShowAloneRoom == null) {
        break missingId;
      }

      id = R.id.indicatorAloneRoom;
      ViewPagerIndicator indicatorAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAloneRoom == null) {
        break missingId;
      }

      id = R.id.ivNextAloneRoom;
      ImageView ivNextAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivNextAloneRoom == null) {
        break missingId;
      }

      id = R.id.ivPreAloneRoom;
      ImageView ivPreAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivPreAloneRoom == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mViewpagerAloneRoom;
      MyViewpager mViewpagerAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (mViewpagerAloneRoom == null) {
        break missingId;
      }

      id = R.id.tvCheckOneAloneRoom;
      TextView tvCheckOneAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOneAloneRoom == null) {
        break missingId;
      }

      id = R.id.tvNextAloneRoom;
      TextView tvNextAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAloneRoom == null) {
        break missingId;
      }

      id = R.id.tvOverAloneRoom;
      TextView tvOverAloneRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvOverAloneRoom == null) {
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

      // The id is spelled tvshow in lower case, while the constructor parameter it feeds is
      // tvShow.
      id = R.id.tvshow;
      TextView tvshow = ViewBindings.findChildViewById(rootView, id);
      if (tvshow == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException when the inflated root has another
      // type.
      return new AloneRoomDetailBinding((LinearLayout) rootView, clShowAloneRoom,
          indicatorAloneRoom, ivNextAloneRoom, ivPreAloneRoom, llBottom, mViewpagerAloneRoom,
          tvCheckOneAloneRoom, tvNextAloneRoom, tvOverAloneRoom, tvPlaceAloneRoom, tvStateAloneRoom,
          tvshow);
    }
    // The exception text is the fixed prefix followed by the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
