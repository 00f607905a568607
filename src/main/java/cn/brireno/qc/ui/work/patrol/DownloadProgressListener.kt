/*
 * Forwards download events for one batch's check item version to the activity's progress bar and
 * loading dialog, and hands a successful task to the finish handler.
 */
package cn.brireno.qc.ui.work.patrol

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.down.DownProgressListener
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import kotlinx.coroutines.launch
import java.io.File

/**
 * Holds the version and target directory so that onSuccess can pass them on without looking them
 * up again.
 */
class DownloadProgressListener(
    private val activity: PatrolListActivity,
    private val bar: ProgressBar?,
    private val version: PatrolCheckItemVersion,
    private val jsonFile: File?
) : DownProgressListener {

    override fun allFinish(success: Boolean) {
        activity.dismissLoadingDialog()
        bar?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(task: DownloadTask, percent: Double) {
        L.i("percent:$percent")
        // The percent is scaled by 100 and truncated, so 0.423 becomes 42.3 and then 42.
        bar?.progress = (percent * 100).toInt()
    }

    override fun onSuccess(task: DownloadTask) {
        // Launched in the activity's coroutine scope because the callback is not a suspend
        // function and the finish handler is.
        activity.launch {
            activity.handleDownloadFinish(task, version, jsonFile)
        }
    }

    override fun onFailed(task: DownloadTask) {
    }
}
