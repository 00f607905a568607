/*
 * Fetches the stored problem detail for the activity's user and problem id, or null when the DAO
 * finds none.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal suspend fun loadProblemDetailCoroutine(
    activity: PatrolTemplateMeasureDetailActivity
): PatrolProblemDetail? {
    return DatabaseProvider.getDatabase(activity.baseContext)
        .patrolProblemDetailDao()
        .getByOwnerAndId(activity.userId, activity.problemId)
}
