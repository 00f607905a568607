/*
 * Deletes the local pile check note with this id. finishCheckCoroutine calls it on IO for response
 * 3001.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider

internal suspend fun PileAddActivity.finishCheckRemoveTypeAltCoroutine(currentRemoveTypeId: Int) {
    DatabaseProvider.getDatabase(this@finishCheckRemoveTypeAltCoroutine)
        .pileCheckNoteDao()
        .deleteNoteById(currentRemoveTypeId)
}
