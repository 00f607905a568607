package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;

import y0.a_2;
import y0.b_2;

/**
 * Binding for R.layout.activity_alone_qst_detail. It is created only by bind once every lookup
 * succeeds, so all public fields are non-null.
 */
public final class ActivityAloneQstDetailBinding implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomAloneQst;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerViewQstDetail;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final RelativeLayout rlInTimeAloneQst;

  @NonNull
  public final TextView tvCheckOneAloneQst;

  @NonNull
  public final TextView tvDepAloneQst;

  @NonNull
  public final TextView tvEndTimeAloneQst;

  @NonNull
  public final TextView tvLeftAloneQst;

  @NonNull
  public final TextView tvMoreAloneQst;

  @NonNull
  public final TextView tvOrientationAloneQst;

  @NonNull
  public final TextView tvPlaceAloneQst;

  @NonNull
  public final TextView tvPointAloneQst;

  @NonNull
  public final TextView tvPrincipalAloneQst;

  @NonNull
  public final TextView tvRightAloneQst;

  @NonNull
  public final TextView tvTimeShowAloneQst;

  @NonNull
  public final TextView tvUpdateNameAloneQst;

  /**
   * rlPointAloneQst is accepted but not stored, yet its view must exist for bind to succeed. Most
   * arguments are TextView, so the order must match the call in bind exactly; a swap compiles
   * silently.
   */
  private ActivityAloneQstDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomAloneQst, @NonNull RecyclerView mRecyclerView,
      @NonNull RecyclerView mRecyclerViewQstDetail, @NonNull TextView refuseTv,
      @NonNull RelativeLayout rlInTimeAloneQst, @NonNull RelativeLayout rlPointAloneQst,
      @NonNull TextView tvCheckOneAloneQst, @NonNull TextView tvDepAloneQst,
      @NonNull TextView tvEndTimeAloneQst, @NonNull TextView tvLeftAloneQst,
      @NonNull TextView tvMoreAloneQst, @NonNull TextView tvOrientationAloneQst,
      @NonNull TextView tvPlaceAloneQst, @NonNull TextView tvPointAloneQst,
      @NonNull TextView tvPrincipalAloneQst, @NonNull TextView tvRightAloneQst,
      @NonNull TextView tvTimeShowAloneQst, @NonNull TextView tvUpdateNameAloneQst) {
    this.rootView = rootView;
    this.llBottomAloneQst = llBottomAloneQst;
    this.mRecyclerView = mRecyclerView;
    this.mRecyclerViewQstDetail = mRecyclerViewQstDetail;
    this.refuseTv = refuseTv;
    this.rlInTimeAloneQst = rlInTimeAloneQst;
    this.tvCheckOneAloneQst = tvCheckOneAloneQst;
    this.tvDepAloneQst = tvDepAloneQst;
    this.tvEndTimeAloneQst = tvEndTimeAloneQst;
    this.tvLeftAloneQst = tvLeftAloneQst;
    this.tvMoreAloneQst = tvMoreAloneQst;
    this.tvOrientationAloneQst = tvOrientationAloneQst;
    this.tvPlaceAloneQst = tvPlaceAloneQst;
    this.tvPointAloneQst = tvPointAloneQst;
    this.tvPrincipalAloneQst = tvPrincipalAloneQst;
    this.tvRightAloneQst = tvRightAloneQst;
    this.tvTimeShowAloneQst = tvTimeShowAloneQst;
    this.tvUpdateNameAloneQst = tvUpdateNameAloneQst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAloneQstDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is not attached, and the root's layout_ attributes have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAloneQstDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own LinearLayout root instead of parent.
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_alone_qst_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAloneQstDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it names the first view not found, and
    // later ones are never checked.
    missingId: {
      // Field names drop the Detail suffix of their ids, and this one also differs in case:
      // llBottomAloneQst is read from llbottomAloneQstDetail. Match an error message to a field by
      // the id name.
      id = R.id.llbottomAloneQstDetail;
      LinearLayout llBottomAloneQst = (LinearLayout) b_2.a(rootView, id);
      if (llBottomAloneQst == null) {
        break missingId;
      }

      // mRecyclerView and mRecyclerViewQstDetail are separate ids of the same type, so swapping
      // them still compiles and binds.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = (RecyclerView) b_2.a(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerViewQstDetail;
      RecyclerView mRecyclerViewQstDetail = (RecyclerView) b_2.a(rootView, id);
      if (mRecyclerViewQstDetail == null) {
        break missingId;
      }

      id = R.id.refuseTv;
      TextView refuseTv = (TextView) b_2.a(rootView, id);
      if (refuseTv == null) {
        break missingId;
      }

      id = R.id.rlInTimeAloneQstDetail;
      RelativeLayout rlInTimeAloneQst = (RelativeLayout) b_2.a(rootView, id);
      if (rlInTimeAloneQst == null) {
        break missingId;
      }

      // No field keeps this view, yet bind fails if it is absent.
      id = R.id.rlPointAloneQstDetail;
      RelativeLayout rlPointAloneQst = (RelativeLayout) b_2.a(rootView, id);
      if (rlPointAloneQst == null) {
        break missingId;
      }

      id = R.id.tvCheckOneAloneQstDetail;
      TextView tvCheckOneAloneQst = (TextView) b_2.a(rootView, id);
      if (tvCheckOneAloneQst == null) {
        break missingId;
      }

      id = R.id.tvDepAloneQstDetail;
      TextView tvDepAloneQst = (TextView) b_2.a(rootView, id);
      if (tvDepAloneQst == null) {
        break missingId;
      }

      id = R.id.tvEndTimeAloneQstDetail;
      TextView tvEndTimeAloneQst = (TextView) b_2.a(rootView, id);
      if (tvEndTimeAloneQst == null) {
        break missingId;
      }

      id = R.id.tvLeftAloneQstDetail;
      TextView tvLeftAloneQst = (TextView) b_2.a(rootView, id);
      if (tvLeftAloneQst == null) {
        break missingId;
      }

      id = R.id.tvMoreAloneQstDetail;
      TextView tvMoreAloneQst = (TextView) b_2.a(rootView, id);
      if (tvMoreAloneQst == null) {
        break missingId;
      }

      id = R.id.tvOrientationAloneQstDetail;
      TextView tvOrientationAloneQst = (TextView) b_2.a(rootView, id);
      if (tvOrientationAloneQst == null) {
        break missingId;
      }

      id = R.id.tvPlaceAloneQstDetail;
      TextView tvPlaceAloneQst = (TextView) b_2.a(rootView, id);
      if (tvPlaceAloneQst == null) {
        break missingId;
      }

      id = R.id.tvPointAloneQstDetail;
      TextView tvPointAloneQst = (TextView) b_2.a(rootView, id);
      if (tvPointAloneQst == null) {
        break missingId;
      }

      id = R.id.tvPrincipalAloneQstDetail;
      TextView tvPrincipalAloneQst = (TextView) b_2.a(rootView, id);
      if (tvPrincipalAloneQst == null) {
        break missingId;
      }

      id = R.id.tvRightAloneQstDetail;
      TextView tvRightAloneQst = (TextView) b_2.a(rootView, id);
      if (tvRightAloneQst == null) {
        break missingId;
      }

      id = R.id.tvTimeShowAloneQstDetail;
      TextView tvTimeShowAloneQst = (TextView) b_2.a(rootView, id);
      if (tvTimeShowAloneQst == null) {
        break missingId;
      }

      id = R.id.tvUpdateNameAloneQstDetail;
      TextView tvUpdateNameAloneQst = (TextView) b_2.a(rootView, id);
      if (tvUpdateNameAloneQst == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root throws ClassCastException here.
      return new ActivityAloneQstDetailBinding((LinearLayout) rootView, llBottomAloneQst,
          mRecyclerView, mRecyclerViewQstDetail, refuseTv, rlInTimeAloneQst, rlPointAloneQst,
          tvCheckOneAloneQst, tvDepAloneQst, tvEndTimeAloneQst, tvLeftAloneQst, tvMoreAloneQst,
          tvOrientationAloneQst, tvPlaceAloneQst, tvPointAloneQst, tvPrincipalAloneQst,
          tvRightAloneQst, tvTimeShowAloneQst, tvUpdateNameAloneQst);
    }
    // The message carries the full resource name, for example one ending in
    // id/tvPointAloneQstDetail, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
