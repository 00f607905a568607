/*
 * Drives an X5JsWebView under Robolectric from both sides of its bridge: the app registers and
 * calls handlers on the view, and a Page plays the script by invoking the injected interface and
 * reading back the script the view evaluated. One test covers how handler params arrive and which
 * names get answered. The other covers a page's result reaching the app's callback.
 */
package com.brireno.moduleweb.jsbridge

import android.app.Activity
import android.app.Application
import com.brireno.moduleweb.jsbridge.interfaces.CallBackFunction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class X5JsWebViewTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity, view
     * and Page with no handlers left over.
     */
    private val webView = X5JsWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
    private val page = Page(webView)

    @Test
    fun handlersGetTheParamsAsTextAndOnlyRegisteredNamesAreAnswered() {
        val got = mutableListOf<String?>()
        webView.registerHandler("echo") { data, function -> got += data; function.onCallBack(data) }
        assertEquals("13800000002", page.call("echo", "13800000002").answer())
        assertEquals("{\"showTitleBar\":false}", page.call("echo", JSONObject().put("showTitleBar", false)).answer())
        page.call("echo")
        // A call without params reaches the handler as null, not as text, because Page sends
        // JSONObject.NULL in that case.
        assertEquals(listOf("13800000002", "{\"showTitleBar\":false}", null), got)

        // An unregistered name produces no result script for this call id, so answer() stays null.
        assertNull(page.call("missing").answer())
        webView.unregisterHandlers()
        assertNull(page.call("echo").answer())
    }

    @Test
    fun thePagesAnswerReachesTheAppsCallOnce() {
        val answers = mutableListOf<String?>()
        webView.callHandler("onBackPressed", "", object : CallBackFunction {
            override fun onCallBack(data: String?) {
                answers += data
            }
        })
        // The evaluated script has the form window.X5JsBridgeHandler("name", request, "id").
        // Splitting on the last ", " separates the request JSON from the quoted callback id.
        val call = page.lastScript()!!.removePrefix("window.X5JsBridgeHandler(\"onBackPressed\", ").removeSuffix(")")
        val request = JSONObject(call.substringBeforeLast(", "))
        assertEquals(listOf("android", ""), listOf(request.getString("platform"), request.getString("params")))
        val callbackId = call.substringAfterLast(", ").trim('"')
        val result = JSONObject().put("code", 0).put("message", "ok").put("data", "handled").toString()
        page.invoke("sendResult", callbackId, result)
        // The repeated result is ignored, and only one answer is recorded.
        page.invoke("sendResult", callbackId, result)
        assertEquals(listOf<String?>("handled"), answers)
    }
}
