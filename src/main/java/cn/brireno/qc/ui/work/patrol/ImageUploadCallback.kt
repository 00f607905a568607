/*
 * Handles image upload results for the measure screen. Per-file failures are only logged, and
 * per-file successes are ignored. Cancel hides the loading dialog and shows a failure toast.
 */
package cn.brireno.qc.ui.work.patrol

import callbacks.TaskCallback
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L

internal class ImageUploadCallback(
    private val activity: PatrolTemplateMeasureActivity,
) : TaskCallback {
    override fun onSuccess(path: kotlin.String, targetUrl: kotlin.String) {
    }

    override fun onFailure(path: kotlin.String, targetUrl: kotlin.String) {
        L.i("path:$path")
        L.i("targetUrl:$targetUrl")
    }

    override fun onCancel() {
        activity.dismissLoadingDialog()
        activity.toast("图片上传失败")
    }

    override fun onFinish(path: List<kotlin.String>, targetUrls: List<kotlin.String>) {
        activity.dismissLoadingDialog()
        // Clearing first means saveProblemLocally sees only this batch's target URLs, in the order
        // the uploader reports them.
        activity.imageUrls.clear()
        activity.imageUrls.addAll(targetUrls)
        activity.saveProblemLocally()
    }
}
