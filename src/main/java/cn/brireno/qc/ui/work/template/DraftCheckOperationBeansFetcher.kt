/*
 * Reads operation drafts for one user and stage code from the local database.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

/**
 * It loads operation draft records by user and stage code.
 */
internal class DraftCheckOperationBeansFetcher(
    private val activity: TemplateHomeActivity,
    private val userId: Ref.ObjectRef<String?>,
    private val stageCode: Ref.ObjectRef<String?>,
) {
    suspend fun fetch(): List<QualityCheckOperationBean> {
        // Both refs are read when fetch runs, so the query uses whatever values they hold then,
        // nulls included.
        return DatabaseProvider.getDatabase(activity.baseContext).operationDraftStore()
            .queryOperationBeans(userId.element, stageCode.element)
    }
}
