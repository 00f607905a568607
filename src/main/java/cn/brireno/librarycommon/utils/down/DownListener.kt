package cn.brireno.librarycommon.utils.down

import cn.brireno.librarycommon.utils.down.DownloadTask

interface DownListener {
    fun onFailed(task: DownloadTask)
    fun onSuccess(task: DownloadTask)
}
