/*
 * Handles the server's per-item upload response. For each item with code "0", it finds the stored
 * input question by checkSign, deletes that record and its question row, and then deletes its
 * image files. Items with any other code, and items with no stored match, keep their local data. A
 * null body ends the call without changes.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import cn.brireno.librarycommon.crash.CrashHandler
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.qc.net.data.AloneResponse
import java.io.File

class UploadResultContinuation(
    private val activity: TaskBatchesListActivity,
    private val result: ResponseModel<List<AloneResponse>>
) {

    suspend operator fun invoke() {

        val context = activity.baseContext

        val list = result.body ?: return
        for (aloneResponse in list) {
            if (aloneResponse.code == "0") {
                // 成功的话，删除数据库和图片
                val inputQsts = DatabaseProvider
                    .getDatabase(context)
                    .aloneInputQstDao()
                    .findInputQst(aloneResponse.checkSign) ?: continue // 如果返回null那么直接continue for循环
                // 删除输入问题
                DatabaseProvider.getDatabase(context).aloneInputQstDao().deleteInputQst(inputQsts.keyId)
                // The question row is matched by addTime, as in UploadQuestionsContinuation.
                DatabaseProvider.getDatabase(context).aloneQuestionDao().deleteQuestionByRowId(inputQsts.addTime)

                // A file error here is written to the crash file and skips only the rest of this
                // item's images. The loop then carries on with the next response item.
                try {
                    // 删除图片
                    for (path in inputQsts.imgs) {
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                    CrashHandler.getInstance(context).saveCrash2File(e)
                }
            }
        }

    }

}
