/*
 * Reads the locally stored test section version for one batch.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取本地试验段版本
 */
suspend fun PatrolListActivity.fetchSectionVersion(batchId: String): PatrolSectionVersion? {
    // Runs on the IO dispatcher. It returns null when the batch has no stored section version,
    // which the offline check treats as a new version.
    return withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(baseContext).patrolSectionVersionDao().getSectionVersion(batchId)
    }
}
