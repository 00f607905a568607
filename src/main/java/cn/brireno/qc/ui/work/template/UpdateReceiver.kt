/*
 * Refreshes the template list on every broadcast. It passes true only for the action
 * cn.brireno.qc.template.update_ui, and false for any other action or a null intent.
 */
package cn.brireno.qc.ui.work.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 更新列表广播接收者
 */
class UpdateReceiver(private val activity: TemplateHomeActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        activity.refreshList(intent?.action == "cn.brireno.qc.template.update_ui")
    }
}
