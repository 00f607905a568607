/*
 * Reports a check-list request to the template home screen: completion refreshes status, while
 * showProgress controls whether the shared download dialog is advanced or dismissed.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.librarycommon.extension.toast
import loader.LoadCallback

/**
 * 请求清单回调
 */
class CheckListCallback(
    private val activity: TemplateHomeActivity,
    private val showProgress: Boolean
) : LoadCallback {
    override fun onComplete() {
        activity.refreshStatus()
    }

    override fun onError() {
        if (showProgress) {
            activity.tempFilterDialog?.dismiss()
        }
        // The failure toast appears even when no dialog was shown.
        activity.toast("下载失败，请重试")
    }

    override fun onProgress(fileSize: Int) {
        if (showProgress) {
            activity.tempFilterDialog?.advanceProgress(fileSize)
        }
    }

    override fun onProgressChanged(current: Int, total: Int) {
    }
}
