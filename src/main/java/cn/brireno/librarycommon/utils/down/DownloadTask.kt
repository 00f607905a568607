package cn.brireno.librarycommon.utils.down

import okhttp3.Call

/**
 * 下载任务
 */
data class DownloadTask(
    val urlPath: String,
    val filePath: String,
    var call: Call?,
    var process: Int = 0,
)
