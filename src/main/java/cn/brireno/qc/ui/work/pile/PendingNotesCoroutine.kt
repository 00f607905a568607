/*
 * Loads the current user's notes with status 2 in sectionId from the database.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.pile.PileCheckNote

suspend fun PilePanelActivity.pendingNotes(): List<PileCheckNote> {
    //获取状态为2的待处理记录
    var id = SPHelper.getSP().userId
    // A null userId is queried as an empty string.
    if (id == null) {
        id = ""
    }
    return DatabaseProvider.getDatabase(baseContext).pileCheckNoteDao()
        .findNotesByStatus(sectionId, id, 2)
}
