/*
 * This suspend extension on the activity decides whether the test data for a stage and outId needs
 * refreshing. It fetches the check items on IO and compares the first item's version with the
 * batch stored in the local database. If they differ, it either reuses an existing _Test.json or
 * downloads a .tmp file and passes the result to downloadTest. If they match, it signals
 * onOfflineDataOver. A non-"0000" code, an empty body or a thrown exception shows the error
 * dialog.
 */
package cn.brireno.qc.ui.work

import analysis.DatabaseProvider
import android.os.Environment
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.down.DownListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.net.data.ProjectBean
import com.liulishuo.okdownload.DownloadTask
import app.data.DataManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WorkDetailBaseActivityV2<*>.checkTestCoroutine(bean: ProjectBean, outId: String) {
    val context = this.baseContext
    try {
        val testModel = withContext(Dispatchers.IO) {
            // A null stage code is passed to the sync call as an empty string.
            val stageCode = bean.proStageCode ?: ""
            DataManager.getInstance(context).syncCkUserProviders(stageCode, outId)
        }
        L.i("CheckItem:${testModel.body}")
        // Only the code "0000" counts as success, and every other code goes to the error dialog.
        if (testModel.code == "0000") {
            val body = testModel.body
            if (body == null || body.isEmpty()) {
                showErrorDialog("数据获取失败，请稍后再试")
                return
            }
            // Only the first entry of the body is used, and its version and url drive the rest of
            // the flow.
            val item = body[0]
            val proStageCode = bean.proStageCode ?: ""
            val one = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).batchesApi().getBatch(proStageCode, outId)
            }
            // A refresh happens when no batch is stored or its version differs. For example, a
            // stored version "3" against a fetched "4" triggers the download path.
            if (one == null || one.version != item.version) {
                val downDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val down = DownUtils.getInstance(context)
                // An already present _Test.json is reused, so no network download is made.
                if (down.hasFile(downDir, "${bean.proStageCode ?: ""}_Test.json")) {
                    val file = File("$downDir${File.separator}${bean.proStageCode ?: ""}_Test.json")
                    downloadTest(bean, outId, item.version ?: "", item.url ?: "", file)
                } else {
                    // A leftover Test.tmp is removed before a fresh download is started.
                    DownUtils.getInstance(context).removeTmp(downDir, "Test.tmp")
                    // The listener's callbacks run after this function has returned, so the
                    // surrounding try/catch does not cover them.
                    OkDownloadUtil.downSingleTask(1.0, item.url, downDir, "${bean.proStageCode ?: ""}_Test.tmp", object : DownListener{
                        override fun onSuccess(task: DownloadTask) {
                            if (DownUtils.getInstance(context).downFinish(task, true)) {
                                // the finished file is expected under the .json name instead of .tmp
                                val path = task.file?.path?.let { it.replace(".tmp", ".json") }
                                // A null or blank path makes downloadTest receive a null file. For
                                // example, /d/S1_Test.tmp becomes /d/S1_Test.json.
                                val file = if (path == null || path.isBlank()) null else File(path)
                                downloadTest(bean, outId, item.version ?: "", item.url ?: "", file)
                            } else {
                                showErrorDialog("数据获取失败，请稍后再试")
                            }
                        }

                        override fun onFailed(task: DownloadTask) {
                            showErrorDialog("数据获取失败，请稍后再试")
                        }
                    })
                }
            } else {
                L.i("工程检查无需更新")
                // If no dataListener is set, the safe call means nothing else happens.
                dataListener?.onOfflineDataOver()
            }
        } else {
            showErrorDialog("数据获取失败，请稍后再试")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        showErrorDialog("数据获取失败，请稍后再试")
    }
}
