/*
 * Turns a finished building-data download into loaded screen data for WorkDetailBaseActivity.
 * Failure only shows the error dialog. Success starts a coroutine in the activity's scope, parses
 * the stage's building JSON off the main thread, reloads the current category, and passes any
 * returned photos on to downImage.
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
 * onSuccess parses the data and onFailed shows the error dialog. Progress and allFinish are ignored.
 */
class BasicsDownloadListener(private val activity: WorkDetailBaseActivity, private val bean: BasicsBean, private val batchId: String, private val file: File) : DownProgressListener {
    override fun allFinish(isFinished: Boolean) {
    }

    override fun onProgress(task: DownloadTask, progress: Double) {
    }

    override fun onFailed(task: DownloadTask) {
        activity.showErrorDialog("数据获取失败，请稍后再试")
    }

    override fun onSuccess(task: DownloadTask) {
        activity.launch {
            // Everything below runs only when downFinish reports true; on false nothing is parsed
            // or reloaded and no error dialog appears.
            if (DownUtils.getInstance(activity).downFinish(task, true)) {
                val photos = withContext(Dispatchers.IO) {
                    // Path is the download folder plus stageCode plus "_Building.json", e.g.
                    // folder "/d/x" and stageCode "S1" give "/d/x/S1_Building.json".
                    val json = file.toString() + File.separator + bean.stageCode + "_Building.json"
                    AnalysisUtil.analysisBuilding(bean, batchId, json, activity.applicationContext)
                }
                L.i("基础数据下载完成" + activity.changeCategory)
                // Runs only after the IO parse has returned, so the reload sees the freshly stored
                // data.
                activity.loadCategoryData(activity.changeCategory)
                // A null or empty photo list skips the image download.
                if (photos != null && photos.isNotEmpty()) {
                    activity.downImage(1.0, photos)
                } else
                    L.i("下载完成")
            }
        }
    }
}
