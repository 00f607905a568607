package cn.brireno.qc.ui.work.decorate

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean

suspend fun DecQuestionRecordActivity.commitDraft(draft: DraftQuestionBean?, question: QuestionBean?) {
    draft?.run {
        DatabaseProvider.getDatabase(baseContext).draftQuestionDao()
            .deleteById(this.questionId)
    }
    // The draft is deleted whether or not question is null; only the removal of the local question row is skipped.
    question ?: return
    DatabaseProvider.getDatabase(baseContext).questionDao()
        .deleteByIdAndName(questionId, SPHelper.getSP().userName ?: "")
}
