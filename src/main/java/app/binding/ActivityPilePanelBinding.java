/*
 * Binds the pile-panel layout. bind finds eight children by id: four filter text views, a
 * ViewPager2, previous and next image views, and a tips text view. It then builds a binding that
 * keeps only the LinearLayout root and the tips text view. Both inflate overloads go through bind,
 * so any absent id surfaces as a NullPointerException naming it. A root that is not a LinearLayout
 * fails the cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

public final class ActivityPilePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsTv;

  /**
   * Only tipsTv is kept as a field. The other seven arguments are checked for presence by bind and
   * then left unused here, so the layout must still contain them.
   */
  private ActivityPilePanelBinding(@NonNull LinearLayout rootView, @NonNull TextView allFilterTv,
      @NonNull ViewPager2 detailVp, @NonNull TextView draftFilterTv,
      @NonNull TextView finishFilterTv, @NonNull ImageView nextIv,
      @NonNull TextView pendingFilterTv, @NonNull ImageView preIv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.tipsTv = tipsTv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters while the view stays detached. The view is
    // added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pile_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilePanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are absent, the error
      // names the first in that order; for example, allFilterTv is reported before tipsTv.
      id = R.id.allFilterTv;
      TextView allFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (allFilterTv == null) {
        break missingId;
      }

      id = R.id.detailVp;
      ViewPager2 detailVp = ViewBindings.findChildViewById(rootView, id);
      if (detailVp == null) {
        break missingId;
      }

      id = R.id.draftFilterTv;
      TextView draftFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (draftFilterTv == null) {
        break missingId;
      }

      id = R.id.finishFilterTv;
      TextView finishFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (finishFilterTv == null) {
        break missingId;
      }

      id = R.id.nextIv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.pendingFilterTv;
      TextView pendingFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (pendingFilterTv == null) {
        break missingId;
      }

      id = R.id.preIv;
      ImageView preIv = ViewBindings.findChildViewById(rootView, id);
      if (preIv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      return new ActivityPilePanelBinding((LinearLayout) rootView, allFilterTv, detailVp,
          draftFilterTv, finishFilterTv, nextIv, pendingFilterTv, preIv, tipsTv);
    }
    // getResourceName turns the int id into its full resource name for the message. An id unknown
    // to these resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
