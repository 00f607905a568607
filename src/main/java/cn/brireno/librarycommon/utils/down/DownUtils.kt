/*
 * Wraps the Android DownloadManager so that files are downloaded into the app's external Downloads
 * directory. When a Handler is given, it also starts a background thread that polls the download's
 * status and posts each reading as a message. Each enqueue stores its id in downId and, under the
 * file name, in map. The polling thread and downRemoveId read these, so downFile must run before
 * getProgress. The cursor overload of downFinish renames .tmp files whose path contains Building
 * to .json, hands them to DbProvider when basic is set, and opens .apk files; the okdownload task
 * overloads rename any existing .tmp file. getInstance shares one instance built from the first
 * caller's context.
 */
package cn.brireno.librarycommon.utils.down

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler

import androidx.core.content.FileProvider

import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.router.provider.DbProvider
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SystemUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.liulishuo.okdownload.DownloadTask

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DownUtils(cxt: Context) {

    /**
     * Only the application context is kept, so the shared instance does not hold an Activity; it
     * is also the context for receiver registration and startActivity.
     */
    private var context = cxt.applicationContext

    /**
     * Set in init and replaced on every downFile call by a freshly fetched service; getProgress
     * and downRemoveId read it.
     */
    var downloadManager: DownloadManager?
    var downId: Long? = null
    /**
     * Maps a file name to the id of its most recent enqueue; enqueuing the same name again
     * overwrites the earlier id, so downRemoveId can only remove the latest one.
     */
    val map = mutableMapOf<String, Long?>()

    /**
     * Set from outside; when non-null, downFinish(Cursor) passes it to DbProvider.analysisBuilding
     * after a .tmp download, otherwise that step is skipped.
     */
    var basic: Any? = null

    /**
     * Created and registered on the first downFile call and reused afterwards, so each instance
     * registers at most one receiver.
     */
    private var downReceiver: DownBroadcastReceiver? = null

    init {
        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * 开始下载（无进度提示）
     */
    private fun downFile(
        fileName: String,
        url: String,
        title: String,
        description: String,
        showNotification: Boolean
    ) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedOverRoaming(true)

        // Hidden visibility is set only when notifications are off; otherwise the request keeps
        // its default visibility.
        if (!showNotification) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        }
        request.setTitle(title)
        request.setDescription(description)

        // Passing getExternalFilesDir(DIRECTORY_DOWNLOADS) to hasFile or removeTmp checks this
        // same location.
        request.setDestinationInExternalFilesDir(
            context,
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )

        val manager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager = manager
        // downForProgress reads downId right after this call, so the id must be stored before
        // downFile returns.
        downId = manager.enqueue(request)
        if (downReceiver == null) {
            val receiver = DownBroadcastReceiver()
            downReceiver = receiver
            context.registerReceiver(
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
        map[fileName] = downId
    }

    /**
     * 轮询下载状态，并通过 handler 发送进度
     */
    private fun getProgress(
        id: Long?,
        downloadManager: DownloadManager?,
        handler: Handler
    ) {
        // Nothing is polled when downFile left no id or manager.
        if (id == null || downloadManager == null) {
            return
        }
        val query = DownloadManager.Query().setFilterById(id)
        // Cleared inside the thread only on FAILED or SUCCESSFUL, which ends the loop; PAUSED,
        // PENDING and RUNNING keep it polling.
        var isGoing = true
        // Each message's what value equals the numeric value of the DownloadManager status
        // constant of its branch: 1, 2, 4, 8 or 16.
        Thread {
            while (isGoing) {
                val cursor: Cursor? = downloadManager.query(query)
                // A null cursor or an empty row sends nothing and the loop queries again; the
                // cursor is closed at the end of every pass either way.
                if (cursor != null && cursor.moveToFirst()) {
                    when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_PAUSED -> {
                            handler.obtainMessage(4).sendToTarget()
                        }
                        DownloadManager.STATUS_PENDING -> {
                            handler.obtainMessage(1).sendToTarget()
                        }
                        DownloadManager.STATUS_FAILED -> {
                            isGoing = false
                            handler.obtainMessage(16).sendToTarget()
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            val total =
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            val now =
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                            val bundle = Bundle()
                            // Sizes become whole mebibytes by integer division, so 5,767,168 total
                            // bytes (5.5 × 1,048,576) gives all = 5.
                            bundle.putInt("all", total / 1048576)
                            bundle.putInt("now", now / 1048576)
                            // The percentage is computed as a float and then truncated, so
                            // 3,000,000 of 12,000,000 gives 25; a total of 0 makes the result NaN
                            // or infinite, which toInt turns into 0 or Int.MAX_VALUE.
                            bundle.putInt("progress", ((now.toFloat() / total) * 100).toInt())
                            handler.obtainMessage(2, bundle).sendToTarget()
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            isGoing = false
                            // On Huawei devices the file is post-processed here on the polling
                            // thread, using this same cursor, before the final message is sent.
                            if (SystemUtils.isBrandHuawei()) {
                                downFinish(cursor)
                            }
                            handler.obtainMessage(8).sendToTarget()
                        }
                    }
                }
                cursor?.close()
            }
        }.start()
    }

    private fun openFile(context: Context, filePath: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val fileUri: Uri
            // From API 24 a plain file Uri cannot be shared with another app, so a FileProvider
            // content Uri with a read grant is used; the authority string must match the provider
            // declared in the manifest.
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(
                    context,
                    "cn.brireno.qc.fileprovider",
                    File(filePath)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                fileUri = Uri.fromFile(File(filePath))
            }
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(fileUri, FileUtils.getFileType(filePath))
            // The intent starts only if some activity can handle it; otherwise nothing happens and
            // nothing is logged.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            L.i(" ----  $ex")
        }
    }

    fun down(
        fileName: String,
        url: String,
        title: String,
        description: String,
        showNotification: Boolean = true,
        handler: Handler? = null
    ) {
        if (handler == null) {
            downFile(
                fileName,
                url,
                title,
                description,
                showNotification
            )
        } else {
            downForProgress(
                fileName,
                url,
                title,
                description,
                showNotification,
                handler
            )
        }
    }

    /**
     * Reads the finished download's local path from the cursor row and acts on it by file
     * extension; any exception is caught and logged, so the caller gets neither a result nor an
     * error.
     */
    fun downFinish(c: Cursor) {
        try {
            if (c.moveToFirst()) {
                // On SDK 24 and above only the path part of the local_uri string is used; older
                // versions read local_filename directly.
                val fileUriString: String? = c.getString(c.getColumnIndex("local_uri"))
                var filePath: String?
                if (Build.VERSION.SDK_INT > 23) {
                    filePath = null
                    fileUriString?.let {
                        val fileUri = Uri.parse(fileUriString)
                        fileUri.path?.let {
                            filePath = it
                        }
                    }
                } else {
                    filePath = c.getString(c.getColumnIndex("local_filename"))
                }
                if (c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    filePath?.let { it ->
                        if (it.endsWith(".tmp")) {
                            // Only .tmp paths containing Building are renamed; replace swaps every
                            // .tmp occurrence, so /x/Building.tmp becomes /x/Building.json.
                            if (it.contains("Building")) {
                                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                val file = File(it)
                                val sss = it.replace(".tmp", ".json")

                                // 重命名
                                val newFile = File(sss)
                                file.renameTo(newFile)
                            }
                            // This runs for every .tmp download, renamed or not, whenever basic is
                            // set, and always passes the fixed name Building.json.
                            basic?.let { B ->
                                ARouter.getInstance().navigation(DbProvider::class.java)?.analysisBuilding(
                                    "Building.json",
                                    context,
                                    B
                                )
                            }
                        } else if (it.endsWith(".apk")) {
                            openFile(context, it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.i(" ----  $e")
        }
    }

    /**
     * 开始下载（有进度提示）
     */
    fun downForProgress(
        fileName: String,
        url: String,
        title: String,
        description: String,
        showNotification: Boolean,
        handler: Handler
    ) {
        // downFile must run first because getProgress reads the downId and downloadManager it has
        // just set.
        downFile(
            fileName,
            url,
            title,
            description,
            showNotification
        )

        getProgress(
            downId, downloadManager,
            handler
        )
    }

    /**
     * 根据文件名 去删掉下载器中的记录
     */
    fun downRemoveId(fileName: String) {
        // An unknown file name gives null and the call does nothing; the entry is not deleted from
        // map.
        val id = map[fileName]
        val downloadManager = this.downloadManager
        if (null != downloadManager && null != id && null != downloadManager)
            downloadManager.remove(id)
    }

    /**
     * 下载文件是否存在
     */
    fun hasFile(file: File?, fileName: String) = File("${file}/${fileName}").exists()

    /**
     * 删除目录中名称包含 fileName 的文件
     */
    fun removeTmp(file: File?, fileName: String) {
        // A null directory, or a listing that fails, deletes nothing; names match by substring, so
        // fileName Building removes both Building.tmp and Building.json, and subdirectories are
        // not searched.
        file?.list()?.let { it ->
            for (f in it) {
                if (f.contains(fileName)) {
                    File(file, f).delete()
                }
            }
        }
    }

    fun upDataJson(myLaunch: CoroutineScope, bean: Any) {
        myLaunch.launch {
            when (bean) {
                is TestVersionData -> {
                }
            }
        }
    }

    /**
     * Returns true for an existing .tmp file once the rename is attempted, and for any other
     * extension; returns false for a null task, rename set to false, a null file, a missing .tmp
     * file or a caught exception.
     */
    fun downFinish(task: DownloadTask?, rename: Boolean): Boolean {
        if (task == null) {
            return false
        }
        //需要重命名
        if (rename) {
            try {
                task.file?.let { file ->
                    if (file.path.endsWith(".tmp")) {
                        val newPath = file.path.replace(".tmp", ".json")

                        val newFile = File(newPath)

                        if (file.exists()) {
                            file.renameTo(newFile)
                        } else {
                            return false
                        }
                    } else if (file.path.endsWith(".apk")) {
                    }
                    return true
                }
                return false
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }


    /**
     * Yields the new .json path for an existing .tmp file and the file's own path for an .apk; a
     * null task, a null file, a missing .tmp file, any other extension or a caught exception
     * yields an empty string.
     */
    fun downFinish(task: DownloadTask?): String {
        var path = ""
        if (task == null) {
            return ""
        }
        try {
            task.file?.let { file ->
                if (file.path.endsWith(".tmp")) {
                    val newPath = file.path.replace(".tmp", ".json")

                    val newFile = File(newPath)

                    if (file.exists()) {
                        file.renameTo(newFile)
                    } else {
                        return ""
                    }
                    path = newPath
                } else if (file.path.endsWith(".apk")) {
                    path = file.path
                }
            }
        } catch (e: Exception) {
        }
        return path
    }

    companion object {

        private var INSTANCES: DownUtils? = null

        /**
         * Double-checked creation: the first caller's context builds the instance, and contexts
         * passed later are ignored.
         */
        fun getInstance(context: Context): DownUtils {
            return INSTANCES ?: synchronized(this) {
                INSTANCES ?: DownUtils(context).also {
                    INSTANCES = it
                }
            }
        }
    }
}
