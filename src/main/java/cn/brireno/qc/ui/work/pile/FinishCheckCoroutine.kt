/*
 * Submits the finish check for remark. Offline, it saves the record locally and closes with
 * RESULT_OK. Online, it sends commitPileDetail and branches on the response code: two codes delete
 * the local note for pileId and close the screen, one only shows the server message, and the rest
 * show a failure toast.
 */
package cn.brireno.qc.ui.work.pile

import android.app.Activity
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import app.data.DataManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PileAddActivity.finishCheckCoroutine() {
    try {
        if (!AppUtils.isNetworkConnected(this@finishCheckCoroutine)) {
            // Offline: keep the finish record locally until it can be submitted
            withContext(Dispatchers.IO) {
                finishCheckSaveCoroutine()
            }
            toast(this@finishCheckCoroutine, "操作已暂存，请联网后提交")
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        val response =
                DataManager.getInstance(this@finishCheckCoroutine).commitPileDetail(remark)
        when (response.code) {
            "0000" -> {
                // The local note is deleted on IO before finish(), so it is already gone when the
                // caller gets RESULT_OK. A null pileId skips the deletion.
                pileId?.toInt()?.let {
                    withContext(Dispatchers.IO) { finishCheckRemoveTypeCoroutine(it) }
                }
                toast(this@finishCheckCoroutine, "提交成功")
                setResult(Activity.RESULT_OK)
                finish()
            }

            "3001" -> {
                pileId?.toInt()?.let {
                    withContext(Dispatchers.IO) { finishCheckRemoveTypeAltCoroutine(it) }
                }
                toast(this@finishCheckCoroutine, "${response.message}")
                setResult(Activity.RESULT_OK)
                finish()
            }

            "3002" -> {
                // The screen stays open in this branch, so the user can submit again.
                toast(this@finishCheckCoroutine, "${response.message}")
            }

            else -> {
                toast(this@finishCheckCoroutine, "提交失败")
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that coroutine cancellation propagates instead of being
        // shown as a failed submit.
        if (e is CancellationException) throw e
        // Failures are reported to the user
        toast(this@finishCheckCoroutine, "提交失败")
    }
}
