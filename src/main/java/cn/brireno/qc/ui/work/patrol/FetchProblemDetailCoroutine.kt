package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

/**
 * Reads the problem detail with this uuid, using the activity as context.
 */
internal suspend fun PatrolTemplateMeasureActivity.fetchProblemDetail(uuid: Int) =
    DatabaseProvider.getInstance(this).patrolProblemDetailDao().getDetail(uuid)
