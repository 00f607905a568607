/*
 * Any click on the attached view opens the activity's reset dialog.
 */
package cn.brireno.qc.ui.work.process

import android.view.View

class ActionClickListener(private val activity: ProcessHomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showResetDialog()
    }
}
