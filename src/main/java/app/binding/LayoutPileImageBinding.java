/*
 * Gives typed access to fragment_layout_pile_image, a ConstraintLayout whose one required child is
 * a LargeImageView with id largeImageView. Only the three-argument inflate exists, and it hands
 * the inflated root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.LargeImageView;
import cn.brireno.qc.R;

public final class LayoutPileImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LargeImageView largeImageView;

    private LayoutPileImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LargeImageView largeImageView) {
        this.rootView = rootView;
        this.largeImageView = largeImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPileImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_layout_pile_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPileImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.largeImageView;
            LargeImageView largeImageView = ViewBindings.findChildViewById(rootView, id);
            if (largeImageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutPileImageBinding((ConstraintLayout) rootView, largeImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
