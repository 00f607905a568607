package com.brireno.moduleweb.jsbridge

import android.os.Looper
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** The page's side of the bridge (what an H5 page's script does), on the WebView Robolectric hosts. */
class Page(private val webView: X5JsWebView) {
    private val system get() = shadowOf(webView.view as android.webkit.WebView)
    private val bridge = system.getJavascriptInterface("X5JsBridge")
    private var lastId = ""

    /** Calls the app's handler; the answer, if any, is read with [answer]. */
    fun call(handler: String, params: Any? = null): Page {
        lastId = "h5_${System.nanoTime()}"
        val request = JSONObject().put("platform", "h5").put("version", "1.0").put("params", params ?: JSONObject.NULL)
        invoke("callHandler", handler, request.toString(), lastId)
        return this
    }

    /** The data of the app's answer to the last call, or null while there is none. */
    fun answer(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val js = system.lastEvaluatedJavascript ?: return null
        val prefix = "window.X5JsBridgeResult(${JSONObject.quote(lastId)}, "
        if (!js.startsWith(prefix)) return null
        return JSONObject(js.removePrefix(prefix).removeSuffix(")")).opt("data")?.toString()
    }

    /** The script the app ran last on the page. */
    fun lastScript(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return system.lastEvaluatedJavascript
    }

    fun invoke(method: String, vararg args: String) {
        bridge.javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray())
            .apply { isAccessible = true }.invoke(bridge, *args)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
