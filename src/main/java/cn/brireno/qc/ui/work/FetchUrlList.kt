/*
 * Reads the url entries saved locally for a bean's stage from the app database, opened through the
 * activity's base context.
 */
package cn.brireno.qc.ui.work

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.building.BasicsBean

/**
 * 查询本地图片数据库
 */
class FetchUrlList(val bean: BasicsBean, val activity: WorkTitleActivity<*>,
                   val otherBean: BasicsBean,
                   val text: String) {
    suspend fun execute() : Any?{
        return with(DatabaseProvider.getDatabase(activity.baseContext).urlDao()){
            // Entries are keyed by bean.stageCode.
            queryUrlList(bean.stageCode)
        }
    }
}
