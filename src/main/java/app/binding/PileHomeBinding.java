package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View Binding 类：activity_pile_home.xml。
 */
public final class PileHomeBinding implements ViewBinding {

    /** 视图树根节点；对应 activity_pile_home.xml 中最外层控件。 */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This layout binds only two children, the list and the refresh container.
     */
    @NonNull
    public final RecyclerView mRecyclerView;

    /** 下拉刷新容器。 */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * 注入根视图及命中的子视图引用。
     *
     * <p>仅由 bind 调用。</p>
     *
     * @param rootId 最外层控件；对应 activity_pile_home.xml 中根节点。
     * @param mRecyclerViewId R.id.mRecyclerView 对应的视图。
     * @param smartRefreshLayoutId R.id.mSmartRefreshLayout 对应的视图。
     */
    private PileHomeBinding(
            @NonNull LinearLayout rootId,
            @NonNull RecyclerView mRecyclerViewId,
            @NonNull SmartRefreshLayout smartRefreshLayoutId
    ) {
        this.rootView = rootId;
        this.mRecyclerView = mRecyclerViewId; // 对应 mRecyclerView 的 View。
        // The field name smartRefreshLayout differs from the XML id mSmartRefreshLayout. Renaming
        // that id in the layout changes the lookup, not the field.
        this.smartRefreshLayout = smartRefreshLayoutId; // 对应 mSmartRefreshLayout 的 View。
    }

    /**
     * 获取 activity_pile_home.xml 对应的根视图。
     *
     * @return 最外层控件。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 从 activity_pile_home.xml 构建绑定对象。
     *
     * @param layoutInflater 用于加载布局的 LayoutInflater。
     *
     * @return 包含根视图和子视图引用的绑定对象。
     */
    @NonNull
    public static PileHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return PileHomeBinding.inflate(layoutInflater, null, false);
    }

    /**
     * 从 activity_pile_home.xml 构建绑定对象。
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
    public static PileHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the LinearLayout root that bind casts.
        // parent still supplies LayoutParams when non-null.
        View root = layoutInflater.inflate(R.layout.activity_pile_home, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return PileHomeBinding.bind(root);
    }

    /**
     * 从同名布局生成的 id/xxx 映射中绑定视图：
     * mRecyclerView -> R.id.mRecyclerView
     * mSmartRefreshLayout -> R.id.mSmartRefreshLayout
     *
     * @param rootView 一个 View。
     *
     * @return 包含传入根视图及其子视图引用的绑定对象。
     */
    @NonNull
    public static PileHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.mSmartRefreshLayout;
            // The layout element with this id must be a SmartRefreshLayout or a subclass, or the
            // typed local throws ClassCastException.
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException.
            return new PileHomeBinding((LinearLayout) rootView, mRecyclerView, smartRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
