/*
 * Queries customized batches for the record id and the check item and section held by
 * ProcessFlowHelper, using empty ids when either is unset.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

suspend fun applyTipsDraftBatches(
    activity: ProcessHomeActivity,
    recordId: String
) = DatabaseProvider.getDatabase(activity.baseContext)
    .processCustomizeBatchDao()
    .findBatchesByFilter(
        ProcessFlowHelper.checkItem?.id ?: "",
        ProcessFlowHelper.section?.id ?: "",
        recordId
    )
