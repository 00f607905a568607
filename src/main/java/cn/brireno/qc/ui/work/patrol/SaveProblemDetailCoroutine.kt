/*
 * Replaces the stored copy of a problem detail for the current user.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal suspend fun saveProblemDetailCoroutine(
    activity: PatrolTemplateMeasureDetailActivity,
    detail: PatrolProblemDetail
) {
    DatabaseProvider.getDatabase(activity.baseContext).patrolProblemDetailDao().apply {
        // Deleting first leaves only one row per id and owner once the insert runs.
        deleteByIdAndOwner(detail.id, activity.userId)
        insert(detail)
    }
}
