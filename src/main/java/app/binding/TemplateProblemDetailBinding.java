/*
 * Gives typed access to the views of activity_template_problem_detail: text views, nested
 * LinearLayouts and one RelativeLayout under a LinearLayout root. A caller inflates through either
 * overload, and both end in bind, or calls bind on a ready-made root. bind performs twenty
 * required lookups in a fixed order and throws a NullPointerException naming the first id not
 * found. Only after all of them succeed does it call the private constructor, passing the views by
 * position. The constructor maps each one to a public final field, some of which carry names other
 * than their ids.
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

public final class TemplateProblemDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView abnormalTv;
    @NonNull
    public final LinearLayout areaLt;
    @NonNull
    public final TextView areaTv;
    /**
     * Holds the view found under R.id.bottomLl, passed as the fifth constructor argument counting
     * the root.
     */
    @NonNull
    public final LinearLayout bottomLl;
    @NonNull
    public final TextView checkPeopleTv;
    @NonNull
    public final TextView finishTv;
    /**
     * Holds the view found under R.id.imagePointTv, the argument right after imagePointLabelText.
     */
    @NonNull
    public final TextView imagePointText;
    /**
     * Holds the view found under R.id.logLt.
     */
    @NonNull
    public final LinearLayout logLayout;
    @NonNull
    public final LinearLayout modifyCompanyLt;
    @NonNull
    public final TextView modifyCompanyTv;
    @NonNull
    public final TextView modifyDateTv;
    @NonNull
    public final LinearLayout modifyLt;
    @NonNull
    public final TextView modifyPeopleTv;
    /**
     * The only RelativeLayout here; it holds R.id.pointLt, and bind throws ClassCastException if
     * that id belongs to another layout class.
     */
    @NonNull
    public final RelativeLayout pointLt;
    @NonNull
    public final LinearLayout problemLt;
    @NonNull
    public final TextView rebuildTv;
    @NonNull
    public final TextView sectionNameTv;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final TextView templateNameTv;

    /**
     * All twenty-one arguments are positional and alternate between TextView and LinearLayout in
     * runs. Two neighbours of the same type, such as modifyCompanyText and modifyDateText, could
     * be swapped in bind and still compile, pointing fields at the wrong views. Any change must
     * keep the lookup order, the call in bind and this list in step.
     */
    private TemplateProblemDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView abnormalText,
                                         @NonNull LinearLayout areaLayout, @NonNull TextView areaText,
                                         @NonNull LinearLayout bottomLayout, @NonNull TextView checkPeopleText,
                                         @NonNull TextView finishText, @NonNull TextView imagePointLabelText,
                                         @NonNull TextView imagePointText, @NonNull LinearLayout logLayout,
                                         @NonNull LinearLayout modifyCompanyLayout, @NonNull TextView modifyCompanyText,
                                         @NonNull TextView modifyDateText, @NonNull LinearLayout modifyLayout,
                                         @NonNull TextView modifyPeopleText, @NonNull RelativeLayout pointLayout,
                                         @NonNull LinearLayout problemLayout, @NonNull TextView rebuildText,
                                         @NonNull TextView sectionNameText, @NonNull TextView statusText,
                                         @NonNull TextView templateNameText) {
        this.rootView = rootView;
        this.abnormalTv = abnormalText;
        this.areaLt = areaLayout;
        this.areaTv = areaText;
        this.bottomLl = bottomLayout;
        this.checkPeopleTv = checkPeopleText;
        this.finishTv = finishText;
        this.imagePointText = imagePointText;
        this.logLayout = logLayout;
        this.modifyCompanyLt = modifyCompanyLayout;
        this.modifyCompanyTv = modifyCompanyText;
        this.modifyDateTv = modifyDateText;
        this.modifyLt = modifyLayout;
        this.modifyPeopleTv = modifyPeopleText;
        this.pointLt = pointLayout;
        this.problemLt = problemLayout;
        this.rebuildTv = rebuildText;
        this.sectionNameTv = sectionNameText;
        this.statusTv = statusText;
        this.templateNameTv = templateNameText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the root passed to bind, typed as LinearLayout.
        return rootView;
    }

    @NonNull
    public static TemplateProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateProblemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent serves only for layout params here; adding the view is left to the flag check
        // below.
        View root = inflater.inflate(R.layout.activity_template_problem_detail, parent, false);
        // A true flag with a null parent makes parent.addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateProblemDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // A break from any lookup below jumps past the return to the throw, with id still set to
        // the id that was just tried.
        missingId:
        {
            id = R.id.abnormalTv;
            TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
            if (abnormalTv == null) {
                break missingId;
            }

            id = R.id.areaLt;
            LinearLayout areaLt = ViewBindings.findChildViewById(rootView, id);
            if (areaLt == null) {
                break missingId;
            }

            id = R.id.areaTv;
            TextView areaTv = ViewBindings.findChildViewById(rootView, id);
            if (areaTv == null) {
                break missingId;
            }

            id = R.id.bottomLl;
            LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
            if (bottomLl == null) {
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

            // This lookup is required like the others, so a layout without imagePointLabelTv fails
            // bind even though no public field refers to that id.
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

            id = R.id.logLt;
            LinearLayout logLt = ViewBindings.findChildViewById(rootView, id);
            if (logLt == null) {
                break missingId;
            }

            id = R.id.modifyCompanyLt;
            LinearLayout modifyCompanyLt = ViewBindings.findChildViewById(rootView, id);
            if (modifyCompanyLt == null) {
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

            // The generic lookup casts to RelativeLayout on assignment, so a wrong view class here
            // fails with ClassCastException rather than the missing-view message.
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

            id = R.id.sectionNameTv;
            TextView sectionNameTv = ViewBindings.findChildViewById(rootView, id);
            if (sectionNameTv == null) {
                break missingId;
            }

            id = R.id.statusTv;
            TextView statusTv = ViewBindings.findChildViewById(rootView, id);
            if (statusTv == null) {
                break missingId;
            }

            id = R.id.templateNameTv;
            TextView templateNameTv = ViewBindings.findChildViewById(rootView, id);
            if (templateNameTv == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; any other root
            // throws ClassCastException after all lookups have passed.
            return new TemplateProblemDetailBinding((LinearLayout) rootView, abnormalTv,
                    areaLt, areaTv, bottomLl, checkPeopleTv, finishTv, imagePointLabelTv, imagePointTv,
                    logLt, modifyCompanyLt, modifyCompanyTv, modifyDateTv, modifyLt, modifyPeopleTv,
                    pointLt, problemLt, rebuildTv, sectionNameTv, statusTv, templateNameTv);
        }
        // Example: if abnormalTv through modifyLt are found but modifyPeopleTv is not, id holds
        // R.id.modifyPeopleTv, and the message ends in id/modifyPeopleTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
