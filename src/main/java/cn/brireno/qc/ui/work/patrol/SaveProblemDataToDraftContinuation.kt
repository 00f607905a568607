package cn.brireno.qc.ui.work.patrol

/**
 * Calls the member with null as its single argument, so callers need no argument.
 */
internal suspend fun PatrolTemplateMeasureActivity.saveProblemDataToDraft() =
    saveProblemDataToDraft(null)
