/*
 * Deletes the stored problem detail whose keyID matches the given detail, reaching the local
 * database through the draft upload's activity context when run is awaited.
 */
package cn.brireno.qc.ui.work.process

import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Ref
import analysis.DatabaseProvider

class DeleteProblemCoroutine(
    private val detail: ProcessProblemDetail,
    private val draft: DraftUploadCoroutine,
    private val counter: Ref.IntRef
) {
    suspend fun run() {
        val problemDao = DatabaseProvider.getDatabase(draft.activity.baseContext).processProblemDao()

        problemDao.deleteProblemById(detail.keyID)
    }
}
