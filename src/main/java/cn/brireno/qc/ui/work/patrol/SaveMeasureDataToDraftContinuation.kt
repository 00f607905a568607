package cn.brireno.qc.ui.work.patrol

/**
 * Resolves to the activity's member of the same name, which wins over this extension.
 */
internal suspend fun PatrolTemplateMeasureActivity.saveMeasureDataToDraft() =
    saveMeasureDataToDraft()
