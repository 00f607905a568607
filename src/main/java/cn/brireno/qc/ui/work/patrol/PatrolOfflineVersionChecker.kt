package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.launch

/**
 * 检查离线数据版本
 */
fun PatrolListActivity.checkOfflineVersions() {
    launch {
        for (batch in batches) {
            val checkItemVersion = fetchCheckItemVersion(batch.id)
            // A missing local record, or a version that differs from the batch's, marks the batch
            // as having an update.
            val newCheckItemVersion = checkItemVersion == null || checkItemVersion.version != batch.checkItemOffline?.version
            val sectionVersion = fetchSectionVersion(batch.id)
            val newSectionVersion = sectionVersion == null || sectionVersion.version != batch.sectionOffline?.version
            batch.hasNewVersion = newCheckItemVersion || newSectionVersion
        }
        // Refresh once, after every batch has been checked.
        patrolListAdapter.notifyDataSetChanged()
    }
}
