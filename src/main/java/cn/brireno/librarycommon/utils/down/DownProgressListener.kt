package cn.brireno.librarycommon.utils.down

import cn.brireno.librarycommon.utils.down.DownloadTask

interface DownProgressListener : DownListener {
    fun onProgress(task: DownloadTask, progress: Double)
    fun allFinish(b: Boolean)
}
