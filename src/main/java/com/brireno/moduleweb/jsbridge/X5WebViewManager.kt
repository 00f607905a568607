/*
 * Initializes the Tencent X5 web engine by applying loader settings, then registering a listener
 * that logs kernel download and install progress, then starting environment setup and logging
 * whether the X5 kernel was loaded.
 */
package com.brireno.moduleweb.jsbridge

import android.content.Context
import android.util.Log
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener

object X5WebViewManager {
    var appCachePath: String? = null
    var dataBasePath: String? = null

    @JvmStatic
    fun initX5Webkit(context: Context) {
        // Settings are applied before initX5Environment so they take effect for this kernel load.
        QbSdk.initTbsSettings(HashMap<String, Any?>().apply {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
        })
        // Registered before init starts so early download and install events are logged too.
        QbSdk.setTbsListener(object : TbsListener {
            /**
             * 下载安装包进度的回调
             */
            override fun onDownloadProgress(progress: Int) {
                Log.i("X5init", "Core Downloading: $progress")
            }

            /**
             * 下载结束的回调
             */
            override fun onDownloadFinish(finishCode: Int) {
                Log.i("X5init", "onDownloadFinished: $finishCode")
            }

            /**
             * 安装完成的回调
             */
            override fun onInstallFinish(installCode: Int) {
                Log.i("X5init", "onInstallFinished: $installCode")
            }
        })

        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            /**
             * 内核初始化完成
             */
            override fun onViewInitFinished(isX5: Boolean) {
                // isX5 is false when the system WebView is used instead of the X5 kernel.
                Log.i("X5init", "onViewInitFinished: $isX5")
            }
        })
    }


}
