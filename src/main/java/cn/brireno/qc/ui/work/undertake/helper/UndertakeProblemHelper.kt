/*
 * Downloads issue records page by page through DataManager.syncCjcyOrders into the store behind
 * checkProblemApi. Part A filters by key, stage and site with status 1, and Part B filters by key
 * alone with status 2. Each download clears earlier records, reads the latest local lastUpdateTime
 * for the same scope, then calls syncUndertakeIssueList until a page is empty or the running count
 * reaches totalCount. Afterwards it either clears and reports onFailed, or processes the stored
 * records in batches of 500 and clears again. The needDownload methods fetch one record only to
 * read the server total.
 */
package cn.brireno.qc.ui.work.undertake.helper

import android.content.Context
import analysis.DatabaseProvider
import sync.UndertakeSyncListener
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

class UndertakeProblemHelper(private val context: Context) {
    /**
     * Records requested per page. For example, with a totalCount of 250 and full pages, pages 1 to
     * 3 are fetched (100, 200, then 250 saved) unless a page comes back empty first.
     */
    private val pageSize = 100
    /**
     * Used as the retry budget, so a single page is requested at most three times while the
     * response body keeps coming back null.
     */
    private val maxRetries = 3

    /**
     * Progress and result callbacks are switched to Dispatchers.Main, while database and network
     * work runs on Dispatchers.IO.
     */
    suspend fun downloadPartAIssueList(
        key: String?,
        stage: String?,
        site: String?,
        totalCount: Int,
        callback: UndertakeSyncListener?
    ) {
        val api = DatabaseProvider.getInstance(context).checkProblemApi()
        withContext(Dispatchers.IO) {
            // Runs once before any page is fetched; the same call also ends the success path.
            api.deleteNoLocalByStageBatchBan(key, stage, site)
        }
        // This may be null when no local order exists for the scope, and it is passed unchanged to
        // every page request so all pages share one cutoff.
        val lastTime = getLastUpdateTime(key, stage, site)
        var totalSynced = 0
        var hasError = false
        var page = 0
        while (true) {
            page++
            val count = syncUndertakeIssueList(
                key,
                stage,
                site,
                null,
                null,
                page,
                pageSize,
                lastTime,
                1,
                maxRetries
            )
            // A negative count means the body was null on every retry or held null records, which
            // stops paging and takes the failure path.
            if (count < 0) {
                hasError = true
                break
            }
            totalSynced += count
            // Copied into a val so the Main-dispatched lambda receives the count as it stood after
            // this page.
            val finalTotal = totalSynced
            withContext(Dispatchers.Main) {
                callback?.onProgress(finalTotal, totalCount)
            }
            // An empty page or reaching totalCount ends paging; with a totalCount of 0 the first
            // page is still fetched before this check.
            if (count <= 0 || totalSynced >= totalCount) {
                break
            }
        }
        if (hasError) {
            withContext(Dispatchers.IO) {
                // On failure, the key-only clear runs before onFailed is reported.
                api.deleteNoLocalByStage(key)
            }
            withContext(Dispatchers.Main) {
                callback?.onFailed("下载问题列表失败")
            }
        } else {
            withContext(Dispatchers.IO) {
                // Reads back the stored records; each batch passes their id values to
                // deleteLocalByIds and their localId values to fixNoByLocalIds.
                val issues = api.getNoLocalByStageBatchBan(key, stage, site)
                if (!issues.isNullOrEmpty()) {
                    val batchSize = 500
                    // The range includes issues.size, so a trailing empty batch may be processed
                    for (i in 0..issues.size step batchSize) {
                        // For example, 1200 issues give the ranges 0–500, 500–1000 and 1000–1200,
                        // and min keeps the last end at the list size.
                        val end = min(i + batchSize, issues.size)
                        val subList = issues.subList(i, end)
                        val issueIds = subList.map { it.id }
                        api.deleteLocalByIds(issueIds)
                        val keys = subList.map { it.localId }
                        api.fixNoByLocalIds(keys)
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onSucceed()
                    }
                }
                // Runs whether or not any records were read back.
                api.deleteNoLocalByStageBatchBan(key, stage, site)
            }
        }
    }

    /**
     * Follows the same flow as Part A, with only key as a filter and status 2 in each page
     * request.
     */
    suspend fun downloadPartBIssueList(
        key: String?,
        totalCount: Int,
        callback: UndertakeSyncListener?
    ) {
        val api = DatabaseProvider.getInstance(context).checkProblemApi()
        withContext(Dispatchers.IO) {
            api.deleteNoLocalByStage(key)
        }
        // With stage and site left null, getLastUpdateTime falls through to getStageLastOrder.
        val lastTime = getLastUpdateTime(key)
        var totalSynced = 0
        var hasError = false
        var page = 0
        while (true) {
            page++
            val count = syncUndertakeIssueList(
                key,
                null,
                null,
                null,
                null,
                page,
                pageSize,
                lastTime,
                2,
                maxRetries
            )
            if (count < 0) {
                hasError = true
                break
            }
            totalSynced += count
            val finalTotal = totalSynced
            withContext(Dispatchers.Main) {
                callback?.onProgress(finalTotal, totalCount)
            }
            if (count <= 0 || totalSynced >= totalCount) {
                break
            }
        }
        if (hasError) {
            withContext(Dispatchers.IO) {
                api.deleteNoLocalByStage(key)
            }
            withContext(Dispatchers.Main) {
                callback?.onFailed("下载问题列表失败")
            }
        } else {
            withContext(Dispatchers.IO) {
                val issues = api.getNoLocalByStage(key)
                if (!issues.isNullOrEmpty()) {
                    val batchSize = 500
                    // The range includes issues.size, so a trailing empty batch may be processed
                    for (i in 0..issues.size step batchSize) {
                        val end = min(i + batchSize, issues.size)
                        val subList = issues.subList(i, end)
                        val issueIds = subList.map { it.id }
                        api.deleteLocalByIds(issueIds)
                        val keys = subList.map { it.localId }
                        api.fixNoByLocalIds(keys)
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onSucceed()
                    }
                }
                api.deleteNoLocalByStage(key)
            }
        }
    }

    /**
     * A non-blank stage with a blank site uses getStageBatchLastOrder, and stage plus site uses
     * getStageBatchBanLastOrder. A blank stage ignores site entirely. The result is null when the
     * query returns null.
     */
    private suspend fun getLastUpdateTime(
        key: String?,
        stage: String? = null,
        site: String? = null
    ): Long? {
        return withContext(Dispatchers.IO) {
            val api = DatabaseProvider.getInstance(context).checkProblemApi()
            val response = if (!stage.isNullOrBlank()) {
                if (site.isNullOrBlank()) {
                    api.getStageBatchLastOrder(key, stage)
                } else {
                    api.getStageBatchBanLastOrder(key, stage, site)
                }
            } else {
                api.getStageLastOrder(key)
            }
            response?.lastUpdateTime
        }
    }

    /**
     * Requests page 1 with size 1 so only the total matters, and returns -1 when the body is null.
     */
    suspend fun needDownloadPartAIssueList(key: String?, stage: String?, site: String?): Int {
        val lastTime = getLastUpdateTime(key, stage, site)
        return withContext(Dispatchers.IO) {
            val response = DataManager.getInstance(context).syncCjcyOrders(
                key, stage, site, null, null, 1, 1, lastTime, 1
            )
            val rp = response.body
            rp?.total ?: -1
        }
    }

    /**
     * Same probe as the Part A version, keyed by key only and sent with status 2.
     */
    suspend fun needDownloadPartBIssueList(key: String?): Int {
        val lastTime = getLastUpdateTime(key)
        return withContext(Dispatchers.IO) {
            val response = DataManager.getInstance(context).syncCjcyOrders(
                key, null, null, null, null, 1, 1, lastTime, 2
            )
            val rp = response.body
            rp?.total ?: -1
        }
    }

    // Returns the number of records saved, or -1 when no records came back or the retries ran out
    private suspend fun syncUndertakeIssueList(
        key: String?, stage: String? = null, site: String? = null, org: String? = null,
        dept: String? = null, page: Int, size: Int, lastTime: Long?, status: Int = 1, retry: Int = maxRetries
    ): Int {
        // A budget of zero or less returns -1 without making any request.
        if (retry <= 0) return -1
        val api = DatabaseProvider.getInstance(context).checkProblemApi()
        return withContext(Dispatchers.IO) {
            val response = DataManager.getInstance(context).syncCjcyOrders(
                key, stage, site, org, dept, page, size, lastTime, status
            )
            val rp = response.body
            if (rp != null) {
                val issues = rp.records
                // A body with null records yields -1, which callers treat as an error, while an
                // empty list yields 0.
                val count = if (issues != null) issues.size else -1
                if (count > 0 && issues != null) {
                    // Only non-empty pages are saved.
                    api.add(issues)
                }
                count
            } else {
                // Only a null body is retried, with the same page and one fewer retry, and the
                // recursion stays inside the IO context.
                syncUndertakeIssueList(
                    key, stage, site, org, dept, page, size, lastTime, status, retry - 1
                )
            }
        }
    }
}
