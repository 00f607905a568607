package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

//region --------- 获取检查项详情 --------
private suspend fun PatrolTemplateMeasureActivity.fetchCheckItemCoroutine() =
    DatabaseProvider.getInstance(this).patrolCheckItemDao().queryCheckItem(templateId, checkItemId)
//endregion
