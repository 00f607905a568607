/*
 * Reads question drafts, as ProblemBean rows, for one user and stage code from the local database.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

/**
 * It loads question draft records by user and stage code.
 */
internal class DraftQuestionBeansFetcher(
    private val activity: TemplateHomeActivity,
    private val userId: Ref.ObjectRef<String?>,
    private val stageCode: Ref.ObjectRef<String?>,
) {
    suspend fun fetch(): List<ProblemBean> {
        // The current ref values go straight to the query, even when null.
        return DatabaseProvider.getDatabase(activity.baseContext).problemDetailDao()
            .queryQuestionBeans(userId.element, stageCode.element)
    }
}
