package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneInputDataBean

suspend fun TaskBatchesListActivity.inputDatasCoroutine(batchesBean: AloneBatchesBean): MutableList<AloneInputDataBean> {
    // Input data rows are looked up by the batch id only.
    return DatabaseProvider.getDatabase(baseContext).inputDataDao().queryInputDatas(batchesBean.id)
}
