package cn.brireno.qc.ui.work

import analysis.DatabaseProvider
import cn.brireno.librarycommon.beans.MultipleData
import java.io.File

/**
 * 将本地图片路径与图片地址保存到数据库
 */
class DownloadImage(val file: File, val data: MultipleData, val activity: WorkTitleActivity<*>) {
    /**
     * Saves the local file path for data.url.
     */
    suspend fun execute() {
        val urlDao = DatabaseProvider.getDatabase(activity.baseContext).urlDao()
        // Stores the path of the downloaded file, keyed by data.url.
        urlDao.updateUrl(file.absolutePath ?: "", data.url)
    }
}
