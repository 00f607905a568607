/*
 * Android helpers that share one flag: appStatus starts as APP_STATUS_KILL until setAppStatus
 * changes it. The cache helpers work around Glide. getCacheSize sums Glide's disk cache folder
 * through getFolderSize and renders the total with getFormatSize. clearCache clears Glide's memory
 * cache on the calling thread and its disk cache on a new thread. Network checks branch on API
 * level.
 */
package cn.brireno.librarycommon.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.Glide

import java.io.File
import java.math.BigDecimal

object AppUtils {
    const val APP_STATUS_KILL = 1
    const val APP_STATUS_NORMAL = 0
    var appStatus = APP_STATUS_KILL
        /**
         * Renaming the generated setter keeps its JVM signature from clashing with the explicit
         * setAppStatus below, which has the same name and parameter.
         */
        @JvmName("appStatus") set

    fun setAppStatus(status: Int) {
        appStatus = status
    }

    fun dp2px(context: Context, dp: Int): Float {
        // The 0.5 offset makes a later truncation to Int round to nearest, e.g. density 1.5 and 3
        // dp give 5.0f.
        return context.applicationContext.resources.displayMetrics.density * dp + 0.5f
    }

    /**
     * 判断当前是否4G或5G网络
     */
    fun is4GOR5G(context: Context): Boolean {
        val tm = context.applicationContext.getSystemService(Activity.TELEPHONY_SERVICE) as TelephonyManager
        // Only LTE and NR count; every other network type, including unknown, gives false.
        return tm.networkType == TelephonyManager.NETWORK_TYPE_LTE || tm.networkType == TelephonyManager.NETWORK_TYPE_NR
    }

    /**
     * 检测当前手机是否存在风险
     */
    fun isExistRisk(context: Context): Boolean {
        val formal = arrayOf("com.android.phone", "com.android.settings", "com.android.mms")//正常手机上的系统应用
        // Returns false as soon as any one of the three listed packages is found, and true only
        // when none is, including when the installed list is empty.
        val iterator = context.packageManager.getInstalledPackages(0).iterator()
        while (iterator.hasNext()) {
            val info = iterator.next() as PackageInfo
            if (formal.contains(info.packageName)) {
                return false
            }
        }

        return true
    }

    fun getAppVersionCode(context: Context): Long {
        var appVersionCode: Long = 0
        try {
            val packageInfo = context.applicationContext.packageManager
                    .getPackageInfo(context.packageName, 0)
            // API 28 and later read the long version code; older releases widen the int one, and
            // any failure leaves 0.
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (ignored: Exception) {
        }

        return appVersionCode
    }

    fun getAppVersionName(context: Context): String {
        var appVersionName = ""
        try {
            val packageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            appVersionName = packageInfo.versionName
        } catch (ignored: Exception) {
        }

        return appVersionName
    }

    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Activity.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = manager.activeNetwork ?: return false
            val networkCapabilities = manager.getNetworkCapabilities(network)
            // From API 23 a network counts as connected if it is validated or merely uses cellular
            // or Wi-Fi, so an unvalidated Wi-Fi link still returns true; older releases ask
            // NetworkInfo.isConnected.
            return networkCapabilities != null && (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        } else {
            val network = manager.activeNetworkInfo
            return network?.isConnected ?: false
        }
    }

    fun isWifi(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Activity.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = manager.activeNetwork ?: return false
            val networkCapabilities = manager.getNetworkCapabilities(network)
            return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        } else {
            val network = manager.activeNetworkInfo ?: return false
            return network.type == ConnectivityManager.TYPE_WIFI
        }
    }

    fun getCacheSize(context: Context): String {
        try {
            // This is the folder Glide uses for its default internal disk cache, so the figure
            // covers only Glide's images; a missing folder ends as "0M" through getFolderSize and
            // getFormatSize.
            val file = context.applicationContext.cacheDir.absolutePath + "/image_manager_disk_cache"
            val cacheSize = getFolderSize(File(file))
            return getFormatSize(cacheSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0M"
    }

    /**
     * 清除缓存
     */
    fun clearCache(context: Context) {
        // 1. 清除内存缓存
        clearMemoryCache(context)
        // 2. 清除已缓存到SD卡中的数据
        Thread {
            // Glide requires clearDiskCache off the main thread and clearMemory on it, which is
            // why only the disk step runs on a new thread.
            clearDiskCache(context)
        }.start()
    }

    /**
     * 删除指定路径下的文件，deleteThisPath为true时连同该路径本身一并删除
     */
    fun deleteFolderFile(filePath: String, deleteThisPath: Boolean = false) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                val file = File(filePath)
                if (file.isDirectory) {
                    //若是文件夹则处理文件夹内容
                    val files = file.listFiles()
                    for (file1 in files) {
                        // Children are always deleted with deleteThisPath true, so when the flag
                        // is false only the top-level directory is kept, emptied.
                        deleteFolderFile(file1.absolutePath, true)
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory) {
                        file.delete()
                    } else {
                        // A directory is removed only once it is empty, so it stays if any child
                        // could not be deleted. Any exception, such as listFiles returning null,
                        // is printed and stops the walk.
                        if (file.listFiles().isEmpty()) {
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 清除内存缓存
     */
    private fun clearMemoryCache(context: Context) {
        Glide.get(context.applicationContext).clearMemory()
    }

    /**
     * 清除本地缓存
     */
    internal fun clearDiskCache(context: Context) {
        Glide.get(context.applicationContext).clearDiskCache()
    }

    /**
     * 显示当前文件大小，根据文件大小，来计算出返回结果是B，KB，MB，GB或者TB
     */
    fun getFormatSize(size: Long): String {
        if (size < 1) {
            return "0M"
        }

        // Each step divides by 1024 and returns at the first unit whose value is at least 1. For
        // example, 500 gives "500B", 1536 gives "1.5KB" and 5242880 gives "5.0MB"; zero or
        // negative sizes give "0M".
        val kiloByte = size / 1024.00f
        if (kiloByte < 1) {
            return "${size}B"
        }
        val megaByte = kiloByte / 1024.00f
        if (megaByte < 1) {
            // Building from the float's decimal string makes BigDecimal round half up to one place
            // on the printed digits, not on the binary value.
            return BigDecimal(kiloByte.toString()).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB"// 显示的为约的值，可设置返回精度
        }
        val gigaByte = megaByte / 1024.00f
        if (gigaByte < 1) {
            return BigDecimal(megaByte.toString()).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB"// 显示的为约的值，可设置返回精度
        }
        val teraByte = gigaByte / 1024.00f
        if (teraByte < 1) {
            return BigDecimal(gigaByte.toString()).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"// 显示的为约的值，可设置返回精度
        }
        return BigDecimal(teraByte.toString()).setScale(1, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB"// 显示的为约的值，可设置返回精度
    }

    /**
     * 取得Cache目录下图片文件夹总大小
     */
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // listFiles returns null for a missing or non-directory path, and iterating it then
            // throws; the catch leaves that level's size at what was summed so far.
            val fileList = file.listFiles()
            for (aFileList in fileList) {
                if (aFileList.isDirectory) {
                    size = size + getFolderSize(aFileList)
                } else {
                    size = size + aFileList.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    fun hideSoftInputFromWindow(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the decor view, so the caller does not need to pass the focused
        // view.
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
