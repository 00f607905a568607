/*
 * ARouter service contract that the push code resolves by type. PushUtil, AliMessageReceiver and
 * NotifyMessageActivity call onSysNoticeOpened, onNotification, logout and
 * onOfflineSysNoticeOpened, and each call happens only when an implementation is found.
 */
package cn.brireno.librarycommon.router.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface HomeProvider : IProvider {

    //通知提示被点击
    fun onSysNoticeOpened(context: Context, content: String)

    //异地登录，在线时直接退出登录
    fun logout(context: Context)

    //被唤醒的App通知提示被点击
    fun onOfflineSysNoticeOpened(context: Context)

    //通知展示
    fun onNotification(context: Context, key: String)

    //重启App
    fun reStartApp(context: Context)

    //重启至主页
    fun restartMainActivity(context: Context)

    fun refreshToken(context: Context,id: Int)

    fun jumpAppDetail(context: Context,appId: String,appCode: String,name: String)
}
