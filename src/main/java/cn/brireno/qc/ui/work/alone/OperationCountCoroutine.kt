/*
 * Returns the sync-question DAO's count for the given list of strings.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider

suspend fun TaskBatchesListActivity.operationCountCoroutine(list: List<String>): Int{
    return DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao().countSyncQsts(list)
}
