/*
 * Confirm-button listener for the dialog built by ShowExitConfirmDialog; it dismisses that dialog,
 * then calls refuseQst through the owner's parent.
 */
package cn.brireno.qc.ui.work.alone

import app.dialog.HintDialog

class ExitConfirmClickListener(
        private val owner: ShowExitConfirmDialog,
        private val dialog: HintDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        dialog.dismiss()
        owner.parent.activity.refuseQst()
    }
}
