package com.brireno.moduleweb.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.brireno.moduleweb.jsbridge.beans.Request
import com.brireno.moduleweb.jsbridge.beans.Result
import com.brireno.moduleweb.jsbridge.interfaces.CallBackFunction
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.WebView

/**
 * The web module's WebView on the X5 kernel (the system WebView where the kernel isn't loaded),
 * with the JS bridge between the page and the app's handlers.
 *
 * Wire format (JSON text, a call and its answer matched by a callback id the caller chooses):
 * - page -> app: `X5JsBridge.callHandler(handlerName, request, callbackId)`, request being a
 *   [Request] `{"platform":"h5","version":"1.0","params":...}`. The handler registered under that
 *   name gets params (a JSON string as its text, anything else as its JSON) and answers with
 *   `window.X5JsBridgeResult(callbackId, result)`, result being a [Result]
 *   `{"code":0,"message":"ok","data":"<the handler's answer>"}`. A name with no handler is not answered.
 * - app -> page: `window.X5JsBridgeHandler(handlerName, request, callbackId)` with a [Request] from
 *   "android"; the page answers with `X5JsBridge.sendResult(callbackId, result)`, whose data goes to
 *   the app's [CallBackFunction] once.
 */
class X5JsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val handlers = HashMap<String, (String?, CallBackFunction) -> Unit>()
    private val callbacks = HashMap<String, CallBackFunction>()
    private var nextCallbackId = 0

    init {
        addJavascriptInterface(Bridge(), "X5JsBridge")
    }

    fun registerHandler(handlerName: String, handler: (String?, CallBackFunction) -> Unit) {
        handlers[handlerName] = handler
    }

    fun unregisterHandlers() {
        handlers.clear()
        callbacks.clear()
    }

    fun callHandler(handlerName: String, data: String?, callBack: CallBackFunction) {
        val callbackId = "android_${++nextCallbackId}"
        callbacks[callbackId] = callBack
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val request = gson.toJson(Request("android", version, data))
        evaluate("window.X5JsBridgeHandler(${gson.toJson(handlerName)}, $request, ${gson.toJson(callbackId)})")
    }

    private fun evaluate(script: String) {
        mainHandler.post { evaluateJavascript(script, null) }
    }

    private fun text(element: JsonElement?): String? = when {
        element == null || element.isJsonNull -> null
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> element.asString
        else -> element.toString()
    }

    private inner class Bridge {
        @JavascriptInterface
        fun callHandler(handlerName: String, request: String, callbackId: String) {
            val params = gson.fromJson<Request<JsonElement?>>(
                request, object : TypeToken<Request<JsonElement?>>() {}.type
            ).data
            mainHandler.post {
                handlers[handlerName]?.invoke(text(params), object : CallBackFunction {
                    override fun onCallBack(data: String?) {
                        val result = gson.toJson(Result(0, "ok", data))
                        evaluate("window.X5JsBridgeResult(${gson.toJson(callbackId)}, $result)")
                    }
                })
            }
        }

        @JavascriptInterface
        fun sendResult(callbackId: String, result: String) {
            val data = gson.fromJson<Result<JsonElement?>>(
                result, object : TypeToken<Result<JsonElement?>>() {}.type
            ).data
            mainHandler.post { callbacks.remove(callbackId)?.onCallBack(text(data)) }
        }
    }
}
