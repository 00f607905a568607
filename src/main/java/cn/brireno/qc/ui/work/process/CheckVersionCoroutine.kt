package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.AppUtils
import com.brireno.librarydb.bean.process.ProcessVersion
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckVersionCoroutine(
    private val outer: CheckVersionTask
) {
    /**
     * Returns whatever the version DAO reports as the latest version.
     */
    suspend fun run(): Any? {
        val versionDao = DatabaseProvider.getDatabase(outer.activity.baseContext).processVersionDao()

        return versionDao.findLatestVersion()
    }
}

internal suspend fun ProcessHomeActivity.checkVersion() {
    val local = withContext(Dispatchers.IO) {
        CheckVersionCoroutine(CheckVersionTask(this@checkVersion)).run() as ProcessVersion?
    }

    var remote: ProcessVersion? = null
    if (AppUtils.isNetworkConnected(baseContext)) {
        try {
            remote = DataManager.getInstance(baseContext).downloadProcessCheckItemVersion().body
        } catch (e: Exception) {
            // a failed version check leaves the local items in place
        }
    }
    // Download only when the server answered and its version differs from the stored one. A
    // null local version also counts as different.
    if (remote != null && remote.version != local?.version) {
        downloadVersionFile(remote)
    }
}
