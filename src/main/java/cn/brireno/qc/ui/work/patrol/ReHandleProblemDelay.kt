/*
 * Deletes, through the base-context database, the check item whose id is passed in.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

internal suspend fun PatrolTemplateAllActivity.reHandleProblemDelay(id: Long){
    val db=DatabaseProvider.getDatabase(baseContext)
    db.checkItemDao().deleteById(id)
}
