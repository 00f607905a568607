/*
 * Unless force is set, syncs check details and then problem details first. It always checks update
 * tips and then refreshes item statuses, in that order.
 */
package cn.brireno.qc.ui.work.template

internal class UpdateViewContinuation(
    private val activity: TemplateHomeActivity,
    private val force: Boolean
) {
    suspend fun run() {
        if (!force) {
            activity.syncCheckDetail()
            activity.syncProblemDetail()
        }
        activity.apply {
            checkUpdateTips()
            refreshItemStatus()
        }
    }
}
