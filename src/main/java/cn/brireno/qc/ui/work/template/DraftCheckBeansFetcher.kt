package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

/**
 * It loads check draft records by user and stage code.
 */
internal class DraftCheckBeansFetcher(
    private val activity: TemplateHomeActivity,
    private val userId: Ref.ObjectRef<String?>,
    private val stageCode: Ref.ObjectRef<String?>,
) {
    suspend fun fetch(): List<CheckBean> {
        // userId and stageCode are read when fetch runs, not when this object is built, and either
        // may be null.
        return DatabaseProvider.getDatabase(activity.baseContext).checkBeanDao()
            .queryCheckBeans(userId.element, stageCode.element)
    }
}
