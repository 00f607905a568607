/*
 * Gives typed access to the views of the activity_patrol_batch_detail layout. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or pass
 * an already inflated root straight to bind. bind checks the required children in a fixed order
 * and throws a NullPointerException naming the first one that is absent. Only when every lookup
 * succeeds does it call the private constructor, so no half-filled instance can exist. The fields
 * are final and set once, so a binding keeps pointing at the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * Holds the views of activity_patrol_batch_detail, looked up once in bind. Field names differ from
 * the layout ids (editLt becomes editLt, tvTypePatrolBatch becomes tvTypePatrolBatch), so only argument
 * position in the constructor call links a field to its id.
 */
public final class PatrolBatchDetailBinding implements androidx.viewbinding.ViewBinding{

    @NonNull
    public final LinearLayout editLt;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the view found under R.id.tvDeletePatrolBatch, not an id called deleteText. The only
     * link is its position in the constructor call, right after tvCreatedPersonalPatrolBatch.
     */
    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView tvBatchPatrolBatch;
    @NonNull
    public final TextView tvTypePatrolBatch;
    @NonNull
    public final TextView tvTimePatrolBatch;
    @NonNull
    public final TextView tvModePatrolBatch;
    @NonNull
    public final TextView tvSectionPatrolBatch;
    /**
     * Holds the view found under R.id.tvChangePatrolBatch; the link is positional, as with
     * deleteText.
     */
    @NonNull
    public final TextView changeText;
    /**
     * Holds the view found under R.id.tvClosePatrolBatch; the link is positional, as with
     * deleteText.
     */
    @NonNull
    public final TextView closeText;
    @NonNull
    public final TextView tvTemplatePatrolBatch;
    @NonNull
    public final TextView tvCreatedPersonalPatrolBatch;
    @NonNull
    public final TextView tvCheckPersonalPatrolBatch;
    @NonNull
    public final TextView tvSendPersonalPatrolBatch;

    /**
     * Private, so the only way in is bind after all lookups have passed. Arguments are matched by
     * position only, and all but the first two are TextViews. Swapping two of them in bind would
     * still compile and would silently point a field at the wrong view.
     */
    private PatrolBatchDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editLt, @NonNull TextView tvBatchNamePatrolBatch,
                                     @NonNull TextView tvBatchPatrolBatch, @NonNull TextView changeText, @NonNull TextView tvCheckPersonalPatrolBatch, @NonNull TextView closeText,
                                     @NonNull TextView tvCreatedPersonalPatrolBatch, @NonNull TextView deleteText, @NonNull TextView tvModePatrolBatch,
                                     @NonNull TextView tvSectionPatrolBatch, @NonNull TextView tvSendPersonalPatrolBatch, @NonNull TextView tvTemplatePatrolBatch, @NonNull TextView tvTimePatrolBatch,
                                     @NonNull TextView tvTypePatrolBatch) {
        this.rootView = rootView;
        this.editLt = editLt;
        this.tvBatchPatrolBatch = tvBatchPatrolBatch;
        this.changeText = changeText;
        this.tvCheckPersonalPatrolBatch = tvCheckPersonalPatrolBatch;
        this.closeText = closeText;
        this.tvCreatedPersonalPatrolBatch = tvCreatedPersonalPatrolBatch;
        this.deleteText = deleteText;
        this.tvModePatrolBatch = tvModePatrolBatch;
        this.tvSectionPatrolBatch = tvSectionPatrolBatch;
        this.tvSendPersonalPatrolBatch = tvSendPersonalPatrolBatch;
        this.tvTemplatePatrolBatch = tvTemplatePatrolBatch;
        this.tvTimePatrolBatch = tvTimePatrolBatch;
        this.tvTypePatrolBatch = tvTypePatrolBatch;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same object bind received, typed as LinearLayout; every public field is a
        // descendant of it.
        return rootView;
    }

    @NonNull
    public static PatrolBatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is attached
        // nowhere, so the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatrolBatchDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from the parent without adding the view; the add, if wanted, follows under the caller's
        // flag.
        View root = inflater.inflate(R.layout.activity_patrol_batch_detail, parent, false);
        // A true flag needs a non-null parent, otherwise parent.addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PatrolBatchDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // The labeled block has two exits. One is the return, reached when every lookup passes.
        // The other is a break that skips the return and falls through to the throw, with id still
        // holding the failed lookup.
        missingId:
        {
            id = R.id.editLt;
            // ViewBindings.findChildViewById searches only the children of rootView and their
            // descendants, so a match on the root's own id does not count.
            LinearLayout editLt = ViewBindings.findChildViewById(rootView, id);
            if (editLt == null) {
                break missingId;
            }

            id = R.id.tvBatchNamePatrolBatch;
            TextView tvBatchNamePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchNamePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvBatchPatrolBatch;
            TextView tvBatchPatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchPatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvChangePatrolBatch;
            TextView tvChangePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvCheckPersonalPatrolBatch;
            TextView tvCheckPersonalPatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckPersonalPatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvClosePatrolBatch;
            TextView tvClosePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvClosePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvCreatedPersonalPatrolBatch;
            TextView tvCreatedPersonalPatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatedPersonalPatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvDeletePatrolBatch;
            TextView tvDeletePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvDeletePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvModePatrolBatch;
            TextView tvModePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvModePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvSectionPatrolBatch;
            TextView tvSectionPatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionPatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvSendPersonalPatrolBatch;
            TextView tvSendPersonalPatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvSendPersonalPatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvTemplatePatrolBatch;
            TextView tvTemplatePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplatePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvTimePatrolBatch;
            TextView tvTimePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePatrolBatch == null) {
                break missingId;
            }

            id = R.id.tvTypePatrolBatch;
            TextView tvTypePatrolBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvTypePatrolBatch == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout. Any other root
            // throws ClassCastException here even after all children were found.
            return new PatrolBatchDetailBinding((LinearLayout) rootView, editLt, tvBatchNamePatrolBatch,
                    tvBatchPatrolBatch, tvChangePatrolBatch, tvCheckPersonalPatrolBatch, tvClosePatrolBatch,
                    tvCreatedPersonalPatrolBatch, tvDeletePatrolBatch, tvModePatrolBatch, tvSectionPatrolBatch,
                    tvSendPersonalPatrolBatch, tvTemplatePatrolBatch, tvTimePatrolBatch,  tvTypePatrolBatch);
        }
        // Example: if every lookup up to tvTemplatePatrolBatch succeeds but tvTimePatrolBatch is
        // absent, id still equals R.id.tvTimePatrolBatch. getResourceName then returns the full
        // name ending in id/tvTimePatrolBatch, which the message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
