/*
 * Reloads the building chosen in a process filter from the local database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context
import cn.brireno.qc.net.data.process.ProcessFilterBean

/**
 * 按筛选条件中楼栋的 banCode 查询本地楼栋，banCode 为空时按 "" 查询
 */
internal suspend fun redisplayBuildingTask(context: Context, filterBean: ProcessFilterBean) = run {
    val dao = DatabaseProvider.getDatabase(context).buildingDao()
    // A null building bean or a null banCode both become "", so queryBuilding never receives null.
    val banCode = filterBean.mBuildingBean?.banCode ?: ""
    dao.queryBuilding(banCode)
}
