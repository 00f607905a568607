/*
 * Watches a download and, on success only, launches DownloadFinishContinuation in the activity's
 * coroutine scope with the shared file reference. Progress, failure and all-finished events are
 * ignored.
 */
package cn.brireno.qc.ui.work.template

import android.annotation.SuppressLint
import cn.brireno.librarycommon.utils.down.DownProgressListener
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 下载结果监听
 */
class PermissionDownloadListener(
    private val activity: TemplateHomeActivity,
    private val file: Ref.ObjectRef<File>
) :
    DownProgressListener {

    override fun allFinish(isSuc: Boolean) {

    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(
        task: DownloadTask,
        progress: Double
    ) {
    }

    override fun onFailed(task: DownloadTask) {
    }

    override fun onSuccess(task: DownloadTask) {
        // launch returns at once, so the download callback never waits for finishing or parsing.
        activity
            .launch { DownloadFinishContinuation(activity, file, task).run() }
    }

}
