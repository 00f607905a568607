package cn.brireno.librarycommon.utils

import android.content.Context
import android.os.Build

/** What the app tells its server about the phone and itself. */
object SystemUtils {

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    /** Android 10 and later keep the IMEI from apps, so there is none to send. */
    @JvmStatic
    fun getIMEI(): String? = null

    @JvmStatic
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getAppVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    @JvmStatic
    fun isBrandHuawei(): Boolean =
        Build.BRAND.equals("huawei", true) || Build.MANUFACTURER.equals("huawei", true)
}
