/*
 * Parses downloaded check-item data once a download succeeds. onSuccess starts a coroutine on the
 * activity. That coroutine first asks DownUtils to confirm the task has finished, then passes the
 * path of ProcessVersion.json to AnalysisProcessUtils.parseFile on the IO dispatcher. The failed,
 * progress and finish callbacks do nothing.
 */
package cn.brireno.qc.ui.work.process

import analysis.AnalysisProcessUtils
import android.annotation.SuppressLint
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.process.ProcessVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

class CheckItemsDownloadListener(
    private val activity: ProcessHomeActivity,
    private val version: ProcessVersion,
    private val file: Ref.ObjectRef<File?>
) : DownProgressListener {
    override fun onSuccess(task: DownloadTask) {
        activity.launch { parseTips(task) }
    }

    override fun onFailed(task: DownloadTask) {
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(task: DownloadTask, currentOffset: Double) {

    }

    override fun allFinish(alreadyExist: Boolean) {
    }

    private suspend fun parseTips(task: DownloadTask) {
        // Parsing is skipped unless DownUtils reports that this task finished.
        if (DownUtils.getInstance(activity.baseContext).downFinish(task, true)) {
            withContext(Dispatchers.IO) {
                AnalysisProcessUtils.parseFile(
                    activity.baseContext,
                    version,
                    file.element.toString() + File.separator + "ProcessVersion.json"
                )
            }
        }
    }
}
