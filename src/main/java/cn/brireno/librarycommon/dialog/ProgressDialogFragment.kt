/*
 * Wraps a ProgressDialog in a DialogFragment and forwards every IProgressDialog call to it. The
 * wrapped dialog exists only after onCreateDialog has run, so showDialog must come first. Calling
 * any of the other methods earlier fails on the uninitialized property.
 */
package cn.brireno.librarycommon.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class ProgressDialogFragment : DialogFragment(), IProgressDialog {
    var title = ""
    private lateinit var progressDialog: ProgressDialog
    var onCancelListener: DialogInterface.OnCancelListener? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // title is read here, so showDialog must set it before showing.
        progressDialog = ProgressDialog(requireActivity(), title)
        return progressDialog
    }

    override fun setMax(max: Int) {
        progressDialog.setMax(max)
    }

    override fun setMessage(message: String) {
        progressDialog.setMessage(message)
    }

    override fun setMin(min: Int) {
        progressDialog.setMin(min)
    }

    override suspend fun setProgress(
        progress: Int,
        max: Int?,
        progressMessage: String
    ) {
        progressDialog.setProgress(progress, max, progressMessage)
    }

    fun showDialog(manager: FragmentManager, title: String = "", tag: String = System.currentTimeMillis().toString()) {
        this.title = title
        // An instance that is already added is dismissed first, without a state check, so the same
        // fragment can be shown again.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
        show(manager.beginTransaction(), tag)
        // Runs the queued add now rather than later, so the fragment is attached by the time this
        // returns.
        manager.executePendingTransactions()
    }

    override suspend fun start() {
        progressDialog.start()
    }

    override suspend fun stop(
        success: Boolean,
        delay: Long
    ) {
        progressDialog.stop(success, delay)
    }
}
