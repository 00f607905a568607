/*
 * Shows a problem detail and may refresh it from the network. fetchProblemDetailCoroutine loads
 * the detail on the IO dispatcher and renders it. It stops if the status is DB1 or DB2 or the
 * device is offline. Otherwise it requests the detail by problemId, stamps it with userId, saves
 * it on IO and renders it again.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PatrolTemplateMeasureActivity.fetchProblemDetail(uuid: Int) =
    DatabaseProvider.getDatabase(this).patrolProblemDetailDao().getByKeyId(uuid)




internal suspend fun fetchProblemDetailCoroutine(activity: PatrolTemplateMeasureDetailActivity) {
    var detail = withContext(Dispatchers.IO) {
        loadProblemDetailCoroutine(activity)
    }
    detail?.let { activity.showProblemDetail(it) }

    // A missing detail gives an empty status, which never matches, so the network path still runs.
    val status = detail?.status ?: ""
    if (status == "DB1" || status == "DB2") {
        return
    }

    if (!AppUtils.isNetworkConnected(activity.baseContext)) {
        return
    }

    val dataManager: DataManager = DataManager.getInstance(activity.baseContext)
    val response = dataManager.getSpecialInspectionOrderDetail(activity.problemId)
    detail = response.body
    // A null response body leaves the first rendered copy on screen.
    detail?.let {
        it.dataOwner = activity.userId
        withContext(Dispatchers.IO) {
            saveProblemDetailCoroutine(activity, it)
        }
        activity.showProblemDetail(it)
    }
}
