/*
 * Starts a deferred query for customize batches that match the current check item, the current
 * section and a filter string.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.draftBatchesCoroutine(
    activity: ProcessHomeActivity,
    filterKey: Ref.ObjectRef<String>
) = async() {
    val db = DatabaseProvider.getInstance(activity.baseContext)
    // A missing check item or section is passed as an empty id instead of null, and the filter is
    // read when the query runs.
    db.processCustomizeBatchDao().findBatchesByFilter(
        ProcessFlowHelper.checkItem?.id ?: "",
        ProcessFlowHelper.section?.id ?: "",
        filterKey.element
    )
}
