/*
 * Click listener that closes whatever confirm dialog the shared reference holds.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View
import cn.brireno.librarycommon.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

internal class DismissLeftListener(
    private val dialog: Ref.ObjectRef<ConfirmDialog?>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does nothing if the reference is still null.
        dialog.element?.dismiss()
    }
}
