package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

class CheckVersionCoroutine(
    private val outer: CheckVersionTask
) {
    /**
     * Returns whatever the version DAO reports as the latest version.
     */
    suspend fun run(): Any? {
        val versionDao = DatabaseProvider.getDatabase(outer.activity.baseContext).versionDao()

        return versionDao.findLatestVersion()
    }
}
