/*
 * Hosts LoadingDialog in a DialogFragment. showDialog stores the title, closes any earlier showing
 * and commits a new show. onCreateDialog then builds the dialog from that title, and cancellation
 * is passed on to the optional listener.
 */
package cn.brireno.librarycommon.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 名称：LoadingFragmentDialog
 */
class LoadingFragmentDialog : DialogFragment() {

    interface OnCancelListener {
        fun onCancel(dialog: DialogInterface)
    }

    var title: String = ""
    private var onCancelListener: OnCancelListener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title is read only here, so changing it later does not update a dialog that is
        // already built.
        return LoadingDialog(context!!, title)
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener) {
        this.onCancelListener = onCancelListener
    }

    fun showDialog(manager: FragmentManager, tag: String?, title: String = "加载中...") {
        this.title = title
        try {
            // Any exception from dismissing is swallowed so the new show still runs.
            dismiss()
        } catch (e: Exception) {
        }
        show(manager.beginTransaction(), tag)
    }
}
