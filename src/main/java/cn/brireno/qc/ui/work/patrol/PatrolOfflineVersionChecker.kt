/*
 * Flags each listed batch whose locally stored check item or section version differs from the
 * batch's offline version. It then refreshes the list.
 */
package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * 检查离线数据版本
 */
fun PatrolListActivity.checkOfflineVersions() {
    launch {
        // the later of two checks asked together decides
        offlineCheck.withLock {
            for (batch in batches) {
                val checkItemVersion = fetchCheckItemVersion(batch.id)
                // The version is new when nothing is stored or the numbers differ. A null
                // checkItemOffline also counts as differing when a local version exists.
                val newCheckItemVersion = checkItemVersion == null || checkItemVersion.version != batch.checkItemOffline?.version
                val sectionVersion = fetchSectionVersion(batch.id)
                val newSectionVersion = sectionVersion == null || sectionVersion.version != batch.sectionOffline?.version
                batch.hasNewVersion = newCheckItemVersion || newSectionVersion
            }
            patrolListAdapter.notifyDataSetChanged()
        }
    }
}
