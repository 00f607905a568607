/*
 * Finds the locally saved finish record for the activity's remark and the current user. It uses
 * the same empty-id fallback as finishCheckSaveCoroutine, so both sides query with matching keys.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.pile.PileFinishRecorder

internal suspend fun getDetailRecorderCoroutine(activity: PileAddActivity): PileFinishRecorder? =
        DatabaseProvider.getDatabase(activity.baseContext)
                .pileFinishRecorderDao()
                .findRecord(
                    activity.remark,
                    SPHelper.getSP().getUserId() ?: ""
                )
