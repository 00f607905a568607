/*
 * Keeps the local process-check tables for one stage and user in step with a paged server feed.
 * loadPage sends fetchDataInternal's requests with lastUpdateTime, which reset reads from the
 * stored check before asking the listener for the next page. Successful pages go to the callback
 * and to addPage. handleBatch replaces the stored rows for a batch's ids. Failed requests retry
 * through fetchWithRetry. An error code, or running out of retries, clears the stage's stored
 * checks and flows.
 */
package process.helper

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCheckFlow
import com.brireno.qc.app.page.PageHelper
import pagination.PageCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ProcessPageHelper(private val context: Context, private var stageCode: String, private var userId: String) : PageHelper<ProcessCheckBean>(context) {
    /**
     * Sent with every page request. It stays 0 until reset finds a stored check with an
     * updateTime.
     */
    private var lastUpdateTime = 0L

    override fun close() {
        super.close()
        // clearData(true) cancels the scope itself, and it does so only after its IO deletes
        // finish.
        clearData(true)
    }

    override fun loadPage(pageNo: Int, pageSize: Int, callback: PageCallback<ProcessCheckBean>) {
        fetchDataInternal(pageNo, pageSize, callback, 0)
    }

    override fun refresh() {
        // Only deletes this user's checks for the stage. It requests no page itself.
        updateData()
    }

    override fun reset() {
        launch {
            val bean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context)
                        .processCheckDao()
                        .findCheckByCode(stageCode, userId)
            }
            // A missing check or a null updateTime gives 0, so the following requests start from
            // time zero.
            lastUpdateTime = bean?.updateTime ?: 0L
            // The next page is asked for only after lastUpdateTime is set, so that request carries
            // the loaded value.
            listener?.loadNextPage()
        }
    }

    override fun handleBatch(data: List<ProcessCheckBean>) {
        val timeBegin = System.currentTimeMillis()
        val owner = SPHelper.getSP().userId ?: ""
        val delIds = ArrayList<String>()
        val delList = ArrayList<ProcessCheckBean>()
        val saveList = ArrayList<ProcessCheckBean>()
        val flows = ArrayList<ProcessCheckFlow>()
        data.forEach { bean ->
            delIds.add(bean.id)
            if (bean.delFlag == true) {
                delList.add(bean)
            } else {
                bean.dataType = 1
                bean.owner = owner
                // A null nodeId is stored as an empty string, the same as an empty one.
                if (bean.nodeId.isNullOrEmpty()) bean.nodeId = ""
                bean.checkFlows?.forEach {
                    it.owner = owner
                    // Each flow is tied to its parent check's id, which is why deleteFlowsByIds
                    // with the same ids removes a check's old flows.
                    it.checkBeanId = bean.id
                    flows.add(it)
                }
                saveList.add(bean)
            }
        }
        // Deletes run before inserts. Reversing them would remove the rows that were just saved.
        DatabaseProvider.getDatabase(context).processCheckDao().deleteChecksByIds(delIds, owner)
        DatabaseProvider.getDatabase(context).processCheckFlowDao().deleteFlowsByIds(delIds, owner)
        DatabaseProvider.getDatabase(context).processCheckDao().insertChecks(saveList)
        DatabaseProvider.getDatabase(context).processCheckFlowDao().insertFlows(flows)

        // Deleted checks also drop their part data and problem details
        delList.forEach { bean ->
            DatabaseProvider.getDatabase(context).processRecordDraftDao().cacheRecordDrafts(owner, bean.partCode, bean.stageCode)
            // Problems are looked up by the deleted check's id. Each problem's modify records are
            // cleared along with it.
            DatabaseProvider.getDatabase(context).processProblemDao().findProblemsByPile(bean.id).forEach {
                DatabaseProvider.getDatabase(context).processProblemDao().removeProblemsByCode(it.id)
                DatabaseProvider.getDatabase(context).processModifyDao().clearModifies(it.id)
            }
        }
        val timeEnd = System.currentTimeMillis()
        L.i("data:${data.size},CostTime:${timeEnd - timeBegin}")
    }

    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                val owner = SPHelper.getSP().userId ?: ""
                DatabaseProvider.getDatabase(context)
                        .processCheckDao()
                        .deleteChecksOfUser(stageCode, owner)
            }
        }
    }

    private fun clearData(isClose: Boolean) {
        launch {
            withContext(Dispatchers.IO) {
                val owner = SPHelper.getSP().userId ?: ""
                val list = DatabaseProvider.getDatabase(context)
                        .processCheckDao()
                        .findChecksByPile(stageCode, owner)
                // Checks and their flows are removed one check id at a time.
                list.forEach {
                    DatabaseProvider.getDatabase(context).processCheckDao().deleteChecks(it.id, owner)
                    DatabaseProvider.getDatabase(context).processCheckFlowDao().deleteFlows(it.id, owner)
                }
            }
            if (isClose) {
                cancelScope()
            }
        }
    }

    private fun fetchDataInternal(pageNo: Int, pageSize: Int, callback: PageCallback<ProcessCheckBean>, retryCount: Int) {
        jobs.add(launch {
            try {
                val model = DataManager
                        .getInstance(context)
                        .getProcessAcceptancePage(stageCode, lastUpdateTime, pageNo, pageSize)
                if (isClosed()) {
                    return@launch
                }
                // "0000" is the only success code. A null body throws at addPage after onSuccess
                // has run, and that exception reaches the catch below.
                if (model.code == "0000") {
                    callback.onSuccess(pageNo, model.body)
                    addPage(model.body!!)
                } else {
                    // An error code clears the stage's local checks and reports failure without
                    // retrying.
                    clearData(false)
                    callback.onFailure(pageNo)
                }
            } catch (e: Exception) {
                // Cancellation, for example after close, ends the request with no retry and no
                // failure callback.
                if (e !is CancellationException) {
                    fetchWithRetry(pageNo, pageSize, callback, (retryCount + 1))
                }
            }
        })
    }

    // Retries the request until the limit is passed, then clears local data and reports failure
    private fun fetchWithRetry(pageNo: Int, pageSize: Int, callback: PageCallback<ProcessCheckBean>, retryCount: Int) {
        // The limit is the helper's own pageSize field, not the parameter. If that field is 20,
        // counts 1 through 20 retry, so a page is tried up to 21 times before failing.
        if (retryCount <= this.pageSize) {
            fetchDataInternal(pageNo, pageSize, callback, retryCount)
        } else {
            clearData(false)
            callback.onFailure(pageNo)
        }
    }
}
