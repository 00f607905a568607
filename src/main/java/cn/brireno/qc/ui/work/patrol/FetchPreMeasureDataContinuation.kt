package cn.brireno.qc.ui.work.patrol

/**
 * Resolves to the activity's member, which takes precedence over this extension.
 */
internal suspend fun PatrolTemplateMeasureActivity.fetchPreMeasureData() =
    fetchPreMeasureData()
