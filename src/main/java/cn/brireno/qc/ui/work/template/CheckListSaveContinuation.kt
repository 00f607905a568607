/*
 * Saves the current stage code and user ID through the template DAO, reading both shared holders
 * only at the moment run executes.
 */
package cn.brireno.qc.ui.work.template

import data.AppDatabase
import kotlin.jvm.internal.Ref

internal class CheckListSaveContinuation(
    private val activity: TemplateHomeActivity,
    private val stageCode: Ref.ObjectRef<String>,
    private val userId: Ref.ObjectRef<String>
) {
    suspend fun run() {
        val dao = AppDatabase.getInstance(activity).templateDao()
        dao.save(
            stageCode.element,
            userId.element
        )
    }
}
