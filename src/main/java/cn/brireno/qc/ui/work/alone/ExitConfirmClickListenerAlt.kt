/*
 * Confirm-button listener for ShowExitConfirmDialogAlt's dialog: dismisses the dialog first, then
 * calls refuseQst on the owner's activity.
 */
package cn.brireno.qc.ui.work.alone

import app.dialog.HintDialog

class ExitConfirmClickListenerAlt(
        private val owner: ShowExitConfirmDialogAlt,
        private val dialog: HintDialog
) : android.view.View.OnClickListener {
    override  fun onClick(v: android.view.View?) {
        dialog.dismiss()
        owner.parent.activity.refuseQst()
    }
}
