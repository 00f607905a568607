/*
 * Looks up the stored problem detail owned by the signed-in user for the activity's problem id,
 * returning the DAO's nullable result.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.template.TemplateProblemDetail

class DraftDetailLoader(private val task: FetchProblemDetailTask) {

    suspend operator fun invoke(): TemplateProblemDetail? {
        val detailDao = DatabaseProvider.getInstance(task.activity).templateProblemDetailDao()
        // With no stored user id, the empty string is used as the owner.
        val userId = SPHelper.getSP().userId ?: ""
        return detailDao.findByOwnerAndId(userId, task.activity.problemId)
    }
}
