/*
 * Holds the app's push setup and the bridge from push callbacks to HomeProvider. preInitPush must
 * run before initPush, which gets the cloud push service, sets its large icon, registers it and
 * then registers the vendor channels. The dispatch helpers resolve HomeProvider through ARouter on
 * each call and return silently when it or the context is null. msgMap carries notification extras
 * from NotifyMessageActivity to whoever reads them later.
 */
package cn.brireno.librarycommon.push

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.utils.L
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister

object PushUtil {

    const val TAG = "push"
    var msgMap: Map<String, String>? = null
        /**
         * Without these JVM names, the property accessors would compile to getMsgMap and setMsgMap
         * and clash with the explicit functions below.
         */
        @JvmName("msgMap") get
        @JvmName("msgMap") set

    fun getMsgMap(): Map<String, String>? = msgMap

    fun setMsgMap(map: Map<String, String>?) {
        msgMap = map
    }

    fun dispatchMessageClickedEvent(context: Context?, key: String) {
        val navigation = ARouter.getInstance().navigation(HomeProvider::class.java)
        context ?: return
        navigation ?: return
        navigation.onSysNoticeOpened(context, key)
    }

    fun initPush(application: Application) {

        // This needs PushServiceFactory.init from preInitPush to have run first.
        val pushService = PushServiceFactory.getCloudPushService()

        // 设置通知大图标
        pushService.setNotificationLargeIcon(BitmapFactory.decodeResource(application.resources, R.mipmap.common_ic_app_logo))

        // 初始化推送
        pushService.register(application, object : CommonCallback {
            override fun onSuccess(response: String?) {
                L.d(TAG, "init channel succeed")
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                L.d(TAG, "init channel failed -- errorCode:$errorCode -- errorMessage:$errorMessage")

            }
        })

        MiPushRegister.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
        HuaWeiRegister.register(application)
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
    }

    fun onNotificationShow(context: Context?, key: String){
        val navigation = ARouter.getInstance().navigation(HomeProvider::class.java)
        context ?: return
        navigation?.onNotification(context, key)
    }

    /**
     * 预初始化推送服务
     */
    fun preInitPush(context: Context) {
        PushServiceFactory.init(context.applicationContext)
    }
}
