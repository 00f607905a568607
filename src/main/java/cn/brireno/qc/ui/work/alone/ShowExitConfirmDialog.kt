/*
 * Click handler that shows a HintDialog asking the user to confirm, and wires its confirm button
 * to ExitConfirmClickListener.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView
import app.dialog.HintDialog

class ShowExitConfirmDialog(val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override  fun invoke(it: TextView) {
        HintDialog(parent.activity).apply {
            show()
            setHint("请确认是否退回？")
            // The listener gets this handler and the dialog, so it can dismiss the dialog and
            // reach the activity through parent.
            setConfirmClickListener(ExitConfirmClickListener(this@ShowExitConfirmDialog, this))
        }
    }
}
