/*
 * Returns 1 when the locally stored modify record for the activity's problem belongs to the
 * signed-in user, otherwise 0; the passed detail is never read.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.template.TemplateProblemDetail

class CountProblemsTask(private val activity: TemplateProblemDetailActivity, private val detail: TemplateProblemDetail) {
    suspend operator fun invoke() : Int {
        val modifyDao = DatabaseProvider.getInstance(activity).templateModifyDao()
        val userId = SPHelper.getSP().userId ?: ""
        // A missing record gives a null user id, which never equals the non-null fallback, so the
        // result is 0.
        return if (modifyDao.getById(activity.problemId)?.userId == userId) 1 else 0
    }
}
