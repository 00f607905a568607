package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * View Binding 类：activity_check_quesiton_record.xml。
 */
public final class CheckQuestionRecordBinding implements ViewBinding {

    /** 视图树根节点；对应 activity_check_quesiton_record.xml 中最外层控件。 */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Twenty-three fields come from twenty-six lookups. levelRb1, levelRb2 and levelRb3 are
     * required by bind but are not stored, so callers reach them through getRoot().findViewById.
     */
    @NonNull
    public final TextView areaLabelTv;

    @NonNull
    public final TextView areaTv;

    @NonNull
    public final TextView checkItemLabelTv;

    @NonNull
    public final TextView checkItemTv;

    @NonNull
    public final TextView checkPersonLabelTv;

    @NonNull
    public final TextView checkPersonTv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView dateLabelTv;

    /**
     * extraDescEt, modifyDayEt and modifyDescEt are typed EditText. The layout elements must be
     * EditText or a subclass, or the typed local in bind throws ClassCastException.
     */
    @NonNull
    public final EditText extraDescEt;

    @NonNull
    public final TextView imageLabelTv;

    @NonNull
    public final RecyclerView imageRv;

    @NonNull
    public final TextView levelLabelTv;

    /**
     * levelRg is kept as a field, while its three level buttons are only checked for presence.
     */
    @NonNull
    public final RadioGroup levelRg;

    @NonNull
    public final ImageView minusIv;

    @NonNull
    public final EditText modifyDayEt;

    @NonNull
    public final EditText modifyDescEt;

    @NonNull
    public final TextView modifyPersonLabelTv;

    @NonNull
    public final TextView modifyPersonTv;

    @NonNull
    public final ImageView plusIv;

    @NonNull
    public final TextView projectNameTv;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView unitLabelTv;

    @NonNull
    public final TextView unitTv;

    /**
     * 注入根视图及命中的子视图引用；未保存为字段的视图只做存在性检查。
     *
     * <p>仅由 bind 调用。</p>
     *
     * @param rootId 最外层控件；对应 activity_check_quesiton_record.xml 中根节点。
     * @param areaLabelTvId R.id.areaLabelTv 对应的视图。
     * @param areaTvId R.id.areaTv 对应的视图。
     * @param checkItemLabelTvId R.id.checkItemLabelTv 对应的视图。
     * @param checkItemTvId R.id.checkItemTv 对应的视图。
     * @param checkPersonLabelTvId R.id.checkPersonLabelTv 对应的视图。
     * @param checkPersonTvId R.id.checkPersonTv 对应的视图。
     * @param confirmTvId R.id.confirmTv 对应的视图。
     * @param dateLabelTvId R.id.dateLabelTv 对应的视图。
     * @param extraDescEtId R.id.extraDescEt 对应的视图。
     * @param imageLabelTvId R.id.imageLabelTv 对应的视图。
     * @param imageRvId R.id.imageRv 对应的视图。
     * @param levelLabelTvId R.id.levelLabelTv 对应的视图。
     * @param levelRb1Id R.id.levelRb1 对应的视图。
     * @param levelRb2Id R.id.levelRb2 对应的视图。
     * @param levelRb3Id R.id.levelRb3 对应的视图。
     * @param levelRgId R.id.levelRg 对应的视图。
     * @param minusIvId R.id.minusIv 对应的视图。
     * @param modifyDayEtId R.id.modifyDayEt 对应的视图。
     * @param modifyDescEtId R.id.modifyDescEt 对应的视图。
     * @param modifyPersonLabelTvId R.id.modifyPersonLabelTv 对应的视图。
     * @param modifyPersonTvId R.id.modifyPersonTv 对应的视图。
     * @param plusIvId R.id.plusIv 对应的视图。
     * @param projectNameTvId R.id.projectNameTv 对应的视图。
     * @param saveTvId R.id.saveTv 对应的视图。
     * @param unitLabelTvId R.id.unitLabelTv 对应的视图。
     * @param unitTvId R.id.unitTv 对应的视图。
     */
    private CheckQuestionRecordBinding(
            @NonNull LinearLayout rootId,
            @NonNull TextView areaLabelTvId,
            @NonNull TextView areaTvId,
            @NonNull TextView checkItemLabelTvId,
            @NonNull TextView checkItemTvId,
            @NonNull TextView checkPersonLabelTvId,
            @NonNull TextView checkPersonTvId,
            @NonNull TextView confirmTvId,
            @NonNull TextView dateLabelTvId,
            @NonNull EditText extraDescEtId,
            @NonNull TextView imageLabelTvId,
            @NonNull RecyclerView imageRvId,
            @NonNull TextView levelLabelTvId,
            @NonNull RadioButton levelRb1Id,
            @NonNull RadioButton levelRb2Id,
            @NonNull RadioButton levelRb3Id,
            @NonNull RadioGroup levelRgId,
            @NonNull ImageView minusIvId,
            @NonNull EditText modifyDayEtId,
            @NonNull EditText modifyDescEtId,
            @NonNull TextView modifyPersonLabelTvId,
            @NonNull TextView modifyPersonTvId,
            @NonNull ImageView plusIvId,
            @NonNull TextView projectNameTvId,
            @NonNull TextView saveTvId,
            @NonNull TextView unitLabelTvId,
            @NonNull TextView unitTvId
    ) {
        this.rootView = rootId;
        this.areaLabelTv = areaLabelTvId; // 对应 areaLabelTv 的 View。
        this.areaTv = areaTvId; // 对应 areaTv 的 View。
        this.checkItemLabelTv = checkItemLabelTvId; // 对应 checkItemLabelTv 的 View。
        this.checkItemTv = checkItemTvId; // 对应 checkItemTv 的 View。
        this.checkPersonLabelTv = checkPersonLabelTvId; // 对应 checkPersonLabelTv 的 View。
        this.checkPersonTv = checkPersonTvId; // 对应 checkPersonTv 的 View。
        this.confirmTv = confirmTvId; // 对应 confirmTv 的 View。
        this.dateLabelTv = dateLabelTvId; // 对应 dateLabelTv 的 View。
        this.extraDescEt = extraDescEtId; // 对应 extraDescEt 的 View。
        this.imageLabelTv = imageLabelTvId; // 对应 imageLabelTv 的 View。
        this.imageRv = imageRvId; // 对应 imageRv 的 View。
        this.levelLabelTv = levelLabelTvId; // 对应 levelLabelTv 的 View。
        this.levelRg = levelRgId; // 对应 levelRg 的 View。
        this.minusIv = minusIvId; // 对应 minusIv 的 View。
        this.modifyDayEt = modifyDayEtId; // 对应 modifyDayEt 的 View。
        this.modifyDescEt = modifyDescEtId; // 对应 modifyDescEt 的 View。
        this.modifyPersonLabelTv = modifyPersonLabelTvId; // 对应 modifyPersonLabelTv 的 View。
        this.modifyPersonTv = modifyPersonTvId; // 对应 modifyPersonTv 的 View。
        this.plusIv = plusIvId; // 对应 plusIv 的 View。
        this.projectNameTv = projectNameTvId; // 对应 projectNameTv 的 View。
        this.saveTv = saveTvId; // 对应 saveTv 的 View。
        this.unitLabelTv = unitLabelTvId; // 对应 unitLabelTv 的 View。
        this.unitTv = unitTvId; // 对应 unitTv 的 View。
    }

    /**
     * 获取 activity_check_quesiton_record.xml 对应的根视图。
     *
     * @return 最外层控件。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 从 activity_check_quesiton_record.xml 构建绑定对象。
     *
     * @param layoutInflater 用于加载布局的 LayoutInflater。
     *
     * @return 包含根视图和子视图引用的绑定对象。
     */
    @NonNull
    public static CheckQuestionRecordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the inflater builds no LayoutParams for the root, so its layout_*
        // attributes are not applied.
        return CheckQuestionRecordBinding.inflate(layoutInflater, null, false);
    }

    /**
     * 从 activity_check_quesiton_record.xml 构建绑定对象。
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
    public static CheckQuestionRecordBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.activity_check_quesiton_record must match the layout file name exactly as
        // spelled. attachToRoot is always false, so inflate returns the LinearLayout root that
        // bind casts.
        View root = layoutInflater.inflate(R.layout.activity_check_quesiton_record, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return CheckQuestionRecordBinding.bind(root);
    }

    /**
     * 从同名布局生成的 id/xxx 映射中绑定视图：
     * areaLabelTv -> R.id.areaLabelTv
     * areaTv -> R.id.areaTv
     * checkItemLabelTv -> R.id.checkItemLabelTv
     * checkItemTv -> R.id.checkItemTv
     * checkPersonLabelTv -> R.id.checkPersonLabelTv
     * checkPersonTv -> R.id.checkPersonTv
     * confirmTv -> R.id.confirmTv
     * dateLabelTv -> R.id.dateLabelTv
     * extraDescEt -> R.id.extraDescEt
     * imageLabelTv -> R.id.imageLabelTv
     * imageRv -> R.id.imageRv
     * levelLabelTv -> R.id.levelLabelTv
     * levelRb1 -> R.id.levelRb1
     * levelRb2 -> R.id.levelRb2
     * levelRb3 -> R.id.levelRb3
     * levelRg -> R.id.levelRg
     * minusIv -> R.id.minusIv
     * modifyDayEt -> R.id.modifyDayEt
     * modifyDescEt -> R.id.modifyDescEt
     * modifyPersonLabelTv -> R.id.modifyPersonLabelTv
     * modifyPersonTv -> R.id.modifyPersonTv
     * plusIv -> R.id.plusIv
     * projectNameTv -> R.id.projectNameTv
     * saveTv -> R.id.saveTv
     * unitLabelTv -> R.id.unitLabelTv
     * unitTv -> R.id.unitTv
     *
     * @param rootView 一个 View。
     *
     * @return 包含传入根视图及其子视图引用的绑定对象。
     */
    @NonNull
    public static CheckQuestionRecordBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the first view
        // that was missing.
        int id;
        missingId: {
            // Lookups follow the fixed order below. If several views are missing, only the first
            // in this sequence appears in the message.
            id = R.id.areaLabelTv;
            TextView areaLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (areaLabelTv == null) {
                break missingId;
            }

            id = R.id.areaTv;
            TextView areaTv = ViewBindings.findChildViewById(rootView, id);
            if (areaTv == null) {
                break missingId;
            }

            id = R.id.checkItemLabelTv;
            TextView checkItemLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (checkItemLabelTv == null) {
                break missingId;
            }

            id = R.id.checkItemTv;
            TextView checkItemTv = ViewBindings.findChildViewById(rootView, id);
            if (checkItemTv == null) {
                break missingId;
            }

            id = R.id.checkPersonLabelTv;
            TextView checkPersonLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (checkPersonLabelTv == null) {
                break missingId;
            }

            id = R.id.checkPersonTv;
            TextView checkPersonTv = ViewBindings.findChildViewById(rootView, id);
            if (checkPersonTv == null) {
                break missingId;
            }

            id = R.id.confirmTv;
            TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }

            id = R.id.dateLabelTv;
            TextView dateLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (dateLabelTv == null) {
                break missingId;
            }

            id = R.id.extraDescEt;
            EditText extraDescEt = ViewBindings.findChildViewById(rootView, id);
            if (extraDescEt == null) {
                break missingId;
            }

            id = R.id.imageLabelTv;
            TextView imageLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (imageLabelTv == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            id = R.id.levelLabelTv;
            TextView levelLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (levelLabelTv == null) {
                break missingId;
            }

            // The three level buttons must exist in the layout even though they are not stored.
            // Removing one makes bind throw.
            id = R.id.levelRb1;
            RadioButton levelRb1 = ViewBindings.findChildViewById(rootView, id);
            if (levelRb1 == null) {
                break missingId;
            }

            id = R.id.levelRb2;
            RadioButton levelRb2 = ViewBindings.findChildViewById(rootView, id);
            if (levelRb2 == null) {
                break missingId;
            }

            id = R.id.levelRb3;
            RadioButton levelRb3 = ViewBindings.findChildViewById(rootView, id);
            if (levelRb3 == null) {
                break missingId;
            }

            id = R.id.levelRg;
            RadioGroup levelRg = ViewBindings.findChildViewById(rootView, id);
            if (levelRg == null) {
                break missingId;
            }

            id = R.id.minusIv;
            ImageView minusIv = ViewBindings.findChildViewById(rootView, id);
            if (minusIv == null) {
                break missingId;
            }

            id = R.id.modifyDayEt;
            EditText modifyDayEt = ViewBindings.findChildViewById(rootView, id);
            if (modifyDayEt == null) {
                break missingId;
            }

            id = R.id.modifyDescEt;
            EditText modifyDescEt = ViewBindings.findChildViewById(rootView, id);
            if (modifyDescEt == null) {
                break missingId;
            }

            id = R.id.modifyPersonLabelTv;
            TextView modifyPersonLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyPersonLabelTv == null) {
                break missingId;
            }

            id = R.id.modifyPersonTv;
            TextView modifyPersonTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyPersonTv == null) {
                break missingId;
            }

            id = R.id.plusIv;
            ImageView plusIv = ViewBindings.findChildViewById(rootView, id);
            if (plusIv == null) {
                break missingId;
            }

            id = R.id.projectNameTv;
            TextView projectNameTv = ViewBindings.findChildViewById(rootView, id);
            if (projectNameTv == null) {
                break missingId;
            }

            id = R.id.saveTv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.unitLabelTv;
            TextView unitLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (unitLabelTv == null) {
                break missingId;
            }

            id = R.id.unitTv;
            TextView unitTv = ViewBindings.findChildViewById(rootView, id);
            if (unitTv == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many neighbours share the
            // type TextView, so swapping two of them still compiles but binds the wrong view to a
            // field.
            return new CheckQuestionRecordBinding((LinearLayout) rootView, areaLabelTv, areaTv, checkItemLabelTv, checkItemTv, checkPersonLabelTv, checkPersonTv, confirmTv, dateLabelTv, extraDescEt, imageLabelTv, imageRv, levelLabelTv, levelRb1, levelRb2, levelRb3, levelRg, minusIv, modifyDayEt, modifyDescEt, modifyPersonLabelTv, modifyPersonTv, plusIv, projectNameTv, saveTv, unitLabelTv, unitTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing an unchecked NullPointerException. bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
