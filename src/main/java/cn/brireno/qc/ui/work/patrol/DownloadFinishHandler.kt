/*
 * Runs once a patrol data download has succeeded. It writes the version JSON, tells the user,
 * marks the batch as synced and rechecks the offline data.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import java.io.File

/**
 * 下载完成处理
 */
suspend fun PatrolListActivity.handleDownloadFinish(
    downloadInfo: DownloadTask,
    version: PatrolCheckItemVersion,
    jsonFile: File?
) {
    val finish = DownUtils.getInstance(baseContext).downFinish(downloadInfo, true)
    // If the download utility reports the task as not finished, none of the four steps below run.
    if (finish) {
        writeCheckItemVersionJson(version, jsonFile)
        toast("数据下载完成")
        markBatchSynced(version.batchId)
        checkOfflineData()
    }
}
