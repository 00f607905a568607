/*
 * Saves the activity's finish record locally. finishCheckCoroutine calls it on IO when there is no
 * network.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.pile.PileFinishRecorder

internal suspend fun PileAddActivity.finishCheckSaveCoroutine() {
    // The empty-string fallback matches the lookup in getDetailRecorderCoroutine.
    val userId = SPHelper.getSP().getUserId() ?: ""
    // Records for this remark are deleted first, so repeated offline saves do not pile up.
    DatabaseProvider.getDatabase(this@finishCheckSaveCoroutine)
            .pileFinishRecorderDao()
            .deleteRecords(remark)

    val pileFinishRecorder = PileFinishRecorder(
        sectionId,
        userId,
        remark
    )
    DatabaseProvider.getDatabase(this@finishCheckSaveCoroutine)
            .pileFinishRecorderDao()
            .insertRecord(
                pileFinishRecorder
            )
}
