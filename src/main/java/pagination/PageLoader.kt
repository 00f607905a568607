/*
 * Loads every page of a paged result through a PageHelper. loadNextPage fetches page 1 to learn
 * the total. If there is more than one page, fillRunningTasks keeps up to maxConcurrent page
 * requests in flight; each one reports back to this object's onSuccess or onFailure, which frees a
 * slot and refills. runningTasks, requestedPage and failed are shared under synchronized(this).
 * bind must come before loadNextPage, because with no pageHelper every load call does nothing.
 */
package pagination

import android.os.Handler
import android.os.Looper
import cn.brireno.librarycommon.net.ResponseModelPage
import com.brireno.qc.app.page.PageHelper

class PageLoader<T> : PageCallback<T> {
    private val maxConcurrent: Int = 15 // 最大并发数
    private val pageSize: Int = 100 // 每页大小
    private var requestedPage: Int = 0 // 请求页码（已发出请求页数）
    private var loadedPage: Int = 0 // 已加载页数
    private var totalItems: Int = 0 // 总案件数
    private var totalPages: Int = 0 // 总页数
    private var failed: Boolean = false // 失败标志

    /**
     * Maps each in-flight page number to its request, so the map's size is the number of
     * outstanding requests.
     */
    private val runningTasks: MutableMap<Int, () -> Unit> = HashMap()
    /**
     * Error, progress and completion callbacks are posted here so that they reach the listener on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var pageHelper: PageHelper<T>? = null
    private var callback: PageLoadListener? = null

    private fun toPercent(loadedPage: Int): Int {
        // Uses integer division, so loadedPage 30 with totalItems 600 gives 5.
        return if (totalItems != 0) loadedPage * 100 / totalItems else 0
    }

    /**
     * Frees the page's slot, but once a failure has been recorded no new requests are issued.
     */
    override fun onSuccess(page: Int, response: ResponseModelPage<T>?) {
        synchronized(this) {
            runningTasks.remove(page)
            if (failed) return
        }
        fillRunningTasks()
    }

    /**
     * Only the first failure acts: it stops tracking the other pages and posts a single close of
     * the helper and onError.
     */
    override fun onFailure(page: Int) {
        synchronized(this) {
            if (!failed) {
                failed = true
                runningTasks.clear()
                handler.post {
                    pageHelper?.close()
                    if (callback != null) {
                        callback!!.onError()
                    }
                }
            }
        }
    }

    fun cancelAll() {
        synchronized(this) {
            // Drops callbacks that were posted but have not run yet, so a pending onError or
            // progress update is not delivered after cancelling.
            handler.removeCallbacksAndMessages(null)
            if (pageHelper != null) {
                pageHelper!!.close()
                pageHelper = null
            }
            runningTasks.clear()
        }
    }

    fun fillRunningTasks() {
        synchronized(this) {
            var asyncTasks: MutableList<() -> Unit>? = null
            val running: Int = runningTasks.size
            // The fill step runs only while pages remain unrequested or some requests are still
            // outstanding.
            if (requestedPage < totalPages || running != 0) {
                // For example, with 4 requests outstanding, up to 11 new pages are requested.
                val fillTasks: Int = maxConcurrent - running
                if (fillTasks > 0) {
                    asyncTasks = ArrayList()
                    for (i in 0..<fillTasks) {
                        if (requestedPage < totalPages) {
                            // 捕获当前页码，避免任务执行时读取到已递增的值
                            val current = ++requestedPage
                            runningTasks.put(
                                current,
                                { pageHelper?.loadPage(current, pageSize, this@PageLoader) }
                            )
                            asyncTasks.add(runningTasks.get(current)!!)
                        }
                    }
                }
            }
            // The requests run while the lock is still held. JVM monitors are reentrant, so a
            // callback arriving on the same thread during loadPage can take the lock again.
            if (asyncTasks != null) {
                for (action in asyncTasks) {
                    action()
                }
            }
        }
    }

    /** 开始加载所有分页数据  */
    fun loadNextPage() {
        // On the first call this makes requestedPage 1, so fillRunningTasks continues from page 2
        // and page 1 is not requested twice.
        val nextPage = ++requestedPage
        pageHelper?.loadPage(nextPage, pageSize, object : PageCallback<T> {
            override fun onSuccess(page: Int, response: ResponseModelPage<T>?) {
                if (response != null && response.total != 0) {
                    // For example, a total of 250 with pageSize 100 gives 3 pages, and
                    // fillRunningTasks then requests pages 2 and 3.
                    totalPages =
                        Math.ceil(response.total.toDouble() / pageSize.toDouble()).toInt()
                    totalItems = response.total
                    if (callback != null) {
                        callback!!.onPageChanged(totalPages, totalItems)
                    }
                } else {
                    // 内容为空
                    if (callback != null) {
                        callback!!.onProgress(100)
                    }
                }
                // An empty result leaves totalPages at 0, so onComplete follows onProgress(100). A
                // single page completes in updateProgress once its records are stored.
                if (totalPages > 1) {
                    fillRunningTasks()
                } else if (totalPages == 0) {
                    if (callback != null) {
                        callback!!.onComplete()
                    }
                }
            }

            override fun onFailure(page: Int) {
                if (!failed) {
                    failed = true
                    if (callback != null) {
                        callback!!.onError()
                    }
                }
            }
        })
    }

    fun bind(pageHelper: PageHelper<T>, callback: PageLoadListener) {
        this.pageHelper = pageHelper
        this.callback = callback

        // Makes this loader the helper's listener before resetting the helper.
        pageHelper.listener = this
        pageHelper.reset()
    }

    // 更新进度
    fun updateProgress(page: Int, response: ResponseModelPage<T>?) {
        loadedPage = page
        handler.post {
            if (callback != null) {
                callback!!.onProgress(toPercent(page))
            }
            // Compares the reported page number with totalItems. When they match, the helper is
            // refreshed before the listener receives onComplete.
            if (loadedPage == totalItems) {
                if (pageHelper != null) {
                    pageHelper!!.refresh()
                }
                if (callback != null) {
                    callback!!.onComplete()
                }
            }
        }
    }
}
