package cn.brireno.librarycommon.utils.down

import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.utils.L
import com.liulishuo.okdownload.a_2
import com.liulishuo.okdownload.b_2
import com.liulishuo.okdownload.core.listener.c_2
import com.liulishuo.okdownload.e_2
import java.io.File

object OkDownloadUtil {

    /**
     * Builds one listener for a whole batch. size is the number of task ends it waits for, and all
     * scales the percent.
     */
    private fun getListener(listener: DownListener, size: Int, all: Double): n9.b_2 {
        // Shared by every task of the batch. An error or warn on any task sets it, and it is
        // passed to allFinish.
        var hasExpectation = false
        var finishedTask = 0
        return when (listener) {
            is DownProgressListener -> {
                object : c_2() {
                    override fun progress(
                        task: b_2,
                        currentOffset: Long,
                        totalLength: Long
                    ) {
                        // Percent scaled by all: 50 of 200 bytes with all 0.5 gives 25 * 0.5 =
                        // 12.5.
                        listener.onProgress(
                            task,
                            (currentOffset.toDouble() / totalLength.toDouble()* 100) * all
                        )
                    }

                    override fun retry(task: b_2, cause: q9.b_2) {

                    }

                    override fun taskEnd(
                        task: b_2,
                        cause: q9.a_2,
                        e: Exception?,
                        model: y9.a_2.b_2
                    ) {
                        super.taskEnd(task, cause, e, model)
                        // allFinish fires once the count of ended tasks reaches size, whatever
                        // each outcome was.
                        finishedTask++
                        if (finishedTask >= size) {
                            listener.allFinish(hasExpectation)
                        }
                        task.j()
                    }

                    override fun connected(
                        task: b_2,
                        blockCount: Int,
                        currentOffset: Long,
                        totalLength: Long
                    ) {

                    }

                    override fun started(task: b_2) {
                    }

                    override fun completed(task: b_2) {
                        listener.onSuccess(task)
                    }

                    override fun canceled(task: b_2) {
                    }

                    override fun error(task: b_2, e: Exception) {
                        L.i("--- error --- $e,${task.f()}")
                        hasExpectation = true
                        listener.onFailed(task)
                    }

                    override fun warn(task: b_2) {
                        L.i("--- warn ---")
                        hasExpectation = true
                    }
                }
            }

            else -> {
                object : com.liulishuo.okdownload.core.listener.b_2() {
                    override fun taskStart(task: b_2) {}
                    override fun taskEnd(task: b_2, cause: q9.a_2, e: Exception?) {
                        L.i("---- taskEnd ---")
                        // Only COMPLETED and UNKNOWN reach the listener. Any other status ends
                        // silently, and this branch never calls allFinish.
                        val status = e_2.a(task)
                        L.i("---- taskEnd --- ${status.name}")
                        when(status) {
                            e_2.a_2.COMPLETED -> {
                                listener.onSuccess(task)
                            }

                            e_2.a_2.UNKNOWN -> {
                                listener.onFailed(task)
                            }

                            else -> {}
                        }
                        task.j()
                    }
                }
            }
        }
    }

    fun downMultipleTask(all: Double, data: MutableList<MultipleData>, listener: DownListener) {
        val context =  a_2.e_2().l(150).k()
        data.forEachIndexed { index, multipleData ->
            L.i("--- downMultipleTask $index ${multipleData.url}")
            context.a(b_2.a_2(multipleData.url,  multipleData.path, multipleData.fileName))
                .i(index, multipleData.fileName)
        }
        // One listener serves all entries, so allFinish waits for data.size task ends.
        val l = getListener(listener, data.size, all)
        context.b().f(l)
    }

    fun downSingleTask(
        all: Double,
        url: String?,
        file: File?,
        fileName: String,
        listener: DownListener
    ) {
        // A null file or url, or an empty url, starts nothing, and the listener is never called.
        file?.let {
            url?.let {
                if (url.isNotEmpty()) {
                    b_2.a_2(url, file).d(fileName)
                        .c(1)
                        .g(30)
                        .h(false)
                        .a().l(getListener(listener, 1,all))
                }
            }
        }
    }
}
