/*
 * Shows a notice whose title and HTML body arrive as intent extras. start packs both strings into
 * the intent; init reads them back, puts the title in the title bar and loads the HTML into the
 * web view. The lifecycle overrides pass pause, resume and teardown on to that same web view.
 */
package cn.brireno.qc.ui.notice

import android.content.Context
import android.content.Intent
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.moduleweb.jsbridge.X5JsWebView

class NoticeDetailActivity : AppBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, title: String, content: String) {
            context.startActivity(
                Intent(context, NoticeDetailActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("content", content)
            )
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_notice_detail
    }

    override fun init() {
        val titleBar: TitleBar = findViewById(R.id.titleBar)!!
        configureTitleBar(titleBar, true, true)

        // A missing extra becomes an empty string, so the page shows a blank title or empty HTML
        // instead of failing.
        val title = intent.getStringExtra("title") ?: ""
        val content = intent.getStringExtra("content") ?: ""

        findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        findViewById<X5JsWebView>(R.id.webView).loadData(content, "text/html; charset=UTF-8", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both calls use safe access, so teardown goes on even if the web view lookup returns
        // null.
        findViewById<X5JsWebView>(R.id.webView)?.webChromeClient = null
        findViewById<X5JsWebView>(R.id.webView)?.destroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<X5JsWebView>(R.id.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<X5JsWebView>(R.id.webView).onResume()
    }
}
