/*
 * Fetches pages of pile check notes for one section from DataManager and mirrors them into the
 * local note table. loadPage starts a coroutine request that sends createTime as a cursor and
 * retries on failure. Each successful body goes to the callback and then to addPage. reset reads
 * createTime back from the stored note before asking the listener for the next page, so the first
 * request after a reset uses that cursor. close clears the whole table and then cancels the scope.
 */
package pile

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.qc.app.page.PageHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageCallback

class PilePageHelper(private val context: Context, private var sectionId: String, private var userId: String) :
    PageHelper<PileCheckNote>(context) {
    /**
     * Sent with every page request; it stays 0 until reset finds a stored note, and reset sets it
     * back to 0 when none exists.
     */
    private var createTime: Long = 0


    /**
     * Deletes this section's notes for the user id held in SPHelper (an empty string when that is
     * null), not for the constructor's userId.
     */
    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                val spUserId = SPHelper.getSP().userId ?: ""
                DatabaseProvider.getDatabase(context).pileCheckNoteDao()
                    .deleteNotesForUser(sectionId, spUserId)
            }
        }
    }

    /**
     * cancelScope runs only after the delete has returned, so the scope is not cancelled while the
     * table is being cleared.
     */
    private fun clearData(closeJob: Boolean) {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).pileCheckNoteDao().clearNotes()
            }
            if (closeJob) {
                cancelScope()
            }
        }
    }


    /**
     * retry counts attempts already made; a non-"0000" code or a non-cancellation exception starts
     * the next attempt with retry + 1.
     */
    private fun fetchDataInternal(page: Int, pageSize: Int, callback: PageCallback<PileCheckNote>, retry: Int) {
        // 将 launch 返回的 Job 加入集合
        jobs.add(launch {
            try {
                val model =
                    DataManager.getInstance(context).getPileDetailPage(sectionId, createTime, page, pageSize)
                // 已关闭时不处理结果
                if (isClosed()) return@launch
                if (model.code == "0000") {
                    callback.onSuccess(page, model.body)
                    addPage(model.body)
                } else {
                    // 请求失败时重试
                    fetchWithRetry(page, pageSize, callback, retry + 1)
                }
            } catch (e: Exception) {
                // 取消异常不重试
                if (e !is CancellationException) {
                    fetchWithRetry(page, pageSize, callback, retry + 1)
                }
            }
        })
    }

    private fun fetchWithRetry(page: Int, pageSize: Int, callback: PageCallback<PileCheckNote>, retry: Int) {
        // Compares against the helper's pageSize property, not the parameter. With pageSize 20,
        // attempts with retry 0 through 20 run, which is 21 requests, and retry 21 reports
        // onFailure.
        if (retry <= this.pageSize) {
            fetchDataInternal(page, pageSize, callback, retry)
        } else {
            callback.onFailure(page)
        }
    }

    override fun close() {
        super.close()
        clearData(true)
    }

    override fun loadPage(page: Int, pageSize: Int, callback: PageCallback<PileCheckNote>) {
        fetchDataInternal(page, pageSize, callback, 0)

    }

    override fun refresh() {
        updateData()
    }

    override fun reset() {
        launch {
            val targetObj = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).pileCheckNoteDao().findNote(sectionId, userId)
            }
            // 更新状态
            createTime = targetObj?.createTimeStamp ?: 0L

            // Called after createTime is assigned, so the next page request carries the restored
            // cursor.
            listener?.loadNextPage()
        }

    }

    /**
     * Calls the DAO directly with no dispatcher switch, so it runs on the caller's thread.
     */
    override fun handleBatch(data: List<PileCheckNote>) {
        val startTime = System.currentTimeMillis()
        val spUserId = SPHelper.getSP().userId
        val deleteDataIds = mutableListOf<String>()
        val insetDataList = ArrayList<PileCheckNote>()
        data.forEach {
            // 排除已删除数据
            if (it.delFlag != true) {
                it.dataType = 1
                it.ownerId = spUserId
                insetDataList.add(it)
            }
            // Every incoming id is deleted, so records with delFlag true are removed and the
            // others are replaced by the fresh copy.
            deleteDataIds.add(it.id)
        }
        DatabaseProvider.getDatabase(context).pileCheckNoteDao().deleteAllByIds(deleteDataIds)
        if (insetDataList.isNotEmpty()) {
            DatabaseProvider.getDatabase(context).pileCheckNoteDao().insertAll(insetDataList)
        }
        // Logs the batch size and the elapsed milliseconds.
        L.i("size:" + data.size + ",CostTime:" + (System.currentTimeMillis() - startTime))

    }


}
