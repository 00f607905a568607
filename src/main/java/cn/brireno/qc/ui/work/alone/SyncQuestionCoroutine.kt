/*
 * Saves a fetched question list locally: each question gets the category and a formatted date,
 * then replaces its row in the question table by id. A cached sync record whose status differs
 * from the incoming one is dropped first. No dispatcher switch happens here, so the database calls
 * run on the caller's context.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import app.support.AppUtils2

internal suspend fun AloneAddQstActivity.syncQuestionCoroutine(
    questions: ArrayList<AloneQuestionBean>,
    category: String
) {
    for (i in questions) {
        preloadImages(i)
        i.category = category
        i.showTime = AppUtils2.instance.formatTime(i.updateTime, "yyyy年MM月dd日")
        // A failure is logged and skips only the current question; later questions still proceed.
        try {
            val cache = DatabaseProvider.getInstance(this@syncQuestionCoroutine)
                .aloneSyncQstDao()
                .findSyncQst(i.id)
            if (cache != null) {
                if (i.status != cache.status) {
                    // 状态已变化，删除旧的同步记录
                    DatabaseProvider.getInstance(this@syncQuestionCoroutine)
                        .aloneSyncQstDao()
                        .deleteSyncQsts(i.id)
                }
            }
            // Removing and then inserting replaces any existing row with the same id.
            DatabaseProvider.getInstance(this@syncQuestionCoroutine)
                .aloneQuestionDao()
                .removeQuestion(i.id)
            DatabaseProvider.getInstance(this@syncQuestionCoroutine)
                .aloneQuestionDao()
                .insertQuestion(i)
        } catch (e: Exception) {
            L.i("Exception：$e")
            e.printStackTrace()
        }
    }
}
