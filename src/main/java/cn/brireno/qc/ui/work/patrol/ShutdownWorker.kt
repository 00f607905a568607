package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

internal class ShutdownWorker(
    private val activity: PatrolCheckListActivity,
    private val recordId: Long,
) {
    suspend operator fun invoke() {
        // Deletes the stored handling record with this id, as normalShutdown does once the server
        // accepts it.
        DatabaseProvider.getDatabase(activity.baseContext).checkItemDao().deleteById(recordId)
    }
}
