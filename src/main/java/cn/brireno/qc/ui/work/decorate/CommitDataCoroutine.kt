/*
 * Uploads a draft question, with the collected image URLs, as a JSON body. On code "0000" it
 * deletes the local draft and question rows on the IO dispatcher, then reloads the detail by the
 * returned Long id. Any other code, or an exception, shows a saved-locally toast and sets an OK
 * result whose type extra is 3 in edit mode and 2 otherwise.
 */
package cn.brireno.qc.ui.work.decorate

import android.app.Activity
import android.content.Intent
import app.data.DataManager
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DecQuestionRecordActivity.commitData(draft: DraftQuestionBean?, question: QuestionBean?) {
    try {
        draft?.images = urls
        // A null draft sends an empty JSON string.
        val dataJson = draft?.convertJson() ?: ""
        val body = DataManager.createJsonBody(dataJson)
        val dataManager = DataManager.getInstance(baseContext)
        val response = dataManager.addZsjcProjectProblem(body)
        if (response.code == "0000") {
            withContext(Dispatchers.IO) {
                commitDraft(draft, question)
            }
            (response.body as Long?)?.let {
                loadDetailFromNet(it)
            }
        } else {
            L.i(response.message.toString())
            showSavedLocallyToast()
            Intent().run {
                putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, this)
            }
        }
    } catch (e: Exception) {
        L.i("Exception:$e")
        showSavedLocallyToast()
        Intent().run {
            putExtra("type", if (editMode) 3 else 2)
            setResult(Activity.RESULT_OK, this)
        }
    }
}
