/*
 * Sends log text through a Handler so that file writes run on that handler's looper thread instead
 * of the thread that called the logger. WriteHandler appends each message to a rolling series of
 * files named logs_0.log, logs_1.log and so on inside the folder. It moves to the next index once
 * the newest file reaches maxFileSize. Because one looper handles the messages one at a time,
 * choosing the file and appending to it never overlap.
 */
package cn.brireno.librarycommon.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.orhanobut.logger.LogStrategy
import java.io.File
import java.io.FileWriter
import java.io.IOException

class XDiskLogStrategy(private val handler: Handler) : LogStrategy {

    /**
     * The tag is dropped here, and priority only becomes the message's what field. handleMessage
     * reads just obj, so only the formatted text reaches disk.
     */
    override fun log(priority: Int, tag: String?, message: String) {
        handler.sendMessage(handler.obtainMessage(priority, message))
    }

    class WriteHandler(looper: Looper, private val folder: String, private val maxFileSize: Int) :
        Handler(looper) {

        // Returns the last existing log file while it is below maxFileSize, otherwise the next unused one
        private fun getLogFile(dir: String, dirName: String): File {
            val folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            var newFile: File?
            var existingFile: File? = null

            newFile = File(folder, String.format("%s_%s.log", dirName, 0))
            var i = 0
            // This walks the indices upward until it finds a missing file. For example, if logs_0
            // and logs_1 exist, existingFile is logs_1 and newFile is logs_2.
            while (newFile!!.exists()) {
                existingFile = newFile
                i++
                newFile = File(folder, String.format("%s_%s.log", dirName, i))
            }

            return if (existingFile != null) {
                if (existingFile.length() < maxFileSize) existingFile else newFile
            } else {
                newFile
            }
        }

        private fun writeLog(writer: FileWriter, content: String) {
            writer.append(content)
        }

        override fun handleMessage(msg: Message) {
            val content = msg.obj as String

            var fileWriter: FileWriter? = null
            // The file is chosen again for every message, so a file can grow past maxFileSize by
            // the one message that crossed the limit.
            val logFile = getLogFile(folder, "logs")

            try {
                fileWriter = FileWriter(logFile, true)

                writeLog(fileWriter, content)

                fileWriter.flush()
                fileWriter.close()
            } catch (e: IOException) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush()
                        fileWriter.close()
                    } catch (e1: IOException) { /* fail silently */
                    }

                }
            }

        }
    }
}
