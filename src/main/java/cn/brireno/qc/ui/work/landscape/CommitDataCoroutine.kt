/*
 * Submits a draft question to the server and deals with the result. The activity's urls are
 * attached as images, and the draft is sent as a JSON body. A "0000" code deletes the local draft
 * and question records and loads the detail for the returned id. A failure code or any exception
 * instead calls showSubmitFailedSavedLocally and sets an OK result with a "type" extra.
 */
package cn.brireno.qc.ui.work.landscape

import android.app.Activity
import android.content.Intent
import app.data.DataManager
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LspQstRecordActivity.CommitDataCoroutine(
    draftQuestionBean: DraftQuestionBean?,
    questionBean: QuestionBean?
) {
    try {
        // The images are overwritten before the draft is serialised, so the JSON carries the
        // current urls.
        draftQuestionBean?.images = urls
        // A null draft sends a body built from an empty string.
        val body = DataManager.createJsonBody(draftQuestionBean?.convertJson() ?: "")
        val result = DataManager.getInstance(baseContext).submitQuestion(body)
        // "0000" is the server's success code
        if (result.code == "0000") {
            // SaveDraftCoroutine deletes the local draft and question rows; here it runs on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                SaveDraftCoroutine(draftQuestionBean, questionBean)
            }
            // A null body skips the detail load.
            val id = result.body as Long?
            id?.let { loadDetailFromNet(it) }
        } else {
            L.i(result.message.toString())
            showSubmitFailedSavedLocally()
            val intent = Intent()
            // The "type" extra is 3 in edit mode and 2 otherwise.
            intent.putExtra("type", if (editMode) 3 else 2)
            setResult(Activity.RESULT_OK, intent)
        }
    } catch (e: Exception) {
        L.i("Exception:" + e)
        showSubmitFailedSavedLocally()
        val intent = Intent()
        intent.putExtra("type", if (editMode) 3 else 2)
        setResult(Activity.RESULT_OK, intent)
    }
}
