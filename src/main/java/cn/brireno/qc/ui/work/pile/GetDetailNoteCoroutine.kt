package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.FenriRixNote

/**
 * Loads the pile type referenced by the note's typeId.
 */
internal suspend fun getDetailNoteCoroutine(
    activity: PileAddActivity,
    detail: FenriRixNote
) = DatabaseProvider.getDatabase(activity)
    .pileTypeDao()
    .findType(detail.typeId)
