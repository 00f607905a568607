package cn.brireno.librarycommon.utils.down

import com.liulishuo.okdownload.DownloadTask
import java.io.File

/**
 * A download listener told by file name: the progress in percent, an error, and the finished
 * file.
 */
interface OnItemDownLoadListener : DownProgressListener {
    fun onBaseProgress(name: String?, progress: Float, completed: Boolean) {}

    fun onBaseError(name: String?, error: String?) {}

    fun onBaseFinish(name: String?, file: File?): File = file ?: File(name.orEmpty())

    override fun onProgress(task: DownloadTask, progress: Double) = onBaseProgress(task.filename, progress.toFloat(), false)

    override fun allFinish(b: Boolean) {}

    override fun onSuccess(task: DownloadTask) {
        onBaseProgress(task.filename, 100f, true)
        onBaseFinish(task.filename, task.file)
    }

    override fun onFailed(task: DownloadTask) = onBaseError(task.filename, "下载失败")
}
