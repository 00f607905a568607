/*
 * Application subclass that stores itself in a companion object for global access. In onCreate it
 * sets up logging, routing, preferences, the crash handler, a notification channel, push and the
 * network base URL. SDKs that need the user's privacy-policy consent start only once that flag is
 * stored. Order matters: init(this) must run before any companion method reads application, and
 * SPHelper.init must run before the preference reads. The refresh-layout creators and the X5
 * kernel are set up only in the process named cn.brireno.qc.
 */
package cn.brireno.qc.base

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.bumptech.glide.module.AppGlideModule
import cn.brireno.librarycommon.crash.CrashHandler
import cn.brireno.librarycommon.log.XLogger
import cn.brireno.librarycommon.push.PushUtil
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.brireno.moduleweb.jsbridge.X5WebViewManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport

class App : Application() {

    companion object {
        /**
         * Reading this before onCreate calls init(this) throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: App

        fun init(app: App) {
            application = app
        }

        fun getContext(): Context = application

        fun initPush() {
            // Push starts only when both stored flags are true; PushUtil.preInitPush in onCreate
            // runs without this check.
            if (SPHelper.getSP().getEnablePushSwitch() && SPHelper.getSP().getAgreePrivacyPolicy()) {
                PushUtil.initPush(application)
            }
        }

        fun initCrashReport() {
            //bugly 初始化
            if (SPHelper.getSP().getAgreePrivacyPolicy()) {
                // The false argument turns off Bugly's debug mode.
                CrashReport.initCrashReport(
                    application,
                    "YOUR_BUGLY_APP_ID", false
                )
            }
        }

        fun initX5Webkit() {
            //x5内核初始化
            if (SPHelper.getSP().getAgreePrivacyPolicy()) {
                X5WebViewManager.initX5Webkit(application)
            }
        }
    }

    /**
     * Returns null when the process list is null or has no matching pid; null then fails the name
     * check in onCreate, which skips the web setup.
     */
    private fun getProcessName(pid: Int): String? {
        // 返回进程的名字
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        if (runningAppProcesses != null)
            for (procInfo in runningAppProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
        return null
    }

    /**
     * 创建通知栏
     */
    private fun createNotificationChannel() {
        // Notification channels exist only on API 26 and later, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel("BRIRENO_QC", "匠星", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "匠星"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            // Android reads this pattern as wait 100 ms, then vibrate 200 ms.
            channel.vibrationPattern = longArrayOf(100, 200)
            // Calling this on every start is allowed; re-creating an existing channel id keeps the
            // settings the user changed.
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 初始化刷新创建器
     */
    private fun initRefreshCreators(){
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator)
    }

    private fun initNetworkBaseUrl(){
        initCrashReport()
        // A stored value of -1 becomes 0, which is then matched against the MODE constants; any
        // value that matches none of them falls to the else branch.
        val env = SPHelper.getSP().getNetMode().let { if (it == -1) 0 else it }
        when (env) {
            //本地测试
            BuildConfigHelper.MODE_DEBUG -> {
                BuildConfigHelper.init("http://192.168.1.77:7001/", env)
            }
            //uat环境
            BuildConfigHelper.MODE_UAT -> {
                BuildConfigHelper.init("http://uat.example/", env)
            }
            //生产环境
            BuildConfigHelper.MODE_RELEASE -> {
                BuildConfigHelper.init("https://release.example/", env)
            }
            else -> {
                BuildConfigHelper.init("https://192.168.1.64:7100/", env)
            }
        }
    }

    private fun afterStartup() {
    }

    override fun onCreate() {
        super.onCreate()
        XLogger.init(false, false, cacheDir.absolutePath)
        L.i("onCreate APK startUp.")
        init(this)
        ARouter.init(this)
        // This must come before initPush and initNetworkBaseUrl, which both read through
        // SPHelper.getSP().
        SPHelper.init(this)
        CrashHandler.getInstance(this)
        createNotificationChannel()
        PushUtil.preInitPush(application)
        initPush()
        afterStartup()
        initNetworkBaseUrl()
        // Only the main process, whose name equals the package name, gets the refresh creators and
        // the X5 kernel.
        val enableWebView = TextUtils.equals(getProcessName(Process.myPid()), "cn.brireno.qc")
        if (enableWebView){
            initRefreshCreators()
            initX5Webkit()
        }
    }

    class MyAppGlideModel : AppGlideModule()
}
