package cn.brireno.qc.ui.work.patrol

/**
 * Reads through the activity's own member of the name the screen gives it.
 */
internal suspend fun PatrolTemplateMeasureActivity.fetchDraftMeasureData() =
    fetchLocalScore()
