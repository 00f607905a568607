package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_change_alone. Fields are tied to ids, not names: bottomLayout comes from
 * llBottomChangeAlone, tvBtn from tvAssignChangeAlone and refuseText from refuseTv. Renaming an id
 * in the layout means changing the R.id reference here.
 */
public final class ChangeAloneBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat bottomLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView refuseText;

    @NonNull
    public final TextView tvAllChoose;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvChoose1;

    @NonNull
    public final TextView tvChoose2;

    @NonNull
    public final TextView tvChoose3;

    @NonNull
    public final TextView tvChoose4;

    @NonNull
    public final TextView tvChoose5;

    @NonNull
    public final TextView tvOver;

    private ChangeAloneBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat bottomLayout, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView refuseText,
            @NonNull TextView tvAllChoose, @NonNull TextView tvBtn, @NonNull TextView tvChoose1,
            @NonNull TextView tvChoose2, @NonNull TextView tvChoose3, @NonNull TextView tvChoose4,
            @NonNull TextView tvChoose5, @NonNull TextView tvOver, @NonNull View viewLine) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.refuseText = refuseText;
        this.tvAllChoose = tvAllChoose;
        this.tvBtn = tvBtn;
        this.tvChoose1 = tvChoose1;
        this.tvChoose2 = tvChoose2;
        this.tvChoose3 = tvChoose3;
        this.tvChoose4 = tvChoose4;
        this.tvChoose5 = tvChoose5;
        this.tvOver = tvOver;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload. Pass the real parent so the root gets its layout params;
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ChangeAloneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here and the view is added below, so the returned view is this layout's
        // root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_change_alone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeAloneBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first failure, so with several ids absent only
        // the earliest one is reported.
        missingId: {
            id = R.id.llBottomChangeAlone;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.mRecyclerViewChange;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.mSmartRefreshLayout;
            // The element with id mSmartRefreshLayout must be a SmartRefreshLayout or a subclass,
            // otherwise the assignment throws ClassCastException.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.refuseTv;
            TextView refuseText = ViewBindings.findChildViewById(rootView, id);
            if (refuseText == null) {
                break missingId;
            }

            id = R.id.tvAllChooseChange;
            TextView tvAllChoose = ViewBindings.findChildViewById(rootView, id);
            if (tvAllChoose == null) {
                break missingId;
            }

            id = R.id.tvAssignChangeAlone;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tvChoose1ChangeAlone;
            TextView tvChoose1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose1 == null) {
                break missingId;
            }

            id = R.id.tvChoose2ChangeAlone;
            TextView tvChoose2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose2 == null) {
                break missingId;
            }

            id = R.id.tvChoose3ChangeAlone;
            TextView tvChoose3 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose3 == null) {
                break missingId;
            }

            id = R.id.tvChoose4ChangeAlone;
            TextView tvChoose4 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose4 == null) {
                break missingId;
            }

            id = R.id.tvChoose5ChangeAlone;
            TextView tvChoose5 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose5 == null) {
                break missingId;
            }

            id = R.id.tvOverChangeAlone;
            TextView tvOver = ViewBindings.findChildViewById(rootView, id);
            if (tvOver == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat, or this cast throws.
            return new ChangeAloneBinding((LinearLayoutCompat) rootView, bottomLayout, recyclerView,
                    refreshLayout, refuseText, tvAllChoose, tvBtn, tvChoose1, tvChoose2, tvChoose3,
                    tvChoose4, tvChoose5, tvOver, viewLine);
        }
        // id holds the id whose lookup failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
