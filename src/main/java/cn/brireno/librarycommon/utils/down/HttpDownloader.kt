/*
 * Downloads a URL over HTTP with OkHttp, writing the response body to a file on the calling
 * thread. A shared task list records each running call so that it can be cancelled from elsewhere.
 * The plain execute registers its call before running it and calls removeTask in finally, while
 * cancel and cancelAll take entries out and cancel their calls. The suspend execute runs the plain
 * one on the IO dispatcher into a temp path, then replaces the final file by rename. A read-write
 * lock guards every access to the list.
 */
package cn.brireno.librarycommon.utils.down

import cn.brireno.librarycommon.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 简单的http下载器
 */
object HttpDownloader {

    private val httpClient = OkHttpClient()
    /**
     * Adding, removing and cancelling take the write lock, while getAllTask and getTaskByUrl share
     * the read lock.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * Several entries may share a URL, and lookup and removal act only on the first match.
     */
    private val tasks = mutableListOf<DownloadTask>()

    private fun addTask(urlPath: String, filePath: String, call: Call?) {
        try {
            lock.writeLock().lock()
            tasks.add(DownloadTask(urlPath, filePath, call))
        } catch (e: Exception) {
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * first throws when nothing matches, and the catch turns that into null, so removing an absent
     * or already-cancelled URL does nothing; finally still releases the lock.
     */
    private fun removeTask(urlPath: String): DownloadTask? {
        var task: DownloadTask? = null
        try {
            lock.writeLock().lock()
            task = tasks.first { it.urlPath == urlPath }
            tasks.remove(task)
        } catch (e: Exception) {
            return null
        } finally {
            lock.writeLock().unlock()
        }
        return task
    }


    /**
     * 根据url取消下载
     */
    fun cancel(urlPath: String) {
        // Cancelling the call makes the blocking execute or read in the plain execute throw, so
        // that download returns false.
        removeTask(urlPath)?.call?.cancel()
    }

    /**
     * 取消全部下载任务
     */
    fun cancelAll() {
        // Cancels every call and empties the list in one write-locked step, so no task can be
        // added partway through.
        try {
            lock.writeLock().lock()
            tasks.forEach {
                it.call?.cancel()
            }
            tasks.clear()
        } catch (e: Exception) {
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 先下载到临时路径，成功后移动到最终路径
     * @param urlPath 下载地址
     * @param tempPath 下载的临时路径
     * @param filePath 文件最终存放路径
     * @param listener 进度监听
     */
    suspend fun execute(
        urlPath: String,
        tempPath: String,
        filePath: String,
        listener: OnProcessChangeListener? = null
    ): Boolean {
        //删除上个临时文件
        FileUtils.deleteFile(tempPath)

        // The temp file was deleted first because the plain execute opens it in append mode, and
        // any leftover bytes would precede the new body.
        val downloadSuccess = withContext(Dispatchers.IO) {
            execute(urlPath, tempPath, listener)
        }

        // The old file is deleted before the rename, so a failed renameTo returns false; if the
        // temp file is absent, the rename is skipped and true is returned.
        return if (downloadSuccess) {
            val tempFile = File(tempPath)
            //删除老的
            FileUtils.deleteFile(filePath)
            //重命名新的
            if (tempFile.exists() && !tempFile.renameTo(File(filePath))) {
                return false
            }
            true
        } else {
            false
        }
    }

    /**
     * 不支持断点续传的下载
     * @param urlPath 下载地址
     * @param filePath 文件最终存放路径
     * @param listener 进度监听
     */
    fun execute(
        urlPath: String,
        filePath: String,
        listener: OnProcessChangeListener? = null
    ): Boolean {
        try {
            //4k的下载大小
            val buffer = ByteArray(1024 * 4)
            val builder = Request.Builder()
                .url(urlPath)
                .build()
            val newCall = httpClient.newCall(builder)
            // Registered before the blocking execute, so cancel can reach the call while it waits
            // or streams.
            addTask(urlPath, filePath, newCall)

            // Runs synchronously on the caller's thread, and use closes the response whatever the
            // outcome.
            newCall.execute().use { response ->

            listener?.onProcessStart()
            // onProcessStart has already fired here even for a non-2xx status; a failed status or
            // a null body falls through to return false without onProcessFinished.
            if (response.isSuccessful) {
                response.body?.let { body ->
                    val contentLength = body.contentLength()

                    var totalLength = 0L
                    // Append mode keeps any bytes already in the file and writes the new body
                    // after them.
                    FileOutputStream(filePath, true).use { fos ->
                    val inputStream = body.byteStream()

                    var len = 0
                    var lastProcess = 0
                    while (len != -1) {
                        len = inputStream.read(buffer)
                        if (len == -1) {
                            break
                        }
                        fos.write(buffer, 0, len)
                        totalLength += len

                        // Integer percent of contentLength, e.g. with 10000 bytes: 4096 gives 40,
                        // 8192 gives 81, 10000 gives 100; an unknown length of -1 keeps it 0, so
                        // onProcessChange never fires.
                        val process = if (contentLength > 0) (totalLength * 100 / contentLength).toInt() else 0
                        if (process != lastProcess) {
                            listener?.onProcessChange(process)
                            lastProcess = process
                        }
                    }
                    fos.flush()
                    fos.close()
                    }
                    listener?.onProcessFinished()
                    return true
                }
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success, failure and cancel, dropping the first entry with this URL or
            // nothing if cancel already removed it.
            removeTask(urlPath)
        }
        return false
    }

    fun getAllTask(): List<DownloadTask> {
        // Returns a copy taken under the read lock, so callers can iterate while downloads add or
        // remove entries.
        return lock.read { tasks.toList() }
    }

    /**
     * Returns null when no entry matches, since first throws and the catch swallows it.
     */
    fun getTaskByUrl(urlPath: String): DownloadTask? {
        var task: DownloadTask? = null
        try {
            lock.readLock().lock()
            task = tasks.first { it.urlPath == urlPath }
        } catch (e: Exception) {
        } finally {
            lock.readLock().unlock()
        }
        return task
    }

    /**
     * 文件进度回调
     */
    interface OnProcessChangeListener {
        /**
         * 开始
         */
        fun onProcessStart()

        /**
         * 进度变化
         */
        fun onProcessChange(process: Int)

        /**
         * 结束，即下载完成
         */
        fun onProcessFinished()
    }
}
