/*
 * Hosts a LoadingDialog inside a DialogFragment so the dialog follows the fragment lifecycle. The
 * caption comes from title when the dialog is built, and a cancel is passed on to an optional
 * listener.
 */
package cn.brireno.librarycommon.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class LoadingFragmentDialog : DialogFragment() {
    var title = ""
    private var onCancelListener:OnCancelListener? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = LoadingDialog(requireContext(), title)

    fun setOnCancelListener(onCancelListener: OnCancelListener) {
        this.onCancelListener = onCancelListener
    }

    fun showDialog(manager: FragmentManager, tag: String?, title: String = "加载中...") {
        // Set before show, so onCreateDialog builds the dialog with this caption. Any exception
        // from dismissing a fragment that isn't showing is ignored.
        this.title = title
        try {
            dismiss()
        } catch (e: Exception) {
        }
        this.show(manager.beginTransaction(), tag)
    }

    interface OnCancelListener {
        fun onCancel(dialog: DialogInterface)
    }
}
