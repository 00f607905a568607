/*
 * Refreshes the template home screen's status when a problem-list request completes. Errors and
 * progress are ignored, so a failed load gives the user no feedback.
 */
package cn.brireno.qc.ui.work.template

import loader.LoadCallback

/**
 * 请求清单回调
 */
class ProblemListCallback(private val activity: TemplateHomeActivity) : LoadCallback {

    override fun onComplete() {
        //刷新状态
        activity.refreshStatus()
    }

    override fun onError() {
        //ignore
    }

    override fun onProgress(fileSize: Int) {
        //ignore
    }

    override fun onProgressChanged(current: Int, total: Int) {
        //ignore
    }

}
