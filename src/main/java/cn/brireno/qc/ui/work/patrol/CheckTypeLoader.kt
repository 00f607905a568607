package cn.brireno.qc.ui.work.patrol

import database.AppDatabase

/**
 * 获取检查类型列表
 */
suspend fun PatrolListActivity.loadCheckTypes() = AppDatabase.getInstance(baseContext).questionDetailDao().getCheckTypes()
