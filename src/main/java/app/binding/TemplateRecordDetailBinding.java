/*
 * Connects the views of the fragment_template_record_detail_layout resource to typed Java
 * references, so callers reach its text views, edit text, image views, recycler views and layouts
 * without searching by id again. A caller either uses inflate, which builds the tree and may add
 * it to a parent before passing it on, or calls bind directly on a root inflated elsewhere. bind
 * resolves each id in a fixed alphabetical order and creates the binding only after every lookup
 * has found a view. If a view is missing, bind stops at the first gap and throws a
 * NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class TemplateRecordDetailBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and handed out through getRoot. It is typed as
     * LinearLayout because bind casts the view it receives to that class before calling the
     * constructor.
     */
    private final LinearLayout rootView;
    /**
     * The public fields are final and assigned once in the constructor. A binding therefore keeps
     * pointing at the tree it was built from, and a newly inflated layout needs a new binding from
     * bind or inflate.
     */
    public final TextView checkDescCountTv;
    /**
     * Declared as EditText, so the cast in bind throws ClassCastException if the layout puts a
     * different view class under R.id.checkDescEt.
     */
    public final EditText checkDescEt;
    public final LinearLayout checkDescLt;
    public final TextView checkDescTv;
    public final LinearLayout checkDetailLt;
    public final LinearLayout checkLt;
    public final LinearLayout checkPhotoDetailLt;
    /**
     * Like photoRv and stepRv, this RecyclerView is only found here. Nothing in this class gives
     * it an adapter or a layout manager.
     */
    public final RecyclerView checkPhotoDetailRv;
    public final TextView checkSectionTv;
    public final LinearLayout cooperateLt;
    public final TextView cooperatePersonTv;
    public final TextView descTv;
    public final LinearLayout detailLt;
    public final LinearLayout extraDescLt;
    public final TextView extraDescTv;
    public final LinearLayout itemLt;
    public final TextView passTv;
    /**
     * The ImageView fields are cast like the others, so the layout must declare an ImageView or a
     * subclass at these ids.
     */
    public final ImageView photoIv;
    public final RecyclerView photoRv;
    public final TextView refuseTv;
    public final TextView statusTv;
    public final RecyclerView stepRv;
    public final ImageView stepToggleIv;
    public final TextView templateLeveTv;
    public final LinearLayout toolLt;
    public final TextView userNameTv;

    /**
     * Private, so every instance comes from bind, which passes the constructor only non-null
     * views. The parameters follow the same order as the lookups in bind.
     */
    private TemplateRecordDetailBinding(LinearLayout rootView, TextView checkDescCountTv,
            EditText checkDescEt, LinearLayout checkDescLt, TextView checkDescTv,
            LinearLayout checkDetailLt, LinearLayout checkLt, LinearLayout checkPhotoDetailLt,
            RecyclerView checkPhotoDetailRv, TextView checkSectionTv, LinearLayout cooperateLt,
            TextView cooperatePersonTv, TextView descTv, LinearLayout detailLt,
            LinearLayout extraDescLt, TextView extraDescTv, LinearLayout itemLt, TextView passTv,
            ImageView photoIv, RecyclerView photoRv, TextView refuseTv, TextView statusTv,
            RecyclerView stepRv, ImageView stepToggleIv, TextView templateLeveTv, TextView titlePhotoTv,
            LinearLayout toolLt, TextView userNameTv) {
        // Each assignment matches a declared field. Adding a view means adding a field, a
        // constructor parameter, a lookup in bind and an assignment here, all in step.
        this.rootView = rootView;
        this.checkDescCountTv = checkDescCountTv;
        this.checkDescEt = checkDescEt;
        this.checkDescLt = checkDescLt;
        this.checkDescTv = checkDescTv;
        this.checkDetailLt = checkDetailLt;
        this.checkLt = checkLt;
        this.checkPhotoDetailLt = checkPhotoDetailLt;
        this.checkPhotoDetailRv = checkPhotoDetailRv;
        this.checkSectionTv = checkSectionTv;
        this.cooperateLt = cooperateLt;
        this.cooperatePersonTv = cooperatePersonTv;
        this.descTv = descTv;
        this.detailLt = detailLt;
        this.extraDescLt = extraDescLt;
        this.extraDescTv = extraDescTv;
        this.itemLt = itemLt;
        this.passTv = passTv;
        this.photoIv = photoIv;
        this.photoRv = photoRv;
        this.refuseTv = refuseTv;
        this.statusTv = statusTv;
        this.stepRv = stepRv;
        this.stepToggleIv = stepToggleIv;
        this.templateLeveTv = templateLeveTv;
        this.toolLt = toolLt;
        this.userNameTv = userNameTv;
    }

    /**
     * Each lookup is nested inside the previous null check, so the search stops at the first id
     * that is not found. viewId is set just before each search, so when control falls out of the
     * nesting it still holds the id that returned null. For example, if checkDescCountTv and
     * checkDescEt exist but checkDescLt does not, viewId ends as R.id.checkDescLt and the
     * exception names that resource. Because the order is alphabetical, only the alphabetically
     * first missing id is reported when several are absent.
     */
    public static TemplateRecordDetailBinding bind(View view) {
        // viewId starts at the first id, so a failure on the very first lookup still reports the
        // right resource.
        int viewId = R.id.checkDescCountTv;
        // findChildViewById searches below the given view and returns null when nothing matches.
        // The null checks rely on that, and the cast throws ClassCastException if the found view
        // has a different class.
        TextView checkDescCountTv = (TextView) ViewBindings.findChildViewById(view, R.id.checkDescCountTv);
        if (checkDescCountTv != null) {
            viewId = R.id.checkDescEt;
            EditText checkDescEt = (EditText) ViewBindings.findChildViewById(view, R.id.checkDescEt);
            if (checkDescEt != null) {
                viewId = R.id.checkDescLt;
                LinearLayout checkDescLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checkDescLt);
                if (checkDescLt != null) {
                    viewId = R.id.checkDescTv;
                    TextView checkDescTv = (TextView) ViewBindings.findChildViewById(view, R.id.checkDescTv);
                    if (checkDescTv != null) {
                        viewId = R.id.checkDetailLt;
                        LinearLayout checkDetailLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checkDetailLt);
                        if (checkDetailLt != null) {
                            viewId = R.id.checkLt;
                            LinearLayout checkLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checkLt);
                            if (checkLt != null) {
                                viewId = R.id.checkPhotoDetailLt;
                                LinearLayout checkPhotoDetailLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checkPhotoDetailLt);
                                if (checkPhotoDetailLt != null) {
                                    viewId = R.id.checkPhotoDetailRv;
                                    RecyclerView checkPhotoDetailRv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.checkPhotoDetailRv);
                                    if (checkPhotoDetailRv != null) {
                                        viewId = R.id.checkSectionTv;
                                        TextView checkSectionTv = (TextView) ViewBindings.findChildViewById(view, R.id.checkSectionTv);
                                        if (checkSectionTv != null) {
                                            viewId = R.id.cooperateLt;
                                            LinearLayout cooperateLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.cooperateLt);
                                            if (cooperateLt != null) {
                                                viewId = R.id.cooperatePersonTv;
                                                TextView cooperatePersonTv = (TextView) ViewBindings.findChildViewById(view, R.id.cooperatePersonTv);
                                                if (cooperatePersonTv != null) {
                                                    viewId = R.id.descTv;
                                                    TextView descTv = (TextView) ViewBindings.findChildViewById(view, R.id.descTv);
                                                    if (descTv != null) {
                                                        viewId = R.id.detailLt;
                                                        LinearLayout detailLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.detailLt);
                                                        if (detailLt != null) {
                                                            viewId = R.id.extraDescLt;
                                                            LinearLayout extraDescLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.extraDescLt);
                                                            if (extraDescLt != null) {
                                                                viewId = R.id.extraDescTv;
                                                                TextView extraDescTv = (TextView) ViewBindings.findChildViewById(view, R.id.extraDescTv);
                                                                if (extraDescTv != null) {
                                                                    viewId = R.id.itemLt;
                                                                    LinearLayout itemLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.itemLt);
                                                                    if (itemLt != null) {
                                                                        viewId = R.id.passTv;
                                                                        TextView passTv = (TextView) ViewBindings.findChildViewById(view, R.id.passTv);
                                                                        if (passTv != null) {
                                                                            viewId = R.id.photoIv;
                                                                            ImageView photoIv = (ImageView) ViewBindings.findChildViewById(view, R.id.photoIv);
                                                                            if (photoIv != null) {
                                                                                viewId = R.id.photoRv;
                                                                                RecyclerView photoRv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.photoRv);
                                                                                if (photoRv != null) {
                                                                                    viewId = R.id.refuseTv;
                                                                                    TextView refuseTv = (TextView) ViewBindings.findChildViewById(view, R.id.refuseTv);
                                                                                    if (refuseTv != null) {
                                                                                        viewId = R.id.statusTv;
                                                                                        TextView statusTv = (TextView) ViewBindings.findChildViewById(view, R.id.statusTv);
                                                                                        if (statusTv != null) {
                                                                                            viewId = R.id.stepRv;
                                                                                            RecyclerView stepRv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.stepRv);
                                                                                            if (stepRv != null) {
                                                                                                viewId = R.id.stepToggleIv;
                                                                                                ImageView stepToggleIv = (ImageView) ViewBindings.findChildViewById(view, R.id.stepToggleIv);
                                                                                                if (stepToggleIv != null) {
                                                                                                    viewId = R.id.templateLeveTv;
                                                                                                    TextView templateLeveTv = (TextView) ViewBindings.findChildViewById(view, R.id.templateLeveTv);
                                                                                                    if (templateLeveTv != null) {
                                                                                                        viewId = R.id.titlePhotoTv;
                                                                                                        // titlePhotoTv is looked up and required like every
                                                                                                        // other id, so bind fails unless the layout contains
                                                                                                        // it.
                                                                                                        TextView titlePhotoTv = (TextView) ViewBindings.findChildViewById(view, R.id.titlePhotoTv);
                                                                                                        if (titlePhotoTv != null) {
                                                                                                            viewId = R.id.toolLt;
                                                                                                            LinearLayout toolLt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolLt);
                                                                                                            if (toolLt != null) {
                                                                                                                viewId = R.id.userNameTv;
                                                                                                                TextView userNameTv = (TextView) ViewBindings.findChildViewById(view, R.id.userNameTv);
                                                                                                                if (userNameTv != null) {
                                                                                                                    // Reached only when all lookups succeed. The root is
                                                                                                                    // cast to LinearLayout only here, so a root of
                                                                                                                    // another class throws ClassCastException after all
                                                                                                                    // the child lookups have passed.
                                                                                                                    return new TemplateRecordDetailBinding((LinearLayout) view, checkDescCountTv, checkDescEt, checkDescLt, checkDescTv, checkDetailLt, checkLt, checkPhotoDetailLt, checkPhotoDetailRv, checkSectionTv, cooperateLt, cooperatePersonTv, descTv, detailLt, extraDescLt, extraDescTv, itemLt, passTv, photoIv, photoRv, refuseTv, statusTv, stepRv, stepToggleIv, templateLeveTv, titlePhotoTv, toolLt, userNameTv);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. getResourceName turns the numeric id into its
        // package:type/name form for the message, and itself throws Resources.NotFoundException
        // for an id it does not know.
        String resourceName = view.getResources().getResourceName(viewId);
        // Throwing instead of returning null means a caller never gets a partly bound object, and
        // the failure happens at bind time rather than at the first field access.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on it
     * directly.
     */
    public static TemplateRecordDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that inflate returns the layout root rather than the
        // parent. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_template_record_detail_layout, parent, false);
        if (attachToParent) {
            // Adding the root by hand keeps it the same view that bind receives and that getRoot
            // later returns.
            parent.addView(root);
        }
        // Any missing id makes bind throw here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
