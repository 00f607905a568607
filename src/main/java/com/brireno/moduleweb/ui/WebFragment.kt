/*
 * Hosts a WebView that loads either a bundled file page or a remote page, putting the stored
 * access token into the URL and login cookies into the cookie store. Creation goes through
 * newInstance; init then reads the arguments, adjusts a file URL and calls initWebView.
 * initWebView applies the settings, builds the final URL, sets cookies for remote pages and loads
 * the page. A chrome client then reacts to each page title: it reports error pages, forwards
 * displayable titles through webCallback, and sets the cookie again whenever the page URL changes.
 * Lifecycle overrides pause, resume and tear down the WebView, and the inherited coroutine scope
 * runs image downloads.
 */
package com.brireno.moduleweb.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import com.brireno.moduleweb.databinding.WebFragmentWebBinding
import com.brireno.moduleweb.jsbridge.interfaces.CallBackFunction
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebFragment : BaseFragmentV2<WebFragmentWebBinding>() {


    private var valueCallback: ValueCallback<Array<Uri>>? = null
    var webCallback: WebCallback? = null

    /**
     * Always replaced in init by the url argument, or by an empty string when none was given.
     */
    private var mUrl = "file:///android_asset/1.html"
    private var mCallBackFunction: MutableMap<Int, CallBackFunction> = hashMapOf()

    private var showLoadingDialog: Boolean = true
    private var currentUrl: String? = null
    /**
     * Page URL for which onReceivedTitle last called setCookie; comparing against it sets the
     * cookie once per URL change rather than on every title event.
     */
    private var redirectUrl: String? = null
    private var type: String? = null

    companion object {
        @JvmStatic
        fun newInstance(url: String, showLoadingDialog: Boolean = true, type: String = "0"): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle();
            bundle.putString("url", url)
            bundle.putBoolean("showLoadingDialog", showLoadingDialog)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }


    }

    override fun getContentViewBinding(inflater: ViewGroup?): WebFragmentWebBinding {
        return WebFragmentWebBinding.inflate(layoutInflater, inflater, false)
    }

    /**
     * 下载图片
     */
    private fun downLoadImg(imageUrl: String) {
        // Android 10 and later save into the app-specific Pictures folder, while older versions
        // write to a qc folder at the external storage root. Both paths end in a separator, so the
        // file name is appended directly.
        val imageDir: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "qc/"
        } else {
            Environment.getExternalStorageDirectory().path + File.separator + "qc/"
        }
        val file = File(imageDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The millisecond suffix gives each save its own name unless two saves start in the same
        // millisecond.
        val fileName = "$imageDir" + "image" + System.currentTimeMillis() + ".png"

        // The download runs on the IO dispatcher while the loading dialog is shown; the toast and
        // the gallery step run only after it returns.
        launch {
            showLoadingDialog()
            withContext(Dispatchers.IO) {
                GlideImageLoader.downloadImage(requireContext(), fileName, imageUrl)
            }
            dismissLoadingDialog()
            showToast("保存成功")
            // Makes the saved file visible in the gallery. On Android 10 and later it copies the
            // file into MediaStore under a timestamp title; otherwise it asks the media scanner to
            // index the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    MediaStore.Images.Media.insertImage(
                        requireActivity().contentResolver,
                        fileName,
                        System.currentTimeMillis().toString() + ".png",
                        ""
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                val scannerIntent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val imgFile = File(fileName)
                val uri = Uri.fromFile(imgFile) as Uri
                scannerIntent.data = uri
                requireActivity().sendBroadcast(scannerIntent)
            }
        }
    }

    private fun initCookie(url: String) {
        val loginUrl: String
        val webUrl: String
        // The base URL from the build configuration decides whether the production or the test
        // pair of login and workflow hosts gets the cookie. That pair is set in addition to the
        // page's own host.
        if (BuildConfigHelper.getUrl()?.contains("app.sample.example") == true) {
            loginUrl = "http://oa.samplegroup.example"
            webUrl = "http://lbpm.samplegroup.example"
        } else {
            loginUrl = "http://testcoa.samplegroup.example"
            webUrl = "http://testlbpm.samplegroup.example"
        }
        setCookie(loginUrl)
        setCookie(webUrl)
        setCookie(url)
    }

    private fun initWebView() {
        //初始化WebView常用Api设置
        initWebViewSettings()
        //考虑混合加载的情况，根据是否带file判别
        if (mUrl.startsWith("file")) {
            val token = SPHelper.getSP().accessToken
            if (!mUrl.contains("token=")) {
                binding.webView.loadUrl("$mUrl?token=$token")
            } else {
                binding.webView.loadUrl("$mUrl")
            }
            L.i("mUrl：$mUrl")
        } else {
            // Only these hosts take the token in the URL. A URL with an existing query gets
            // &token=T, a nianbao.sample URL without a query gets /#/?token=T so the token lands
            // in the hash route, and any other gets ?token=T. The query check comes first, so a
            // nianbao URL that has a query uses &.
            if (mUrl.contains("investh5") || mUrl.contains("bigdatah5")
                || mUrl.contains("directCentre") || mUrl.contains("nianbao.sample")
            ) {
                val token = SPHelper.getSP().accessToken
                mUrl = if (mUrl.contains("?")) {
                    "$mUrl&token=$token"
                } else if (mUrl.contains("nianbao.sample")) {
                    "$mUrl/#/?token=$token"
                } else {
                    "$mUrl?token=$token"
                }
            }
            // Cookies are written before loading so the first request already carries them.
            initCookie(mUrl)
            val extraHeaders = HashMap<String, String>()
            // These extra headers go only with this initial request, not with later navigation
            // inside the page.
            extraHeaders["Browse-App"] = "jiangxing"
            binding.webView.loadUrl(mUrl, extraHeaders)
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                L.i("------------ConsoleMessage--------------")
                L.i("${consoleMessage?.message()} -- From line ${consoleMessage?.lineNumber()} of ${consoleMessage?.sourceId()}")
                L.i("------------ConsoleMessage--------------")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                L.i("onReceivedTitle title:$title url:${view?.url}")
                // When the error page title appears, the empty view is shown and an exception
                // carrying the URL is posted to crash reporting as a caught error, so the app does
                // not crash.
                if (title?.contains("网页无法打开") == true) {
                    binding.tvEmptyWeb.visibility = View.VISIBLE
                    // 上报异常到 Bugly
                    val errorMessage = "H5页面异常上报：网页无法打开，${view?.url}"
                    val exception = Throwable(errorMessage)
                    CrashReport.postCatchedException(exception)
                }

                if (!title.isNullOrBlank()) {
                    val pageUrl = view?.url
                    // 去掉协议头后用于与标题比较
                    val url = pageUrl?.replace("http://", "")?.replace("https://", "") ?: ""
                    val needShowTitle = try {
                        if (title == url) {
                            false
                        } else {
                            !(title.startsWith(url.substring(0, 15)) || title == "网页无法打开" || title == "undefined" || title.startsWith(
                                "http"
                            ))
                        }
                    } catch (e: Exception) {
                        true
                    }
                    if (needShowTitle) {
                        webCallback?.onTitleChange(title)
                    }
                    // Applies the cookie again for the page actually reached, so a redirect to
                    // another host still gets the token.
                    if (!pageUrl.isNullOrEmpty() && redirectUrl != pageUrl) {
                        setCookie(pageUrl)
                        redirectUrl = pageUrl
                    }
                }
                currentUrl = view?.url
            }
        }

    }

    private fun initWebViewSettings() {
        val settings = binding.webView.settings
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.setAppCacheEnabled(true)
        settings.javaScriptEnabled = true // 支持js
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true // 允许访问文件
        // File pages may open local files, but scripts in file URLs get no access to other files
        // or other origins.
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setSupportZoom(false) // 不支持缩放
        settings.builtInZoomControls = false // 不支持缩放
        settings.useWideViewPort = true // 扩大比例的缩放
        settings.setSupportMultipleWindows(false) //多窗口
        settings.loadWithOverviewMode = true // 自适应屏幕
        settings.domStorageEnabled = true // 加快HTML网页加载完成速度
        settings.setGeolocationEnabled(true) //允许获取位置
        settings.pluginState = WebSettings.PluginState.ON_DEMAND //支持插件
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH) //提高渲染优先级
        settings.cacheMode = WebSettings.LOAD_NO_CACHE // 缓存
        settings.databaseEnabled = true //允许数据库
        settings.displayZoomControls = false //是否显示缩放按钮，默认false
        // Appends a marker to the default user agent so pages can tell that they run inside the
        // app.
        settings.userAgentString = "${settings.userAgentString} APP.PROFESSIONAL"
        //  开启 LAYER_TYPE_HARDWARE 模式。
        //  禁用长按，设置WebView页面无法长按。
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webView.isLongClickable = false
    }

    /**
     * 设置Cookie
     */
    private fun setCookie(url: String) {
        // Any failure, including an empty or malformed string passed to URL such as the empty
        // default from init, is printed and skipped, which leaves the cookies unchanged.
        try {
            // 获取域名
            val domain = URL(url).host
            // A URL without a host, such as a file URL, sets no cookie.
            if (domain.isNullOrEmpty()) {
                return
            }
            
            // 获取LtpaToken
            val ltpaToken = UserUtils.getLtpaToken(domain)
            
            // 配置Cookie管理器
            val cookieManager: CookieManager = CookieManager.getInstance()

            // 允许第三方Cookie
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
            cookieManager.setAcceptCookie(true)
            
            // 设置Cookie
            cookieManager.setCookie(domain, "LtpaToken=${ltpaToken}; domain=.${domain}; path=/")
            
            // flush writes the cookie store to persistent storage at once instead of waiting for
            // the next periodic sync.
            cookieManager.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init() {
        mUrl = arguments?.getString("url") ?: ""
        showLoadingDialog = arguments?.getBoolean("showLoadingDialog", true) ?: true
        type = arguments?.getString("type")
        // Only file URLs without any token get #/ appended, so the token that initWebView adds
        // later goes after the hash route.
        if (mUrl.startsWith("file://")) {
            if (!mUrl.contains("token")) {
                mUrl = "$mUrl#/"
            }
        }
        initWebView()
    }



    override fun onDestroyView() {
        // The inherited coroutine scope is cancelled first, so a running download shows no dialog
        // or toast after the view is gone. The WebView is then detached and destroyed before the
        // base class finishes its own teardown.
        cancel()
        binding.webView.webChromeClient = null
        binding.webView.removeAllViews()
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the WebView so it suspends its work while the fragment is not
        // visible; onResume below reverses this.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

}
