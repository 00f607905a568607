/*
 * Reloads the check item chosen in a process filter from the local database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context
import cn.brireno.qc.net.data.process.ProcessFilterBean

/**
 * 按筛选条件中检查项的 id 查询本地检查项，id 为空时按 "" 查询
 */
internal suspend fun redisplayCheckItemTask(context: Context, filterBean: ProcessFilterBean) = run {
    val dao = DatabaseProvider.getDatabase(context).processCheckItemDao()
    // A null check item or a null id becomes "", so findItem never receives null.
    val id = filterBean.mCheckItem?.id ?: ""
    dao.findItem(id)
}
