package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.common.OfflineVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads only when the server version differs from the local record for this category.
 */
internal suspend fun TemplateHomeActivity.checkVersion() {
    val version = withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(this@checkVersion).offlineDao().findByCategory(QcCategory.YBYS.code)
    }
    var entity: OfflineVersion? = null
    // Offline or a failed request leaves entity null, so nothing is downloaded.
    if (AppUtils.isNetworkConnected(this)) {
        try {
            val repositoryModel = DataManager.getInstance(this).downloadTemplateCheckItemVersion()
            entity = repositoryModel.body
        } catch (e: Exception) {
        }
    }

    // With no local record the comparison is against null.
    if (entity != null && entity.version != version?.version) {
        // Category is stamped before the entity goes to the download; the permission download
        // follows once the version file is in (a second one at once would clash with it on its file).
        entity.category = QcCategory.YBYS.code
        downloadVersion(entity)
    }
}
