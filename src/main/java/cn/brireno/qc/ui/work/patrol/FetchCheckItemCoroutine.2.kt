package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

internal class FetchCheckItemCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    /**
     * Local database lookup by templateId and checkItemId.
     */
    suspend operator fun invoke() = DatabaseProvider.getDatabase(activity.baseContext).getCheckItemDao().getCheckItem(activity.templateId, activity.checkItemId)

}
