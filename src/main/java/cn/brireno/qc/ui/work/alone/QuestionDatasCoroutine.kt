/*
 * Loads the sync question records stored under a batch's id and copies them into a mutable list
 * the caller may change.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneSyncQstBean

suspend fun TaskBatchesListActivity.questionDatasCoroutine(batchesBean: AloneBatchesBean): MutableList<AloneSyncQstBean> {
    return DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao()
        .querySyncQsts(batchesBean.id).toMutableList()
}
