/*
 * Shows a full-screen dialog in which each key of the given map becomes a chip labelled with its
 * value, and the first key acts as the "all" chip. Every chip click edits selectedTypes and then
 * rebuilds all chips from that list, so the highlight always follows the list. showWithSelection
 * loads an earlier selection, reset empties it, and confirm passes the result to the listener and
 * closes the dialog.
 */
package filter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout

/**
 * The map is stored by reference, so changes the caller makes to it appear at the next render.
 */
class FilterDialog(context: Context, types: HashMap<String, String>) : BaseDialog(context) {

    private var typeLabels = HashMap<String, String>()
    /**
     * Holds the keys of the chosen chips. An empty list means the "all" chip is shown as selected.
     */
    private val selectedTypes: MutableList<String> = mutableListOf()
    private var listener: OnFilterListener? = null

    init {
        typeLabels = types
    }

    interface OnFilterListener {
        fun onFilterChanged(selectedTypes: List<String>)
    }

    // /////////////////////////////////////////////////////////////////////////
    // Type Chips
    // /////////////////////////////////////////////////////////////////////////

    private fun renderChips() {
        // Chips are rebuilt after every click, so the old views must go first or each click would
        // append a second set.
        findViewById<FlowLayout>(R.id.layout_type).removeAllViews()
        // Index 0 is whichever key the map yields first, and that chip is treated as "all".
        typeLabels.keys.toList().forEachIndexed { index, s ->
            val view = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTV = view.findViewById<TextView>(R.id.nameTv)
            nameTV.text = typeLabels[s]
            if (selectedTypes.isEmpty()) {
                // 默认选中「全部」（index == 0）
                nameTV.isSelected = (index == 0)
            } else {
                // 在已选列表中就高亮，否则灰色
                nameTV.isSelected = selectedTypes.contains(s)
            }
            // isSelected still holds the highlight from the last render, so the handler can tell
            // whether this click selects or deselects the chip.
            nameTV.setOnClickListenerWithTrigger {
                // Tapping an "all" chip that is already highlighted changes nothing. For example,
                // with ["3"] chosen, tapping "all" empties the list, and the next render
                // highlights only "all".
                if (index == 0) {
                    // 点击「全部」按钮
                    if (!nameTV.isSelected) {
                        //从未选中到选中，清除所有类型，选中全部即可
                        selectedTypes.clear()
                    }
                } else {
                    // 点击具体案件类型
                    if (nameTV.isSelected) {
                        //从选中到未选中，本类型移出已选列表
                        selectedTypes.remove(s)
                    } else {
                        //从未选中到选中，本类型加入已选列表
                        selectedTypes.add(s)
                    }
                }
                // Re-rendering is also what turns the "all" highlight off once a specific type is
                // added.
                renderChips()
            }
            findViewById<FlowLayout>(R.id.layout_type).addView(view)
        }
    }

    private fun clearSelection() {
        selectedTypes.clear()
        renderChips()
    }

    // /////////////////////////////////////////////////////////////////////////
    // Public API
    // /////////////////////////////////////////////////////////////////////////

    fun setOnFilterListener(l: OnFilterListener) {
        listener = l
    }

    /**
     * show() runs first so that onCreate has set the layout before renderChips looks up
     * layout_type. A null list leaves the selection empty, which means "all".
     */
    fun showWithSelection(selected: List<String>?) {
        show()
        selectedTypes.clear()
        if (selected != null) {
            selectedTypes.addAll(selected)
        }
        renderChips()
    }

    // /////////////////////////////////////////////////////////////////////////
    // Lifecycle
    // /////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_template_filter)
        window?.setWindowAnimations(R.style.RightViewAnimation)
        // The dialog window fills the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Both this button and a tap on the content area close the dialog without telling the
        // listener.
        findViewById<ImageView>(R.id.btn_refresh).setOnClickListenerWithTrigger { dismiss() }
        findViewById<LinearLayout>(R.id.layout_content).setOnClickListenerWithTrigger { dismiss() }
        findViewById<TextView>(R.id.btn_reset).setOnClickListenerWithTrigger { clearSelection() }
        // The listener receives a copy of selectedTypes, so later clicks, a reset or a reopen
        // with that list leave the caller's selection as confirmed.
        findViewById<TextView>(R.id.btn_confirm).setOnClickListenerWithTrigger {
            // 若首项为「全部」（-1），将其移除
            if (selectedTypes.size > 0 && selectedTypes[0] == "-1") {
                // Only the first entry is checked. For example, ["-1","3"] becomes ["3"], but
                // ["3","-1"] is sent unchanged.
                selectedTypes.removeAt(0)
            }
            listener?.onFilterChanged(selectedTypes.toList())
            dismiss()
        }

        // Draws the chips for whatever selection is held when the dialog is first created.
        renderChips()
    }
}
