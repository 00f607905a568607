/*
 * Loads pages of question records for one stage from a remote sync call and stores each batch in
 * the local database. loadPage starts fetchDataInternal, which makes the DataManager call on a
 * coroutine launched by PageHelper. A successful body goes to the callback and then to addPage.
 * Any other outcome goes back through fetchWithRetry, which calls clearData and reports failure
 * once the retry count passes the limit. close launches clearData with exitMode true, which
 * cancels the scope after its IO work.
 */
package alone.helper

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import app.support.AppUtils2
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.brireno.qc.app.page.PageHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageCallback

class AlonePageHelper(private val context: Context,private var stageCode: String,private var category: String,private var banCode: String) : PageHelper<AloneQuestionBean>(context) {

    private var cursor: Long = 0

    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).aloneQuestionDao().deleteQuestionById(stageCode)
            }
        }
    }

    private fun clearData(exitMode: Boolean) {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).aloneQuestionDao().queryAllQuestions()
            }
            // The scope is cancelled only after the IO work returns, so that work is not cut
            // short. The retry path passes false, which leaves the scope usable for later loads.
            if (exitMode) cancelScope()
        }
    }

    override fun close() {
        super.close()
        this.clearData(true)
    }

    private fun fetchDataInternal(
        page: Int,
        pageSize: Int,
        callback: PageCallback<AloneQuestionBean>,
        retryCount: Int
    ) {
        val job = launch {
            try {
                val requestTime = System.currentTimeMillis()
                val responseModel = DataManager.getInstance(context).syncFhcyTicketList(stageCode,cursor,page,pageSize,category,banCode)
                L.i("DataManager,$page, CostTime:"+(System.currentTimeMillis() - requestTime))
                // A helper closed while the request was in flight drops the result, so neither the
                // callback nor addPage runs after close.
                if (isClosed()) return@launch
                // Only code "0000" counts as success. Any other code, or an exception other than
                // cancellation, falls through to the retry below.
                if (responseModel.code == "0000") {
                    val list = responseModel.body
                    callback.onSuccess( page,list)
                    addPage(list)
                    return@launch
                }
            } catch (e: Exception) {
                // Cancellation returns without retrying, so cancelScope ends the chain instead of
                // starting another attempt.
                if (e is CancellationException) return@launch
            }
            fetchWithRetry(page, pageSize, callback, retryCount + 1)
        }
        jobs.add(job)
    }

    // Retries until the limit is exceeded, then clears the cached data and reports the failure
    private fun fetchWithRetry(
        page: Int,
        pageSize: Int,
        callback: PageCallback<AloneQuestionBean>,
        retryCount: Int
    ) = when {
        // The limit is this.pageSize, not the parameter. With a value of 3, attempts run for
        // retryCount 0 to 3, four in all, before onFailure.
        retryCount <= this.pageSize -> fetchDataInternal(page, pageSize, callback, retryCount)
        else -> {
            clearData(false)
            callback.onFailure(page)
        }
    }

    override fun loadPage(page: Int, pageSize: Int, callback: PageCallback<AloneQuestionBean>) {
        fetchDataInternal(page,pageSize,callback,0)
    }

    override fun refresh() {
        this.updateData()
    }

    override fun reset() {
        launch {
            listener?.loadNextPage()
        }
    }

    override fun handleBatch(batch:List<AloneQuestionBean>) {
        val startTime = System.currentTimeMillis()
        // 根据status判断是否证明该流程已被刷新过,若有则删除
        val list = mutableListOf<String>()
        for (item in batch){
            item.category = category
            item.showTime = AppUtils2.instance.formatTime(item.updateTime,"yyyy年MM月dd日")
            item.lastShowTime = item.lastUpdateTime
            val oldHistory = DatabaseProvider.getDatabase(context).aloneSyncQstDao().peekSyncQst(item.id)
            // The sync record is dropped only when one exists and its status differs. A missing
            // record or an equal status leaves it alone.
            if (oldHistory != null && item.status != oldHistory.status){
                // 删除旧记录
                DatabaseProvider.getDatabase(context).aloneSyncQstDao().removeSyncQst(item.id)
            }
            list.add(item.id)
        }
        // Stored rows with the batch's ids are removed before the insert, so each item replaces
        // its earlier copy.
        DatabaseProvider.getDatabase(context).aloneQuestionDao().removeQuestionsByIds(list)
        DatabaseProvider.getDatabase(context).aloneQuestionDao().insertQuestions(batch)
        L.i("insertData,${batch.size}, CostTime:"+(System.currentTimeMillis() - startTime))
    }
}
