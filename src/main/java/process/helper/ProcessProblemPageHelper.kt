/*
 * Pages process problem records for one stage code from the remote service into a local database
 * table. loadPage starts a coroutine fetch that sends lastUpdateTime with the request. On success
 * the body goes to the callback and then to addPage; a non-success code or an exception re-enters
 * through fetchDataWithRetry with a counter one higher. handleBatch writes each received record
 * through the DAO, and reset, refresh and close work on the same cached table.
 */
package process.helper

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import com.brireno.qc.app.page.PageHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageCallback

class ProcessProblemPageHelper(private val context: Context, private var stageCode: String, private var userId: String) : PageHelper<ProcessProblemDetail>(context) {
    /**
     * Starts at 0 and changes only when reset reads the stored record's updateTime.
     */
    private var lastUpdateTime: Long = 0
    override fun loadPage(page: Int, pageSize: Int, callback: PageCallback<ProcessProblemDetail>) {
        fetchDataInternal(page, pageSize, callback)
    }

    // Retries until the base helper's retry limit is exceeded, then clears the cache and reports failure
    private fun fetchDataWithRetry(page: Int, pageSize: Int, callback: PageCallback<ProcessProblemDetail>, retryTimes: Int) {
        // The first call runs with 0, so a maxRetryTimes of 3 allows four requests; the fifth
        // failure (counter 4) gives up.
        if (retryTimes <= maxRetryTimes) {
            fetchDataInternal(page, pageSize, callback, retryTimes)
        } else {
            // Called without true, so the whole table is wiped but the scope keeps running.
            clearData()
            callback.onFailure(page)
        }
    }

    override fun refresh() {
        // Only deletes cached problems for this stage and does not start a fetch.
        updateData()
    }

    override fun reset() {
        launch {
           val targetBean = withContext(Dispatchers.IO) {
               DatabaseProvider.getDatabase(context).processProblemDao().findProblemDetailByCode(stageCode, userId)
           }
            // With no stored record, later requests send 0.
            lastUpdateTime = targetBean?.updateTime ?: 0
            // The next page loads only after lastUpdateTime is set, so that request uses the new
            // value.
            listener?.loadNextPage()
        }
    }

    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                // Uses the user stored in SPHelper, not the constructor userId; a null user
                // becomes an empty string.
                DatabaseProvider.getDatabase(context).processProblemDao().deleteProblemsOfCheck(stageCode, SPHelper.getSP().userId ?: "")
            }
        }
    }


    override fun close() {
        super.close()
        // The scope is cancelled only after the table clear has finished inside it.
        clearData(true)
    }

    private fun clearData(isClosed: Boolean = false) {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).processProblemDao().clearProblems()
            }
            if (isClosed) {
                cancelScope()
            }
        }
    }

    private fun fetchDataInternal(page: Int, pageSize: Int, callback: PageCallback<ProcessProblemDetail>, retryTimes: Int = 0) {
        val job = launch {
            try {
                val responseData: ResponseModel<ResponseModelPage<ProcessProblemDetail>> = DataManager.getInstance(context).getProcessIssuePage(stageCode, page, pageSize, lastUpdateTime)
                // A response that arrives after close is dropped, and the callback is not called.
                if (isClosed()) {
                    return@launch
                }
                // "0000" is the success code of the service
                if (responseData.code == "0000") {
                    callback.onSuccess(page, responseData.body)
                    addPage(responseData.body)
                } else {
                    fetchDataWithRetry(page, pageSize, callback, retryTimes + 1)
                }
            } catch (e: Exception) {
                // Cancellation ends the fetch silently, while any other exception counts as a
                // failed attempt.
                if (e !is CancellationException) {
                    fetchDataWithRetry(page, pageSize, callback, retryTimes + 1)
                }
            }
        }
        jobs.add(job)
    }

    override fun handleBatch(data: List<ProcessProblemDetail>) {
        val userId = SPHelper.getSP().userId?:""
        data.forEach {
            // Each record is stamped before lookup, so stored rows belong to the current user.
            it.dataType = 1
            it.dataOwner = userId
            val exist = DatabaseProvider.getDatabase(context).processProblemDao().findProblemDetail(userId, it.id)
            if (it.delFlag != true) {
                if (exist == null) {
                    DatabaseProvider.getDatabase(context).processProblemDao().cacheProblem(it)
                } else {
                    // Reusing the stored keyID makes the save overwrite that row instead of adding
                    // a duplicate.
                    it.keyID = exist.keyID
                    DatabaseProvider.getDatabase(context).processProblemDao().saveProblemDetail(it)
                }
            } else if (exist != null) {
                DatabaseProvider.getDatabase(context).processProblemDao().removeProblemById(exist.keyID)
            }
        }
    }
}
