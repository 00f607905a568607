/*
 * Deletes the pile check note with the given id through the database DAO.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider

internal suspend fun PileAddActivity.deleteByIdCoroutineAlt(id: Int) {
    DatabaseProvider.getInstance(this@deleteByIdCoroutineAlt)
    .pileCheckNoteDao().deleteNoteById(id = id)
}
