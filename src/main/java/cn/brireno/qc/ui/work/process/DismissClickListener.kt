/*
 * Closes the hint dialog, then asks the home screen to reload its process data with both flags
 * true.
 */
package cn.brireno.qc.ui.work.process

import android.view.View
import app.dialog.HintDialog

internal class DismissClickListener(private val activity: ProcessHomeActivity, private val dialog: HintDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.reloadProcessData(true, true)
    }
}
