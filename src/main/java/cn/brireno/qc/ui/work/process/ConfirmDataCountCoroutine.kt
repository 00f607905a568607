/*
 * Counts the modify records stored locally for the current user and the activity's problem id,
 * using the database DAO.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper

internal suspend fun confirmDataCount(activity: ProcessProblemDetailActivity):Int{
    return DatabaseProvider.getInstance(activity).processModifyDao()
            .countModifies(SPHelper.getSP().userId.orEmpty(), activity.problemId)
}
