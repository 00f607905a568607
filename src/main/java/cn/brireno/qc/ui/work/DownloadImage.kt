package cn.brireno.qc.ui.work

import analysis.DatabaseProvider
import cn.brireno.librarycommon.beans.MultipleData
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * 将本地图片路径与图片地址保存到数据库
 */
class DownloadImage(val fileRef: Ref.ObjectRef<File>, val data: MultipleData, val activity: WorkTitleActivity,
                    val continuation: Continuation<Unit>,
                    val found: Ref.ObjectRef<MultipleData?>
) {
    /**
     * Saves the local file path for data.url. continuation and found take no part in it.
     */
    suspend fun execute() {
        val urlDao = DatabaseProvider.getDatabase(activity.baseContext).urlDao()
        // Stores the path of whatever File fileRef holds when this runs, keyed by data.url.
        urlDao.updateUrl(fileRef.element.absolutePath ?: "", data.url)
    }
}
