/*
 * Handles a click by reloading drafts, but only while the network is connected.
 */
package cn.brireno.qc.ui.work.template

import android.widget.TextView
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils

/**
 * Click handler that loads the drafts when the network is available.
 */
internal class RefreshClickLambda(
    private val activity: TemplateHomeActivity,
) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.toast("当前网络不可用，请检查后重试")
            return
        }
        // The tips text is disabled before loading starts, and nothing here enables it again.
        activity.contentBinding.tipsTv.isEnabled = false
        activity.loadDrafts()
    }
}
