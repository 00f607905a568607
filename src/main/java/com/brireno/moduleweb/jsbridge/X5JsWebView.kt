package com.brireno.moduleweb.jsbridge

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * The web module's WebView on the X5 kernel. So far it holds what NoticeDetailActivity uses (it
 * shows a notice's HTML in one); the JS bridge members belong to the web module.
 */
class X5JsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
