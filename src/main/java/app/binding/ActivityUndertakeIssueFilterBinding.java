/*
 * Holds typed references to the views of the activity_undertake_issue_filter layout, whose root is
 * a NestedScrollView. Either inflate overload builds the tree from
 * R.layout.activity_undertake_issue_filter and hands its root to bind, and bind can also be called
 * directly on a tree that is already inflated. bind looks up eighteen ids in a fixed order, stops
 * at the first one it cannot find and throws a NullPointerException naming that id. Only when all
 * eighteen are present does it call the private constructor, which keeps eight of them as public
 * final fields. getRoot returns the root that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * View Binding 类：activity_undertake_issue_filter.xml。
 */
public final class ActivityUndertakeIssueFilterBinding implements ViewBinding {

    /** 视图树根节点；对应 activity_undertake_issue_filter.xml 中最外层控件。 */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * These eight public fields are the only child views kept. Each is non-null because bind
     * throws before construction when its id is absent, and each refers to the live view in the
     * inflated tree.
     */
    @NonNull
    public final RadioButton btnRectifyAllCompany;

    @NonNull
    public final RadioButton btnRectifyAllDate;

    @NonNull
    public final RadioButton btnRectifyOneCompany;

    @NonNull
    public final FrameLayout flAddRectifyOneCompany;

    @NonNull
    public final LinearLayout llRectifyOneCompanyGroup;

    /**
     * Both radio groups are typed as RadioGroup, so callers can read or set the checked button
     * without casting.
     */
    @NonNull
    public final RadioGroup rgRectifyCompany;

    @NonNull
    public final RadioGroup rgRectifyDate;

    /**
     * Typed as AppCompatTextView, so callers can use AppCompat-specific methods on it without a
     * cast.
     */
    @NonNull
    public final AppCompatTextView tvIssueFilterConfirm;

    /**
     * 注入根视图及命中的子视图引用；未保存为字段的视图只做存在性检查。
     *
     * <p>仅由 bind 调用。</p>
     *
     * @param rootId 最外层控件；对应 activity_undertake_issue_filter.xml 中根节点。
     * @param btnRectifyAllCompanyId R.id.btnRectifyAllCompany 对应的视图。
     * @param btnRectifyAllDateId R.id.btnRectifyAllDate 对应的视图。
     * @param btnRectifyInDateId R.id.btnRectifyInDate 对应的视图。
     * @param btnRectifyOneCompanyId R.id.btnRectifyOneCompany 对应的视图。
     * @param btnRectifyOutDateAscId R.id.btnRectifyOutDateAsc 对应的视图。
     * @param btnRectifyOutDateDescId R.id.btnRectifyOutDateDesc 对应的视图。
     * @param flAddRectifyOneCompanyId R.id.flAddRectifyOneCompany 对应的视图。
     * @param llRectifyOneCompanyGroupId R.id.llRectifyOneCompanyGroup 对应的视图。
     * @param rgRectifyCompanyId R.id.rgRectifyCompany 对应的视图。
     * @param rgRectifyDateId R.id.rgRectifyDate 对应的视图。
     * @param tvIssueFilterConfirmId R.id.tvIssueFilterConfirm 对应的视图。
     * @param tvRectifyCompanyId R.id.tvRectifyCompany 对应的视图。
     * @param tvRectifyDateId R.id.tvRectifyDate 对应的视图。
     * @param viewRectifyAllCompanyBottomLineId R.id.viewRectifyAllCompanyBottomLine 对应的视图。
     * @param viewRectifyAllDateBottomLineId R.id.viewRectifyAllDateBottomLine 对应的视图。
     * @param viewRectifyCompanyBottomLineId R.id.viewRectifyCompanyBottomLine 对应的视图。
     * @param viewRectifyDateBottomLineId R.id.viewRectifyDateBottomLine 对应的视图。
     * @param viewRectifyDateTopLineId R.id.viewRectifyDateTopLine 对应的视图。
     */
    private ActivityUndertakeIssueFilterBinding(
            @NonNull NestedScrollView rootId,
            @NonNull RadioButton btnRectifyAllCompanyId,
            @NonNull RadioButton btnRectifyAllDateId,
            @NonNull RadioButton btnRectifyInDateId,
            @NonNull RadioButton btnRectifyOneCompanyId,
            @NonNull RadioButton btnRectifyOutDateAscId,
            @NonNull RadioButton btnRectifyOutDateDescId,
            @NonNull FrameLayout flAddRectifyOneCompanyId,
            @NonNull LinearLayout llRectifyOneCompanyGroupId,
            @NonNull RadioGroup rgRectifyCompanyId,
            @NonNull RadioGroup rgRectifyDateId,
            @NonNull AppCompatTextView tvIssueFilterConfirmId,
            @NonNull AppCompatTextView tvRectifyCompanyId,
            @NonNull AppCompatTextView tvRectifyDateId,
            @NonNull View viewRectifyAllCompanyBottomLineId,
            @NonNull View viewRectifyAllDateBottomLineId,
            @NonNull View viewRectifyCompanyBottomLineId,
            @NonNull View viewRectifyDateBottomLineId,
            @NonNull View viewRectifyDateTopLineId
    ) {
        // Only the root and eight of the eighteen child references are assigned here. The other
        // ten parameters are dropped, so a caller that needs btnRectifyInDate, for example, must
        // find it again through getRoot().
        this.rootView = rootId;
        this.btnRectifyAllCompany = btnRectifyAllCompanyId; // 对应 btnRectifyAllCompany 的 View。
        this.btnRectifyAllDate = btnRectifyAllDateId; // 对应 btnRectifyAllDate 的 View。
        this.btnRectifyOneCompany = btnRectifyOneCompanyId; // 对应 btnRectifyOneCompany 的 View。
        this.flAddRectifyOneCompany = flAddRectifyOneCompanyId; // 对应 flAddRectifyOneCompany 的 View。
        this.llRectifyOneCompanyGroup = llRectifyOneCompanyGroupId; // 对应 llRectifyOneCompanyGroup 的 View。
        this.rgRectifyCompany = rgRectifyCompanyId; // 对应 rgRectifyCompany 的 View。
        this.rgRectifyDate = rgRectifyDateId; // 对应 rgRectifyDate 的 View。
        // To keep another view, add a field, a constructor parameter and an assignment, and pass
        // the view from bind in the same position.
        this.tvIssueFilterConfirm = tvIssueFilterConfirmId;
    }

    /**
     * 获取 activity_undertake_issue_filter.xml 对应的根视图。
     *
     * @return 最外层控件。
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        // Returns the same NestedScrollView that was passed into bind, so this is the view to
        // place on screen.
        return rootView;
    }

    /**
     * 从 activity_undertake_issue_filter.xml 构建绑定对象。
     *
     * @param layoutInflater 用于加载布局的 LayoutInflater。
     *
     * @return 包含根视图和子视图引用的绑定对象。
     */
    @NonNull
    public static ActivityUndertakeIssueFilterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the root is created detached and without layout
        // parameters derived from a parent. The caller must attach it.
        return ActivityUndertakeIssueFilterBinding.inflate(layoutInflater, null, false);
    }

    /**
     * 从 activity_undertake_issue_filter.xml 构建绑定对象。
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
    public static ActivityUndertakeIssueFilterBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. parent is still
        // passed so the inflater can build layout parameters for the root that suit parent's type,
        // and attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.activity_undertake_issue_filter, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, otherwise this
            // call fails with a NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching. If a required id is missing, the root is already inside
        // parent when the exception is thrown.
        return ActivityUndertakeIssueFilterBinding.bind(root);
    }

    /**
     * 从同名布局生成的 id/xxx 映射中绑定视图：
     * btnRectifyAllCompany -> R.id.btnRectifyAllCompany
     * btnRectifyAllDate -> R.id.btnRectifyAllDate
     * btnRectifyInDate -> R.id.btnRectifyInDate
     * btnRectifyOneCompany -> R.id.btnRectifyOneCompany
     * btnRectifyOutDateAsc -> R.id.btnRectifyOutDateAsc
     * btnRectifyOutDateDesc -> R.id.btnRectifyOutDateDesc
     * flAddRectifyOneCompany -> R.id.flAddRectifyOneCompany
     * llRectifyOneCompanyGroup -> R.id.llRectifyOneCompanyGroup
     * rgRectifyCompany -> R.id.rgRectifyCompany
     * rgRectifyDate -> R.id.rgRectifyDate
     * tvIssueFilterConfirm -> R.id.tvIssueFilterConfirm
     * tvRectifyCompany -> R.id.tvRectifyCompany
     * tvRectifyDate -> R.id.tvRectifyDate
     * viewRectifyAllCompanyBottomLine -> R.id.viewRectifyAllCompanyBottomLine
     * viewRectifyAllDateBottomLine -> R.id.viewRectifyAllDateBottomLine
     * viewRectifyCompanyBottomLine -> R.id.viewRectifyCompanyBottomLine
     * viewRectifyDateBottomLine -> R.id.viewRectifyDateBottomLine
     * viewRectifyDateTopLine -> R.id.viewRectifyDateTopLine
     *
     * @param rootView 一个 View。
     *
     * @return 包含传入根视图及其子视图引用的绑定对象。
     */
    @NonNull
    public static ActivityUndertakeIssueFilterBinding bind(@NonNull View rootView) {
        // id holds the identifier of the lookup tried most recently, so after a break it names the
        // first missing view. It is declared outside the labeled block so the code after the block
        // can read it.
        int id;
        // The labeled block acts as a single exit. Every failed lookup breaks out to the error
        // path, and the only normal exit is the return at its end.
        missingId: {
            id = R.id.btnRectifyAllCompany;
            // findChildViewById is generic and takes its result type from the assignment. A view
            // that exists under this id but is not a RadioButton raises a ClassCastException
            // rather than the missing-id message.
            RadioButton btnRectifyAllCompany = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyAllCompany == null) {
                break missingId;
            }

            id = R.id.btnRectifyAllDate;
            RadioButton btnRectifyAllDate = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyAllDate == null) {
                break missingId;
            }

            // This view is looked up and required even though the constructor discards it, so a
            // layout without btnRectifyInDate still fails to bind.
            id = R.id.btnRectifyInDate;
            RadioButton btnRectifyInDate = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyInDate == null) {
                break missingId;
            }

            id = R.id.btnRectifyOneCompany;
            RadioButton btnRectifyOneCompany = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyOneCompany == null) {
                break missingId;
            }

            id = R.id.btnRectifyOutDateAsc;
            RadioButton btnRectifyOutDateAsc = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyOutDateAsc == null) {
                break missingId;
            }

            id = R.id.btnRectifyOutDateDesc;
            RadioButton btnRectifyOutDateDesc = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyOutDateDesc == null) {
                break missingId;
            }

            id = R.id.flAddRectifyOneCompany;
            FrameLayout flAddRectifyOneCompany = ViewBindings.findChildViewById(rootView, id);
            if (flAddRectifyOneCompany == null) {
                break missingId;
            }

            id = R.id.llRectifyOneCompanyGroup;
            LinearLayout llRectifyOneCompanyGroup = ViewBindings.findChildViewById(rootView, id);
            if (llRectifyOneCompanyGroup == null) {
                break missingId;
            }

            id = R.id.rgRectifyCompany;
            RadioGroup rgRectifyCompany = ViewBindings.findChildViewById(rootView, id);
            if (rgRectifyCompany == null) {
                break missingId;
            }

            id = R.id.rgRectifyDate;
            RadioGroup rgRectifyDate = ViewBindings.findChildViewById(rootView, id);
            if (rgRectifyDate == null) {
                break missingId;
            }

            id = R.id.tvIssueFilterConfirm;
            AppCompatTextView tvIssueFilterConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvIssueFilterConfirm == null) {
                break missingId;
            }

            id = R.id.tvRectifyCompany;
            AppCompatTextView tvRectifyCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyCompany == null) {
                break missingId;
            }

            id = R.id.tvRectifyDate;
            AppCompatTextView tvRectifyDate = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyDate == null) {
                break missingId;
            }

            // The five line views are typed as plain View, so a view of any class with these ids
            // passes the check.
            id = R.id.viewRectifyAllCompanyBottomLine;
            View viewRectifyAllCompanyBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRectifyAllCompanyBottomLine == null) {
                break missingId;
            }

            id = R.id.viewRectifyAllDateBottomLine;
            View viewRectifyAllDateBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRectifyAllDateBottomLine == null) {
                break missingId;
            }

            id = R.id.viewRectifyCompanyBottomLine;
            View viewRectifyCompanyBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRectifyCompanyBottomLine == null) {
                break missingId;
            }

            id = R.id.viewRectifyDateBottomLine;
            View viewRectifyDateBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRectifyDateBottomLine == null) {
                break missingId;
            }

            id = R.id.viewRectifyDateTopLine;
            View viewRectifyDateTopLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRectifyDateTopLine == null) {
                break missingId;
            }

            // The cast assumes rootView itself is a NestedScrollView; any other root type throws
            // ClassCastException, but only after all eighteen lookups have succeeded. The argument
            // order must match the constructor's parameter list exactly, because neighbouring
            // parameters share types and a swap would still compile.
            return new ActivityUndertakeIssueFilterBinding((NestedScrollView) rootView, btnRectifyAllCompany, btnRectifyAllDate, btnRectifyInDate, btnRectifyOneCompany, btnRectifyOutDateAsc, btnRectifyOutDateDesc, flAddRectifyOneCompany, llRectifyOneCompanyGroup, rgRectifyCompany, rgRectifyDate, tvIssueFilterConfirm, tvRectifyCompany, tvRectifyDate, viewRectifyAllCompanyBottomLine, viewRectifyAllDateBottomLine, viewRectifyCompanyBottomLine, viewRectifyDateBottomLine, viewRectifyDateTopLine);
        }
        // Reached only through a break. getResourceName turns the int id into a full resource name
        // in package:type/entry form, so the message shows the readable id name rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // The order of the checks decides which id is reported. If both btnRectifyAllDate and
        // tvRectifyDate were absent, only btnRectifyAllDate, which is checked second, would appear
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
