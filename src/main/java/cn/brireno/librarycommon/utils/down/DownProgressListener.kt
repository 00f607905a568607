/*
 * Adds a per-task Double progress callback and a Boolean allFinish callback to the failure and
 * success callbacks.
 */
package cn.brireno.librarycommon.utils.down

import com.liulishuo.okdownload.DownloadTask

interface DownProgressListener : DownListener {
    fun onProgress(task: DownloadTask, progress: Double)
    fun allFinish(b: Boolean)
}
