package cn.brireno.librarycommon.crash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import cn.brireno.librarycommon.utils.L
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes a crash, or a caught error worth keeping, to a file in the app's crash folder
 * (files/crash/crash-<time>.log). Once made it also catches the errors nothing else caught, writes
 * them and hands them on to the handler that was there before.
 */
class CrashHandler private constructor(context: Context) : Thread.UncaughtExceptionHandler {

    private val appContext = context.applicationContext ?: context
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        saveCrash2File(throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }

    /** Writes the error with the app and phone it happened on; returns the file, or null when it can't be written. */
    fun saveCrash2File(throwable: Throwable): File? {
        val time = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.CHINA).format(Date())
        val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }
        val text = buildString {
            append("time: ").append(time).append('\n')
            append("package: ").append(appContext.packageName).append('\n')
            append("device: ").append(Build.BRAND).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n')
            append(trace)
        }
        return try {
            val dir = File(appContext.filesDir, "crash")
            dir.mkdirs()
            File(dir, "crash-$time.log").also { it.writeText(text) }
        } catch (e: Exception) {
            L.e("CrashHandler", "saveCrash2File: $e")
            null
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: CrashHandler? = null

        @JvmStatic
        fun getInstance(context: Context): CrashHandler =
            instance ?: synchronized(this) { instance ?: CrashHandler(context).also { instance = it } }
    }
}
