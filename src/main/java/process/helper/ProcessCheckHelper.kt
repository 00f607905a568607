/*
 * Keeps locally stored process data in step with the server. One path compares the newest stored
 * process version with the server's and, when they differ, downloads a file and parses it off the
 * main thread. The other fetches customize batches and replaces the stored rows that share their
 * ids. The helper acts as its own coroutine scope backed by MainScope, so work launched from
 * download callbacks runs there. Both public suspend functions skip their network work when no
 * connection is reported.
 */
package process.helper

import analysis.AnalysisProcessUtils
import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import app.data.DataManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.TimeUtils
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.process.ProcessVersion
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessCheckHelper: CoroutineScope {
    private val scope = MainScope()

    private suspend fun downloadCheckProcessItemsFile(context: Context, version: ProcessVersion) {
        val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Clears any leftover temp file with the same name before the new download starts.
        DownUtils.getInstance(context).removeTmp(path, "ProcessVersion.tmp")
        OkDownloadUtil.downSingleTask(1.0,
            version.url,
            path,
            "ProcessVersion.tmp",
            object : DownProgressListener {
                override fun allFinish(isFinished: Boolean) {

                }

                @SuppressLint("SetTextI18n")
                override fun onProgress(task: DownloadTask, progress: Double) {

                }

                override fun onSuccess(task: DownloadTask) {
                    if (DownUtils.getInstance(context).downFinish(task, true)) {
                        // The listener callback is not a suspend context, so parsing is launched
                        // in the helper's own scope and then moved to the IO dispatcher.
                        launch {
                            withContext(Dispatchers.IO) {
                                // The parser is given ProcessVersion.json in the download
                                // directory, a different name from the ProcessVersion.tmp target
                                // passed to the download.
                                val jsonFile = "${path}${File.separator}ProcessVersion.json"
                                AnalysisProcessUtils.parseFile(context, version, jsonFile)
                            }
                        }
                    }
                }

                override fun onFailed(task: DownloadTask) {

                }

            })
    }

    suspend fun getCheckProcessVersion(context: Context) {
        val localVersion =
                    withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(context).processVersionDao().findLatestVersion()
                 }
        var newProcessVersion: ProcessVersion? = null
        if (AppUtils.isNetworkConnected(context)) {
            try {
                val result = withContext(Dispatchers.IO) {
                    DataManager.getInstance(context).downloadProcessCheckItemVersion()
                }
                newProcessVersion = result.body
            } catch (e: Exception) {
                // A failed request leaves no new version, so nothing is downloaded
            }
        }
        newProcessVersion?.let {
            // With an empty version table the local version is null, which never equals a non-null
            // server value. For example, local "3" against server "4" triggers a download, while
            // equal values skip it.
            if(it.version != localVersion?.version) {
                downloadCheckProcessItemsFile(context,it)
            }
        }
    }

    suspend fun getCustomizeBatch(context: Context, deviceName: String) {
        if(AppUtils.isNetworkConnected(context)){
            try {
                withContext(Dispatchers.IO){
                    val service = DatabaseProvider.getInstance(context).processCustomizeBatchDao()
                    val batch = service.findLatestBatch()
                    val lastCreateDate = batch?.let {
                        TimeUtils.getTime(it.createDate)
                    } ?: 0L
                    val res = DataManager.getInstance(context).queryProcessCustomList(deviceName, lastCreateDate)
                    res.body?.let {
                        // Each returned batch id is deleted before the whole list is inserted, so
                        // batches that are sent again are replaced rather than added twice.
                        for (item in it) {
                            service.deleteBatches(item.id)
                        }
                        service.insertBatches(it)
                    }
                }
            }catch (e: Exception){
                // Errors from the database or the query are only printed, not rethrown to the
                // caller.
                e.printStackTrace()
            }
        }
    }

    /**
     * Delegating to MainScope means the launch in onSuccess uses that scope's main dispatcher and
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
