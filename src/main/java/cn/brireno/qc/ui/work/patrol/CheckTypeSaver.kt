/*
 * Replaces all stored check types with the given list.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolCheckType

/**
 * 保存检查类型数据
 */
suspend fun PatrolListActivity.saveCheckTypes(types: List<PatrolCheckType>) {
    val db = DatabaseProvider.getDatabase(baseContext)
    // The table is cleared before inserting, so types missing from the new list do not stay
    // behind.
    db.patrolCheckDao().deleteAll()
    db.patrolCheckDao().insertAll(types)
}
