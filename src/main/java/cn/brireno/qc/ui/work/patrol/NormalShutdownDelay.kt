/*
 * Deletes, through the base-context database, the check item whose id is passed in.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

internal suspend fun PatrolTemplateAllActivity.normalShutdownDelay(deviceId: Long){
    val db=DatabaseProvider.getDatabase(baseContext)
    db.checkItemDao().deleteById(deviceId)
}
