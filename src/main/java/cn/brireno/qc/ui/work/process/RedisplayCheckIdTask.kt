/*
 * Reads one stored check item by id; the result is whatever findItem returns.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context

/**
 * 按检查项 id 查询本地检查项
 */
internal suspend fun redisplayCheckIdTask(context: Context, checkId: String) = run {
    val dao = DatabaseProvider.getDatabase(context).processCheckItemDao()
    dao.findItem(checkId)
}
