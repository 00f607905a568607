package cn.brireno.qc.ui.work

import analysis.AnalysisDesignUtils
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.design.DesignBaseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles a finished design-data download. Failure shows the error dialog. Success builds the
 * design data on IO from the result of downFinish, then notifies offlineListener. Progress and
 * allFinish are ignored.
 */
class DesignDownloadListener(private val activity: WorkDetailBaseActivity,private val bean: DesignBaseBean) : DownProgressListener {
    override fun allFinish(isFinished: Boolean) {

    }

    override fun onProgress(task: DownloadTask, progress: Double) {

    }

    override fun onFailed(task: DownloadTask) {
        activity.showErrorDialog("数据获取失败，请稍后再试")
    }

    override fun onSuccess(task: DownloadTask) {
        activity.launch {
            withContext(Dispatchers.IO) {
                // Unlike the building listener, the downFinish result is passed to buildDesign
                // rather than checked first.
                AnalysisDesignUtils.buildDesign(activity,bean, DownUtils.getInstance(activity).downFinish(task))
            }
            // Fires only after buildDesign returns; it is skipped when no listener is set.
            activity.offlineListener?.onOfflineDataOver()
        }
    }
}
