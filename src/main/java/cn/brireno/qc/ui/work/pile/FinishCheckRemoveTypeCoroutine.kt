/*
 * Deletes the local pile check note with this id. finishCheckCoroutine calls it on IO after
 * response 0000.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider

internal suspend fun PileAddActivity.finishCheckRemoveTypeCoroutine(pileId: Int) {
    DatabaseProvider.getDatabase(this@finishCheckRemoveTypeCoroutine)
        .pileCheckNoteDao()
        .deleteNoteById(pileId)
}
