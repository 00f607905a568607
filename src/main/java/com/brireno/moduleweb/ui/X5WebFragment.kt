/*
 * Hosts an X5 WebView that loads a local asset or remote H5 page, adding the user's access token
 * to the URL and LtpaToken cookies before the load, and lets the page call native features through
 * named bridge handlers. A handler that needs a native result stores the page's CallBackFunction
 * in mCallBackFunction under a request code. It then starts a permission check and a picker,
 * camera, scanner or token refresh, and onActivityResult looks the callback up by that same code,
 * answers it once and removes it. Picked or captured images are uploaded through OssUploader and
 * ImageSyncer, and the page gets back a JSON string with code, message and body. File inputs in
 * the page go through onShowFileChooser, which holds the WebView's ValueCallback in valueCallback
 * until a file result or a cancel answers it.
 */
package com.brireno.moduleweb.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.AuthUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import com.alibaba.android.arouter.launcher.ARouter
import com.brireno.moduleweb.databinding.WebFragmentX5webBinding
import com.brireno.moduleweb.jsbridge.interfaces.CallBackFunction
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import app.picker.MimeType
import app.picker.PickerBuilder
import org.json.JSONObject
import app.glide.GlideImageEngine
import com.google.gson.Gson
import com.google.gson.JsonParser
import app.picker.PictureStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.ImageSyncer
import upload.OssUploader
import upload.SyncCallback
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * The fragment itself acts as a coroutine scope: launch in the upload and download methods and
 * cancel in onDestroy use the same scope, so coroutines still running are cancelled when the
 * fragment is destroyed.
 */
class X5WebFragment : BaseFragmentV2<WebFragmentX5webBinding>() {
    /**
     * URL last reported by onReceivedTitle; canGoBack compares it with mUrl to tell whether the
     * start page is showing.
     */
    private var currentUrl: String? = null
    /**
     * Start URL. init replaces this default with the url argument or an empty string, and init and
     * initWebView may append a hash route or token before the load.
     */
    private var mUrl: String = "file:///android_asset/1.html"
    /**
     * Temp file created by showCamera for the camera to write into; imgUri is its provider or file
     * Uri, read back when the CODE_ACTION_CAMERA result arrives.
     */
    private var imgFile: File? = null
    private var imgUri: Uri? = null
    /**
     * Pending page callbacks keyed by request code. Only one callback per code is kept, so a
     * second camera or picker call before the first result replaces the earlier callback. Entries
     * are removed after their single answer.
     */
    private val mCallBackFunction: HashMap<Int, CallBackFunction> =
        HashMap<Int, CallBackFunction>()
    /**
     * The request codes below also serve as keys into mCallBackFunction, so each must stay
     * distinct; the file chooser code is answered through valueCallback instead of the map.
     */
    private val CODE_ACTION_FILE = 700 //chooseFile
    private val CODE_ACTION_PICK = 800 //自定义选择图片
    private val CODE_ACTION_CAMERA = 900 //showCamera
    private val CODE_ACTION_QRCODE = 901 //sweepOrder
    private val CODE_REFRESH_TOKEN = 902 //refreshToken
    internal val CODE_ACTION_PICK_MULT = 903 //picker
    /**
     * WebView file chooser callback held between onShowFileChooser and the result; the paths that
     * answer it also set it back to null, so a later chooser starts fresh.
     */
    private var valueCallback: ValueCallback<Array<Uri>>? = null
    private var mOnBackBtnDispatchListener: OnBackBtnDispatchListener? = null
    private var showLoadingDialog = true
    private var type: String? = null

    interface OnBackBtnDispatchListener {
        fun dispatchBackBtn(dispatchMode: Boolean)
    }

    fun setOnBackBtnDispatchListener(onBackBtnDispatchListener: OnBackBtnDispatchListener) {
        mOnBackBtnDispatchListener = onBackBtnDispatchListener
    }

    var webCallback: WebCallback? = null

    /**
     * Counts refreshToken requests from the page; see the refreshToken handler for how it limits
     * refreshes.
     */
    private var refreshCount = 0

    /**
     * Not a pure query. When the page is not the start URL and the WebView has history, it also
     * navigates back one step and returns true, so callers should read true as "back handled". On
     * the start page it returns false even if history exists.
     */
    fun canGoBack(): Boolean {
        binding.webView.copyBackForwardList()
        return if (mUrl == currentUrl) {
            false
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                true
            } else {
                false
            }
        }


    }

    /**
     * Forwards the back key to the page's onBackPressed handler and ignores the reply, so any
     * resulting navigation is done by the page itself or through handlers such as finish or
     * dispatchBackBtn.
     */
    fun onBackPressed() {
        binding.webView.callHandler(
            "onBackPressed",
            "",
            object : CallBackFunction {
                override fun onCallBack(data: String?) {

                }

            })
    }


    companion object {
        /**
         * Packs url, showLoadingDialog and type under the same keys init reads back; type defaults
         * to the string "0".
         */
        fun newInstance(url: String, showLoadingDialog: Boolean = true, type: String = "0"): X5WebFragment {
            val fragment = X5WebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("showLoadingDialog", showLoadingDialog)
            bundle.putString("type", type)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init() {
        // With no arguments mUrl becomes empty, which does not start with "file" and so takes the
        // remote branch of initWebView.
        mUrl = arguments?.getString("url") ?: ""
        showLoadingDialog = arguments?.getBoolean("showLoadingDialog", true) ?: true
        type = arguments?.getString("type")
        if (mUrl.startsWith("file://")
            && !mUrl.contains("token")
        ) {
            mUrl = "$mUrl#/"
        }

        initWebView()
        registerHandler()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        //初始化webview设置
        initWebViewSettings()

        // Local pages get the token only through the URL; cookies and the extra header are set
        // only in the remote branch.
        if (mUrl.startsWith("file")) {
            val accessToken = SPHelper.getSP().getAccessToken()
            if (!mUrl.contains("token=")) {
                binding.webView.loadUrl("$mUrl?token=$accessToken")
            } else {
                binding.webView.loadUrl(mUrl)
            }
            L.i("mUrl：$mUrl")
        } else {
            if (mUrl.contains("investh5")
                || mUrl.contains("bigdatah5")
                || mUrl.contains("directCentre")
                || mUrl.contains("nianbao.company")
            ) {
                val accessToken = SPHelper.getSP().getAccessToken()
                mUrl = if (mUrl.contains("?")) {
                    "$mUrl&token=$accessToken"
                } else {
                    if (mUrl.contains("nianbao.company")) {
                        "$mUrl/#/?token=$accessToken"
                    } else {
                        "$mUrl?token=$accessToken"
                    }
                }
            }
            // Cookies are set before loadUrl, and the URL given already carries any token added
            // above.
            initCookie(mUrl)

            val extraHeaders: MutableMap<String, String> = HashMap()
            // The header is passed only to this loadUrl call, not to later navigations inside the
            // page.
            extraHeaders["Browse-App"] = "jiangxing"

            binding.webView.loadUrl(mUrl, extraHeaders)
        }

        binding.webView.webChromeClient =
            object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    valueCallback = filePathCallback
                    chooseFile("")
                    return true
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    L.i("onReceivedTitle title:${title} url:${view?.url}")
                    // A title containing the cannot-open text shows emptyView and reports the URL
                    // to CrashReport.
                    if (title?.contains("网页无法打开") == true) {
                        binding.emptyView.visibility = View.VISIBLE
                        CrashReport.postCatchedException(Throwable("H5页面异常上报：网页无法打开，${view?.url}"))
                    }
                    if (!title.isNullOrBlank()) {
                        val url = view?.url
                        val queryUrl = url?.replace("http://","")?.replace("https://","") ?: ""

                        // True means the title is a real page title to pass on. It must differ
                        // from the URL, not start with the URL's first 15 characters, not be the
                        // cannot-open text or "undefined", and not start with http. If the
                        // stripped URL is shorter than 15 characters, substring throws and the
                        // catch treats the title as real.
                        val isTitleErr = try {
                            title != queryUrl && !title.startsWith(queryUrl.substring(0, 15)) && title != "网页无法打开" && title != "undefined" && !title.startsWith(
                                "http"
                            )
                        } catch (e: Exception) {
                            true
                        }

                        if (isTitleErr) {
                            webCallback?.onTitleChange(title)
                        }

                        // setCookie runs once per distinct URL: redirectUrl remembers the last URL
                        // handled, so repeated title events for the same page skip it.
                        if (!url.isNullOrEmpty() && redirectUrl != url) {
                            setCookie(url)

                            redirectUrl = url
                        }
                    }

                    // This runs for every title event, blank or not, keeping currentUrl in step
                    // for canGoBack.
                    currentUrl = view?.url

                }

                // Only logs page console output; returning the super result leaves default
                // handling in place.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    L.i("------------ConsoleMessage--------------")
                    L.i(
                        consoleMessage?.message()
                            .toString() + " -- From line "
                                + consoleMessage?.lineNumber() + " of "
                                + consoleMessage?.sourceId()
                    )
                    L.i("------------ConsoleMessage--------------")
                    return super.onConsoleMessage(consoleMessage)
                }

                override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {

                }
            }

        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                // The name comes from Content-Disposition when that header is present, otherwise
                // from the last URL path segment. parseFileName returns an empty string when no
                // quoted filename part exists.
                val fileName =
                    if (contentDisposition == null || contentDisposition.isEmpty()) {
                        getFileName(url)
                    } else {
                        parseFileName(contentDisposition)
                    }
                val request = DownloadManager.Request(Uri.parse(url))
                request.setDescription("文件下载中")
                request.setTitle(fileName)
                // The page's cookies for this URL are forwarded, so the DownloadManager request
                // carries the same session as the page.
                val cookies = CookieManager.getInstance().getCookie(url)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                //参数1:context;参数2:下载的目录文件夹名;参数3:文件名 .
                request.setDestinationInExternalFilesDir(
                    requireContext(),
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                /**
                 * 设置系统下载管理界面中文件可见
                 */
                request.setVisibleInDownloadsUi(true)
                request.setMimeType(mimetype)
                val manager =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(request)
                toast("文件下载中")
            } catch (e:Exception) {
                // Any failure while building or enqueuing the request ends here, such as a
                // non-HTTP URL, which DownloadManager.Request rejects. After enqueue, progress is
                // shown only by the system notification.
                toast("文件下载失败")
            }

        }

    }

    private fun getFileName(url: String): String {
        val split = url.split("/")

        return if (split.isNotEmpty()) {
            split[split.size - 1]
        } else {
            ""
        }
    }

    /**
     * Handles only quoted names. For attachment; filename="report.pdf", the value is split on ';',
     * and the part holding filename=" is cut from 10 characters after that marker to one before
     * its end, giving report.pdf. Without ';', filename="a.txt" is cut to the end and the trailing
     * quote removed. If several parts match, the last one wins. An unquoted filename=x, or any
     * exception, leaves the empty string.
     */
    private fun parseFileName(contentDisposition: String): String {
        var fileName: String = ""
        try {
            // In the ';' branch names are URL-decoded twice, once here and once after extraction;
            // the other branch decodes only the extracted name.
            val decode = Uri.decode(contentDisposition)
            if (decode.contains("filename=\"")) {
                if (decode.contains(";")) {
                    decode.split(";").forEach {
                        if (it.contains("filename=\"")) {
                            fileName = Uri.decode(
                                it.substring(
                                    it.indexOf("filename=\"") + 10,
                                    it.length - 1
                                )
                            )
                        }
                    }
                } else {
                    fileName = Uri.decode(
                        contentDisposition.substring(
                            contentDisposition.indexOf("filename=\"") + 10,
                            contentDisposition.length
                        ).removeSuffix("\"")
                    )
                }
            }
        } catch (e:Exception){}


        return fileName
    }

    /**
     * Called from initWebView before any loadUrl, so these settings and the JsBridge object apply
     * from the first page on.
     */
    private fun initWebViewSettings() {
        val webSettings = binding.webView.settings
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.setAppCacheEnabled(true)
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.loadWithOverviewMode = true
        //要支持LocalStorage的话需要设置为 true
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // The cache is not used, so every load of a remote page goes to the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webSettings.databaseEnabled = true

        webSettings.displayZoomControls = false
        // The suffix appended to the default user agent lets pages detect that they run inside the
        // app.
        webSettings.userAgentString = webSettings.userAgentString + " APP.PROFESSIONAL"
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Exposes JsBridge to pages as window.JsBridge. This is separate from the named handlers
        // set up in registerHandler.
        binding.webView.addJavascriptInterface(JsBridge(), "JsBridge")

        binding.webView.isLongClickable = false
        // Long presses are always consumed by returning true. Only image hits open the download
        // prompt, and the image URL is taken from hitTestResult.extra at press time.
        binding.webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val hitTestResult = binding.webView.hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE) {
                    val extra = binding.webView.hitTestResult.extra
                    ConfirmDialog.ConfirmDialogBuilder(requireActivity())
                        .apply {
                            setTitle("提示")
                            setSubTitle("是否下载当前图片？")
                            setCancelLabel("取消")
                            setConfirmLabel("下载")
                            setOnRightAction(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    downLoadImg(extra)
                                }
                            })
                        }
                        .create()
                        .show()
                }
                return true
            }
        })
    }

    /**
     * Saves the image as qc/image<millis>.png, under the app's Pictures folder on Android 10 and
     * later and under the shared external root below that. The Glide download runs on
     * Dispatchers.IO; afterwards the dialog closes, the success toast shows, and the file is
     * registered with the gallery.
     */
    internal fun downLoadImg(imageUrl: String) {
        val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator + "qc/"
        } else {
            Environment.getExternalStorageDirectory().path + File.separator + "qc/"
        }
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val filePath = path + "image" + System.currentTimeMillis() + ".png"
        launch {
            showLoadingDialog()
            withContext(Dispatchers.IO) {
                GlideImageLoader.downloadImage(requireContext(), filePath, imageUrl)
            }
            dismissLoadingDialog()
            showToast("保存成功")

            //把文件插入到系统图库
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // insertImage copies the file into the gallery under a new millis-based name;
                    // a FileNotFoundException is only printed.
                    MediaStore.Images.Media.insertImage(
                        requireActivity().contentResolver, filePath, System.currentTimeMillis()
                            .toString() + ".png", ""
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(filePath))
                requireActivity().sendBroadcast(intent)
            }
        }
    }

    //file:*/*
    //image:image/*
    private fun chooseFile(type: String?) {
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            valueCallback?.onReceiveValue(null)
            valueCallback = null
            //Fragment 在Activity中调用requestPermissions时
            // 回调还是在Activity的onRequestPermissionsResult方法中
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1)
        } else {
            try {

                val i = Intent()
                i.action = Intent.ACTION_GET_CONTENT
                i.type = if (type!=null && type.isNotEmpty()) {
                    type
                } else {
                    "*/*"
                }
                i.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(i, CODE_ACTION_FILE)
            } catch (e: Exception) {
                valueCallback?.onReceiveValue(null)
                valueCallback = null
            }
        }
    }

    private fun chooseImage() {
        // This is a single-image ACTION_PICK flow whose result is uploaded under CODE_ACTION_PICK.
        // Like the other permission checks here, it only requests permission and does not resume
        // the action once permission is granted.
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            //Fragment 在Activity中调用requestPermissions时
            // 回调还是在Activity的onRequestPermissionsResult方法中
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1)
        } else {
            val i = Intent()
            i.setAction(Intent.ACTION_PICK)
            i.type = "image/*"
            startActivityForResult(i, CODE_ACTION_PICK)
        }
    }

    private fun choosePhoto(maxCount: Int) {
        // Opens the picker for JPEG and PNG, 1 to maxCount images, with camera capture and no
        // crop; both page handlers pass 9. The selection is read under CODE_ACTION_PICK_MULT in
        // onActivityResult.
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            //Fragment 在Activity中调用requestPermissions时
            // 回调还是在Activity的onRequestPermissionsResult方法中
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1)
        } else {
            val mimeTypes = HashSet<MimeType>()
            mimeTypes.add(MimeType.JPEG)
            mimeTypes.add(MimeType.PNG)
            PickerBuilder.from(activity)
                .selectMimeTypes(mimeTypes)
                .setStyle(PictureStyle.DEFAULT)
                .setCameraEnabled(true)
                .maxSelectNum(maxCount)
                .minSelectNum(1)
                .setAspectRatio(1.0f)
                .setImageLoader(GlideImageEngine())
                .setCrop(false)
                .forResult(CODE_ACTION_PICK_MULT)
        }
    }

    private fun callPhone(phone:String) {
        // ACTION_DIAL only fills in the dialer, so the user still places the call. The phone
        // string goes into the tel: URI as given.
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CALL_PHONE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.CALL_PHONE)
            //Fragment 在Activity中调用requestPermissions时
            // 回调还是在Activity的onRequestPermissionsResult方法中
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1)
        } else {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            requireContext().startActivity(intent)
        }
    }

    /**
     * takePhoto
     */
    private fun showCamera() {
        // The permission request uses code 3 here, while openQrcodeActivity uses 2 and the other
        // checks use 1.
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            //Fragment 在Activity中调用requestPermissions时
            // 回调还是在Activity的onRequestPermissionsResult方法中
            ActivityCompat.requestPermissions(requireActivity(), permissions, 3)
        } else {
            // createTempFile puts extra characters between the millis prefix and .jpg and creates
            // the empty file right away, so the camera writes into an existing file in the app's
            // Pictures folder.
            imgFile = File.createTempFile(
                System.currentTimeMillis().toString(),
                ".jpg",
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
            imgUri = getUriForFile(requireContext(), imgFile!!)
            val localIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            localIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            localIntent.putExtra("return-data", false)
            startActivityForResult(localIntent, CODE_ACTION_CAMERA)
        }
    }

    private fun getUriForFile(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared for the app, or
        // FileProvider.getUriForFile throws IllegalArgumentException. Below Android 7 a plain file
        // Uri is returned instead.
        val fileProviderPath: String = "cn.brireno.qc.fileprovider"
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
             */
            FileProvider.getUriForFile(context.applicationContext, fileProviderPath, file)
        } else {
            Uri.fromFile(file)
        }
        return fileUri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch except the final cancel check needs RESULT_OK. When the camera, scanner or
        // picker is cancelled, its stored callback stays in the map until the next request of that
        // kind replaces it.
        if (resultCode == Activity.RESULT_OK) {
            // File chooser result: the Uri is passed to the page only if FileUtils resolves it to
            // an existing local path; otherwise the page gets null and a toast shows. The page
            // receives the original Uri, not the path.
            if (requestCode == CODE_ACTION_FILE) {
                if (data != null) {
                    val dataUri = data.data
                    if (dataUri != null) {
                        try {
                            //判断该文件是否存在本地
                            val filePath = FileUtils.getChooseFileResultPath(
                                requireContext(),
                                dataUri
                            )
                            if (filePath == null || filePath.isEmpty() || !File(
                                    filePath
                                ).exists()
                            ) {
                                toast("该文件不存在！")
                                valueCallback?.onReceiveValue(null)
                            } else {
                                valueCallback?.onReceiveValue(arrayOf(dataUri))
                            }
                            valueCallback = null
                        } catch (e: Exception) {
                            L.i(e.toString())
                            toast("该文件不支持！")
                            valueCallback?.onReceiveValue(null)
                            valueCallback = null
                        }
                    } else {
                        valueCallback?.onReceiveValue(null)
                        valueCallback = null
                    }
                }
            } else if (requestCode == CODE_ACTION_PICK) {
                // A single picked image is uploaded with CODE_ACTION_PICK as its key. If the path
                // cannot be resolved or the file is missing, nothing is uploaded and no reply is
                // sent.
                if (data != null && data.data != null) {
                    val imagePath =
                        GetCameraUtil.getRealPathFromUri(requireContext(), data.data!!)
                    if (imagePath != null && imagePath.isNotEmpty() && File(imagePath).exists()) {
                        L.i("imagePath:$imagePath")
                        uploadImage(imagePath, CODE_ACTION_PICK)
                    }
                }
            } else if (requestCode == CODE_ACTION_CAMERA) {
                // The camera writes to imgUri, so data is not read. The path resolved from imgUri
                // must exist, which means the photo was saved.
                if (imgUri != null) {
                    val imagePath =
                        GetCameraUtil.getRealPathFromUri(requireContext(), imgUri!!)
                    if (imagePath != null && imagePath.isNotEmpty() && File(imagePath).exists()) {
                        L.i("imagePath:$imagePath")
                        uploadImage(imagePath, CODE_ACTION_CAMERA)
                    }
                }
            } else if (requestCode == CODE_ACTION_QRCODE) {
                if (data != null) {
                    // The string template turns a missing extra into the text "null", so the page
                    // always receives a string.
                    val scanResultStr = "${data.getStringExtra("data")}"
                    if (mCallBackFunction.containsKey(CODE_ACTION_QRCODE)) {
                        val function: CallBackFunction? =
                            mCallBackFunction[CODE_ACTION_QRCODE]
                        function!!.onCallBack(scanResultStr)
                        L.i("回调显示", scanResultStr)
                        mCallBackFunction.remove(CODE_ACTION_QRCODE)
                    }
                }
            } else if (requestCode == CODE_REFRESH_TOKEN) {
                // After a refresh, cookies are rebuilt and the start URL is loaded again; the
                // javascript: call then forces the current document to reload.
                initCookie(mUrl)
                binding.webView.loadUrl(mUrl)
                binding.webView.loadUrl("javascript:window.location.reload( true )")//刷新当前页面
            } else if (requestCode == CODE_ACTION_PICK_MULT) {
                // Each selected Uri is resolved to a path, and unresolvable or missing files are
                // skipped, so resultList may be shorter than the selection or empty. The uploaded
                // URLs are joined with commas: [u1, u2] gives body "u1,u2".
                val selectList = PickerBuilder.obtainResult(data)
                val resultList = ArrayList<String>()
                for (uri in selectList) {
                    if (uri != null) {
                        val imagePath =
                            GetCameraUtil.getRealPathFromUri(requireContext(), uri)
                        if (imagePath != null && imagePath.isNotEmpty() && File(imagePath).exists()) {
                            resultList.add(imagePath)
                            L.i("imagePath:$imagePath")
                        }
                    }
                }
                launch {
                    try {
                        showLoadingDialog("图片上传中...")
                        OssUploader.init(requireContext())
                        ImageSyncer().syncImages(
                            resultList,
                            object : SyncCallback {
                                override fun onProgress(uploaded: Long, total: Long) {
                                }

                                override fun onFailed() {
                                    operateFailed(CODE_ACTION_PICK_MULT)
                                }

                                override fun onSuccess(urls: List<String>) {
                                    val body = StringBuffer()
                                    for ((index, s) in urls.withIndex()) {
                                        body.append(s)
                                        if (index != urls.size - 1) {
                                            body.append(",")
                                        }
                                    }

                                    // The reply and the dialog dismissal are posted with
                                    // runOnUiThread, whatever thread SyncCallback uses. With no
                                    // attached activity nothing runs, so the dialog stays open.
                                    activity?.runOnUiThread {
                                        val jsonObject = JSONObject()
                                        jsonObject.put("code", 0)
                                        jsonObject.put("message", "图片上传成功")
                                        jsonObject.put("body", body.toString())

                                        if (mCallBackFunction
                                                .containsKey(CODE_ACTION_PICK_MULT)
                                        ) {
                                            mCallBackFunction[CODE_ACTION_PICK_MULT]!!.onCallBack(
                                                jsonObject.toString()
                                            )
                                            mCallBackFunction.remove(CODE_ACTION_PICK_MULT)
                                        }
                                        dismissLoadingDialog()
                                        L.i("body:$body")
                                    }
                                }
                            }
                        )
                    } catch (e:Exception) {
                        operateFailed(CODE_ACTION_PICK_MULT)
                    }
                }


            }
        } else if (requestCode == CODE_ACTION_FILE && resultCode == Activity.RESULT_CANCELED) {
            // Only the file chooser handles a cancel. It answers null so the page's input can open
            // a chooser again.
            valueCallback?.onReceiveValue(null)
            valueCallback = null
        }
    }

    private fun openQrcodeActivity() {
        val permission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有拍照相关的权限，去申请拍照权限
            val permissions = arrayOf(Manifest.permission.CAMERA)
            ActivityCompat.requestPermissions(requireActivity(), permissions, 2)
        } else {
            // Started from the activity with CODE_ACTION_QRCODE, the code that onActivityResult
            // here uses to answer the stored scan callback.
            QrcodeActivity.start(requireActivity(), CODE_ACTION_QRCODE)
        }
    }

    /**
     * Uploads one image and answers the callback stored under actionCode with {code:0, message,
     * body:url}. An upload failure, or any exception thrown while starting the upload, goes to
     * operateFailed with the same code. OssUploader.init runs before every upload.
     */
    private fun uploadImage(path: String, actionCode: Int) {
        //开启图片上传
        launch {
            try {
                showLoadingDialog("图片上传中...")
                OssUploader.init(requireContext())
                ImageSyncer().syncImages(
                    arrayListOf(path),
                    object : SyncCallback {
                        override fun onProgress(uploaded: Long, total: Long) {
                        }

                        override fun onFailed() {
                            operateFailed(actionCode)
                        }

                        override fun onSuccess(urls: List<String>) {
                            activity?.runOnUiThread {
                                val jsonObject = JSONObject()
                                jsonObject.put("code", 0)
                                jsonObject.put("message", "图片上传成功")
                                // body holds urls[0], the URL of the single queued image.
                                jsonObject.put("body", urls[0])

                                if (mCallBackFunction.containsKey(actionCode)) {
                                    mCallBackFunction[actionCode]!!.onCallBack(jsonObject.toString())
                                    mCallBackFunction.remove(actionCode)
                                }

                                dismissLoadingDialog()
                                L.i(urls[0])
                            }
                        }
                    }
                )
            } catch (e:Exception) {
                operateFailed(actionCode)
            }
        }
    }

    /**
     * Sends the failure reply {code:1, message} with no body, once, and removes the callback; then
     * it closes the dialog and shows a toast. Everything runs through runOnUiThread, so nothing
     * happens when the fragment has no activity.
     */
    internal fun operateFailed(actionCode: Int) {
        activity?.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("code", 1)
            jsonObject.put("message", "图片上传失败")

            if (mCallBackFunction.containsKey(actionCode)) {
                mCallBackFunction[actionCode]!!.onCallBack(jsonObject.toString())
                mCallBackFunction.remove(actionCode)
            }

            dismissLoadingDialog()
            toast("图片上传失败")
        }
    }

    private fun refreshToken() {
        // Token refresh is delegated to HomeProvider, looked up through ARouter; if no provider is
        // found, nothing happens. The CODE_REFRESH_TOKEN result reloads the page in
        // onActivityResult.
        ARouter.getInstance().navigation(HomeProvider::class.java)?.run {
            refreshToken(requireActivity()!!, CODE_REFRESH_TOKEN)
        }
    }


    /**
     * h5调用android方法注册
     */
    private fun registerHandler() {
        binding.webView.registerHandler(
            "getAccessToken"
        ) { data, function ->
            run {
                // Answered only for pages whose host passes isOwnPage; for any other host the
                // page's callback is never called.
                if (isAdded && isOwnPage(binding.webView.url)) {
                    val str = SPHelper.getSP().getAccessToken()
                    function.onCallBack(str)
                }
            }
        }

        binding.webView.registerHandler(
            "getProfileInfo"
        ) { data, function ->
            val personInfo = UserUtils.mUserInfo?.userJob
            // Returns the user's userJob as JSON; without user info the page gets no reply.
            if (personInfo != null && isAdded) {
                function.onCallBack(Gson().toJson(personInfo))
            }
        }

        binding.webView.registerHandler(
            "getAuthResources"
        ) { data, function ->
            if (isAdded) {
                val authInfo = AuthUtils.getPermissions()
                function.onCallBack(authInfo)
            }
        }

        binding.webView.registerHandler(
            "showPage"
        ) { data, _ ->
            run {
                if (data?.isNotEmpty() == true && isAdded) {
                    // Opens data as a new web page through WebProvider, with an empty string as
                    // the second argument.
                    ARouter.getInstance().navigation(WebProvider::class.java)?.run {
                        jumpToWeb(requireContext(), "", data)
                    }
                }
            }
        }

        binding.webView.registerHandler(
            "finish"
        ) { data, function ->
            run {
                if (isAdded) {
                    activity?.finish()
                }
            }
        }

        //切换标题栏显示隐藏，用于js切换详情页是否隐藏标题栏
        binding.webView.registerHandler(
            "toggleTitleBar"
        ) { data, function ->
            if (isAdded && data != null) {
                // Expects {"showTitleBar": true|false}. Invalid JSON, or a value getBoolean cannot
                // read, is ignored, and the toolbar changes only when the host is a WebActivity.
                try {
                    val jsonObject = JSONObject(data)
                    if (jsonObject.has("showTitleBar")) {
                        val showTitleBar = jsonObject.getBoolean("showTitleBar")

                        if (activity is WebActivity) {
                            (activity as WebActivity).updateToolbarVisibility(showTitleBar)
                        }
                    }
                } catch (e: Exception) {}
            }
        }

        //拍照
        binding.webView.registerHandler(
            "showCamera"
        ) { data, function ->
            run {
                // The callback is stored before showCamera, so the upload result can find it under
                // CODE_ACTION_CAMERA. If permission is missing, the callback stays stored and no
                // camera opens.
                if (isAdded) {
                    mCallBackFunction.put(CODE_ACTION_CAMERA, function)
                    showCamera()
                }
            }
        }

        //从相册选择图片
        binding.webView.registerHandler(
            "chooseImage"
        ) { data, function ->
            run {
                if (isAdded) {
                    // The chooseImage and choosePhoto handlers behave the same: both store the
                    // callback under CODE_ACTION_PICK_MULT and allow up to 9 images.
                    mCallBackFunction.put(CODE_ACTION_PICK_MULT, function)
                    choosePhoto(9)
                }
            }
        }

        // Always passes true; data is ignored and the page gets no reply.
        binding.webView.registerHandler(
            "dispatchBackBtn"
        ) { data, function ->
            mOnBackBtnDispatchListener?.dispatchBackBtn(true)
        }

        //电话号码
        binding.webView.registerHandler(
            "callPhone"
        ) { data, function ->
            run {
                // data is the raw phone number; null or empty data is ignored.
                if (data?.isNotEmpty() == true) {
                    callPhone(data)
                }
            }
        }

        //二维码
        binding.webView.registerHandler(
            "sweepOrder"
        ) { data, function ->
            run {
                // The callback is stored before the camera permission check, and onActivityResult
                // returns the scan text through it.
                mCallBackFunction.put(CODE_ACTION_QRCODE, function)
                openQrcodeActivity()
            }
        }


        //token过期后刷新token
        binding.webView.registerHandler(
            "refreshToken"
        ) { data, function ->
            run {
                // The count is increased before the check, so only the first request reaches
                // refreshToken and later ones are ignored for this fragment instance.
                refreshCount++
                if (refreshCount < 2) {
                    refreshToken()
                }
            }
        }

        //从相册选择图片
        binding.webView.registerHandler(
            "choosePhoto"
        ) { data, function ->
            run {
                if (isAdded) {
                    mCallBackFunction.put(CODE_ACTION_PICK_MULT, function)
                    choosePhoto(9)
                }
            }
        }

        //用于切项目分期，h5传给android需跳转的项目分期信息
        binding.webView.registerHandler(
            "switchProject"
        ) { data, function ->
            try {
                // Maps the page's camelCase fields into the stored project shape. Each value is
                // inserted as Gson JSON text, so strings keep their quotes and a missing key
                // becomes null: {"orgCode":"A1"} yields "orgcode": "A1". projectCode fills both
                // parentCode and projcode, and stageName fills both projname and projshortname.
                // Parse failures show an error toast.
                val dataJson = JsonParser().parse(data)
                val jsonObject = dataJson.asJsonObject

                val project = "{\n" +
                        "  \"orgcode\": ${jsonObject["orgCode"]},\n" +
                        "  \"orgname\": ${jsonObject["orgName"]},\n" +
                        "  \"parentCode\": ${jsonObject["projectCode"]},\n" +
                        "  \"projcode\": ${jsonObject["projectCode"]},\n" +
                        "  \"parentName\": ${jsonObject["projectName"]},\n" +
                        "  \"proStageCode\": ${jsonObject["stageCode"]},\n" +
                        "  \"projname\": ${jsonObject["stageName"]},\n" +
                        "  \"projshortname\": ${jsonObject["stageName"]}\n" +
                        "}"

                L.i("switchProject data: $project")
                if (project.isNotEmpty() && isAdded) {
                    SPHelper.getSP().setHtmlCurrentProjectData(project)
                }
            } catch (e:Exception) {
                e.printStackTrace()
                requireContext().showToast("切换项目分期失败，请联系管理员")
            }
        }

        binding.webView.registerHandler(
            "jumpAppDetail"
        ) { data, function ->
            if (isAdded) {
                try {
                    // All three keys are required: getString throws when one is missing, and then
                    // the jump is skipped and the error only logged. The values are passed in the
                    // order stageCode, projCode, flowCode.
                    val json = JSONObject(data)
                    val projCode = json.getString("targetCategory")
                    val stageCode = json.getString("targetStageCode")
                    val flowCode = json.getString("targetTaskId")

                    ARouter.getInstance().navigation(HomeProvider::class.java)
                        ?.jumpAppDetail(
                            requireContext(),
                            stageCode,
                            projCode,
                            flowCode)
                } catch (e: Exception) {
                    L.i(e.toString())
                }
            }
        }


        //返回当前供应商信息
        binding.webView.registerHandler(
            "requestProviderInfo"
        ) { data, function ->
            try {
                // JSONObject.put with a null value removes the key, so with no current supplier
                // the page gets {}.
                val j = JSONObject()
                j.put("providerGuid",UserUtils.getCurrentSupplier()?.id)
                j.put("providerName",UserUtils.getCurrentSupplier()?.name)

                L.d("requestProviderInfo ${j.toString()}")
                function.onCallBack(j.toString())
            } catch (e:Exception) {
                L.w("requestProviderInfo ex: ${e.message}")
            }
        }
    }

    /**
     * Starts null, so the first URL that gets a title always gets cookies.
     */
    private var redirectUrl: String? = null

    /** The domains of the app's own H5 pages, the only pages handed the user's token. */
    private val ownDomains = listOf("company.example", "portal.example", "group.example", "app.example", "demo.example", "site.example")

    private fun isOwnPage(url: String?): Boolean {
        // The host must equal a listed domain or be a subdomain of one: m.portal.example passes
        // and xportal.example does not. A null URL, or one without a host, returns false.
        val host = Uri.parse(url ?: return false).host ?: return false
        return ownDomains.any { host == it || host.endsWith(".$it") }
    }

    private fun setCookie(queryUrl: String) {
        try {
            val urlObj = URL(queryUrl);
            val host = urlObj.host

            if (host.isNullOrEmpty()) return

            val ltpaToken = UserUtils.getLtpaToken(host)

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(host, "LtpaToken=$ltpaToken; domain=.$host; path=/")

            cookieManager.flush()
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 必须在WebView.loadUrl之前设置cookie
     * 根据不同URL初始化不同LtpaToken
     */
    private fun initCookie(url: String) {
        // The build's base URL decides which pair of portal hosts gets cookies, production or
        // test. The page URL's own host is set last.
        if (BuildConfigHelper.getUrl()!=null && BuildConfigHelper.getUrl()!!.contains("app.company.example")) {
            setCookie("http://oa.portal.example")
            setCookie("http://lbpm.portal.example")
        } else {
            setCookie("http://testcoa.portal.example")
            setCookie("http://testlbpm.portal.example")
        }
        setCookie(url)
    }

    /**
     * Registered in initWebViewSettings; pages call window.JsBridge.finish() to close the host
     * activity.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun finish() {
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }
    override fun onDestroyView() {
        // Handlers are unregistered and the WebView is destroyed before super, while binding is
        // still valid; after this, bridge calls no longer reach the fragment.
        binding.webView.unregisterHandlers()
        binding.webView.webChromeClient = null
        binding.webView.removeAllViews()
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroy() {
        // Cancels the fragment's coroutine scope, stopping any pending image download or upload
        // coroutine. By this point onDestroyView has already destroyed the WebView.
        cancel()
        super.onDestroy()
    }

    override fun getContentViewBinding(inflater: ViewGroup?): WebFragmentX5webBinding {
        // The inflater parameter is really the parent container; attachToRoot false leaves adding
        // the view to the fragment framework.
        return WebFragmentX5webBinding.inflate(layoutInflater, inflater, false)
    }
}
