/*
 * Reads the patrol batch for the activity's batchId from the database; PermissionCheckTask runs it
 * on the IO dispatcher.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolBatch

class BatchFetchTask(private val activity: PatrolTemplateMeasureActivity) {

    suspend fun run(): PatrolBatch? {
        return DatabaseProvider.getDatabase(activity).patrolBatchDao().getById(activity.batchId)
    }
}
