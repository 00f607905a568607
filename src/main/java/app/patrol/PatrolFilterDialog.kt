/*
 * Shows a full-screen filter dialog with four chip groups, each laid out in a FlowLayout: two
 * groups of fixed status labels and two groups built from building and template beans.
 * showWithSelections opens it. It shows the dialog first, so onCreate sets the content view, then
 * fills the backing lists and draws every group. In each group the first chip acts as an "all"
 * option, shown selected when nothing else is chosen. Tapping a chip edits the shared list or bean
 * flags and redraws only that group, and submitting hands the two label lists to the listener.
 */
package app.patrol

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate

class PatrolFilterDialog(activity: Activity) : BaseDialog(activity) {

    private var filterListener: OnFilterListener? = null
    /**
     * Labels of the chosen status chips; an empty list means the first chip is the choice. Seeded
     * by showWithSelections and edited in place by renderStatusChips.
     */
    private val mStatus = mutableListOf<String>()
    /**
     * Same contract as mStatus, for the overtime group.
     */
    private val mIsOverTime = mutableListOf<String>()
    /**
     * Index 0 holds the "all" sentinel added in showWithSelections, followed by the caller's
     * buildings; selection is kept in each bean's isChecked flag.
     */
    private val mBuildings = mutableListOf<BuildingBean>()
    /**
     * Same layout as mBuildings: the sentinel first, then the caller's templates.
     */
    private val mTemplates = mutableListOf<PatrolSingleTemplate>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_patrol_problem_filter)
        window?.setWindowAnimations(R.style.RightViewAnimation)
        // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
        window?.setLayout(-1, -1)
        findViewById<ImageView>(R.id.imageView).setOnClickListenerWithTrigger {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.contentRoot).setOnClickListenerWithTrigger {
            dismiss()
        }
        // Reset returns every group to its first chip but leaves the dialog open.
        findViewById<TextView>(R.id.resetFilterTv).setOnClickListenerWithTrigger {
            clearSelections()
        }
        findViewById<TextView>(R.id.submitFilterTV).setOnClickListenerWithTrigger {
            // Only the status and overtime selections reach the listener, and the live lists are
            // passed rather than copies.
            filterListener?.onFilterChanged(mStatus, mIsOverTime)
            dismiss()
        }
    }

    /**
     * Redraws all four groups from the current state; it looks up views set by onCreate, so it
     * only works after the dialog has been shown.
     */
    private fun populateFilters() {

        val statusList = listOf(
            "全部",
            "待提交",
            "已提交",
            "待指派",
            "已作废",
            "待整改",
            "待复验",
            "正常关闭",
            "非正常关闭"
        )
        val isOverTimeList = listOf(
            "全部", "未超时", "已超时"
        )
        renderStatusChips(findViewById(R.id.statusFlowLayout), statusList, mStatus)
        renderStatusChips(findViewById(R.id.expireStatusFlowLayout), isOverTimeList, mIsOverTime)
        renderBuildingChips(findViewById(R.id.methodFlowLayout), mBuildings)
        renderTemplateChips(findViewById(R.id.typeFlowLayout), mTemplates)
    }

    /**
     * Rebuilds every chip on each call. The sentinel is checked only when no real building is.
     * With [all, A, B]: tapping A checks A, the redraw counts one and unchecks all; tapping A
     * again leaves a count of zero, so all is checked again. items[0] must exist, which the
     * sentinel ensures.
     */
    private fun renderBuildingChips(flow: FlowLayout, items: List<BuildingBean>) {
        flow.removeAllViews()
        val checkedCount = items.drop(1).count { it.isChecked }
        items[0].isChecked = checkedCount == 0
        items.forEachIndexed { index, item ->
            val chip = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val tv = chip.findViewById<TextView>(R.id.nameTv)
            tv.text = item.banName
            tv.isSelected = item.isChecked
            tv.setOnClickListenerWithTrigger {
                if (index == 0) {
                    // Tapping an unchecked first chip leaves it as the only checked entry; tapping
                    // it while checked changes nothing.
                    if (!item.isChecked) {
                        items.forEachIndexed { idx, entry ->
                            entry.isChecked = idx == 0
                        }
                    }
                } else {
                    // Real entries toggle independently, so several can be checked at once.
                    item.isChecked = !item.isChecked
                }
                // Redraw so the sentinel is recomputed and every chip matches its bean.
                renderBuildingChips(flow, items)
            }
            flow.addView(chip)
        }
    }

    /**
     * Same chip rules as renderBuildingChips, but state is a list of labels instead of bean flags.
     * A tap never adds the first label, so an empty list stands for it.
     */
    private fun renderStatusChips(
        flow: FlowLayout,
        items: List<String>,
        selection: MutableList<String>
    ) {
        flow.removeAllViews()
        items.forEachIndexed { index, label ->
            val chip = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val tv = chip.findViewById<TextView>(R.id.nameTv)
            tv.text = label
            if (selection.isEmpty()) {
                tv.isSelected = index == 0
            } else {
                tv.isSelected = selection.contains(label)
            }
            tv.setOnClickListenerWithTrigger {
                // tv.isSelected holds the state from this render. Tapping an unselected first chip
                // empties the list, and tapping it while selected does nothing.
                if (index == 0) {
                    if (!tv.isSelected) {
                        selection.clear()
                    }
                } else {
                    // Other chips toggle their label in or out of the list.
                    if (tv.isSelected) {
                        selection.remove(label)
                    } else {
                        selection.add(label)
                    }
                }
                renderStatusChips(flow, items, selection)
            }
            flow.addView(chip)
        }
    }

    /**
     * Template version of renderBuildingChips with the same rules, labelled by singleTemplateName.
     */
    private fun renderTemplateChips(flow: FlowLayout, items: List<PatrolSingleTemplate>) {
        flow.removeAllViews()
        val checkedCount = items.drop(1).count { it.isChecked }
        items[0].isChecked = checkedCount == 0
        items.forEachIndexed { index, item ->
            val chip = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val tv = chip.findViewById<TextView>(R.id.nameTv)
            tv.text = item.singleTemplateName
            tv.isSelected = item.isChecked
            tv.setOnClickListenerWithTrigger {
                if (index == 0) {
                    if (!item.isChecked) {
                        items.forEachIndexed { idx, entry ->
                            entry.isChecked = idx == 0
                        }
                    }
                } else {
                    item.isChecked = !item.isChecked
                }
                renderTemplateChips(flow, items)
            }
            flow.addView(chip)
        }
    }

    /**
     * Leaves only the sentinel checked in both bean groups and empties both label lists, then
     * redraws.
     */
    private fun clearSelections() {
        mBuildings.forEachIndexed { idx, item -> item.isChecked = idx == 0 }
        mTemplates.forEachIndexed { idx, item -> item.isChecked = idx == 0 }
        mStatus.clear()
        mIsOverTime.clear()
        populateFilters()
    }

    fun setOnFilterListener(listener: OnFilterListener) {
        filterListener = listener
    }

    /**
     * super.show() has to come first because it runs onCreate, which sets the layout that
     * populateFilters looks up. The incoming values are appended to the lists, not swapped in.
     */
    fun showWithSelections(
        status: List<String>,
        isOverTime: List<String>,
        buildings: List<BuildingBean>,
        templates: List<PatrolSingleTemplate>
    ) {
        super.show()
        mStatus.addAll(status)
        mIsOverTime.addAll(isOverTime)
        // The sentinels go in before the real items so they sit at index 0, which the render
        // methods rely on.
        mBuildings.add(BuildingBean("0", "全部","","","",false,"").apply { isChecked =
            true
        } )
        mTemplates.add(PatrolSingleTemplate("0", "全部","",0.0).apply { isChecked =
            true
        } )
        mBuildings.addAll(buildings)
        mTemplates.addAll(templates)
        populateFilters()
    }

    /**
     * Receives the status and overtime label lists on submit.
     */
    interface OnFilterListener {
        fun onFilterChanged(
            status: List<String>,
            isOverTime: List<String>
        )
    }

}
