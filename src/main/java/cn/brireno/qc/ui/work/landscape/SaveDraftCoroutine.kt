/*
 * Removes a question's local copies. The draft row is deleted by the draft's questionId. The
 * question row is deleted by the activity's questionId and the saved user name. Each deletion is
 * skipped when its bean is null.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean

suspend fun LspQstRecordActivity.SaveDraftCoroutine(
    draftQuestionBean: DraftQuestionBean?,
    questionBean: QuestionBean?
) {
    draftQuestionBean?.let { DatabaseProvider.getDatabase(baseContext).draftQuestionDao().deleteById(it.questionId) }
    questionBean?.also {
        val dao = DatabaseProvider.getDatabase(baseContext).questionDao()
        val userName = SPHelper.getSP().userName
        // This uses the activity's questionId, not the bean's. A null user name becomes an empty
        // string.
        dao.deleteByIdAndName(questionId, userName ?: "")
    }
}
