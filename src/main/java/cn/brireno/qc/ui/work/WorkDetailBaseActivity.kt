package cn.brireno.qc.ui.work

import android.os.Environment
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.down.DownListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.batches.BatchesBean
import analysis.DatabaseProvider
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import listener.OfflineListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

open class WorkDetailBaseActivity : BaseActivity() {

    internal var offlineListener: OfflineListener ?= null
    class ProjectDataCoroutine(private val activity:WorkDetailBaseActivity, private val bean: ProjectBean, private val batchId:String) {
        /**
         * A null proStageCode is sent as an empty string.
         */
        suspend fun invoke() : ResponseModel<List<TestVersionData>> =
            DataManager.getInstance(activity)
                .syncCkUserProviders(
                    bean.proStageCode ?: "",
                    batchId
                )
    }

    class ProStageDataCoroutine(private val activity: WorkDetailBaseActivity,private val bean: ProjectBean, private val batchId:String) {
        suspend fun invoke() : BatchesBean? =
            DatabaseProvider.getInstance(activity).getBatchesApi()
                .getBatch(
                    bean.proStageCode ?: "",
                    batchId
                )
    }

    class ConvertDataCoroutine(private val activity: WorkDetailBaseActivity,private val list: List<ProjectBean>?) {
        suspend operator fun invoke() = withContext(Dispatchers.IO) {
            val dao = AppDatabaseHolder.getInstance(activity).projectDao
            // The table is cleared before the null check, so a null list leaves the project table
            // empty rather than keeping the old rows.
            dao.deleteAll()
            if (list == null) return@withContext
            AppDatabaseHolder.getInstance(activity).projectDao.insertAll(list)
        }
    }

    internal fun showErrorDialog(message: String) {
    }

    class CheckTestCoroutine(
        private val activity: WorkDetailBaseActivity,
        private val bean: ProjectBean,
        private val batchId: String
    ) {
        suspend operator fun invoke() {
            try {
                val model = withContext(Dispatchers.IO) {
                    ProjectDataCoroutine(activity, bean, batchId).invoke()
                }
                L.i("CheckItem:${model.body}")
                // Only code "0000" counts as success. Any other code, or an empty body, shows the
                // error and stops.
                if (model.code != "0000") {
                    activity.showErrorDialog( "数据获取失败，请稍后再试")
                    return
                }

                if (model.body.isNullOrEmpty()) {
                    activity.showErrorDialog("数据获取失败，请稍后再试")
                    return
                }

                // Only the first entry of the body is used for the version and the URL.
                val testData = model.body!![0]
                val data = withContext(Dispatchers.IO) {
                    ProStageDataCoroutine(activity, bean, batchId).invoke()
                }
                // A download is needed when no batch is stored locally or its version differs from
                // the server's first entry.
                if (null == data || (data.version != testData.version)) {

                    val savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                    // If "<proStageCode>_Test.json" already exists in the downloads folder, it is
                    // used directly and nothing is fetched.
                    if (!DownUtils.getInstance(activity).hasFile(
                            savePath,
                            (bean.proStageCode ?: "") + "_Test.json"
                        )
                    ) {
                        // The download goes to a ".tmp" name and becomes ".json" only on success,
                        // so a half-written file is never read as data.
                        DownUtils.getInstance(activity).removeTmp(savePath, "Test.tmp")
                        OkDownloadUtil.downSingleTask(
                            1.0,
                            testData.url,
                            savePath,
                            (bean.proStageCode ?: "") + "_Test.tmp",
                            TestDownloadCallback(testData)
                        )
                    } else
                        activity.downloadOfflineTest(bean, batchId, testData.version ?: "", testData.url ?: "", File(savePath.toString() + File.separator + (bean.proStageCode ?: "") + "_Test.json"))

                } else {
                    L.i("工程检查无需更新")
                    // When offlineListener is null, nothing is notified.
                    activity.offlineListener?.onOfflineDataOver()
                }
            } catch (ex: Exception) {
                // Any exception, whether from the network, the database or the file check, ends in
                // the same error dialog.
                ex.printStackTrace()
                activity.showErrorDialog("数据获取失败，请稍后再试")
            }

        }

        inner class TestDownloadCallback(private val testData: TestVersionData) : DownListener {
            override fun onFailed(task: DownloadTask) {
            }

            override fun onSuccess(task: DownloadTask) {
                // The offline data is processed only when downFinish returns true. A failed
                // download does nothing.
                if (DownUtils.getInstance(activity).downFinish(task, true)) {
                    // Every ".tmp" in the full path is replaced, not just the extension.
                    activity.downloadOfflineTest(bean, batchId, testData.version ?: "", testData.url ?: "", File(task.file?.path?.replace(".tmp", ".json")))
                }
            }
        }
    }

    object ProjCodeSelector : Function1<ProjectBean, Comparable<*>?> {
        override operator fun invoke(bean: ProjectBean): Comparable<*>? {
            return bean.projcode
        }
    }

    object LevelSelector : Function1<ProjectBean, Comparable<*>?> {
        override operator fun invoke(bean: ProjectBean): Comparable<*>? {
            return bean.level
        }
    }

    class CityNameComparator<T> : Comparator<T> {
        /**
         * Both arguments must be CityBean, or the cast throws ClassCastException.
         */
        override fun compare(o1: T, o2: T): Int {
            // Sort key: first two pinyin letters, else the raw name; Chongqing always sorts as "cq"
            val firstChar1 = PYUtil.getInstance().getFirstChar2((o1 as CityBean).orgname)
            var s1 = o1.orgname
            if (firstChar1.isNotEmpty() && firstChar1.length > 1) s1 = firstChar1.substring(0, 2)
            if (o1.orgname.contains("重庆"))
                s1 = "cq"
            val firstChar2 = PYUtil.getInstance().getFirstChar2((o2 as CityBean).orgname)
            var s2 = o2.orgname
            if (firstChar2.isNotEmpty() && firstChar2.length > 1) s2 = firstChar2.substring(0, 2)
            if (o2.orgname.contains("重庆"))
                s2 = "cq"
            return compareValues(s1, s2)
        }
    }
}
