/*
 * Loads the pile type named by the note's typeId from the local database.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.PileCheckNote

internal suspend fun getDetailNoteCoroutine(
    activity: PileAddActivity,
    detail: PileCheckNote
) = DatabaseProvider.getDatabase(activity)
    .pileTypeDao()
    .findType(detail.typeId)
