package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.AppUtils

internal class FetchCheckItemDetailCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    suspend operator fun invoke() {
        activity.score = activity.fetchDraftMeasureData()
        // A draft wins. Score options are tried next.
        if (activity.score != null) return
        activity.score = activity.fetchPatrolScoreOptions()
        // The network fetch happens only if both are null and connected. Offline, score stays
        // null.
        if (activity.score == null && AppUtils.isNetworkConnected(activity.baseContext))
            activity.score = activity.fetchMeasureData()
    }

}
