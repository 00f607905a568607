/*
 * Loads record drafts for one section and check item from the activity's database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

suspend fun applyTipsDraftBeans(
    activity: ProcessHomeActivity,
    sectionId: String,
    checkItemId: String
) =
    DatabaseProvider.getDatabase(activity.baseContext).processRecordDraftDao()
        .findRecordDrafts(sectionId, checkItemId)
