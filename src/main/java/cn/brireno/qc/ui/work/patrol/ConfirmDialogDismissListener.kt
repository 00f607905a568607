/*
 * Reading the dialog through a reference lets this listener exist before the dialog does; a null
 * reference turns the click into a no-op.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View

import cn.brireno.librarycommon.dialog.ConfirmDialog

import kotlin.jvm.internal.Ref

internal class ConfirmDialogDismissListener(
    private val dialogRef: Ref.ObjectRef<ConfirmDialog?>
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
