/*
 * Starts submission on the two measure screens. The extension shows a loading dialog and then
 * uploads the measure. SubmitCoroutine scores validation of the scores and the form into a code.
 * Depending on the code, it may submit the measure and wait on IO. It then uploads photos, or
 * refreshes the condition view when there are no photos or no network.
 */
package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.CoroutineScope
import cn.brireno.librarycommon.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PatrolTemplateMeasureActivity.submit(scope: CoroutineScope) {
    showLoadingDialog(scope)
    uploadMeasure()
}


internal class SubmitCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    suspend operator fun invoke() {
        val hasScoreChanged = activity.hasScoreChanged()
        // 1: scores valid, 2: form valid, 3: both
        var v = if (activity.validateScores(hasScoreChanged)) 1 else 0
        // Changed scores that fail validation stop everything. Unchanged invalid scores fall
        // through, so a valid form alone can still reach code 2.
        if (hasScoreChanged && v == 0) return
        v += if (activity.validateForm()) 2 else 0
        // Codes 0 and 1 match no branch, so an invalid form ends silently. Valid scores with an
        // invalid form give 1, and both valid give 3.
        when (v) {
            2 -> {
                if (!activity.isInputComplete()) return
                if (activity.photoPaths.isEmpty() || !AppUtils.isNetworkConnected(activity.baseContext)) {
                    activity.refreshConditionView()
                    return
                }
                activity.uploadImages(activity.photoPaths)
            }
            3 -> {
                // A failed measure submit stops before the delay and the photo handling.
                if (!activity.submitMeasure()) return
                withContext(Dispatchers.IO) { SubmitDelayCoroutine().invoke() }
                if (!activity.isInputComplete()) return
                if (activity.photoPaths.isEmpty()) {
                    activity.refreshConditionView()
                } else {
                    if (AppUtils.isNetworkConnected(activity.baseContext))
                        activity.uploadImages(activity.photoPaths)
                    else activity.refreshConditionView()
                }
            }
        }
    }

}
