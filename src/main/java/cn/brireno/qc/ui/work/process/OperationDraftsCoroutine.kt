/*
 * Looks up the local operation drafts for the check and other ids, reading both refs only when run
 * executes, and returns the DAO result as Any?.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

class OperationDraftsCoroutine(
    private val outer: DraftUploadCoroutine,
    private val checkId: Ref.ObjectRef<String>,
    private val otherId: Ref.ObjectRef<String>
) {
    suspend fun run(): Any? {
        val draftDao = DatabaseProvider.getDatabase(outer.activity.baseContext).processOperationDraftDao()

        return draftDao.findDrafts(checkId.element, otherId.element)
    }
}
