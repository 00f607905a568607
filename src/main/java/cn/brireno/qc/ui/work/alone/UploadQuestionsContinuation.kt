/*
 * Stores a set of locally entered questions in the input-question table, deletes their matching
 * rows from the question table, and then removes their original image files from disk. Each step
 * looks up the database again through DatabaseProvider, using the activity's base context.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import cn.brireno.librarycommon.crash.CrashHandler
import com.brireno.librarydb.bean.alone.AloneInputQstBean
import java.io.File

class UploadQuestionsContinuation(
    private val activity: TaskBatchesListActivity,
    private val inputQsts: List<AloneInputQstBean>
) {

    suspend operator fun invoke() {

        val context = activity.baseContext

        // 批量插入
        DatabaseProvider.getDatabase(context).aloneInputQstDao().saveInputQsts(inputQsts)

        // 删除问题数据库的数据
        inputQsts.forEach {
            // The insert above runs before these deletes. A question row is removed when its row
            // id equals the input's addTime.
            DatabaseProvider.getDatabase(context).aloneQuestionDao().deleteQuestionByRowId(it.addTime)
        }

        // If deleting a file throws, the remaining files are skipped and the error goes to the
        // crash file instead of propagating. The database changes made above stay in place.
        try {
            // 删除图片
            for (aloneInputQstBean in inputQsts) {
                aloneInputQstBean.originalPaths?.forEach { path ->
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            CrashHandler.getInstance(context).saveCrash2File(e)
        }

    }

}
