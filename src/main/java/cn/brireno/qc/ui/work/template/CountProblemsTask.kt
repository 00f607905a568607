package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlin.coroutines.Continuation

class CountProblemsTask(private val activity: TemplateProblemDetailActivity, private val detail: TemplateProblemDetail, continuation: Continuation<*>) {
    suspend operator fun invoke() : Int {
        val modifyDao = DatabaseProvider.getInstance(activity).templateModifyDao()
        // A missing user ID is counted as an empty string instead of skipping the query.
        val userId = SPHelper.getSP().userId ?: ""
        return modifyDao.countProblems(userId, activity.problemId)
    }
}
