/*
 * Shows a full-width dropdown popup that filters piles by serial-number text and by toggling pile
 * types. The type choices are written straight into the given PileType objects, so the caller's
 * list holds the selection after the popup closes. On confirm, only the text goes to the listener
 * and the popup is dismissed. Reset clears the text and every isChecked flag, then redraws the
 * chips.
 */
package app.pile

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout
import com.brireno.librarydb.bean.pile.PileType

class PileFilterPopup(
    private val context: Context,
    filterSn: String,
    private val pileTypes: List<PileType>
) : PopupWindow() {


    /**
     * Receives the serial-number text exactly as typed, which may be empty; type choices must be
     * read from the PileType list.
     */
    interface OnFilterListener {
        fun onFilter(text: String)
    }

    private lateinit var snEditText: EditText
    private lateinit var typeLayout: FlowLayout
    private var filterListener: OnFilterListener? = null

    init {

        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.pile_layout_filter_dialog, null)
        contentView = view

        snEditText = contentView.findViewById(R.id.pileSnTv)
        typeLayout = contentView.findViewById(R.id.typeLayout)

        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 半透明黑色背景
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        animationStyle = R.style.common_anim_style
        isTouchable = true
        isFocusable = true

        update()

        snEditText.setText(filterSn)
        // Puts the cursor after the prefilled text so typing continues at the end.
        snEditText.setSelection(snEditText.length())


        contentView.findViewById<View>(R.id.confirmTv).setOnClickListenerWithTrigger {
            filterListener?.onFilter(snEditText.text.toString())
            dismiss()
        }

        contentView.findViewById<View>(R.id.resetLt).setOnClickListenerWithTrigger {
            snEditText.setText("")
            pileTypes.forEach {
                it.isChecked = false
            }
            // Redraws the chips because the existing views still show their old selected state.
            renderTypes()
        }

        renderTypes()
    }


    private fun renderTypes() {

        // Clears the old chips first so repeated calls, such as after reset, don't add duplicates.
        typeLayout.removeAllViews()

        pileTypes.forEach { item ->
            val view = View.inflate(context, R.layout.patrol_item_filter_layout, null)
            val nameTv = view.findViewById<TextView>(R.id.nameTv)
            nameTv.text = item.name
            nameTv.isSelected = item.isChecked
            nameTv.setOnClickListenerWithTrigger {
                // Flips the model flag and the view state together, so they stay in step without a
                // full redraw.
                item.isChecked = !item.isChecked
                nameTv.isSelected = item.isChecked
            }
            typeLayout.addView(view)
        }
    }


    fun setOnFilterListener(onFilterListener: OnFilterListener) {
        this.filterListener = onFilterListener
    }

    /**
     * Shows the popup below the given view if it is hidden, and dismisses it otherwise.
     */
    fun toggle(parent: View) {

        if (!isShowing) {
            showAsDropDown(parent)
        } else {
            dismiss()
        }
    }

}
