/*
 * Replaces the saved measure record for the activity's user, batch, template and check item with a
 * new one that holds the current score as JSON.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.net.GsonUtil
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import analysis.DatabaseProvider

internal class SaveMeasureDataInsertCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    suspend operator fun invoke() {
        // Deleting before inserting keeps repeated saves from stacking up records for these keys.
        DatabaseProvider.getDatabase(activity.baseContext).measureApi().deleteMeasureData(activity.userId, activity.batchId, activity.templateId, activity.checkItemId)
        val insert = PatrolMeasureData(activity.batchId, activity.templateId, activity.checkItemId, activity.userId, 1, GsonUtil.toJson(activity.buildScore()))
        DatabaseProvider.getDatabase(activity.baseContext).measureApi().insertMeasureData(insert)
    }

}
