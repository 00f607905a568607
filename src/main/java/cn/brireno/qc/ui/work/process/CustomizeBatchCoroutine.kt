/*
 * Updates record drafts that still refer to a local batch and then saves the batch itself, all
 * inside one launched job. The drafts are visited in list order and each matching one is written
 * back before the batch update runs.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch
import com.brireno.librarydb.bean.process.ProcessRecordDraftBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.customizeBatchCoroutine(
    activity: ProcessHomeActivity,
    batch: ProcessCustomizeBatch,
    keyBatch: ProcessCustomizeBatch,
    drafts: Ref.ObjectRef<List<ProcessRecordDraftBean>>,
    countRef: Ref.IntRef
) = launch() {
    drafts.element.forEach {
        if (it.part == 5) {
            // Drafts still pointing at the local batch ("db:<keyId>") get the saved batch id
            if (it.checkPartCode.startsWith("db:")) {
                // For example, a code of "db:12" takes batch.id when keyBatch.keyId is 12, while
                // "db:7" keeps its code.
                if (it.checkPartCode.replace("db:", "") == keyBatch.keyId.toString()) {
                    it.checkPartCode = batch.id
                }
                // Every part-5 draft with the prefix is written back, whether or not its code was
                // replaced.
                val db = DatabaseProvider.getInstance(activity.baseContext)
                db.processRecordDraftDao().updateRecordDraft(it)
            }
        }
    }
    // 更新批次
    val db = DatabaseProvider.getInstance(activity.baseContext)
    // The batch is saved only after the draft loop has finished, because the steps run in order
    // within the coroutine.
    db.processCustomizeBatchDao().updateBatch(batch)
}
