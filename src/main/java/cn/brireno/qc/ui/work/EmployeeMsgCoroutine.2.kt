package cn.brireno.qc.ui.work

import analysis.DatabaseProvider

/**
 * With no current project, queries with an empty stage code.
 */
suspend fun WorkDetailBaseActivityV2<*>.employeeMsgCoroutine() = DatabaseProvider.getDatabase(baseContext)
        .employeeMsgDao().findEmployeeMsg(currentProject?.proStageCode ?: "")
