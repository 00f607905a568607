/*
 * Reloads the process section chosen in a filter from the local database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context
import cn.brireno.qc.net.data.process.ProcessFilterBean

/**
 * 按筛选条件中工序的 id 查询本地工序，id 为空时按 "" 查询
 */
internal suspend fun redisplaySectionTask(context: Context, filterBean: ProcessFilterBean) = run {
    val dao = DatabaseProvider.getDatabase(context).processSectionDao()
    // A null section or a null id becomes "", so findSection never receives null.
    val id = filterBean.mProcessSection?.id ?: ""
    dao.findSection(id)
}
