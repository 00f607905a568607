package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider

/**
 * 获取检查类型列表
 */
suspend fun PatrolListActivity.loadCheckTypes() = DatabaseProvider.getDatabase(baseContext).patrolCheckDao().getAll()
