/*
 * A full-width dialog at the bottom of the screen that asks for a reload type with radio buttons.
 * On confirm it sends 0 or 1 to the listener and closes.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R

class AloneReloadDialog(context: Context) : BaseDialog(context) {

    private var listener: OnReloadChooseListener? = null

    init {
        setContentView(R.layout.dialog_alone_reload_layout)
    }

    /**
     * Set before confirm is tapped, or the choice is dropped.
     */
    fun setOnReloadChooseListener(onDateChooseListener: OnReloadChooseListener) {
        listener = onDateChooseListener
    }

    /**
     * The layout is set in init, so the lookups here find their views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setFullScreenWidth()
        setAtBottom()

        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener { dismiss() }

        val tvSure = findViewById<TextView>(R.id.tvSure)
        // Reads the button at tap time; with the default below, an untouched dialog sends 0.
        tvSure.setOnClickListener { _ ->
            listener?.onChoose(if (findViewById<RadioButton>(R.id.fullReloadRb).isChecked) 0 else 1)
            dismiss()
        }

        val fullReloadRb = findViewById<RadioButton>(R.id.fullReloadRb)
        // Selected again on every onCreate, so each showing starts at the full reload option.
        fullReloadRb.isChecked = true
    }

    interface OnReloadChooseListener {
        // fullReloadRb 选中时为 0，否则为 1
        fun onChoose(reloadType: Int)
    }
}
