/*
 * Uploads pending check notes one at a time while a loading dialog shows. It first syncs data,
 * then loads the pending notes on the IO dispatcher. For each note it uploads the images, then
 * posts the note as JSON. Temporary images are deleted only when the server answers with one of
 * two accepted codes. Any exception dismisses the dialog and shows a toast.
 */
package cn.brireno.qc.ui.work.pile

import app.data.DataManager
import cn.brireno.librarycommon.extension.toast
import com.google.gson.Gson
import com.brireno.librarydb.bean.pile.PileCheckNote
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun PilePanelActivity.syncCheckNotes(loadingScope: CoroutineScope) {
    try {
        showLoadingDialog(loadingScope)
        syncData()
        val pileCheckNotes: List<PileCheckNote> = withContext(Dispatchers.IO) {
            pendingNotes()
        }
        if (pileCheckNotes.isEmpty()) {
            dismissLoadingDialog()
            refreshTabCount()
        } else {
            pileCheckNotes.forEach {
                // A new flag for each note lets syncImages report an image failure by reference. A
                // failed note gets a toast and is not posted, while the loop goes on to the next
                // note.
                val isLoadImageFailed = Ref.BooleanRef()
                isLoadImageFailed.element = false
                withContext(Dispatchers.IO) {
                    syncImages(it, isLoadImageFailed)
                }
                if (isLoadImageFailed.element) {
                    dismissLoadingDialog()
                    toast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01")
                } else {
                    val json = Gson().toJson(it).toRequestBody(
                        "application/json;charset=UTF-8".toMediaTypeOrNull()
                    )
                    val model =
                        DataManager.getInstance(this@syncCheckNotes.baseContext).savePileDetail(json)
                    // For any other code the temporary images are kept.
                    if (model.code == "0000" || model.code == "3001") {
                        withContext(Dispatchers.IO) {
                            deleteTempImages(it)
                        }
                    }
                }
            }
            // This runs even when some notes failed; only an exception skips the refresh.
            dismissLoadingDialog()
            refreshCheckNotes()
        }
    } catch (e: Exception) {
        dismissLoadingDialog()
        toast("\u63d0\u4ea4\u5931\u8d25")
    }
}
