package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

//region --------- 获取检查项详情 --------
private suspend fun PatrolTemplateMeasureActivity.fetchCheckItemCoroutine() =
    DatabaseProvider.getInstance(this).patrolCheckItemDao().queryCheckItem(templateId, checkItemId)
//endregion


internal class FetchCheckItemCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    /**
     * Local database lookup by templateId and checkItemId.
     */
    suspend operator fun invoke() = DatabaseProvider.getDatabase(activity.baseContext).getCheckItemDao().getCheckItem(activity.templateId, activity.checkItemId)

}
