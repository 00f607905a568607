/*
 * Deletes only the finish records matching the given record's id; check notes with that id are
 * left as they are.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.PileFinishRecorder

suspend fun PilePanelActivity.deleteFinishRecorder(fItem: PileFinishRecorder) {
    DatabaseProvider.getDatabase(baseContext).apply {
        pileFinishRecorderDao().deleteRecords(fItem.id)
    }
}
