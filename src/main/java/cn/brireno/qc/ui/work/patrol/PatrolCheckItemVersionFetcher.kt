/*
 * Reads the locally stored check item version for one batch.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取本地检查项版本
 */
suspend fun PatrolListActivity.fetchCheckItemVersion(batchId: String): PatrolCheckItemVersion? {
    // Runs on the IO dispatcher so the database read does not block the caller. It returns null
    // when that batch has no stored row.
    return withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(baseContext).patrolInspectionDao().getByBatchId(batchId)
    }
}
