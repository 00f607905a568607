/*
 * Reads modification drafts for one user and stage code from the local database, through the
 * activity's base context.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

/**
 * It loads modification draft records by user and stage code.
 */
internal class DraftModifyBeansFetcher(
    private val activity: TemplateHomeActivity,
    private val userId: Ref.ObjectRef<String?>,
    private val stageCode: Ref.ObjectRef<String?>,
) {
    suspend fun fetch(): List<ModifyBean> {
        // Ref values are taken at call time, not at construction.
        return DatabaseProvider.getDatabase(activity.baseContext).modifyDao()
            .queryModifyBeans(userId.element, stageCode.element)
    }
}
