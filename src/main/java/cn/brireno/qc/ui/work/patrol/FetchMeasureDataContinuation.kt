package cn.brireno.qc.ui.work.patrol

/**
 * Resolves to the activity's member; a member always shadows an extension of equal name.
 */
internal suspend fun PatrolTemplateMeasureActivity.fetchMeasureData() =
    fetchMeasureData()
