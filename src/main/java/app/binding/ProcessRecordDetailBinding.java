/*
 * Gives typed access to the views of fragment_process_record_detail_layout: text views, nested
 * LinearLayouts and a StepView under a LinearLayout root. Only the three-argument inflate exists,
 * and it hands the inflated root to bind. bind looks up every child in a fixed order and throws a
 * NullPointerException naming the first missing id. Otherwise it passes the views by position to
 * the private constructor, which renames them to the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;
import cn.brireno.qc.ui.work.process.view.StepView;

public final class ProcessRecordDetailBinding implements ViewBinding {

    @NonNull
    public final TextView checkAreaTv;
    @NonNull
    public final TextView checkItemTv;
    @NonNull
    public final LinearLayout commentLt;
    @NonNull
    public final TextView commentTv;
    @NonNull
    public final LinearLayout cooperateLt;
    @NonNull
    public final TextView cooperatePersonTv;
    @NonNull
    public final TextView copyPersonTv;
    /**
     * Holds the view found under R.id.itemLt.
     */
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final LinearLayout llRevoke;
    @NonNull
    public final TextView statusTv;
    /**
     * Typed as the app's StepView. bind's assignment casts to that class, so a different view
     * under R.id.stepView throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final StepView stepView;
    @NonNull
    public final TextView tvRevoke;
    /**
     * Holds the view found under R.id.userContainerLt.
     */
    @NonNull
    public final LinearLayout userContainerLayout;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Arguments are positional and mostly share types.
     */
    private ProcessRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView checkAreaText,
                                       @NonNull TextView checkItemText, @NonNull LinearLayout commentLayout,
                                       @NonNull TextView commentText, @NonNull LinearLayout cooperateLayout,
                                       @NonNull TextView cooperatePersonText, @NonNull TextView copyPersonText,
                                       @NonNull LinearLayout itemLayout, @NonNull LinearLayout revokeLayout,
                                       @NonNull TextView statusText, @NonNull StepView stepView,
                                       @NonNull TextView revokeText, @NonNull LinearLayout userContainerLayout) {
        // Parameter names such as checkAreaText or revokeLayout match neither the ids nor the
        // fields. Only position connects bind's arguments to these assignments, and with runs of
        // TextView and LinearLayout parameters a reorder would still compile.
        this.rootView = rootView;
        this.checkAreaTv = checkAreaText;
        this.checkItemTv = checkItemText;
        this.commentLt = commentLayout;
        this.commentTv = commentText;
        this.cooperateLt = cooperateLayout;
        this.cooperatePersonTv = cooperatePersonText;
        this.copyPersonTv = copyPersonText;
        this.itemLayout = itemLayout;
        this.llRevoke = revokeLayout;
        this.statusTv = statusText;
        this.stepView = stepView;
        this.tvRevoke = revokeText;
        this.userContainerLayout = userContainerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root given to bind, typed as LinearLayout.
        return rootView;
    }

    @NonNull
    public static ProcessRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // No overload without a parent exists here, so callers must state both the parent and
        // whether to attach. The parent is used for layout params only until the addView below.
        View root = inflater.inflate(R.layout.fragment_process_record_detail_layout, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProcessRecordDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // A break anywhere below skips the return and reaches the throw with id holding the failed
        // lookup.
        missingId:
        {
            id = R.id.checkAreaTv;
            TextView checkAreaTv = ViewBindings.findChildViewById(rootView, id);
            if (checkAreaTv == null) {
                break missingId;
            }

            id = R.id.checkItemTv;
            TextView checkItemTv = ViewBindings.findChildViewById(rootView, id);
            if (checkItemTv == null) {
                break missingId;
            }

            id = R.id.commentLt;
            LinearLayout commentLt = ViewBindings.findChildViewById(rootView, id);
            if (commentLt == null) {
                break missingId;
            }

            id = R.id.commentTv;
            TextView commentTv = ViewBindings.findChildViewById(rootView, id);
            if (commentTv == null) {
                break missingId;
            }

            id = R.id.cooperateLt;
            LinearLayout cooperateLt = ViewBindings.findChildViewById(rootView, id);
            if (cooperateLt == null) {
                break missingId;
            }

            id = R.id.cooperatePersonTv;
            TextView cooperatePersonTv = ViewBindings.findChildViewById(rootView, id);
            if (cooperatePersonTv == null) {
                break missingId;
            }

            id = R.id.copyPersonTv;
            TextView copyPersonTv = ViewBindings.findChildViewById(rootView, id);
            if (copyPersonTv == null) {
                break missingId;
            }

            // The id itemLt is stored into the field itemLayout via the ninth constructor
            // argument.
            id = R.id.itemLt;
            LinearLayout itemLt = ViewBindings.findChildViewById(rootView, id);
            if (itemLt == null) {
                break missingId;
            }

            id = R.id.llRevoke;
            LinearLayout llRevoke = ViewBindings.findChildViewById(rootView, id);
            if (llRevoke == null) {
                break missingId;
            }

            id = R.id.statusTv;
            TextView statusTv = ViewBindings.findChildViewById(rootView, id);
            if (statusTv == null) {
                break missingId;
            }

            id = R.id.stepView;
            StepView stepView = ViewBindings.findChildViewById(rootView, id);
            if (stepView == null) {
                break missingId;
            }

            id = R.id.tvRevoke;
            TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
            if (tvRevoke == null) {
                break missingId;
            }

            // The id userContainerLt ends up in the field userContainerLayout as the last
            // constructor argument.
            id = R.id.userContainerLt;
            LinearLayout userContainerLt = ViewBindings.findChildViewById(rootView, id);
            if (userContainerLt == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; another root type
            // throws ClassCastException here.
            return new ProcessRecordDetailBinding((LinearLayout) rootView, checkAreaTv, checkItemTv,
                    commentLt, commentTv, cooperateLt, cooperatePersonTv, copyPersonTv,
                    itemLt, llRevoke, statusTv, stepView, tvRevoke, userContainerLt);
        }
        // Example: if checkAreaTv and checkItemTv exist but commentLt does not, id still equals
        // R.id.commentLt, and the exception message ends in id/commentLt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
