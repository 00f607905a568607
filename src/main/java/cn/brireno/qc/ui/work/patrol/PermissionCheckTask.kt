/*
 * Fetches the patrol batch on the IO dispatcher and shows or hides the tool bar according to that
 * batch's operation permission.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionCheckTask(private val activity: PatrolTemplateMeasureActivity) {
    suspend fun run() {
        try {
            val batch = withContext(Dispatchers.IO) { BatchFetchTask(activity).run() }

            // With no batch, the tool bar keeps whatever visibility it already had.
            if (batch != null) {
                if (batch.hasOperationPermission()) {
                    // These view writes run after withContext returns, back on the caller's
                    // dispatcher.
                    activity.contentBinding.toolLt.visibility = View.VISIBLE
                } else {
                    activity.contentBinding.toolLt.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // on failure the tool bar keeps its current visibility
        }
    }
}
