/*
 * Refreshes the process home screen on broadcasts. The update_ui action refreshes check items with
 * true; any other action, or a null intent, runs updateViewCoroutine with false.
 */
package cn.brireno.qc.ui.work.process

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UpdateReceiver internal constructor(private val activity: ProcessHomeActivity) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "cn.brireno.qc.process.update_ui") {
            activity.refreshCheckItems(true)
        } else {
            activity.updateViewCoroutine(activity, false)
        }
    }
}
