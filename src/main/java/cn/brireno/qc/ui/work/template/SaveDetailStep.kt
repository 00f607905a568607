/*
 * Persists a server-fetched problem detail, updating the stored draft's row when
 * FetchProblemDetailTask found one and inserting a new row otherwise.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlin.jvm.internal.Ref

class SaveDetailStep(private val detail: TemplateProblemDetail, private val task: FetchProblemDetailTask,
                     private val draftRef: Ref.ObjectRef<TemplateProblemDetail?>) {
    suspend operator fun invoke() {
        // Reuse the stored draft's key so its row is updated instead of duplicated
        if (draftRef.element != null) {
                // Copying the draft's keyID points the update at the existing row rather than at
                // whatever key the server copy carries.
                detail.keyID = draftRef.element!!.keyID
                DatabaseProvider.getInstance(task.activity).templateProblemDetailDao().updateDetail(detail)
            } else {
                // With no draft, a fresh row is inserted; FetchProblemDetailTask runs this on
                // Dispatchers.IO.
                DatabaseProvider.getInstance(task.activity).templateProblemDetailDao().insertDetail(detail)
            }
    }
}
