/*
 * Deletes one saved process-record draft by id through the database's draft DAO, running on the
 * caller's dispatcher.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

internal suspend fun ProcessHomeActivity.deleteDraft(draftId: Int) {
    DatabaseProvider.getDatabase(baseContext).processRecordDraftDao().deleteRecordDraftById(draftId)
}
