/*
 * Gives typed access to activity_process_problem_detail: many TextViews plus LinearLayout and
 * RelativeLayout containers under a LinearLayout root. Both inflate forms build the tree and pass
 * its root to bind. bind resolves eighteen ids in a fixed order and throws at the first one
 * absent. Only after every lookup succeeds does it call the private constructor, so every public
 * field is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ProcessProblemDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView abnormalTv;

    @NonNull
    public final LinearLayout bottomLl;

    @NonNull
    public final TextView checkAreaTv;

    @NonNull
    public final TextView checkItemTv;

    @NonNull
    public final TextView checkPeopleTv;

    @NonNull
    public final TextView finishTv;

    /**
     * imagePointText is filled from id imagePointTv, not from imagePointLabelTv.
     */
    @NonNull
    public final TextView imagePointText;

    @NonNull
    public final TextView levelTv;

    /**
     * logLayout is filled from id logLt.
     */
    @NonNull
    public final LinearLayout logLayout;

    @NonNull
    public final TextView modifyCompanyTv;

    @NonNull
    public final TextView modifyDateTv;

    @NonNull
    public final LinearLayout modifyLt;

    @NonNull
    public final TextView modifyPeopleTv;

    @NonNull
    public final RelativeLayout pointLt;

    @NonNull
    public final LinearLayout problemLt;

    @NonNull
    public final TextView rebuildTv;

    @NonNull
    public final TextView statusTv;

    /**
     * The arguments are positional, and imagePointLabelTv and imagePointTv are adjacent TextViews.
     * Swapping them here or in bind compiles but binds the label view to imagePointText.
     */
    private ProcessProblemDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView abnormalTv,
            @NonNull LinearLayout bottomLl, @NonNull TextView checkAreaTv,
            @NonNull TextView checkItemTv, @NonNull TextView checkPeopleTv,
            @NonNull TextView finishTv, @NonNull TextView imagePointLabelTv,
            @NonNull TextView imagePointTv, @NonNull TextView levelTv, @NonNull LinearLayout logLt,
            @NonNull TextView modifyCompanyTv, @NonNull TextView modifyDateTv,
            @NonNull LinearLayout modifyLt, @NonNull TextView modifyPeopleTv,
            @NonNull RelativeLayout pointLt, @NonNull LinearLayout problemLt,
            @NonNull TextView rebuildTv, @NonNull TextView statusTv) {
        this.rootView = rootView;
        this.abnormalTv = abnormalTv;
        this.bottomLl = bottomLl;
        this.checkAreaTv = checkAreaTv;
        this.checkItemTv = checkItemTv;
        this.checkPeopleTv = checkPeopleTv;
        this.finishTv = finishTv;
        this.imagePointText = imagePointTv;
        this.levelTv = levelTv;
        this.logLayout = logLt;
        this.modifyCompanyTv = modifyCompanyTv;
        this.modifyDateTv = modifyDateTv;
        this.modifyLt = modifyLt;
        this.modifyPeopleTv = modifyPeopleTv;
        this.pointLt = pointLt;
        this.problemLt = problemLt;
        this.rebuildTv = rebuildTv;
        this.statusTv = statusTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcessProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProcessProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here makes inflate return the new root, which bind needs, instead of the
        // parent.
        View root = inflater.inflate(R.layout.activity_process_problem_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProcessProblemDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.abnormalTv;
            TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
            if (abnormalTv == null) {
                break missingId;
            }

            id = R.id.bottomLl;
            LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
            if (bottomLl == null) {
                break missingId;
            }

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

            id = R.id.checkPeopleTv;
            TextView checkPeopleTv = ViewBindings.findChildViewById(rootView, id);
            if (checkPeopleTv == null) {
                break missingId;
            }

            id = R.id.finishTv;
            TextView finishTv = ViewBindings.findChildViewById(rootView, id);
            if (finishTv == null) {
                break missingId;
            }

            // imagePointLabelTv must stay in the layout, because bind throws without it.
            id = R.id.imagePointLabelTv;
            TextView imagePointLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (imagePointLabelTv == null) {
                break missingId;
            }

            id = R.id.imagePointTv;
            TextView imagePointTv = ViewBindings.findChildViewById(rootView, id);
            if (imagePointTv == null) {
                break missingId;
            }

            id = R.id.levelTv;
            TextView levelTv = ViewBindings.findChildViewById(rootView, id);
            if (levelTv == null) {
                break missingId;
            }

            id = R.id.logLt;
            LinearLayout logLt = ViewBindings.findChildViewById(rootView, id);
            if (logLt == null) {
                break missingId;
            }

            id = R.id.modifyCompanyTv;
            TextView modifyCompanyTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyCompanyTv == null) {
                break missingId;
            }

            id = R.id.modifyDateTv;
            TextView modifyDateTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyDateTv == null) {
                break missingId;
            }

            id = R.id.modifyLt;
            LinearLayout modifyLt = ViewBindings.findChildViewById(rootView, id);
            if (modifyLt == null) {
                break missingId;
            }

            id = R.id.modifyPeopleTv;
            TextView modifyPeopleTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyPeopleTv == null) {
                break missingId;
            }

            id = R.id.pointLt;
            RelativeLayout pointLt = ViewBindings.findChildViewById(rootView, id);
            if (pointLt == null) {
                break missingId;
            }

            id = R.id.problemLt;
            LinearLayout problemLt = ViewBindings.findChildViewById(rootView, id);
            if (problemLt == null) {
                break missingId;
            }

            id = R.id.rebuildTv;
            TextView rebuildTv = ViewBindings.findChildViewById(rootView, id);
            if (rebuildTv == null) {
                break missingId;
            }

            id = R.id.statusTv;
            TextView statusTv = ViewBindings.findChildViewById(rootView, id);
            if (statusTv == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ProcessProblemDetailBinding((LinearLayout) rootView, abnormalTv, bottomLl,
                    checkAreaTv, checkItemTv, checkPeopleTv, finishTv, imagePointLabelTv,
                    imagePointTv, levelTv, logLt, modifyCompanyTv, modifyDateTv, modifyLt,
                    modifyPeopleTv, pointLt, problemLt, rebuildTv, statusTv);
        }
        // The message uses the full resource name of the id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
