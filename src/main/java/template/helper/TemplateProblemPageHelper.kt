/*
 * Pages template problem details for one stage from the server into the local database for the
 * current user. reset finds the newest completed local row and uses its update date as
 * lastUpdateDate, which every page request sends, then asks the listener for the next page.
 * loadPage fetches a page in a coroutine and hands each successful body to the callback and to
 * addPage. handleBatch upserts rows by owner and id. Running out of retries and close both delete
 * rows through deleteAllByDataType, and refresh resets the dataType of this stage's rows.
 */
package template.helper

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import com.brireno.qc.app.page.PageHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageCallback

class TemplateProblemPageHelper(private val context: Context, private val stageCode: String) :
    PageHelper<TemplateProblemDetail>(context) {

    /**
     * Holds 0 until reset finds a completed row for this stage and user; after that it holds that
     * row's updateDate.
     */
    private var lastUpdateDate = 0L

    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                // This stage's rows of the current user are kept (dataType back to 0);
                // lastUpdateDate stays as it was.
                dao.resetDataTypeByStageAndOwner(stageCode, SPHelper.getSP().userId ?: "")
            }
        }
    }

    /**
     * The delete finishes on the IO dispatcher before cancelScope runs, so cancelling cannot cut
     * the delete short.
     */
    private fun clearData(cancel: Boolean = false) {
        launch {
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                dao.deleteAllByDataType()
            }
            if (cancel) {
                cancelScope()
            }
        }
    }

    /**
     * retryCount counts earlier failed attempts for this page; the first call passes 0.
     */
    private fun fetchDataInternal(
        page: Int,
        pageSize: Int,
        callback: PageCallback<TemplateProblemDetail>,
        retryCount: Int = 0
    ) {
        launch {
            try {
                val result = DataManager.getInstance(context).getTemplateQuestionPage(
                    stageCode, lastUpdateDate, page, pageSize
                )

                // This is checked after the suspending request, so a helper closed mid-request
                // neither calls the callback nor stores the page.
                if (closed) {
                    return@launch
                }

                // Any code other than "0000" is treated like an exception and goes to another
                // attempt with retryCount one higher.
                if (result.code == "0000") {
                    // 成功逻辑
                    callback.onSuccess(page, result.body)
                    addPage(result.body)
                } else {
                    // 触发重试逻辑
                    fetchDataWithRetry(page, pageSize, callback, retryCount + 1)
                }
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> {
                    } // 协程取消时不重试
                    else -> {
                        fetchDataWithRetry(page, pageSize, callback, retryCount + 1)
                    }
                }
            }
        }.also { jobs.add(it) }
    }


    private fun fetchDataWithRetry(
        page: Int, pageSize: Int, callback: PageCallback<TemplateProblemDetail>, retryCount: Int
    ) {
        // The limit is the helper's own pageSize property, not the pageSize argument; for example,
        // with a property of 20, attempts run for retryCount 0 through 20 before failing.
        if (retryCount <= this.pageSize) {
            fetchDataInternal(page, pageSize, callback, retryCount)
        } else {
            clearData(false)
            callback.onFailure(page)
        }
    }


    override fun close() {
        super.close()
        clearData(true)
    }

    override fun loadPage(page: Int, pageSize: Int, callback: PageCallback<TemplateProblemDetail>) {
        fetchDataInternal(page, pageSize, callback, 0)
    }

    override fun refresh() {
        updateData()
    }

    override fun reset() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                    .findLatestCompletedByStage(stageCode, userId)
            }
            // If no completed row exists, lastUpdateDate goes back to 0.
            detail?.run {
                lastUpdateDate = detail.updateDate
            } ?: run {
                lastUpdateDate = 0
            }

            listener?.loadNextPage()
        }
    }

    /**
     * The DAO calls are synchronous and run on the caller's thread, one lookup plus one write per
     * item.
     */
    override fun handleBatch(data: List<TemplateProblemDetail>) {
        val user = SPHelper.getSP().userId ?: ""
        for (detail in data) {
            detail.dataOwner = user
            val old = DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                .findByOwnerAndIdSync(user, detail.id)
            if (old == null) {
                DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                    .insertDetail(detail)
            } else {
                // Copying keyID makes updateDetail overwrite the existing row. For example, a
                // stored row with keyID 7 keeps key 7 rather than gaining a duplicate row.
                detail.keyID = old.keyID
                DatabaseProvider.getDatabase(context).templateProblemDetailDao()
                    .updateDetail(detail)
            }
        }
    }

}
