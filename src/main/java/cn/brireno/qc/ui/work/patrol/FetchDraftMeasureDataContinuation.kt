package cn.brireno.qc.ui.work.patrol

/**
 * Resolves to the activity's own member, since a member always wins over a same-named extension.
 */
internal suspend fun PatrolTemplateMeasureActivity.fetchDraftMeasureData() =
    fetchDraftMeasureData()
