/*
 * Gives typed access to fragment_change_alone: a RecyclerView inside a SmartRefreshLayout, a group
 * of TextViews, a bottom LinearLayoutCompat and a plain View. inflate builds the tree and hands
 * its root to bind. bind resolves thirteen ids in a fixed order and either builds the binding or
 * throws with the name of the first missing id. Only the three-argument inflate exists, so callers
 * always choose the parent and whether to attach.
 */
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
 * llBottomChangeAlone, assignText from tvAssignChangeAlone and refuseText from refuseTv. Renaming an id
 * in the layout means changing the R.id reference here.
 */
public final class ChangeAloneBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat bottomLayout;

    /**
     * recyclerView is read from id mRecyclerViewChange, and refreshLayout from
     * mSmartRefreshLayout.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView refuseText;

    /**
     * Read from id tvAllChooseChange, which lacks the Alone suffix that the choose ids carry.
     */
    @NonNull
    public final TextView allChooseText;

    @NonNull
    public final TextView assignText;

    /**
     * choose1Text to choose5Text map in numeric order to tvChoose1ChangeAlone through
     * tvChoose5ChangeAlone. bind checks them from 1 to 5, so if several are missing the lowest
     * number is reported.
     */
    @NonNull
    public final TextView choose1Text;

    @NonNull
    public final TextView choose2Text;

    @NonNull
    public final TextView choose3Text;

    @NonNull
    public final TextView choose4Text;

    @NonNull
    public final TextView choose5Text;

    /**
     * Read from id tvOverChangeAlone.
     */
    @NonNull
    public final TextView rectifyText;

    /**
     * Nine TextView parameters sit next to each other. Because the arguments are positional,
     * reordering them here or in bind still compiles but puts the wrong view in a field.
     */
    private ChangeAloneBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat bottomLayout, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView refuseText,
            @NonNull TextView allChooseText, @NonNull TextView assignText, @NonNull TextView choose1Text,
            @NonNull TextView choose2Text, @NonNull TextView choose3Text, @NonNull TextView choose4Text,
            @NonNull TextView choose5Text, @NonNull TextView rectifyText, @NonNull View viewLine) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.refuseText = refuseText;
        this.allChooseText = allChooseText;
        this.assignText = assignText;
        this.choose1Text = choose1Text;
        this.choose2Text = choose2Text;
        this.choose3Text = choose3Text;
        this.choose4Text = choose4Text;
        this.choose5Text = choose5Text;
        this.rectifyText = rectifyText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeAloneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the new root itself rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_change_alone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeAloneBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on failure it names the view that was missing.
        // Example: if only viewLine is absent, all twelve earlier lookups pass, the last check
        // breaks, and the message names viewLine.
        int id;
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
            TextView allChooseText = ViewBindings.findChildViewById(rootView, id);
            if (allChooseText == null) {
                break missingId;
            }

            id = R.id.tvAssignChangeAlone;
            TextView assignText = ViewBindings.findChildViewById(rootView, id);
            if (assignText == null) {
                break missingId;
            }

            id = R.id.tvChoose1ChangeAlone;
            TextView choose1Text = ViewBindings.findChildViewById(rootView, id);
            if (choose1Text == null) {
                break missingId;
            }

            id = R.id.tvChoose2ChangeAlone;
            TextView choose2Text = ViewBindings.findChildViewById(rootView, id);
            if (choose2Text == null) {
                break missingId;
            }

            id = R.id.tvChoose3ChangeAlone;
            TextView choose3Text = ViewBindings.findChildViewById(rootView, id);
            if (choose3Text == null) {
                break missingId;
            }

            id = R.id.tvChoose4ChangeAlone;
            TextView choose4Text = ViewBindings.findChildViewById(rootView, id);
            if (choose4Text == null) {
                break missingId;
            }

            id = R.id.tvChoose5ChangeAlone;
            TextView choose5Text = ViewBindings.findChildViewById(rootView, id);
            if (choose5Text == null) {
                break missingId;
            }

            id = R.id.tvOverChangeAlone;
            TextView rectifyText = ViewBindings.findChildViewById(rootView, id);
            if (rectifyText == null) {
                break missingId;
            }

            // viewLine must be present in the layout, because bind throws without it.
            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The layout root must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            return new ChangeAloneBinding((LinearLayoutCompat) rootView, bottomLayout, recyclerView,
                    refreshLayout, refuseText, allChooseText, assignText, choose1Text, choose2Text, choose3Text,
                    choose4Text, choose5Text, rectifyText, viewLine);
        }
        // The message carries the full resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
