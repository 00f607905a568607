/*
 * Click listener that dismisses the confirm dialog held in a shared reference, and does nothing
 * while that reference is still null.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View

import cn.brireno.librarycommon.dialog.ConfirmDialog

import kotlin.jvm.internal.Ref

internal class ConfirmDialogCloseListener(
    private val dialogRef: Ref.ObjectRef<ConfirmDialog?>
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
