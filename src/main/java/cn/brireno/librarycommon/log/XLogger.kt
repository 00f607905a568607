/*
 * Wraps the Logger facade: each call is split into chunks of at most 5 * 1024 characters, and the
 * public methods prefix the tag with TAG. init clears all adapters and installs two. One is a
 * pretty-printed console adapter enabled by print, and the other is a CSV disk adapter enabled by
 * save. When the folder exists, the disk adapter writes through XDiskLogStrategy on a background
 * HandlerThread. Call init before logging; calling it again replaces the adapters.
 */
package cn.brireno.librarycommon.log

import android.os.HandlerThread
import android.util.Log
import cn.brireno.librarycommon.utils.L
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import java.io.File

/**
 * 对 Logger 的封装，将每次打印的 Log 控制在 5 * 1024 个字符以内
 */
object XLogger {
    private const val maxLength = 5 * 1024
    const val TAG = "tag_qc"
    var init = false

    private fun log(priority: Int, tag: String = "", msg: String, tr: Throwable? = null) {
        val tagWithPrefix = tag
        // Worked example for a 12000-character message: chunks of 5120 and 5120 are logged in the
        // loop, and the remaining 1760 are logged after it. The same tr goes with every chunk.
        if (msg.length > maxLength) {
            var msgRemain = msg
            while (true) {
                val msgSmallEnough = msgRemain.substring(0, maxLength)
                msgRemain = msgRemain.substring(maxLength)
                Logger.log(priority, tagWithPrefix, msgSmallEnough, tr)
                // Breaking once the remainder fits keeps the next substring(0, maxLength) in
                // range. The remainder is never empty, because msg was longer than maxLength.
                if (msgRemain.length <= maxLength) {
                    break
                }
            }
            Logger.log(priority, tagWithPrefix, msgRemain, tr)
        } else {
            Logger.log(priority, tagWithPrefix, msg, tr)
        }
    }

    fun d(tag: String = "", message: String) {
        // For example, d("Net", ...) logs under "tag_qc.Net", and the default empty tag gives
        // "tag_qc.".
        log(Log.DEBUG, tag = "$TAG.$tag", msg = message)
    }

    fun e(tag: String = "", message: String, tr: Throwable? = null) {
        log(Log.ERROR, tag = "$TAG.$tag", msg = message, tr = tr)
    }

    fun i(tag: String = "", message: String) {
        log(Log.INFO, tag = "$TAG.$tag", msg = message)
    }

    fun init(print: Boolean, save: Boolean, folder: String?) {
        L.i("XLogger init print:$print save:$save folder:$folder")
        // remove previously added log adapters
        Logger.clearLogAdapters()

        val printFormatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)  // whether to show thread info
            .methodCount(0)      // how many method lines to show
            .methodOffset(7)      // hides internal method calls up to offset
            .tag(TAG)    // global tag for every log
            .build()

        Logger.addLogAdapter(object : AndroidLogAdapter(printFormatStrategy) {
            // This ignores priority and tag and returns the print flag captured when init was
            // called.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return print
            }
        })


        // If the folder is null, empty or missing, null is passed to the builder, which leaves the
        // disk strategy to CsvFormatStrategy.
        var diskLogStrategy: XDiskLogStrategy? = null
        if (!folder.isNullOrEmpty() && File(folder).exists()) {
            val thread = HandlerThread("AndroidFileLogger.$folder")
            thread.start()
            // 1024 * 1024 characters' worth of file length, about 1 MiB, per file before rolling
            // to the next index.
            val logHandler = XDiskLogStrategy.WriteHandler(thread.looper, folder, 1024 * 1024)
            diskLogStrategy = XDiskLogStrategy(logHandler)
        }
        val diskFormatStrategy = CsvFormatStrategy.newBuilder()
            .logStrategy(diskLogStrategy).build()
        Logger.addLogAdapter(object : DiskLogAdapter(diskFormatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return save
            }
        })
        // Set only after both adapters are installed; nothing in this object reads it.
        init = true
    }

    fun v(tag: String = "", message: String) {
        log(Log.VERBOSE, tag = "$TAG.$tag", msg = message)
    }

    fun w(tag: String = "", message: String, tr: Throwable? = null) {
        log(Log.WARN, tag = "$TAG.$tag", msg = message, tr = tr)
    }
}
