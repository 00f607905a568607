/*
 * Loads the input question records stored under a batch's id and returns them as a mutable list
 * the caller can edit.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneInputQstBean

suspend fun TaskBatchesListActivity.inputDatasCoroutine(batchesBean: AloneBatchesBean): MutableList<AloneInputQstBean> {
    return DatabaseProvider.getDatabase(baseContext).aloneInputQstDao().queryInputQsts(batchesBean.id).toMutableList()
}
