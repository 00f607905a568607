/*
 * Suspends to load operation drafts matching a section and check item from the activity's
 * database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

suspend fun applyTipsOperationDrafts(
    activity: ProcessHomeActivity,
    sectionId: String,
    checkItemId: String
) =
    DatabaseProvider.getDatabase(activity.baseContext).processOperationDraftDao().findDrafts(
        sectionId,
        checkItemId
    )
