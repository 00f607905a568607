/*
 * Shows a full-screen filter dialog with three chip groups (method, type and section scope) and
 * reports the chosen values to an OnFilterListener when confirmed. setData copies the inputs into
 * the dialog's own lists, puts a synthetic section with id "-1" first as the all entry, and
 * redraws the chips. Each chip click changes those lists and redraws its whole group. Because
 * binding is assigned in onCreate, setData must run after the dialog has been created. Confirm
 * drops the synthetic entry and hands the dialog's own lists to the listener.
 */
package patrol.filter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.PatrolFilterBinding
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout
import com.brireno.librarydb.bean.patrol.PatrolCheckType
import com.brireno.librarydb.bean.patrol.PatrolSection

class PatrolFilterDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * Selected method and type names are kept as plain strings; an empty list stands for the all
     * chip being selected.
     */
    private val methods: MutableList<String> = mutableListOf()
    private val types: MutableList<String> = mutableListOf()
    /**
     * After setData, index 0 holds the synthetic all entry until confirm removes it.
     */
    private val sections: MutableList<PatrolSection> = mutableListOf()
    private val checkTypes: MutableList<PatrolCheckType> = mutableListOf()
    private var filterListener: OnFilterListener? = null

    interface OnFilterListener {
        fun onFilter(
            methods: List<String>,
            types: List<String>,
            sections: List<PatrolSection>
        )
    }

    fun setFilterListener(onFilterListener: OnFilterListener) {
        this.filterListener = onFilterListener
    }

    fun setData(
        checkTypes: List<PatrolCheckType>,
        methods: List<String>?,
        types: List<String>?,
        sections: List<PatrolSection>?
    ) {
        this.checkTypes.clear()
        this.methods.clear()
        this.types.clear()
        this.sections.clear()

        this.checkTypes.addAll(checkTypes)
        methods?.let { this.methods.addAll(it) }
        types?.let { this.types.addAll(it) }

        val all = PatrolSection("-1", "全部", "-1")
        // The all entry starts checked only when none of the incoming sections is checked, e.g.
        // two sections with one checked leave it unchecked.
        var checkedCount = 0
        sections?.forEach {
            if (it.isChecked) {
                checkedCount++
            }
        }
        if (checkedCount == 0) {
            all.isChecked = true
        }
        this.sections.add(all)
        sections?.let { this.sections.addAll(it) }

        populateFlows()
        populateSections()
    }

    private lateinit var binding: PatrolFilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding = PatrolFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setWindowAnimations(R.style.RightViewAnimation)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.closeFilterIv.setOnClickListenerWithTrigger {
            dismiss()
        }
        binding.closeFilterLl.setOnClickListenerWithTrigger {
            dismiss()
        }
        binding.resetTv.setOnClickListenerWithTrigger {
            reset()
        }
        binding.sureTv.setOnClickListenerWithTrigger {
            // The synthetic entry is dropped so the listener gets only real sections; the id check
            // stops a second confirm from removing a real one.
            if (sections.size > 0 && sections[0].id == "-1") {
                sections.removeAt(0)
            }
            filterListener?.onFilter(methods, types, sections)
            dismiss()
        }
        // Draws the method and type chips even if setData is never called, so with empty
        // selections the all chips show as selected.
        populateFlows()
    }

    private fun populateFlows() {
        val methodNames = listOf("全部", "三方飞检", "城市自检", "物业巡检")

        // Type chips are the checkTypes names after a leading all chip.
        val typeNames = mutableListOf("全部")
        checkTypes.forEach {
            typeNames.add(it.name)
        }
        fillFlow(binding.methodFlowLayout, methodNames, methods)
        fillFlow(binding.typeFlowLayout, typeNames, types)
    }

    /**
     * Rebuilds one chip group from names. Index 0 is the all chip and shows as selected when
     * selected is empty; other chips show as selected when their name is in selected. Clicking
     * another chip toggles its name and redraws the group, e.g. picking then unpicking one type
     * returns to the all chip.
     */
    private fun fillFlow(flowView: FlowLayout, names: List<String>, selected: MutableList<String>) {
        flowView.removeAllViews()

        names.forEachIndexed { i, m ->
            val itemView = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
            nameTv.text = m

            if (selected.isEmpty()) {
                nameTv.isSelected = i == 0
            } else {
                nameTv.isSelected = selected.contains(m)
            }

            nameTv.setOnClickListenerWithTrigger {
                // Clicking an unselected all chip clears selected, while clicking a selected all
                // chip changes nothing, so it cannot be turned off directly.
                if (i == 0) {
                    //全部
                    if (!nameTv.isSelected) {
                        selected.clear()
                    }
                } else {
                    if (nameTv.isSelected) {
                        selected.remove(m)
                    } else {
                        selected.add(m)
                    }
                }
                fillFlow(flowView, names, selected)
            }

            flowView.addView(itemView)
        }
    }

    /**
     * Works like fillFlow for sections, but the state lives in each section's isChecked flag.
     * checkedCount counts the checked real sections while drawing and is shared by all click
     * handlers of this draw. It keeps the all entry in step, e.g. with two checked, unchecking
     * both brings it to 0 and re-checks the all entry.
     */
    private fun populateSections() {
        binding.scopeFlowLayout.removeAllViews()

        var checkedCount = 0
        sections.forEachIndexed { i, section ->
            val itemView = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
            nameTv.text = section.name
            nameTv.isSelected = section.isChecked

            if (i != 0 && section.isChecked) {
                checkedCount++
            }

            nameTv.setOnClickListenerWithTrigger {
                // index 0 is the "all" entry, selecting it clears the others
                if (i == 0) {
                    // Checking the all entry unchecks every section, real ones included, then
                    // checks the all entry again.
                    if (!section.isChecked) {
                        checkedCount = 0
                        sections.forEach {
                            it.isChecked = false
                        }
                        section.isChecked = true
                    }
                } else {
                    if (section.isChecked) {
                        checkedCount--

                        section.isChecked = false
                        if (checkedCount == 0) {
                            sections[0].isChecked = true
                        }
                    } else {
                        // Picking any real section unchecks the all entry.
                        sections[0].isChecked = false
                        checkedCount++

                        section.isChecked = true
                    }
                }
                populateSections()
            }
            binding.scopeFlowLayout.addView(itemView)
        }
    }

    /**
     * Leaves only the all entry checked and empties the method and type selections, then redraws
     * all three groups.
     */
    private fun reset() {
        sections.forEachIndexed { i, section ->
            section.isChecked = i == 0
        }
        methods.clear()
        types.clear()

        populateFlows()
        populateSections()
    }
}
