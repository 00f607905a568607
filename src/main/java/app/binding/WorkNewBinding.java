package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * View Binding 类：fragment_worknew.xml。
 */
public final class WorkNewBinding implements ViewBinding {

    /** 视图树根节点；对应 fragment_worknew.xml 中最外层控件。 */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names do not always equal the XML ids. ivProjectBoard is bound from
     * R.id.iv_project_board and ivProjectSurveillance from R.id.iv_project_surveillance, so
     * renaming an id in the layout changes the lookup, not the field.
     */
    @NonNull
    public final AppCompatImageView ivProjectBoard;

    @NonNull
    public final AppCompatImageView ivProjectSurveillance;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final TextView projectTv;

    @NonNull
    public final ConstraintLayout titleLt;

    @NonNull
    public final TextView tvNameWork;

    /**
     * 注入根视图及命中的子视图引用；未保存为字段的视图只做存在性检查。
     *
     * <p>仅由 bind 调用。</p>
     *
     * @param rootId 最外层控件；对应 fragment_worknew.xml 中根节点。
     * @param ivBackWorkId R.id.ivBackWork 对应的视图。
     * @param ivProjectBoardId R.id.iv_project_board 对应的视图。
     * @param ivProjectSurveillanceId R.id.iv_project_surveillance 对应的视图。
     * @param lineId R.id.line 对应的视图。
     * @param mRecyclerViewId R.id.mRecyclerView 对应的视图。
     * @param proWorkId R.id.proWork 对应的视图。
     * @param progressTvId R.id.progressTv 对应的视图。
     * @param projectTvId R.id.projectTv 对应的视图。
     * @param titleLtId R.id.titleLt 对应的视图。
     * @param tvNameWorkId R.id.tvNameWork 对应的视图。
     */
    private WorkNewBinding(
            @NonNull LinearLayout rootId,
            @NonNull ImageView ivBackWorkId,
            @NonNull AppCompatImageView ivProjectBoardId,
            @NonNull AppCompatImageView ivProjectSurveillanceId,
            @NonNull View lineId,
            @NonNull RecyclerView mRecyclerViewId,
            @NonNull ProgressBar proWorkId,
            @NonNull TextView progressTvId,
            @NonNull TextView projectTvId,
            @NonNull ConstraintLayout titleLtId,
            @NonNull TextView tvNameWorkId
    ) {
        this.rootView = rootId;
        this.ivProjectBoard = ivProjectBoardId; // 对应 iv_project_board 的 View。
        this.ivProjectSurveillance = ivProjectSurveillanceId; // 对应 iv_project_surveillance 的 View。
        this.mRecyclerView = mRecyclerViewId; // 对应 mRecyclerView 的 View。
        this.projectTv = projectTvId; // 对应 projectTv 的 View。
        this.titleLt = titleLtId; // 对应 titleLt 的 View。
        this.tvNameWork = tvNameWorkId; // 对应 tvNameWork 的 View。
    }

    /**
     * 获取 fragment_worknew.xml 对应的根视图。
     *
     * @return 最外层控件。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 从 fragment_worknew.xml 构建绑定对象。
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
    public static WorkNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This class has only the three-argument inflate. attachToRoot is always false, so inflate
        // returns the LinearLayout root that bind casts, and parent, when non-null, still supplies
        // LayoutParams.
        View root = layoutInflater.inflate(R.layout.fragment_worknew, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return WorkNewBinding.bind(root);
    }

    /**
     * 从同名布局生成的 id/xxx 映射中绑定视图：
     * ivBackWork -> R.id.ivBackWork
     * iv_project_board -> R.id.iv_project_board
     * iv_project_surveillance -> R.id.iv_project_surveillance
     * line -> R.id.line
     * mRecyclerView -> R.id.mRecyclerView
     * proWork -> R.id.proWork
     * progressTv -> R.id.progressTv
     * projectTv -> R.id.projectTv
     * titleLt -> R.id.titleLt
     * tvNameWork -> R.id.tvNameWork
     *
     * @param rootView 一个 View。
     *
     * @return 包含传入根视图及其子视图引用的绑定对象。
     */
    @NonNull
    public static WorkNewBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the first view
        // that was missing.
        int id;
        missingId: {
            id = R.id.ivBackWork;
            // ivBackWork, line, proWork and progressTv are required here but are not stored as
            // fields. Callers reach them through getRoot().findViewById.
            ImageView ivBackWork = ViewBindings.findChildViewById(rootView, id);
            if (ivBackWork == null) {
                break missingId;
            }

            id = R.id.iv_project_board;
            AppCompatImageView ivProjectBoard = ViewBindings.findChildViewById(rootView, id);
            if (ivProjectBoard == null) {
                break missingId;
            }

            id = R.id.iv_project_surveillance;
            AppCompatImageView ivProjectSurveillance = ViewBindings.findChildViewById(rootView, id);
            if (ivProjectSurveillance == null) {
                break missingId;
            }

            id = R.id.line;
            // line is looked up as a plain View, so any View subclass in the layout satisfies it.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.proWork;
            ProgressBar proWork = ViewBindings.findChildViewById(rootView, id);
            if (proWork == null) {
                break missingId;
            }

            id = R.id.progressTv;
            TextView progressTv = ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missingId;
            }

            id = R.id.projectTv;
            TextView projectTv = ViewBindings.findChildViewById(rootView, id);
            if (projectTv == null) {
                break missingId;
            }

            id = R.id.titleLt;
            ConstraintLayout titleLt = ViewBindings.findChildViewById(rootView, id);
            if (titleLt == null) {
                break missingId;
            }

            id = R.id.tvNameWork;
            TextView tvNameWork = ViewBindings.findChildViewById(rootView, id);
            if (tvNameWork == null) {
                break missingId;
            }

            // The cast runs only after all ten lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException.
            return new WorkNewBinding((LinearLayout) rootView, ivBackWork, ivProjectBoard, ivProjectSurveillance, line, mRecyclerView, proWork, progressTv, projectTv, titleLt, tvNameWork);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
