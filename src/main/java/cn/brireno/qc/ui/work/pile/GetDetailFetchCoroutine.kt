package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.pile.FenriRixNote

/**
 * Returns null when no local note exists for this pileId.
 */
internal suspend fun getDetailFetchCoroutine(
    activity: PileAddActivity,
    pileId: Int
): FenriRixNote? = DatabaseProvider.getDatabase(activity.baseContext)
    .fenriRixNoteDao()
    .findNoteById(pileId)
