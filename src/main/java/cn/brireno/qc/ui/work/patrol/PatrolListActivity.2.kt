package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolListActivity : AppBaseActivity() {

    /**
     * Items flagged for deletion are removed from both the problem table and the check item table
     * by the same id; all others are written under the current user.
     */
    private fun saveProblem(list: List<PatrolProblemDetail>) {
        launch {
            withContext(Dispatchers.IO) {
                list.forEach {
                    // delFlag is nullable; null counts as not deleted.
                    if (it.delFlag == true) {
                        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                            .deleteById(it.id)
                        DatabaseProvider.getDatabase(baseContext).checkItemDao()
                            .deleteById(it.id)
                    } else {
                        val problemDao = DatabaseProvider.getDatabase(baseContext)
                            .patrolProblemDetailDao()
                        val hisData = problemDao.getByOwnerAndId(userId, it.id)
                        // A stored copy with status DB2 is kept when the incoming status is ZX07.
                        // With no stored copy the status is null, so the item is written.
                        if (it.status != "ZX07" || hisData?.status != "DB2") {
                            it.dataOwner = userId
                            problemDao.updateDataOwner(it.id, userId)
                            problemDao.insert(it)
                        }
                    }
                }
            }
        }
    }

    private fun syncCheckItem(batchId: String) {
        launch {
            try {
                val dataManager = DataManager.getInstance(baseContext)
                val res = dataManager.syncSpecialInspectionCheckItem(batchId)
                if (res.code == "0000") {
                    res.body?.let {
                        L.i("syncCheckItem:${it.url}")
                        val local = withContext(Dispatchers.IO) {
                            DatabaseProvider.getDatabase(baseContext).questionDao()
                                .getLocalVersion(batchId)
                        }
                        // A download starts on any version mismatch, not only a newer version. A
                        // non-0000 code or an empty body does nothing.
                        if (local == null || it.version != local.version) {
                            it.batchId = batchId
                            downloadCheckItemFile(it)
                        } else {
                            toast("当前无离线数据可更新")
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
