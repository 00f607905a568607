/*
 * Builds Retrofit services whose OkHttp client adds auth, device and app headers to each request.
 * createService first calls init to fill the device info and the Basic credential. It then
 * assembles a client whose interceptors run in order: token headers, then per-request timeouts,
 * then logging, so the later two see the added headers. Subclasses supply only the base url.
 */
package cn.brireno.librarycommon.net

import android.content.Context
import android.util.Base64

import cn.brireno.librarycommon.net.interceptor.LoggerInterceptor
import cn.brireno.librarycommon.net.interceptor.TimeoutInterceptor
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.SystemUtils
import cn.brireno.librarycommon.utils.UserUtils

import com.google.gson.GsonBuilder

import java.net.Proxy
import java.util.concurrent.TimeUnit

import database.LibraryDatabase

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import rom.detect.ROMInfo

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitRequestImpl(context: Context) : IRetrofit {

    private val context: Context = context.applicationContext
    /**
     * Read by the token interceptor on every request; createService runs init before it builds the
     * client, so this is set whenever that interceptor runs.
     */
    private lateinit var mDeviceInfo: DeviceInfo
    /**
     * Null until init runs; it is sent only for the login url.
     */
    private var basicAuthor: String? = null

    abstract val url: String

    /**
     * Replaced by each createService call and cleared by destroyService.
     */
    open var mRetrofit: Retrofit? = null

    private val tokenInterceptor = Interceptor { chain ->

        val accessToken = SPHelper.getSP().accessToken ?: ""
        val userName = SPHelper.getSP().userName ?: ""


        // A url containing "auth/oauth" gets the Basic credential. Every other request gets
        // "Bearer " plus the stored token, which is just "Bearer " when no token is stored.
        val authorization: String?
        //判断是否为登录接口
        authorization = if (chain.request().url.toString().isNotEmpty() && chain.request().url.toString().contains("auth/oauth")) {
            basicAuthor
        } else {
            "Bearer " + accessToken
        }

        // Shape is OneApp/<version>(Android;<os>,<osVersion>).
        val userAgent = "OneApp/" + mDeviceInfo.version + "(Android;" + mDeviceInfo.os + "," + mDeviceInfo.osVersion + ")"

        // addHeader appends rather than replaces, so User-Agent is removed first and only this
        // value is sent.
        val request = chain.request().newBuilder()
            .addHeader("Authorization", authorization ?: "")
            .addHeader("deviceType", mDeviceInfo.deviceType)
            .addHeader("os", mDeviceInfo.os)
            .addHeader("osVersion", mDeviceInfo.osVersion)
            .addHeader("deviceId", mDeviceInfo.deviceId ?: "")
            .addHeader("version", mDeviceInfo.version)
            .addHeader("deviceMode", mDeviceInfo.deviceMode)
            .addHeader("isGray", "false")
            .removeHeader("User-Agent")
            .addHeader("User-Agent", userAgent)
            .addHeader("remote_user", userName)
            .addHeader("agent.device", "Android")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("appType", "APP.PROFESSIONAL")
            .addHeader("build", mDeviceInfo.versionCode.toString())
        val currentOrg = UserUtils.currentSupplier?.companyId ?: ""

        // The company header is sent only when the current supplier has a non-empty companyId.
        if (currentOrg.isNotEmpty()){
            request.addHeader("company",currentOrg)
        }
        chain.proceed(request.build())
    }


    override fun <T> createService(clz: Class<T>): T {
        this.init()
        // Each call builds a fresh client with 10 s connect and 60 s read/write defaults, which
        // TimeoutInterceptor can override per request. NO_PROXY makes connections ignore any
        // system proxy. The logger is built with false, so it only passes requests on.
        val okHttp = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(tokenInterceptor) //Token拦截
            .addInterceptor(TimeoutInterceptor()) // 动态超时拦截
            .addInterceptor(LoggerInterceptor(false)) //日志拦截
            .proxy(Proxy.NO_PROXY)


        val gsonHelper = GsonBuilder()
        // Gson reads and writes dates with this pattern, which expects a numeric zone offset such
        // as +0800 after the seconds.
        gsonHelper.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

        mRetrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttp.build())
            .addConverterFactory(GsonConverterFactory.create(gsonHelper.create()))
            .build()
        // The field was just assigned a built Retrofit, so !! only unwraps the nullable field
        // type.
        return mRetrofit?.create(clz)!!
    }


    override fun destroyService() {
        // Only drops the reference; the next createService rebuilds it anyway.
        mRetrofit = null
    }


    fun init() {
        val info: ROMInfo? = LibraryDatabase.getRomInfo(context)
        // The ROM version comes from LibraryDatabase; if it is null, string concatenation writes
        // "null" after the brand and comma.
        mDeviceInfo = DeviceInfo(
            SystemUtils.getDeviceBrand() + "," + info?.version,
            SystemUtils.getSystemVersion(),
            SystemUtils.getIMEI(),
            SystemUtils.getAppVersionName(context),
            SystemUtils.getAppVersionCode(context),
            SystemUtils.getSystemModel()
        )

        // NO_WRAP keeps the encoded value on one line, with no trailing newline inside the header
        // value.
        basicAuthor = "Basic " + Base64.encodeToString(
            "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".toByteArray(
                Charsets.UTF_8
            ), Base64.NO_WRAP
        )
    }
}
