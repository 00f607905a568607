/*
 * Starts downloads through OkDownload and turns its callbacks into the app's DownListener
 * interfaces. getListener picks the adapter: a DownProgressListener gets per-task progress scaled
 * by all, success and failure, and one allFinish once the expected number of tasks have ended. Any
 * other DownListener only hears success or failure, read from the task's status at its end.
 * downMultipleTask runs a list of MultipleData items in parallel with one shared listener, while
 * downSingleTask enqueues one file. DownSingleListener converts the progress callbacks further
 * into OkGo Progress objects.
 */
package cn.brireno.librarycommon.utils.down

import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.utils.L
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.lzy.okgo.model.Progress
import java.io.File

object OkDownloadUtil {

    /**
     * A listener for one file that is told in OkGo's terms: progress as a Progress (fraction
     * 0..1), the finished file, or an error.
     */
    interface DownSingleListener : DownProgressListener {
        fun onStart(progress: Progress?)
        fun onError(progress: Progress?)
        fun onSuccess(`object`: File?)
        fun onProgress(progress: Progress?)
        fun onRemove(progress: Progress?)

        /**
         * Progress arrives as a percent already multiplied by all, so dividing by 100 gives the
         * fraction, e.g. 50.0 becomes 0.5 when all is 1.0.
         */
        override fun onProgress(task: DownloadTask, progress: Double) = onProgress(progressOf(task, progress / 100))
        override fun allFinish(b: Boolean) {}
        override fun onSuccess(task: DownloadTask) = onSuccess(task.file)
        /**
         * A failure is reported as a Progress with fraction 0.
         */
        override fun onFailed(task: DownloadTask) = onError(progressOf(task, 0.0))

        /**
         * A new Progress is built for each callback, carrying only url, file path and fraction.
         */
        private fun progressOf(task: DownloadTask, fraction: Double) = Progress().apply {
            url = task.url
            filePath = task.file?.path
            this.fraction = fraction.toFloat()
        }
    }

    private fun getListener(listener: DownListener, size: Int, all: Double): DownloadListener {
        // Both counters are captured by the one returned listener, so in downMultipleTask they add
        // up across every task in the queue.
        var hasExpectation = false
        var finishedTask = 0
        return when (listener) {
            is DownProgressListener -> {
                object : DownloadListener3() {
                    override fun progress(
                        task: DownloadTask,
                        currentOffset: Long,
                        totalLength: Long
                    ) {
                        // Percent of this task times all, e.g. 512 of 2048 bytes with all 1.0
                        // gives 25.0; a totalLength of 0 yields NaN or Infinity from Double
                        // division rather than an exception.
                        listener.onProgress(
                            task,
                            (currentOffset.toDouble() / totalLength.toDouble()* 100) * all
                        )
                    }

                    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {

                    }

                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        e: Exception?,
                        model: Listener1Assist.Listener1Model
                    ) {
                        // super.taskEnd dispatches by cause to completed, canceled, error or warn,
                        // so hasExpectation is already set before the count is checked below.
                        super.taskEnd(task, cause, e, model)
                        // Every ending counts, cancelled or failed included; with size 3 the third
                        // end calls allFinish, passing true if any task reached error or warn.
                        finishedTask++
                        if (finishedTask >= size) {
                            listener.allFinish(hasExpectation)
                        }
                    }

                    override fun connected(
                        task: DownloadTask,
                        blockCount: Int,
                        currentOffset: Long,
                        totalLength: Long
                    ) {

                    }

                    override fun started(task: DownloadTask) {
                    }

                    override fun completed(task: DownloadTask) {
                        listener.onSuccess(task)
                    }

                    override fun canceled(task: DownloadTask) {
                    }

                    /**
                     * An error marks the batch so allFinish reports true, and also fires onFailed
                     * for this task.
                     */
                    override fun error(task: DownloadTask, e: Exception) {
                        L.i("--- error --- $e,${task.url}")
                        hasExpectation = true
                        listener.onFailed(task)
                    }

                    /**
                     * A warning only sets the flag, with no per-task callback.
                     */
                    override fun warn(task: DownloadTask) {
                        L.i("--- warn ---")
                        hasExpectation = true
                    }
                }
            }

            else -> {
                // Plain DownListener callers get no progress, and the outcome comes from
                // StatusUtil's status for the task rather than from the end cause.
                object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {}
                    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                        L.i("---- taskEnd ---")
                        // Only COMPLETED, UNKNOWN and IDLE reach the listener. Any other status ends
                        // silently, and this branch never calls allFinish.
                        val status = StatusUtil.getStatus(task)
                        L.i("---- taskEnd --- ${status.name}")
                        when(status) {
                            StatusUtil.Status.COMPLETED -> {
                                listener.onSuccess(task)
                            }

                            StatusUtil.Status.UNKNOWN, StatusUtil.Status.IDLE -> {
                                listener.onFailed(task)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun downMultipleTask(all: Double, data: MutableList<MultipleData>, listener: DownListener) {
        // One QueueSet for the whole batch, with progress callbacks spaced at least 150 ms apart.
        val context =  DownloadContext.QueueSet().setMinIntervalMillisCallbackProcess(150).commit()
        data.forEachIndexed { index, multipleData ->
            L.i("--- downMultipleTask $index ${multipleData.url}")
            // Each task saves its url into the directory path under fileName and carries fileName
            // as a tag keyed by its list index.
            context.bind(DownloadTask.Builder(multipleData.url,  multipleData.path, multipleData.fileName))
                .addTag(index, multipleData.fileName)
        }
        // data.size is the number of task ends the listener waits for before allFinish.
        val l = getListener(listener, data.size, all)
        context.build().startOnParallel(l)
    }

    fun downSingleTask(
        all: Double,
        url: String?,
        file: File?,
        fileName: String,
        listener: DownListener
    ) {
        // A null file or url, or an empty url, returns without starting a download or calling the
        // listener.
        file?.let {
            url?.let {
                if (url.isNotEmpty()) {
                    // One connection, progress at most every 30 ms, and passIfAlreadyCompleted
                    // false so a file already complete is fetched again; size 1 makes allFinish
                    // follow this task's end.
                    DownloadTask.Builder(url, file).setFilename(fileName)
                        .setConnectionCount(1)
                        .setMinIntervalMillisCallbackProcess(30)
                        .setPassIfAlreadyCompleted(false)
                        .build().enqueue(getListener(listener, 1,all))
                }
            }
        }
    }
}
