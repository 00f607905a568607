/*
 * Gives typed access to the views of activity_patrol_check_list: a RecyclerView, a
 * SmartRefreshLayout, a ProgressBar, a LinearLayout and several TextViews under a LinearLayout
 * root. Control runs from either inflate overload into bind, which looks up each child in a fixed
 * order. bind throws a NullPointerException naming the first missing id, or else builds the
 * instance through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PatrolCheckListBinding implements ViewBinding {

    @NonNull
    public final TextView descTv;
    @NonNull
    public final RecyclerView listRv;
    @NonNull
    public final TextView tvNormPatrolTemplateAll;
    @NonNull
    public final TextView pendingCountTv;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final LinearLayout toolLt;
    @NonNull
    public final TextView tvShowPatrolTemplate;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameter names follow the layout ids, and the fields use other names
     * (tvNormPatrolTemplateAll becomes tvNormPatrolTemplateAll). Only argument position in bind
     * ties the two together.
     */
    private PatrolCheckListBinding(@NonNull LinearLayout rootView, @NonNull TextView descTv,
            @NonNull RecyclerView listRv, @NonNull TextView pendingCountTv,
            @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull TextView submitTv, @NonNull LinearLayout toolLt, @NonNull TextView tvNormPatrolTemplateAll,
            @NonNull TextView tvShowPatrolTemplate) {
        // Each parameter is stored under its own name, and bind passes the views in the same order
        // it looks them up. Any new view has to be added at the same position in the lookups, the
        // call and this parameter list.
        this.rootView = rootView;
        this.descTv = descTv;
        this.listRv = listRv;
        this.pendingCountTv = pendingCountTv;
        this.progressBar = progressBar;
        this.smartRefreshLayout = smartRefreshLayout;
        this.submitTv = submitTv;
        this.toolLt = toolLt;
        this.tvNormPatrolTemplateAll = tvNormPatrolTemplateAll;
        this.tvShowPatrolTemplate = tvShowPatrolTemplate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind was given, already cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static PatrolCheckListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is unattached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatrolCheckListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; attaching happens in the next step,
        // and a true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_patrol_check_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PatrolCheckListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // A break anywhere in this block skips the return and leaves id set to the lookup that
        // failed.
        missingId:
        {
            id = R.id.descTv;
            TextView descTv = ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.listRv;
            RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
            if (listRv == null) {
                break missingId;
            }

            id = R.id.pendingCountTv;
            TextView pendingCountTv = ViewBindings.findChildViewById(rootView, id);
            if (pendingCountTv == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            // findChildViewById is generic, so the view is cast to SmartRefreshLayout on
            // assignment. A view of another class under this id throws ClassCastException instead
            // of the missing-view exception.
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.submitTv;
            TextView submitTv = ViewBindings.findChildViewById(rootView, id);
            if (submitTv == null) {
                break missingId;
            }

            id = R.id.toolLt;
            LinearLayout toolLt = ViewBindings.findChildViewById(rootView, id);
            if (toolLt == null) {
                break missingId;
            }

            id = R.id.tvNormPatrolTemplateAll;
            TextView tvNormPatrolTemplateAll = ViewBindings.findChildViewById(rootView, id);
            if (tvNormPatrolTemplateAll == null) {
                break missingId;
            }

            id = R.id.tvShowPatrolTemplate;
            TextView tvShowPatrolTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPatrolTemplate == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new PatrolCheckListBinding((LinearLayout) rootView, descTv, listRv,
                    pendingCountTv, progressBar, smartRefreshLayout, submitTv, toolLt,
                    tvNormPatrolTemplateAll, tvShowPatrolTemplate);
        }
        // Example: if descTv and listRv are found but pendingCountTv is not, id holds
        // R.id.pendingCountTv, and the message ends with the name id/pendingCountTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
