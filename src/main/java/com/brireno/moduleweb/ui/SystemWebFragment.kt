/*
 * Hosts a system WebView that loads a URL passed in through fragment arguments, either a local
 * file page or a remote page, and attaches the stored access token and LtpaToken cookies before
 * loading. newInstance packs url, showLoadingDialog and type into a Bundle; initView reads them
 * back, adjusts local file URLs and calls initWebView, which applies settings, picks how to load
 * and installs a WebChromeClient. That client copies page titles into the host activity's title
 * bar, shows the error layout and reports pages that fail to open, and sets cookies again whenever
 * the loaded URL changes. Lifecycle overrides pass pause and resume to the WebView, tear it down
 * in onDestroyView and cancel the fragment's coroutine scope in onDestroy.
 */
package com.brireno.moduleweb.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader

import com.brireno.moduleweb.R
import com.brireno.moduleweb.jsbridge.interfaces.CallBackFunction
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.io.FileNotFoundException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SystemWebFragment : BaseFragment() {

    private var imgUri: Uri? = null

    private var imgFile: File? = null

    /**
     * Read from the "type" argument in initView; newInstance defaults it to "0".
     */
    private var type: String? = null
    /**
     * Last URL for which onReceivedTitle set cookies, compared with the WebView's URL so that
     * repeated titles on the same page do not call setCookie again.
     */
    private var redirectUrl: String? = null
    private var currentUrl: String? = null
    private var refreshCount = 0

    private var valueCallback: ValueCallback<Array<Uri>>? = null

    /**
     * initView replaces this with the "url" argument, or with an empty string when there is none,
     * before initWebView reads it.
     */
    private var mUrl = "file:///android_asset/1.html"
    private var mCallBackFunction = HashMap<Int, CallBackFunction>()

    private val CODE_ACTION_FILE = 700
    private val CODE_ACTION_PICK = 800
    private val CODE_ACTION_CAMERA = 900
    private val CODE_ACTION_QRCODE = 901
    private val CODE_REFRESH_TOKEN = 902
    private val CODE_ACTION_PICK_MULT = 903
    private var showLoadingDialog = true

    /**
     * Saves the image at imageUrl as a timestamped PNG under a "qc/" folder, then registers it
     * with the gallery. On Android 10 (Q) and above the folder is the app-specific external
     * pictures directory; below Q it is under shared external storage. The Glide download runs on
     * Dispatchers.IO inside the fragment's coroutine scope with the loading dialog shown around
     * it, so the toast and gallery update run only after it returns.
     */
    private fun downLoadImg(imageUrl: String) {
        val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "qc/"
        } else {
            Environment.getExternalStorageDirectory().path + File.separator + "qc/"
        }
        val appDir = File(path)
        if (!appDir.exists()) { //判断文件目录是否存在
            appDir.mkdirs()
        }
        val fileName = "image" + System.currentTimeMillis() + ".png"
        val file = path + fileName
        launch {
            showLoadingDialog()
            withContext(Dispatchers.IO) {
                GlideImageLoader.downloadImage(requireContext(),file,imageUrl)
            }
            dismissLoadingDialog()
            showToast("保存成功")
            // 最后通知图库更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {    // Android 10 及以上
                try {
                    // From Q on, the image is inserted into MediaStore under a new timestamp name
                    // instead of sending a scanner broadcast; a missing file only prints a stack
                    // trace.
                    MediaStore.Images.Media.insertImage(requireActivity().contentResolver, file, System.currentTimeMillis().toString() + ".png", "")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                // Below Q, the media scanner broadcast indexes the file at its saved path.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(file))
                requireActivity().sendBroadcast(intent)
            }
        }
    }

    /**
     * Sets LtpaToken cookies for one fixed pair of hosts when BuildConfigHelper.url contains the
     * app host string and for another pair otherwise, then for the host of cookieUrl itself;
     * setCookie derives each host and token.
     */
    private fun initCookie(cookieUrl: String) {
        if (BuildConfigHelper.url?.contains("app.corp.example") == true) {
            setCookie("http://oa.corp.example")
            setCookie("http://lbpm.corp.example")
        } else {
            setCookie("http://testcoa.corp.example")
            setCookie("http://testlbpm.corp.example")
        }
        setCookie(cookieUrl)
    }

    private fun initWebView() {
        // Settings are applied before any loadUrl so the first request already uses them.
        initWebViewSettings()

        //加载本地文件网页
        if (mUrl.startsWith("file")) {
            val token = SPHelper.sp.accessToken
            if (!mUrl.contains("token=")) {
                requireView().findViewById<WebView>(R.id.system_web_view).loadUrl(mUrl + "?token=" + token)
            } else {
                requireView().findViewById<WebView>(R.id.system_web_view).loadUrl(mUrl)
            }
            L.i("mUrl：$mUrl")
        } else {
            if (mUrl.contains("investh5") || mUrl.contains("bigdatah5") || mUrl.contains("directCentre") || mUrl.contains("nianbao.corp")) {
                val token = SPHelper.sp.accessToken
                mUrl = if (mUrl.contains("?"))
                    "$mUrl&token=$token"
                else {
                    if (mUrl.contains("nianbao.corp")) {
                        "$mUrl/#/?token=$token"
                    } else {
                        "$mUrl?token=$token"
                    }
                }
            }
            // Cookies are written before loadUrl so the first request carries them.
            initCookie(mUrl)

            val extraHeaders: MutableMap<String, String> = HashMap()
            // loadUrl sends extra headers only with this initial request, not with later
            // navigations inside the page.
            extraHeaders["Browse-App"] = "jiangxing"
            requireView().findViewById<WebView>(R.id.system_web_view).loadUrl(mUrl, extraHeaders)
        }

        requireView().findViewById<WebView>(R.id.system_web_view).webChromeClient = object : WebChromeClient() {


            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {

                L.i("------------ConsoleMessage--------------")
                L.i("${consoleMessage?.message()} -- From line "
                        + "${consoleMessage?.lineNumber()} of "
                        + consoleMessage?.sourceId())
                L.i("------------ConsoleMessage--------------")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A title containing the cannot-open text shows the error layout and reports a
                // caught exception with the failing URL to the crash reporter; the rest of the
                // method still runs.
                if(title?.contains("网页无法打开") == true){
                    val errorLayout = this@SystemWebFragment.view?.findViewById<RelativeLayout>(R.id.error_layout)
                    errorLayout?.visibility = View.VISIBLE
                    CrashReport.postCatchedException(Throwable("H5页面异常上报：网页无法打开，${view?.url}"))
                }
                if (!title.isNullOrBlank()) {
                    // A title is used only when it is not the URL without its scheme, not the
                    // error text, not "undefined" and does not start with "http", so URL-like
                    // titles never reach the title bar; this if governs only the try block below.
                    if (title != view?.url?.replace("http://","")?.replace("https://","") &&
                            title != "网页无法打开" && title != "undefined" && !title.startsWith("http"))
                        try {
                            // The activity is cast to X5WebActivity, and the title is written only
                            // while the title bar is still empty, so the first accepted title
                            // stays. Any failure, including a failed cast, only prints a stack
                            // trace.
                            if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
                                if ((activity as X5WebActivity).findViewById<TextView>(R.id.title_bar_title_tv).text.isEmpty()) {
                                    (activity as X5WebActivity).findViewById<TextView>(R.id.title_bar_title_tv).text = title
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    // Runs for any non-blank title, even one rejected above. A redirect to a new
                    // URL sets cookies for its host, while repeated titles for the same URL skip
                    // it.
                    if (!view?.url.isNullOrEmpty()) {
                        if (redirectUrl != view?.url) {
                            setCookie(view?.url ?: "")
                            redirectUrl = view?.url
                        }
                    }
                }
                // Updated on every title callback, including null or blank titles.
                currentUrl = view?.url
                L.i("url:${view?.url}")
                L.i("onReceivedTitle:$title")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        val webSettings = requireView().findViewById<WebView>(R.id.system_web_view).settings
        //先判断当前的API的版本号是否大于21,因为这个方法是在5.0才添加的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        //添加缓存支持
        webSettings.setAppCacheEnabled(true)

        // Enable JavaScript
        webSettings.javaScriptEnabled = true

        // Allow JavaScript to open windows
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 允许WebView使用File协议
        webSettings.allowFileAccess = true
        // 不允许通过file url加载的Javascript读取本地文件
        webSettings.allowFileAccessFromFileURLs = false
        // 不允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // Disable zoom
        webSettings.setSupportZoom(false)

        // Disable the built-in zoom controls
        webSettings.builtInZoomControls = false

        // Use WideViewport and Zoom out if there is no viewport defined
        webSettings.useWideViewPort = true

        // Disallow multiple windows
        webSettings.setSupportMultipleWindows(false)

        // Zoom out to fit the content width
        webSettings.setLoadWithOverviewMode(true)

        // Allow use of Local Storage
        webSettings.domStorageEnabled = true

        // Allow access to location APIs
        webSettings.setGeolocationEnabled(true)

        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // Pages are fetched from the network rather than from the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Turn on database storage
        webSettings.databaseEnabled = true

        requireView().findViewById<WebView>(R.id.system_web_view).settings.displayZoomControls = false

        //增加标记让前端区分页面
        webSettings.userAgentString = webSettings.userAgentString + " APP.PROFESSIONAL"

        requireView().findViewById<WebView>(R.id.system_web_view).setLayerType(View.LAYER_TYPE_HARDWARE, null)

        requireView().findViewById<WebView>(R.id.system_web_view).isLongClickable = false
    }

    private fun setCookie(url: String) {
        try {
            val host = URL(url).host
            if(host.isNullOrEmpty()){
                return
            }
            val ltpaToken = UserUtils.getLtpaToken(host)
            val cm = CookieManager.getInstance()
            cm.setAcceptThirdPartyCookies(requireView().findViewById<WebView>(R.id.system_web_view), true)
            cm.setAcceptCookie(true)
            cm.setCookie(host, "LtpaToken=$ltpaToken; domain=.$host; path=/")
            cm.flush()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_system_web
    }

    override fun initView() {
        mUrl = arguments?.getString("url") ?: ""
        showLoadingDialog = arguments?.getBoolean("showLoadingDialog", true) ?: true
        type = arguments?.getString("type")
        if (mUrl.startsWith("file://") && !mUrl.contains("token")) {
            mUrl += "#/"
        }
        initWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines started with launch, such as an image download still in progress.
        cancel()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.system_web_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.system_web_view).onResume()
    }

    /**
     * Clears the chrome client and destroys the WebView before the base call, while view is still
     * set; the ?. lookups skip every step when view is null.
     */
    override fun onDestroyView() {
        view?.findViewById<WebView>(R.id.system_web_view)?.webChromeClient = null
        view?.findViewById<WebView>(R.id.system_web_view)?.removeAllViews()
        view?.findViewById<WebView>(R.id.system_web_view)?.destroy()
        super.onDestroyView()
    }

    companion object {

        /**
         * Defaults match what initView uses for absent arguments, except type, which initView
         * leaves null when it is missing.
         */
        fun newInstance(url: String, showLoadingDialog: Boolean = true, type: String = "0"): SystemWebFragment {
            val fragment = SystemWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("showLoadingDialog", showLoadingDialog)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
