/*
 * Activity the push SDK opens when a system notification is clicked; it stores the extras, hands
 * off to HomeProvider and then closes itself.
 */
package cn.brireno.librarycommon.push

import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.utils.L
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.AndroidPopupActivity

class NotifyMessageActivity: AndroidPopupActivity() {

    override fun onSysNoticeOpened(title: String?, summary: String?, extraMap: Map<String, String>?) {
        L.i("NotifyMessageActivity："+"onSysNoticeOpened "+extraMap)
        // The extras are stored before the provider call so the provider can read them through
        // PushUtil.msgMap.
        PushUtil.msgMap = extraMap
        val navigation = ARouter.getInstance().navigation(HomeProvider::class.java)
        navigation?.onOfflineSysNoticeOpened(this)
        this.finish()
    }
}
