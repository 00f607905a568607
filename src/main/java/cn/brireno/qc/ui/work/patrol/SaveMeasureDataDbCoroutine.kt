/*
 * Replaces the current user's measure record for this batch, template and check item. It deletes
 * the old row, then inserts one with type 1 and buildScoreJson options.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import analysis.DatabaseProvider

//region ------------ 保存测量数据 ------------
// 保存测量数据
internal suspend fun PatrolTemplateMeasureActivity.saveMeasureDataDbCoroutine() {
    // A missing user id falls back to an empty string.
    val userId = SPHelper.getSP().userId ?: ""
    DatabaseProvider.getDatabase(this).measureApi().apply {
        deleteMeasureData(userId, batchId, templateId, checkItemId)
    }
    val measureData = PatrolMeasureData(
        batchId = batchId,
        templateId = templateId,
        checkItemId = checkItemId,
        userId = userId,
        type = 1,
        options = buildScoreJson()
    )
    DatabaseProvider.getDatabase(this).measureApi().insertMeasureData(measureData)
}
//endregion
