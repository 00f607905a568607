/*
 * When a download succeeds, the listener checks that the download really finished, then parses the
 * stage's building JSON in the background and hands any images it returns to the activity for
 * download. Both steps run in a coroutine owned by the activity.
 */
package cn.brireno.qc.ui.work

import analysis.AnalysisUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.building.BasicsBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Parses building data after a finished download and starts image downloads; a failure shows the
 * error dialog, progress and allFinish are ignored.
 */
class BasicsDownListener(
    private val activity: WorkDetailBaseActivityV2<*>,
    private val bean: BasicsBean,
    private val batchId: String,
    private val directory: File
) : DownProgressListener {
    override fun onProgress(task: DownloadTask, progress: Double) {

    }

    override fun onSuccess(task: DownloadTask) {
        // The activity acts as the coroutine scope here, so this work belongs to the activity's
        // lifetime and not to the download callback thread.
        activity.launch {
            // If downFinish reports false, the coroutine ends quietly without showing the error
            // dialog.
            if (!DownUtils.getInstance(activity.baseContext)
                    .downFinish(task, true)) {
                return@launch
            }

            val images = withContext(Dispatchers.IO) {
                // The path is directory, separator, stage code and "_Building.json". For example,
                // directory /d and stage code S1 give /d/S1_Building.json.
                val normalDataPath = "${directory}${File.separator}${this@BasicsDownListener.bean.stageCode}_Building.json"
                AnalysisUtil
                    .analysisBuilding(bean, batchId, normalDataPath, activity.baseContext.applicationContext)
            }
            L.i("基础数据下载完成${activity.changeCategory}")
            activity.dispatchStage(activity.changeCategory)
            // When the image list is null or empty, the stage is still dispatched, but nothing
            // else is started and the case is only logged.
            if (images != null && !images.isEmpty()) {
                activity.downloadImages(1.0, images)
            } else {
                // 那么直接视为下载完成
                L.i("下载完成")
            }

        }
    }

    override fun onFailed(task: DownloadTask) {
        activity.showErrorDialog("数据获取失败，请稍后再试")
    }

    override fun allFinish(finished: Boolean) {
    }

}
