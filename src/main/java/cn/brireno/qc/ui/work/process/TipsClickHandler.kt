/*
 * Uploads drafts in the activity's coroutine scope on tap, or shows a toast when offline.
 */
package cn.brireno.qc.ui.work.process

import android.widget.TextView
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import kotlinx.coroutines.launch

class TipsClickHandler(private val activity: ProcessHomeActivity) : (TextView) -> Unit {
    override fun invoke(tips: TextView) {
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.toast("当前网络不可用，请检查后重试")
            return
        }
        // Disabled before the launch, so further taps on the tips view are not taken.
        activity.contentBinding.tipsTv.isEnabled = false
        activity.launch { activity.uploadDrafts() }
    }
}
