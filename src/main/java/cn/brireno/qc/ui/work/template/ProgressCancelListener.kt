/*
 * Cancels the given HttpLoader when its progress dialog is cancelled, stopping the in-flight
 * request.
 */
package cn.brireno.qc.ui.work.template

import android.content.DialogInterface
import loader.HttpLoader

internal class ProgressCancelListener(private val loader: HttpLoader<*>) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        loader.cancel()
    }
}
