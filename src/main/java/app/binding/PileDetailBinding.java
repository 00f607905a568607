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

/**
 * View Binding 类：activity_pile_detail.xml。
 */
public final class PileDetailBinding implements ViewBinding {

    /** 视图树根节点；对应 activity_pile_detail.xml 中最外层控件。 */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final and set once in the constructor. bind constructs this class only
     * after every lookup returned non-null, so none of these fields is ever null.
     */
    @NonNull
    public final TextView checkNoteSnTv;

    @NonNull
    public final TextView checkPersonTv;

    @NonNull
    public final TextView copyPersonTv;

    @NonNull
    public final LinearLayout itemLt;

    @NonNull
    public final TextView sectionNameTv;

    @NonNull
    public final TextView typeNameTv;

    /**
     * 注入根视图及命中的子视图引用。
     *
     * <p>仅由 bind 调用。</p>
     *
     * @param rootId 最外层控件；对应 activity_pile_detail.xml 中根节点。
     * @param checkNoteSnTvId R.id.checkNoteSnTv 对应的视图。
     * @param checkPersonTvId R.id.checkPersonTv 对应的视图。
     * @param copyPersonTvId R.id.copyPersonTv 对应的视图。
     * @param itemLtId R.id.itemLt 对应的视图。
     * @param sectionNameTvId R.id.sectionNameTv 对应的视图。
     * @param typeNameTvId R.id.typeNameTv 对应的视图。
     */
    private PileDetailBinding(
            @NonNull LinearLayout rootId,
            @NonNull TextView checkNoteSnTvId,
            @NonNull TextView checkPersonTvId,
            @NonNull TextView copyPersonTvId,
            @NonNull LinearLayout itemLtId,
            @NonNull TextView sectionNameTvId,
            @NonNull TextView typeNameTvId
    ) {
        this.rootView = rootId;
        this.checkNoteSnTv = checkNoteSnTvId; // 对应 checkNoteSnTv 的 View。
        this.checkPersonTv = checkPersonTvId; // 对应 checkPersonTv 的 View。
        this.copyPersonTv = copyPersonTvId; // 对应 copyPersonTv 的 View。
        this.itemLt = itemLtId; // 对应 itemLt 的 View。
        this.sectionNameTv = sectionNameTvId; // 对应 sectionNameTv 的 View。
        this.typeNameTv = typeNameTvId; // 对应 typeNameTv 的 View。
    }

    /**
     * 获取 activity_pile_detail.xml 对应的根视图。
     *
     * @return 最外层控件。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 从 activity_pile_detail.xml 构建绑定对象。
     *
     * @param layoutInflater 用于加载布局的 LayoutInflater。
     *
     * @return 包含根视图和子视图引用的绑定对象。
     */
    @NonNull
    public static PileDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the inflater builds no LayoutParams for the root, so its layout_*
        // attributes are not applied. Callers that need them should use the three-argument form
        // with a real parent.
        return PileDetailBinding.inflate(layoutInflater, null, false);
    }

    /**
     * 从 activity_pile_detail.xml 构建绑定对象。
     *
     * @param layoutInflater 用于加载布局的 LayoutInflater。
     *
     * @param parent 加载布局时使用的父视图。
     *
     * @param attachToParent true 时把根视图加入 parent；false 表示只创建视图。
     *
     * @return 包含根视图和子视图引用的绑定对象。
     */
    @NonNull
    public static PileDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, which is the view bind expects. parent still supplies LayoutParams when it is
        // non-null.
        View root = layoutInflater.inflate(R.layout.activity_pile_detail, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return PileDetailBinding.bind(root);
    }

    /**
     * 从同名布局生成的 id/xxx 映射中绑定视图：
     * checkNoteSnTv -> R.id.checkNoteSnTv
     * checkPersonTv -> R.id.checkPersonTv
     * copyPersonTv -> R.id.copyPersonTv
     * itemLt -> R.id.itemLt
     * sectionNameTv -> R.id.sectionNameTv
     * typeNameTv -> R.id.typeNameTv
     *
     * @param rootView 一个 View。
     *
     * @return 包含传入根视图及其子视图引用的绑定对象。
     */
    @NonNull
    public static PileDetailBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the first view
        // that was missing.
        int id;
        missingId: {
            id = R.id.checkNoteSnTv;
            // findChildViewById searches only rootView's descendants, not rootView itself. A
            // rootView that is not a ViewGroup yields null here, and bind fails on this first id.
            TextView checkNoteSnTv = ViewBindings.findChildViewById(rootView, id);
            if (checkNoteSnTv == null) {
                break missingId;
            }

            id = R.id.checkPersonTv;
            TextView checkPersonTv = ViewBindings.findChildViewById(rootView, id);
            if (checkPersonTv == null) {
                break missingId;
            }

            id = R.id.copyPersonTv;
            TextView copyPersonTv = ViewBindings.findChildViewById(rootView, id);
            if (copyPersonTv == null) {
                break missingId;
            }

            id = R.id.itemLt;
            LinearLayout itemLt = ViewBindings.findChildViewById(rootView, id);
            if (itemLt == null) {
                break missingId;
            }

            id = R.id.sectionNameTv;
            TextView sectionNameTv = ViewBindings.findChildViewById(rootView, id);
            if (sectionNameTv == null) {
                break missingId;
            }

            id = R.id.typeNameTv;
            TextView typeNameTv = ViewBindings.findChildViewById(rootView, id);
            if (typeNameTv == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException, not the missing-view error.
            return new PileDetailBinding((LinearLayout) rootView, checkNoteSnTv, checkPersonTv, copyPersonTv, itemLt, sectionNameTv, typeNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
