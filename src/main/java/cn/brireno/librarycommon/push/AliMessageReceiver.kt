/*
 * Receives the push SDK's message and notification callbacks, and most of them only log under
 * PushUtil.TAG. Two callbacks do more. onNotification parses the "ext" extra as JSON and forwards
 * it to PushUtil.onNotificationShow, and for the LOGOUT message type it asks the ARouter-resolved
 * HomeProvider to log out. onNotificationOpened forwards the raw extra string to
 * PushUtil.dispatchMessageClickedEvent. If no HomeProvider is found, these calls do nothing.
 */
package cn.brireno.librarycommon.push

import android.content.Context
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.utils.L
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import org.json.JSONObject

class AliMessageReceiver : MessageReceiver() {

    /**
     * 消息接收
     */
    override fun onMessage(context: Context, cPushMessage: CPushMessage?) {
        L.i(PushUtil.TAG, "onMessage: ${cPushMessage?.title} ${cPushMessage?.content}")
    }

    /**
     * 消息(通知)到达的回调
     */
    override fun onNotification(context: Context, title: String?, summary: String?, extraMap: Map<String, String>?) {
        L.i(PushUtil.TAG, "onNotification: $title $summary $extraMap")
        // A null or empty extra map carries no "ext" payload, so nothing is forwarded.
        if (null == extraMap || extraMap.isEmpty()) return
        try {
            if (extraMap.containsKey("ext")) {
                 // Any exception from here on, such as malformed JSON, lands in the catch below
                 // and is only logged as a warning.
                 val jsonObject = JSONObject(extraMap["ext"])
                // Every "ext" payload is forwarded here, before the type check, as the JSON text
                // rebuilt by toString rather than the raw string.
                PushUtil.onNotificationShow(context, jsonObject.toString())
                if (jsonObject.has("msgType")) {
                    // Only a msgType exactly equal to MessageType.LOGOUT.code triggers logout; any
                    // other type stops after the forward above.
                    if (jsonObject.getString("msgType") == MessageType.LOGOUT.code){
                        val navigation = ARouter.getInstance().navigation(HomeProvider::class.java)
                        L.i(PushUtil.TAG,"---- ${navigation == null}")
                        navigation?.logout(context)
                    }
                }
            }
        } catch (e: Exception) {
            L.w(PushUtil.TAG, e.toString())
        }
    }

    /**
     * 无动作通知点击回调
     */
    override fun onNotificationClickedWithNoAction(context: Context, title: String?, summary: String?, extraMap: String?) {
        L.i(PushUtil.TAG, "onNotificationClickedWithNoAction: $title $summary $extraMap")
    }

    /**
     * 通知点击回调
     */
    override fun onNotificationOpened(context: Context, title: String?, summary: String?, extraMap: String?) {
        L.i(PushUtil.TAG, "onNotificationOpened: $title $summary $extraMap")
        // A null extra becomes an empty string because the dispatcher takes a non-null key.
        PushUtil.dispatchMessageClickedEvent(context, extraMap ?: "")
    }

    /**
     * 应用内收到通知回调
     */
    override fun onNotificationReceivedInApp(context: Context, title: String?, summary: String?, extraMap: Map<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {
        L.i(PushUtil.TAG, "onNotificationReceivedInApp: $title $summary $extraMap $openType $openActivity $openUrl")
    }

    /**
     * 通知删除回调
     */
    override fun onNotificationRemoved(context: Context, messageId: String?) {
        L.i(PushUtil.TAG, "onNotificationRemoved messageId: $messageId")
    }
}
