package cn.brireno.qc.ui.work.patrol

/**
 * Saves the problem draft in the draft box.
 */
internal suspend fun PatrolTemplateMeasureActivity.saveProblemDataToDraft() =
    submitProblemDraft("DB0")
