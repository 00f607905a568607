/*
 * Hides the detail screen's bottom bar when the database holds modify records for this problem and
 * user.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View

import analysis.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun hideBottomLayoutCoroutine(activity: PatrolTemplateMeasureDetailActivity) {
    // The count query runs on IO, and the view update runs back on the caller's context.
    val count = withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(activity.baseContext)
            .checkItemDao()
            .countModifyData(activity.problemId, activity.userId)
    }
    if (count > 0) {
        activity.contentBinding.bottomLl.visibility = View.GONE
    }
}
