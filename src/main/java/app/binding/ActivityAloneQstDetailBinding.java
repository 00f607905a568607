/*
 * Binds the views of the activity_alone_qst_detail layout to typed fields so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * overloads or passes an already inflated root to bind, and both routes end in bind. bind looks up
 * each required child by resource id in a fixed order, throws on the first one it cannot find, and
 * otherwise hands every found view to the private constructor. The root must be a LinearLayout,
 * because bind casts it to that type and getRoot returns it. Beyond the final view references, an
 * instance holds no state.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and each public field is final
 * and set once there.
 */
public final class ActivityAloneQstDetailBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, kept private and exposed through getRoot with
   * its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llbottomAloneQstDetail;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerViewQstDetail;

  @NonNull
  public final TextView refuseTv;

  /**
   * bind requires two RelativeLayout children, and only this one becomes a field.
   */
  @NonNull
  public final RelativeLayout rlInTimeAloneQstDetail;

  @NonNull
  public final TextView tvCheckOneAloneQstDetail;

  @NonNull
  public final TextView tvDepAloneQstDetail;

  @NonNull
  public final TextView tvEndTimeAloneQstDetail;

  @NonNull
  public final TextView tvLeftAloneQstDetail;

  @NonNull
  public final TextView tvMoreAloneQstDetail;

  @NonNull
  public final TextView tvOrientationAloneQstDetail;

  @NonNull
  public final TextView tvPlaceAloneQstDetail;

  @NonNull
  public final TextView tvPointAloneQstDetail;

  @NonNull
  public final TextView tvPrincipalAloneQstDetail;

  @NonNull
  public final TextView tvRightAloneQstDetail;

  @NonNull
  public final TextView tvTimeShowAloneQstDetail;

  @NonNull
  public final TextView tvUpdateNameAloneQstDetail;

  /**
   * rlPointAloneQstDetail is accepted but not stored, yet its view must exist for bind to succeed. Most
   * arguments are TextView, so the order must match the call in bind exactly; a swap compiles
   * silently.
   */
  private ActivityAloneQstDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llbottomAloneQstDetail, @NonNull RecyclerView mRecyclerView,
      @NonNull RecyclerView mRecyclerViewQstDetail, @NonNull TextView refuseTv,
      @NonNull RelativeLayout rlInTimeAloneQstDetail, @NonNull RelativeLayout rlPointAloneQstDetail,
      @NonNull TextView tvCheckOneAloneQstDetail, @NonNull TextView tvDepAloneQstDetail,
      @NonNull TextView tvEndTimeAloneQstDetail, @NonNull TextView tvLeftAloneQstDetail,
      @NonNull TextView tvMoreAloneQstDetail, @NonNull TextView tvOrientationAloneQstDetail,
      @NonNull TextView tvPlaceAloneQstDetail, @NonNull TextView tvPointAloneQstDetail,
      @NonNull TextView tvPrincipalAloneQstDetail, @NonNull TextView tvRightAloneQstDetail,
      @NonNull TextView tvTimeShowAloneQstDetail, @NonNull TextView tvUpdateNameAloneQstDetail) {
    // These are plain assignments, because the null checks already ran in bind; the NonNull
    // annotations therefore hold for every instance this class creates.
    this.rootView = rootView;
    this.llbottomAloneQstDetail = llbottomAloneQstDetail;
    this.mRecyclerView = mRecyclerView;
    this.mRecyclerViewQstDetail = mRecyclerViewQstDetail;
    this.refuseTv = refuseTv;
    this.rlInTimeAloneQstDetail = rlInTimeAloneQstDetail;
    this.tvCheckOneAloneQstDetail = tvCheckOneAloneQstDetail;
    this.tvDepAloneQstDetail = tvDepAloneQstDetail;
    this.tvEndTimeAloneQstDetail = tvEndTimeAloneQstDetail;
    this.tvLeftAloneQstDetail = tvLeftAloneQstDetail;
    this.tvMoreAloneQstDetail = tvMoreAloneQstDetail;
    this.tvOrientationAloneQstDetail = tvOrientationAloneQstDetail;
    this.tvPlaceAloneQstDetail = tvPlaceAloneQstDetail;
    this.tvPointAloneQstDetail = tvPointAloneQstDetail;
    this.tvPrincipalAloneQstDetail = tvPrincipalAloneQstDetail;
    this.tvRightAloneQstDetail = tvRightAloneQstDetail;
    this.tvTimeShowAloneQstDetail = tvTimeShowAloneQstDetail;
    this.tvUpdateNameAloneQstDetail = tvUpdateNameAloneQstDetail;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, which matches because bind cast the root
   * to that class before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and the layout_ attributes on the root
   * element have no parent to resolve against; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityAloneQstDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so a non-null parent still supplies
   * layout params for the root while the view is added separately. If attachToParent is true,
   * parent must not be null, because parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityAloneQstDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alone_qst_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here with the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a LinearLayout and contains every required id. Each
   * call builds a new binding, so two calls on the same root give two objects that share the same
   * views.
   */
  @NonNull
  public static ActivityAloneQstDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id
    // still holds the id that was just tried. The only normal exit is the return at its end.
    missingId: {
      // Field names drop the Detail suffix of their ids, and this one also differs in case:
      // llbottomAloneQstDetail is read from llbottomAloneQstDetail. Match an error message to a field by
      // the id name.
      id = R.id.llbottomAloneQstDetail;
      // findChildViewById is generic, so no cast is written and the assignment itself casts. A
      // view of another class under this id throws ClassCastException rather than reaching the
      // null check.
      LinearLayout llbottomAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (llbottomAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerViewQstDetail;
      RecyclerView mRecyclerViewQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewQstDetail == null) {
        break missingId;
      }

      id = R.id.refuseTv;
      TextView refuseTv = ViewBindings.findChildViewById(rootView, id);
      if (refuseTv == null) {
        break missingId;
      }

      id = R.id.rlInTimeAloneQstDetail;
      RelativeLayout rlInTimeAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlInTimeAloneQstDetail == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both this id and a later one are missing, the error
      // names this one.
      id = R.id.rlPointAloneQstDetail;
      RelativeLayout rlPointAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlPointAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvCheckOneAloneQstDetail;
      TextView tvCheckOneAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOneAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvDepAloneQstDetail;
      TextView tvDepAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDepAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvEndTimeAloneQstDetail;
      TextView tvEndTimeAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvLeftAloneQstDetail;
      TextView tvLeftAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvMoreAloneQstDetail;
      TextView tvMoreAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvOrientationAloneQstDetail;
      TextView tvOrientationAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientationAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvPlaceAloneQstDetail;
      TextView tvPlaceAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvPointAloneQstDetail;
      TextView tvPointAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPointAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvPrincipalAloneQstDetail;
      TextView tvPrincipalAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipalAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvRightAloneQstDetail;
      TextView tvRightAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvTimeShowAloneQstDetail;
      TextView tvTimeShowAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShowAloneQstDetail == null) {
        break missingId;
      }

      id = R.id.tvUpdateNameAloneQstDetail;
      TextView tvUpdateNameAloneQstDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNameAloneQstDetail == null) {
        break missingId;
      }

      // The root cast succeeds only when the root itself is a LinearLayout. Any other root class
      // throws ClassCastException here, after all child lookups have passed.
      return new ActivityAloneQstDetailBinding((LinearLayout) rootView, llbottomAloneQstDetail,
          mRecyclerView, mRecyclerViewQstDetail, refuseTv, rlInTimeAloneQstDetail, rlPointAloneQstDetail,
          tvCheckOneAloneQstDetail, tvDepAloneQstDetail, tvEndTimeAloneQstDetail, tvLeftAloneQstDetail, tvMoreAloneQstDetail,
          tvOrientationAloneQstDetail, tvPlaceAloneQstDetail, tvPointAloneQstDetail, tvPrincipalAloneQstDetail,
          tvRightAloneQstDetail, tvTimeShowAloneQstDetail, tvUpdateNameAloneQstDetail);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, when the
    // refuseTv lookup failed, the result is a string ending in id/refuseTv.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is an unchecked exception, callers of inflate and bind are not forced to catch
    // it. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
