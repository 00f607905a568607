package cn.brireno.qc.ui.work.template

internal class UpdateStatusContinuation2(
    private val activity: TemplateHomeActivity
) {
    suspend fun updateStatus() {
        // Every argument of loadItemStatus is null here, so callers cannot pass values through.
        activity.loadItemStatus(null, null, null, null)
    }
}
