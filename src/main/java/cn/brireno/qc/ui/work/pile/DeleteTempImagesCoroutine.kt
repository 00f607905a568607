/*
 * Deletes a note's database row by localId, then each file path held in its detail points'
 * tempImages.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.FileUtils
import com.brireno.librarydb.bean.pile.PileCheckNote

suspend fun PilePanelActivity.deleteTempImages(note: PileCheckNote) {
    // 删除本地记录和缓存的图片
    DatabaseProvider.getDatabase(baseContext).pileCheckNoteDao()
        .deleteNoteById(note.localId)
    // Null tempImages lists are skipped.
    note.detailsPoint.forEach {
        it.tempImages?.forEach {
            FileUtils.deleteFile(it)
        }
    }
}
