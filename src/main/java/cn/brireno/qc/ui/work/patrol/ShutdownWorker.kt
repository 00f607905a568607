package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

internal class ShutdownWorker(
    private val activity: PatrolCheckListActivity,
    private val timestamp: Long,
) {
    suspend operator fun invoke() {
        // Clears check items before timestamp in a single DAO call.
        DatabaseProvider.getDatabase(activity.baseContext).checkItemDao().deleteById(timestamp)
    }
}
