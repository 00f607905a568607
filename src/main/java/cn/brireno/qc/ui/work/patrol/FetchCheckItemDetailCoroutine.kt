/*
 * Resolves a patrol score by trying two local lookups in order. It falls back to the network fetch
 * only when both return null and the device is connected.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.net.data.patrol.PatrolScore
import kotlin.jvm.internal.Ref

//region ------ 获取检查项详情 --------
private suspend fun PatrolTemplateMeasureActivity.fetchCheckItemDetailCoroutine(
    scoreRef: Ref.ObjectRef<PatrolScore?>
) {
    // The result goes back to the caller through the ref's element, and each early return keeps
    // the first non-null score.
    scoreRef.element = fetchLocalScore()
    if (scoreRef.element != null) return

    scoreRef.element = fetchLocalScoreAlt()
    if (scoreRef.element != null) return

    // 有网络时才从接口获取
    if (AppUtils.isNetworkConnected(this)) scoreRef.element = fetchPatrolScore()
}
//endregion


internal class FetchCheckItemDetailCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    /**
     * This is the same fallback chain, but it writes each result straight into activity.score
     * instead of a ref.
     */
    suspend operator fun invoke() {
        activity.score = activity.fetchMeasureScore()
        if (activity.score != null) return
        activity.score = activity.fetchPatrolScoreOptions()
        if (activity.score == null && AppUtils.isNetworkConnected(activity.baseContext))
            activity.score = activity.fetchPatrolScore()
    }

}
