/*
 * Reads the basics record stored locally for one url from the app database.
 */
package cn.brireno.qc.ui.work

import analysis.DatabaseProvider

/**
 * 查询本地数据库
 */
class FetchLocalData(val activity: WorkTitleActivity<*>, val url: String) {
    suspend fun execute() : Any?{
        return with(DatabaseProvider.getDatabase(activity.baseContext).basicsDao()){
            queryBasics(url)
        }
    }
}
