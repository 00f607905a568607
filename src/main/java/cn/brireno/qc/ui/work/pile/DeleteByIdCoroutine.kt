/*
 * Deletes the pile check note with the given id through the database DAO.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider

internal suspend fun PileAddActivity.deleteByIdCoroutine(id: Int) {
    DatabaseProvider.getInstance(this@deleteByIdCoroutine).pileCheckNoteDao().deleteNoteById(id = id)
}
