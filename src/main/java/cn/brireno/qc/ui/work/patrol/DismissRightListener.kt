/*
 * Right-button click listener that closes the confirm dialog stored in the shared reference.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View
import cn.brireno.librarycommon.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

internal class DismissRightListener(
    private val dialog: Ref.ObjectRef<ConfirmDialog?>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Safe call, so a null reference is ignored.
        dialog.element?.dismiss()
    }
}
