/*
 * Routes logging to XLogger once its init flag is set, and to android.util.Log before that. The
 * flag is checked on every call. The one-argument forms use the tag "qc", and a null tag falls
 * back to it too. A null message is logged as the text "null" through toString().
 */
package cn.brireno.librarycommon.utils

import android.util.Log
import cn.brireno.librarycommon.log.XLogger

/**
 * The app's log. Goes through [XLogger] once it is set up, to android.util.Log before that.
 */
object L {
    private const val TAG = "qc"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (XLogger.init) XLogger.d(tag ?: TAG, msg.toString()) else Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (XLogger.init) XLogger.i(tag ?: TAG, msg.toString()) else Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun w(msg: String?) = w(TAG, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (XLogger.init) XLogger.w(tag ?: TAG, msg.toString()) else Log.w(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (XLogger.init) XLogger.e(tag ?: TAG, msg.toString()) else Log.e(tag ?: TAG, msg.toString())
    }
}
