/*
 * Handles a successful question submission: it deletes the checked image files, clears the saved
 * draft for questionId on the IO dispatcher, resyncs the category, then closes with an OK result.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.app.Activity
import cn.brireno.librarycommon.extension.showToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AloneAddQstActivity.commitDataCoroutine() {
    // Any exception silently ends the deletion loop, but the remaining steps still run.
    try {
        for (path in checkImgList) {
            val imgPath = File(path)
            if (imgPath.exists())
                imgPath.delete()
        }
    } catch (e: Exception) {
    }

    showToast("问题提交成功")
    if (questionId.isNotEmpty())
        withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@commitDataCoroutine)
                .aloneInputQstDao()
                .deleteInputQsts(questionId)
        }
    syncQuestion(category)
    dismissLoadingDialog()
    setResult(Activity.RESULT_OK)
    finish()
}
