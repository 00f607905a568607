/*
 * Shows the activity's checkGuide text in a confirm dialog whose two buttons both close it; when
 * the text is null or empty no dialog is built.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView
import cn.brireno.librarycommon.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

internal class ShowNoticeDialog(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        val notice = activity.checkGuide
        if (notice.isNullOrEmpty()) {
            return
        }
        // 监听器在点击时才读取对话框引用
        val dialog = Ref.ObjectRef<ConfirmDialog?>()
        // Stays null until create() returns, since the listeners must exist before the dialog
        // does.
        dialog.element = null
        val confirmDialog = ConfirmDialog.ConfirmDialogBuilder(activity)
            .setTitle("提示")
            .setSubTitle(notice.toString())
            .setConfirmLabel("知道了")
            .setOnLeftAction(DismissLeftListener(dialog))
            .setOnRightAction(DismissRightListener(dialog))
            .create()
        // Must be set before show(), or a button press would find null and leave the dialog open.
        dialog.element = confirmDialog
        confirmDialog.show()
    }
}
