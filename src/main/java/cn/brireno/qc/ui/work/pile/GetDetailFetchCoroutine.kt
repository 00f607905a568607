/*
 * Loads the local pile check note with the given id through the activity's base context. It
 * returns null when no note is found.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.PileCheckNote

internal suspend fun getDetailFetchCoroutine(
    activity: PileAddActivity,
    pileId: Int
): PileCheckNote? = DatabaseProvider.getDatabase(activity.baseContext)
    .pileCheckNoteDao()
    .findNoteById(pileId)
