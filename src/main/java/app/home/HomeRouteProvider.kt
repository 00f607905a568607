/*
 * Implements the HomeProvider routing interface and is registered as an ARouter route, so callers
 * that hold only that interface can reach the app's login, logout, main and detail screens. Logout
 * and restart start their activity in a cleared new task. Token refresh asks for a result only
 * when the caller is an Activity. Notification callbacks take an "ext" value, either from a JSON
 * payload or from PushUtil.msgMap, and hand it to NotificationRouter. The class holds no state of
 * its own.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.ProblemDetailRouter
import app.support.NotificationRouter
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.push.PushUtil
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.ui.MainActivity
import cn.brireno.qc.ui.login.LaunchActivity
import cn.brireno.qc.ui.login.LogoutActivity
import cn.brireno.qc.ui.login.RefreshTokenActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(name = "主工程", path = "/home/home")
class HomeRouteProvider : HomeProvider {
    /**
     * Does nothing, so no other method here depends on it being called first.
     */
    override fun init(context: Context) {
    }

    override fun logout(context: Context) {
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK. It finishes
        // every activity in the target task before LogoutActivity starts, so Back cannot return to
        // the earlier screens.
        context.startActivity(
            LogoutActivity::class.java,
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    override fun refreshToken(context: Context, requestCode: Int) {
        L.i("重新获取token")
        // Only an Activity can receive a result. Any other Context starts RefreshTokenActivity
        // plainly, and requestCode is ignored.
        if (context is Activity) {
            context.startActivityForResult(RefreshTokenActivity::class.java, requestCode)
        } else {
            context.startActivity(RefreshTokenActivity::class.java)
        }
    }

    override fun reStartApp(context: Context) {
        context.startActivity(
            LaunchActivity::class.java,
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    override fun onNotification(context: Context, params: String) {
        NotificationRouter.instance.playTaskTipSound(context, params)
    }

    override fun onSysNoticeOpened(context: Context, params: String) {
        // A parse failure is logged and swallowed, so a malformed payload opens nothing.
        try {
            val jsonObject = JSONObject(params)
            // A payload with no "ext" key is silently ignored.
            if (jsonObject.has("ext")) {
                val ext = jsonObject.getString("ext")
                NotificationRouter.instance.handleNotificationClick(context, ext)
            }
        } catch (e: Exception) {
            L.i("onSysNoticeOpened:$e")
        }
    }

    override fun onOfflineSysNoticeOpened(context: Context) {
        //未登录状态点击
        if (UserUtils.mUserInfo == null) {
            context.startActivity(
                LaunchActivity::class.java,
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            return
        }
        //这里有需要做点击通知栏逻辑处理的代码.
        val map: Map<String, String>? = PushUtil.msgMap
        // With no stored push message there is nothing to route, and the click does nothing.
        if (map != null) {
            try {
                if (map.containsKey("ext")) {
                    val ext = map["ext"]
                    // If "ext" maps to null, the !! throws. The catch below logs that and nothing
                    // opens.
                    NotificationRouter.instance.handleNotificationClick(context, ext!!)
                }
            } catch (e: Exception) {
                L.i(e.toString())
            }
        }
    }

    override fun restartMainActivity(context: Context) {
        // NEW_TASK lets this start from a non-Activity Context.
        context.startActivity(MainActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun jumpAppDetail(
        context: Context,
        stageCode: String,
        category: String,
        id: String
    ) {
        // A new ProblemDetailRouter is made on each call and is given all four arguments
        // unchanged.
        ProblemDetailRouter().openProblemDetail(context, stageCode, category, id)

    }

}
