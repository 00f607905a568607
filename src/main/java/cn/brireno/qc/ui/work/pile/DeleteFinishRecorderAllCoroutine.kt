/*
 * Deletes a finish record's check notes and then its records, both matched by the record's id, as
 * two separate suspend calls.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.PileFinishRecorder

suspend fun PilePanelActivity.deleteFinishRecorderAll(fItem: PileFinishRecorder) {
    DatabaseProvider.getDatabase(baseContext).pileCheckNoteDao().deleteNotes(fItem.id)
    DatabaseProvider.getDatabase(baseContext).pileFinishRecorderDao().deleteRecords(fItem.id)
}
