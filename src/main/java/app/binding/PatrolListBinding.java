/*
 * Gives typed access to the views of activity_patrol_list, whose root is a FrameLayout. The views
 * are two ImageViews, a RecyclerView, a SmartRefreshLayout, an EditText and two RelativeLayouts.
 * The inflate overloads feed bind, which requires every listed child and throws a
 * NullPointerException naming the first absent one. If none is absent, it passes them by position
 * to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PatrolListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivAddPatrol;
    /**
     * Holds the view found under R.id.ivFilterPatrol; it is the third constructor argument.
     */
    @NonNull
    public final ImageView filterPatrolIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchEt;
    /**
     * Holds the view found under R.id.mSmartRefreshLayout, passed to the constructor before
     * recyclerView.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Arguments are positional, and two ImageViews and two RelativeLayouts sit side by side.
     * Swapping either pair in bind would compile and bind the wrong view.
     */
    private PatrolListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAddPatrol,
            @NonNull ImageView filterPatrolIcon, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRefreshPatrol,
            @NonNull RelativeLayout rlSearch, @NonNull EditText searchEt) {
        this.rootView = rootView;
        this.ivAddPatrol = ivAddPatrol;
        this.filterPatrolIcon = filterPatrolIcon;
        this.recyclerView = recyclerView;
        this.searchEt = searchEt;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root passed to bind, typed as FrameLayout.
        return rootView;
    }

    @NonNull
    public static PatrolListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatrolListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent with a null parent makes
        // the next step throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_patrol_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PatrolListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // A break skips the return below and leaves id holding the lookup that failed.
        missingId:
        {
            id = R.id.ivAddPatrol;
            ImageView ivAddPatrol = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPatrol == null) {
                break missingId;
            }

            id = R.id.ivFilterPatrol;
            ImageView ivFilterPatrol = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterPatrol == null) {
                break missingId;
            }

            id = R.id.mSmartRefreshLayout;
            SmartRefreshLayout mSmartRefreshLayout  = ViewBindings.findChildViewById(rootView, id);
            if (mSmartRefreshLayout  == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlRefreshPatrol;
            RelativeLayout rlRefreshPatrol  = ViewBindings.findChildViewById(rootView, id);
            if (rlRefreshPatrol  == null) {
                break missingId;
            }

            id = R.id.rlSearch;
            RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.searchEt;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; a LinearLayout root, for
            // example, would throw ClassCastException here.
            return new PatrolListBinding((FrameLayout) rootView, ivAddPatrol, ivFilterPatrol,
                    mSmartRefreshLayout,recyclerView, rlRefreshPatrol, rlSearch, searchEt);
        }
        // Example: if ivAddPatrol and ivFilterPatrol are found but mSmartRefreshLayout is not, the
        // message carries the resource name ending in id/mSmartRefreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
