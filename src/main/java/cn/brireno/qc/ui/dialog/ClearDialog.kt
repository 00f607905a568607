/*
 * A confirm or cancel dialog for a clear action. Cancel only closes it; confirm runs whatever
 * listener the caller supplies.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class ClearDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_clear)

        val tvClearCancel = findViewById<TextView>(R.id.tvClearCancel)
        tvClearCancel.setOnClickListenerWithTrigger { dismiss() }
    }

    /**
     * Looks the button up in the layout set in onCreate, so call after the dialog is created. The
     * confirm button does not close the dialog unless the listener does.
     */
    fun setClearListener(onClickListener: View.OnClickListener) {
        val tvClearConfirm = findViewById<TextView>(R.id.tvClearConfirm)
        tvClearConfirm.setOnClickListenerWithTrigger(onClickListener)
    }

}
