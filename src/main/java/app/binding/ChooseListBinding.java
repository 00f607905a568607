/*
 * Gives typed access to fragment_choose_list: a search EditText, a clear ImageView, a confirm
 * TextView and a RecyclerView under a ConstraintLayout root. inflate builds the tree, and bind
 * checks six ids in order before constructing the binding. Only the three-argument inflate exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ChooseListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * clearImage is read from id clearIv, and confirmText from confirmTv.
     */
    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final RecyclerView listRv;

    @NonNull
    public final EditText searchEt;

    /**
     * view_line1 and view_line2 arrive as plain Views, last in the argument list. The argument
     * order must match the call in bind.
     */
    private ChooseListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearImage,
            @NonNull TextView confirmText, @NonNull RecyclerView listRv, @NonNull EditText searchEt,
            @NonNull View viewLine1, @NonNull View viewLine2) {
        this.rootView = rootView;
        this.clearImage = clearImage;
        this.confirmText = confirmText;
        this.listRv = listRv;
        this.searchEt = searchEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseListBinding bind(@NonNull View rootView) {
        // The checks run in declaration order, so the first absent id is the one reported.
        // view_line1 and view_line2 must stay in the layout, because bind throws without them.
        int id;
        missingId: {
            id = R.id.clearIv;
            ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
            if (clearImage == null) {
                break missingId;
            }

            id = R.id.confirmTv;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.listRv;
            RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
            if (listRv == null) {
                break missingId;
            }

            id = R.id.searchEt;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ChooseListBinding((ConstraintLayout) rootView, clearImage, confirmText, listRv,
                    searchEt, viewLine1, viewLine2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
