/*
 * Buffers records from incoming pages and feeds them in batches to one background thread, which
 * calls handleBatch. addPage appends a page's records to pending under its lock and calls
 * flushBuffer, which queues up to 500 items. Each finished task adds its batch size to
 * loadedCountInner, reports the running total to listener, and flushes again, so the buffer drains
 * one batch at a time. close marks the helper closed, shuts the executor so later flushes are
 * rejected, and cancels the recorded jobs. Subclasses supply refresh, reset, loadPage and
 * handleBatch.
 */
package com.brireno.qc.app.page

import android.content.Context
import cn.brireno.librarycommon.net.ResponseModelPage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import pagination.PageCallback
import pagination.PageLoader

abstract class PageHelper<T>(context: Context) : CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun cancelScope() {
        this.cancel()
    }

    val pageSize = 2
    val maxRetryTimes = 3
    var loading = false
    var closed = false

    fun isClosed() = closed

    var listener: PageLoader<T>? = null
    val loadedCountInner = AtomicInteger()

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    val pending = mutableListOf<T>()

    /*
    * 刷新数据
    * */
    abstract fun refresh()

    /*
    * 重置数据
    * */
    abstract fun reset()

    // Takes at most 500 pending items and hands them to the executor; the task flushes again when done
    private fun flushBuffer() {
        // While a batch is being handled, its task flushes again when it ends, so nothing needs to
        // be queued here.
        if (loading) {
            return
        }
        val temp = mutableListOf<T>()
        synchronized(pending) {
            if (pending.isEmpty()) {
                return
            }
            if (pending.size < 500) {
                temp.addAll(pending)
                pending.clear()
            } else {
                // subList is a view, so clearing it removes the first 500 items from pending
                // itself; for example, 1200 pending leave 700.
                val subs = pending.subList(0, 500)
                temp.addAll(subs)
                subs.clear()
            }
        }

        try {
            executor.execute {
                loading = true
                handleBatch(temp)
                loading = false
                val total = loadedCountInner.addAndGet(temp.size)
                listener?.updateProgress(total, null)
                flushBuffer()
            }
        } catch (e: RejectedExecutionException) {
            // The executor has been shut down by close(); no further batches are taken.
        }
    }

    /*
    * 清空内部线程池的任务, 避免后续还在插入数据
    * */
    open fun close() {
        closed = true
        executor.shutdown()
        jobs.forEach {
            it.cancel()
        }
    }

    val jobs: MutableList<Job> = ArrayList()

    /**
     * A null page or null records adds nothing but still flushes whatever is already pending.
     */
    fun addPage(page: ResponseModelPage<T>?) {
        synchronized(pending) {
            page?.records?.let { pending.addAll(it) }
            flushBuffer()
        }
    }

    abstract fun loadPage(page: Int, size: Int, callback: PageCallback<T>)

    abstract fun handleBatch(batch: List<T>)
}
