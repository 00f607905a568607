/*
 * Runs a full-screen filter dialog with four chip groups (issue status, timeout status, buildings
 * and templates), each drawn into a FlowLayout from inflated item views. Callers set a listener
 * and then call show with the checked labels and the candidate lists. show opens the dialog first
 * so that onCreate sets the content view, then fills the dialog's state and draws every group.
 * Each chip tap changes the shared selection state and redraws that whole group. Submit passes
 * only the two label lists to the listener; building and template choices live as isChecked flags
 * on the bean objects the caller passed in.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate

class PatrolProblemFilterDialog(context: Context) :
    BaseDialog(context) {
    /**
     * When no listener is set, submit only dismisses.
     */
    private var filterListener: OnFilterListener? = null
    private val buildingList = mutableListOf<BuildingBean>()
    private val templateList = mutableListOf<PatrolSingleTemplate>()
    /**
     * The label lists hold checked label texts, and an empty list means the first chip of that
     * group is shown as selected.
     */
    private val selectedStatuses = mutableListOf<String>()
    private val selectedExpireStatuses = mutableListOf<String>()
    private var mContext: Context = context
    fun setOnFilterListener(onFilterListener: OnFilterListener) {
        this.filterListener = onFilterListener
    }

    /**
     * The call order matters: show() must run before initListener, because findViewById only finds
     * the FlowLayouts after onCreate has set the content view.
     */
    fun show(statusCheckedLabels: MutableList<String>, expireStatusCheckedLabels: MutableList<String>,
             buildingBeans: MutableList<BuildingBean>, templates: MutableList<PatrolSingleTemplate>) {
        show()
        // The labels are copied into the dialog's own lists, so taps change the caller's lists
        // only if the listener stores what onFilter hands back.
        selectedStatuses.addAll(statusCheckedLabels)
        selectedExpireStatuses.addAll(expireStatusCheckedLabels)
        // Each group gets a sentinel at index 0 with id "0". It starts checked, and the draw
        // routines uncheck it if any real item arrives already checked.
        val allBuilding = BuildingBean("0", "全部", "", "", "", false,"")
        allBuilding.isChecked = true
        this.buildingList.add(allBuilding)
        val allTemplate = PatrolSingleTemplate("0", "全部", "", 0.0)
        allTemplate.isChecked = true
        this.templateList.add(allTemplate)
        this.buildingList.addAll(buildingBeans)
        this.templateList.addAll(templates)
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismissing by back or an outside tap never calls the listener, so the changes to the
        // label lists are not reported.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_patrol_problem_filter)

        window?.setWindowAnimations(R.style.RightViewAnimation)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        findViewById<ImageView>(R.id.downIv).setOnClickListenerWithTrigger {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.rootLl).setOnClickListenerWithTrigger {
            dismiss()
        }

        findViewById<TextView>(R.id.resetTv).setOnClickListenerWithTrigger {
            resetAllFilters()
        }
        findViewById<TextView>(R.id.submitTv).setOnClickListenerWithTrigger {
            // The dialog's own lists are passed, not copies.
            filterListener?.onFilter(selectedStatuses, selectedExpireStatuses)
            dismiss()
        }
    }

    private fun initListener(){
        // Index 0 of each label list is the catch-all chip, whose selection comes from the checked
        // list being empty.
        val names = listOf("全部", "已提交", "待整改", "待复验", "正常关闭", "非正常关闭")
        val versionNames = listOf("全部", "未超时", "已超时")
        val statusContainer = findViewById<FlowLayout>(R.id.statusFlowLayout)
        showFlowItem(statusContainer, names, selectedStatuses)

        val expireContainer = findViewById<FlowLayout>(R.id.expireStatusFlowLayout)
        showFlowItem(expireContainer, versionNames, selectedExpireStatuses)

        val buildingContainer = findViewById<FlowLayout>(R.id.methodFlowLayout)
        showBuildingItem(buildingContainer, buildingList)

        val templateContainer = findViewById<FlowLayout>(R.id.typeFlowLayout)
        showTemplateItem(templateContainer, templateList)
    }

    private fun showBuildingItem(
        flowItemContainer: FlowLayout,
        assets: MutableList<BuildingBean>
    ) {
        // The group is cleared first because every tap redraws the group from scratch through a
        // recursive call.
        flowItemContainer.removeAllViews()
        // the first ("all") item is checked only when no other item is
        var checkIndex = 0
        assets.forEachIndexed { index, fea ->
            if (index != 0 && fea.isChecked) {
                checkIndex++
            }
        }
        // For example, with checks [sentinel, A=true, B=false], checkIndex is 1, so the sentinel
        // is unchecked. assets must be non-empty, which the sentinel added in show guarantees.
        if (checkIndex == 0) {
            assets[0].isChecked = true
        } else {
            assets[0].isChecked = false
        }

        assets.forEachIndexed { index, t ->
            val v = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = v.findViewById<TextView>(R.id.nameTv)
            nameTv.text = t.banName
            nameTv.isSelected = t.isChecked
            nameTv.setOnClickListenerWithTrigger {
                // Tapping the unchecked sentinel unchecks every real item, and tapping it when it
                // is already checked does nothing. Unchecking the last real item leaves none
                // checked, so the redraw checks the sentinel again.
                if (index == 0) {
                    if (!t.isChecked) {
                        assets.forEachIndexed { index, fea ->
                            if (index == 0) {
                                fea.isChecked = true
                            } else {
                                fea.isChecked = false
                            }
                        }
                    }
                } else {
                    t.isChecked = !t.isChecked
                }
                showBuildingItem(flowItemContainer, assets)
            }

            flowItemContainer.addView(v)
        }
    }

    private fun showFlowItem(
        flowItemContainer: FlowLayout,
        labels: List<String>,
        checkedLabels: MutableList<String>
    ) {
        flowItemContainer.removeAllViews()

        labels.forEachIndexed { index, s ->
            val v = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = v.findViewById<TextView>(R.id.nameTv)
            nameTv.text = s
            // With no checked labels, only the first chip is highlighted.
            if (checkedLabels.isEmpty()) {
                nameTv.isSelected = index == 0
            } else {
                nameTv.isSelected = checkedLabels.contains(s)
            }
            nameTv.setOnClickListenerWithTrigger {
                // Selecting the first chip clears the list, which returns the group to its empty
                // "all" state. Tapping it when it is already selected changes nothing.
                if (index == 0) {
                    if (!nameTv.isSelected) {
                        checkedLabels.clear()
                    }
                } else {
                    // The chip's isSelected flag is the current state here. Example: with checked
                    // labels [second label], tapping that chip removes it, the list becomes empty
                    // and the redraw highlights the first chip.
                    if (nameTv.isSelected) {
                        checkedLabels.remove(s)
                    } else {
                        checkedLabels.add(s)
                    }
                }

                showFlowItem(flowItemContainer, labels, checkedLabels)
            }

            flowItemContainer.addView(v)
        }
    }
    /**
     * Uses the same sentinel rules as showBuildingItem, applied to templates and labelled by
     * singleTemplateName.
     */
    private fun showTemplateItem(
        flowItemContainer: FlowLayout,
        assets: MutableList<PatrolSingleTemplate>
    ) {
        flowItemContainer.removeAllViews()
        // the first ("all") item is checked only when no other item is
        var checkIndex = 0
        assets.forEachIndexed { index, fea ->
            if (index != 0 && fea.isChecked) {
                checkIndex++
            }
        }
        if (checkIndex == 0) {
            assets[0].isChecked = true
        } else {
            assets[0].isChecked = false
        }

        assets.forEachIndexed { index, t ->
            val v = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = v.findViewById<TextView>(R.id.nameTv)
            nameTv.text = t.singleTemplateName
            nameTv.isSelected = t.isChecked
            nameTv.setOnClickListenerWithTrigger {
                if (index == 0) {
                    if (!t.isChecked) {
                        assets.forEachIndexed { index, fea ->
                            if (index == 0) {
                                fea.isChecked = true
                            } else {
                                fea.isChecked = false
                            }
                        }
                    }
                } else {
                    t.isChecked = !t.isChecked
                }
                showTemplateItem(flowItemContainer, assets)
            }

            flowItemContainer.addView(v)
        }
    }
    private fun resetAllFilters() {
        // mapIndexed is used only for its side effect: the sentinel is checked and every real item
        // is unchecked.
        buildingList.mapIndexed { index, areaLinkCheckedBean ->
            areaLinkCheckedBean.isChecked = index == 0
        }
        templateList.mapIndexed { index, areaLinkCheckedBean ->
            areaLinkCheckedBean.isChecked = index == 0
        }

        selectedStatuses.clear()
        selectedExpireStatuses.clear()
        // Redraws all four groups from the cleared state. Reset neither notifies the listener nor
        // dismisses, so the cleared selection is reported only on submit.
        initListener()
    }

    /**
     * Only the status and timeout label lists are reported. An empty list stands for the first,
     * catch-all chip.
     */
    interface OnFilterListener {
        fun onFilter(statusLabels: MutableList<String>, expireStatusCheckedLabels: MutableList<String>)
    }
}
