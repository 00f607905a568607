/*
 * Launches a job that deletes one operation draft from the database and returns the Job without
 * waiting for it.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.process.ProcessOperationDraft
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.removeOperationDraftCoroutine2(
    activity: ProcessHomeActivity,
    draft: ProcessOperationDraft,
    ref: Ref.IntRef
) = launch() {
    val db = DatabaseProvider.getInstance(activity.baseContext)
    // Only the draft's id selects the row to delete, so the draft's other fields do not change
    // what is removed.
    db.processOperationDraftDao().deleteDraftById(draft.id)
}
