/*
 * Loads the current user's saved check for the section shown on the page.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context
import cn.brireno.librarycommon.utils.SPHelper

/**
 * 按当前页面的 detailId 与当前用户 id 查询本地检查记录
 */
internal suspend fun redisplayCheckBeanTask(activity: ProcessHomeActivity, context: Context) = run {
    val dao = DatabaseProvider.getDatabase(context).processCheckDao()
    // Throws NullPointerException when detailId is null, so call this only once it is set.
    val sectionId = activity.detailId!!
    val userId = SPHelper.getSP().userId ?: ""
    dao.findCheck(sectionId, userId)
}
