/*
 * A full-screen dialog for picking patrol methods, patrol check types and sections, reporting the
 * picks through OnFilterListener. setFilterData loads the caller's choices and draws all three
 * chip groups. onCreate sets the layout and wires close, reset and confirm. Methods and types are
 * kept as lists of selected names, while sections keep their own isChecked flags. setFilterData
 * looks up views, so it needs the content view that onCreate sets.
 */
package cn.brireno.qc.ui.work.patrol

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
import com.brireno.librarydb.bean.patrol.PatrolCheckType
import com.brireno.librarydb.bean.patrol.PatrolSection

class PatrolFilterDialog(private val context: Context) : BaseDialog(context) {
    /**
     * Names of the chosen methods; an empty list is drawn as the first "all" chip being selected.
     */
    private val selectedMethods = mutableListOf<String>()
    private val selectedTypes = mutableListOf<String>()
    /**
     * After setFilterData, index 0 holds the placeholder "all" section and the caller's sections
     * follow.
     */
    private val sections = mutableListOf<PatrolSection>()
    private val checkTypes = mutableListOf<PatrolCheckType>()
    private var listener: OnFilterListener? = null

    interface OnFilterListener {
        fun onFilter(methods: List<String>, types: List<String>, sections: List<PatrolSection>)
    }

    fun setFilterListener(listener: OnFilterListener) {
        this.listener = listener
    }

    /**
     * Replaces all filter state and redraws. The caller's PatrolSection objects are added as they
     * are, so later taps change isChecked on those same instances.
     */
    fun setFilterData(
        checkTypes: List<PatrolCheckType>,
        methods: List<String>?,
        types: List<String>?,
        sections: List<PatrolSection>?
    ) {
        this.checkTypes.clear()
        selectedMethods.clear()
        selectedTypes.clear()

        this.sections.clear()
        this.checkTypes.addAll(checkTypes)
        if (methods != null) {
            selectedMethods.addAll(methods)
        }
        if (types != null) {
            selectedTypes.addAll(types)
        }

        // Placeholder "all" entry, selected when no real section is checked
        val defaultSection = PatrolSection("-1", "全部", "-1")
        // A null list, or one with no checked entries, counts as 0, so the placeholder starts
        // checked.
        if ((sections?.count { it.isChecked } ?: 0) == 0) {
            defaultSection.isChecked = true
        }

        this.sections.add(defaultSection)

        if (sections != null) {
            this.sections.addAll(sections)
        }


        buildFilterViews()
        addSectionItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        setContentView(R.layout.dialog_patrol_filter)

        window?.setWindowAnimations(R.style.RightViewAnimation)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        findViewById<ImageView>(R.id.closeIv).setOnClickListenerWithTrigger {
            dismiss()
        }


        findViewById<LinearLayout>(R.id.closeLayout).setOnClickListenerWithTrigger {
            dismiss()
        }

        findViewById<TextView>(R.id.resetTv).setOnClickListenerWithTrigger {
            resetFilters()
        }

        findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
            // Drop the placeholder "all" section before handing the result back
            if (sections.size > 0 && sections[0].id == "-1") {
                sections.removeAt(0)
            }

            // The listener receives copies of the dialog's lists.
            listener?.onFilter(selectedMethods.toList(), selectedTypes.toList(), sections.toList())

            dismiss()
        }

        // Only the method and type chips are drawn here; section chips are drawn by setFilterData
        // and resetFilters.
        buildFilterViews()
    }

    private fun buildFilterViews() {
        // 第1部分：三方飞检、城市自检
        val patrolMethods = mutableListOf("全部", "三方飞检", "城市自检")
        // 第2部分：巡检类型（全部+动态数据）
        val dynamicItem = mutableListOf("全部")
        for (checkType in checkTypes) {
            dynamicItem.add(checkType.name)
        }

        val firstLayout = findViewById<FlowLayout>(R.id.methodFlowLayout)
        addFilterItems(firstLayout, patrolMethods, selectedMethods)

        val secondLayout = findViewById<FlowLayout>(R.id.typeFlowLayout)
        addFilterItems(secondLayout, dynamicItem, selectedTypes)
    }


    /**
     * Clears the layout and inflates one chip per item. Index 0 is treated as "all": it shows as
     * selected only when the selected list is empty. Any other chip is selected when its name is
     * in the list, so two items with the same name share one state.
     */
    private fun addFilterItems(layout: FlowLayout, items: List<String>, selected: MutableList<String>) {
        layout.removeAllViews()
        items.forEachIndexed { index, name ->

            val itemView = View.inflate(getContext(), R.layout.patrol_item_filter_layout, null)
            val nameView = itemView.findViewById<TextView>(R.id.nameTv)
            nameView.text = name

            if (selected.isEmpty()) {
                if (index == 0) {
                    nameView.isSelected = true
                } else {
                    nameView.isSelected = false
                }
            } else {
                nameView.isSelected = selected.contains(name)
            }


            nameView.setOnClickListenerWithTrigger {

                // Tapping "all" while it is unselected empties the list. For example, ["三方飞检"]
                // becomes [], and after the redraw only "全部" is highlighted. Tapping "all" while
                // it is already selected changes nothing.
                if (index == 0) {
                    if (!nameView.isSelected) {
                        selected.clear()
                    }
                } else {
                    if (nameView.isSelected) {
                        selected.remove(name)
                    } else {
                        selected.add(name)
                    }
                }

                // Rebuilds the whole group so every chip's highlight matches the updated list.
                addFilterItems(layout, items, selected)
            }

            layout.addView(itemView)
        }
    }


    private fun addSectionItems() {
        findViewById<FlowLayout>(R.id.flow_section).removeAllViews()
        // Counts checked real sections (index 0 excluded) during this draw. The click lambdas
        // share this counter, and each redraw starts it again at 0.
        var sum = 0
        sections.forEachIndexed { index, section ->
            val itemView = View.inflate(getContext(), R.layout.patrol_item_filter_layout, null)
            val nameView = itemView.findViewById<TextView>(R.id.nameTv)
            nameView.text = section.name

            nameView.isSelected = section.isChecked
            if (index != 0 && section.isChecked) {
                sum++
            }

            nameView.setOnClickListenerWithTrigger {
                if (index == 0) {
                    // Ticking the placeholder unchecks every section, including itself, and then
                    // re-checks only the placeholder.
                    if (!section.isChecked) {
                        sum = 0
                        for (patrolSection in sections) {
                            patrolSection.isChecked = false
                        }
                        section.isChecked = true
                    }
                } else {
                    if (section.isChecked) {
                        sum--
                        section.isChecked = false
                        // Example: two sections are checked, so sum is 2. Unticking one leaves 1,
                        // and unticking the other leaves 0, which re-checks the placeholder.
                        if (sum == 0) {
                            sections[0].isChecked = true
                        }
                    } else {
                        // Ticking any real section unchecks the placeholder.
                        sections[0].isChecked = false
                        sum++
                        section.isChecked = true
                    }
                }
                addSectionItems()
            }

            findViewById<FlowLayout>(R.id.flow_section).addView(itemView)
        }
    }


    /**
     * Checks only index 0, which is expected to be the placeholder, and clears the method and type
     * selections so both groups fall back to "all".
     */
    private fun resetFilters() {
        for ((index, patrolSection) in sections.withIndex()) {
            if (index == 0) {
                patrolSection.isChecked = true
            } else {
                patrolSection.isChecked = false
            }
        }
        selectedMethods.clear()
        selectedTypes.clear()
        buildFilterViews()
        addSectionItems()
    }
}
