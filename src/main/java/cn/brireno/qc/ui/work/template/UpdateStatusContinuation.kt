package cn.brireno.qc.ui.work.template

internal class UpdateStatusContinuation(
    private val activity: TemplateHomeActivity
) {
    suspend fun updateStatus() {
        // Statuses are reloaded for every item, so callers cannot pass values through.
        activity.refreshItemStatus()
    }
}
