/*
 * Binds the fragment_task_home_list layout, whose root is a ConstraintLayout, to four typed child
 * references. inflate creates the tree and passes its root to bind, which resolves each id in
 * order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.librarycommon.view.BadgeView;
import cn.brireno.qc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTaskHomeListBinding implements ViewBinding {
  /**
   * ConstraintLayout here, not LinearLayout; bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final ImageView messageImageView;

  /**
   * Typed as BadgeView, so the layout element under msgBadgeView must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final BadgeView msgBadgeView;

  @NonNull
  public final ConstraintLayout titleLayout;

  private FragmentTaskHomeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listRv, @NonNull ImageView messageImageView,
      @NonNull BadgeView msgBadgeView, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.messageImageView = messageImageView;
    this.msgBadgeView = msgBadgeView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view the new root so bind searches it, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_task_home_list, parent, false);
    // A null parent with true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskHomeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is listRv, messageIv, msgBadgeView, titleLt; a break leaves id at the first that
    // failed.
    missingId: {
      id = R.id.listRv;
      RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.messageIv;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

        id = R.id.msgBadgeView;
      BadgeView msgBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (msgBadgeView == null) {
        break missingId;
      }

      id = R.id.titleLt;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast fails if the layout's root is
      // not a ConstraintLayout.
      return new FragmentTaskHomeListBinding((ConstraintLayout) rootView, listRv,
          messageImageView, msgBadgeView, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
