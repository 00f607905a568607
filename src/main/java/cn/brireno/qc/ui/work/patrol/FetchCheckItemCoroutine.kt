/*
 * Loads the check item for the activity's templateId and checkItemId from the local patrol check
 * item DAO, both as an activity extension and as an invokable class.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

//region --------- 获取检查项详情 --------
private suspend fun PatrolTemplateMeasureActivity.fetchCheckItemCoroutine() =
    DatabaseProvider.getDatabase(this).patrolCheckItemDao().getCheckItem(templateId, checkItemId)
//endregion


internal class FetchCheckItemCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    // The database is opened with the activity's baseContext, and the ids are read when invoke
    // runs.
    suspend operator fun invoke() = DatabaseProvider.getDatabase(activity.baseContext).patrolCheckItemDao().getCheckItem(activity.templateId, activity.checkItemId)

}
