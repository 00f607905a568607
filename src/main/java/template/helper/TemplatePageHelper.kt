/*
 * Pulls template check details for one stage from the server page by page and stores each page in
 * the local database under the current user. reset reads the newest stored updateDate for the
 * stage and user into latestUpdateDate, then asks the listener for the next page; every page
 * request sends that date. A failed page is requested again until the retry count passes the
 * pageSize property, then local data is cleared and the callback gets onFailure.
 */
package template.helper

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.qc.app.page.PageHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageCallback

/**
 * Pages template check details of a stage from the server into the local database.
 */
class TemplatePageHelper(
    private val context: Context,
    private var stageCode: String
) : PageHelper<TemplateCheckDetail>(context) {

    /**
     * Date sent with each page request; stays 0 when reset finds no stored detail for this stage
     * and user.
     */
    private var latestUpdateDate = 0L

    /**
     * 更新数据
     */
    private fun updateData() {
        launch {
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(context).checkDetailRepository()
                dao.resetDataType(stageCode, SPHelper.getSP().userId ?: "")
            }
        }
    }

    /**
     * 清除数据
     */
    private fun clearData(isClose: Boolean = false) {
        launch {
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(context).checkDetailRepository()
                dao.deleteDataType()
            }
            // The scope is cancelled only after the delete has finished, so closing does not cut
            // the database work short.
            if (isClose) cancelScope()
        }
    }

    /**
     * 加载数据方法
     */
    override fun loadPage(page: Int, pageSize: Int, pageDataCallback: PageCallback<TemplateCheckDetail>) {
        fetchDataInternal(page, pageSize, pageDataCallback)
    }

    /**
     * 刷新请求
     */
    override fun refresh() {
        updateData()
    }

    /**
     * 重置状态值
     */
    override fun reset() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val latestDetail = withContext(Dispatchers.IO) {
                val repository = DatabaseProvider.getDatabase(context).checkDetailRepository()
                repository.findLatestStage(stageCode, userId)
            }
            latestUpdateDate = latestDetail?.updateDate ?: 0L
            // The next page is requested only after latestUpdateDate is set, so the first request
            // carries the stored date.
            listener?.loadNextPage()
        }
    }

    /**
     * 请求数据方法
     */
    private fun fetchDataInternal(page: Int, pageSize: Int, pageDataCallback: PageCallback<TemplateCheckDetail>, retryCount: Int = 0) {
        val job = launch {
            try {
                DataManager.getInstance(context).getTemplateDetailPage(stageCode, latestUpdateDate, page, pageSize).apply {
                    // A response that arrives after close is dropped, without calling the callback
                    // or storing the page.
                    if (closed) return@launch
                    // Any code other than "0000" counts as a failure and is retried.
                    if (code == "0000") {
                        pageDataCallback.onSuccess(page, body)
                        addPage(body)
                    } else {
                        fetchWithRetry(page, pageSize, pageDataCallback, retryCount + 1)
                    }
                }
            } catch (e: Exception) {
                // Cancellation is not retried, so cancelling the jobs ends the retry chain.
                if (e !is CancellationException) fetchWithRetry(page, pageSize, pageDataCallback, retryCount + 1)
            }
        }
        // Each attempt, retries included, adds its own job to jobs.
        jobs.add(job)
    }

    /**
     * 尝试重连
     */
    private fun fetchWithRetry(page: Int, pageSize: Int, pageDataCallback: PageCallback<TemplateCheckDetail>, retryCount: Int) {
        // With the pageSize property at 20, failures with retryCount 0 to 19 are retried; the
        // failure at 20 passes 21, so the page gets 21 requests in all.
        if (retryCount <= this.pageSize) {
            fetchDataInternal(page, pageSize, pageDataCallback, retryCount)
        } else {
            // After the last retry, the stored data is deleted before the failure is reported.
            clearData()
            pageDataCallback.onFailure(page)
        }
    }

    /**
     * 处理数据方法
     */
    override fun handleBatch(resList: List<TemplateCheckDetail>) {
        val ids = ArrayList<String>()
        val ownerId = SPHelper.getSP().userId ?: ""
        // Each item is stamped with the current user as owner, and its detailId is collected for
        // the delete.
        resList.forEach {
            it.owner = ownerId
            ids.add(it.detailId)
        }
        //删除本地后台未处理的旧数据
        DatabaseProvider.getDatabase(context).checkDetailRepository().deleteByIds(ids, ownerId)
        //插入现有加载分页的数据
        DatabaseProvider.getDatabase(context).checkDetailRepository().insertAll(resList)
    }

    /**
     * 关闭流程
     */
    override fun close() {
        // The base close runs first, then clearData(true) deletes the data and ends the scope.
        super.close()
        clearData(true)
    }
}
