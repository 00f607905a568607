package cn.brireno.qc.ui.work

import android.app.Activity
import android.os.Environment
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.MathUtils
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.net.data.ProjectBean
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.building.BasicsBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkTitleActivity : Activity() {

    private suspend fun checkTest(project: ProjectBean, tag: String) {

        try {
            var model =
                    withContext(Dispatchers.IO) { queryResult(project, tag) }
            // Only the first entry of a non-empty body is used; a failed or empty response changes
            // nothing.
            if (model.succeed == true && model.body != null && (model.body as Collection<*>).isNotEmpty()) {

                var testVersionData = (model.body as List<TestVersionData>)[0]
                var localVersion = withContext(Dispatchers.IO) {
                    localVersion(project, tag)
                }
                // Any difference from the stored batch version triggers a download, not only a
                // newer one; a missing batch row counts as outdated.
                if (localVersion == null || localVersion.version != testVersionData.version) {
                    L.i("$tag  版本离线数据有更新")
                    withContext(Dispatchers.IO) {
                        downloadTestData(project, tag, testVersionData)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success, on failure and when no update exists, so the listener is always
            // told the check has finished.
            actionListener?.onBuildDataOver()
        }


    }

    private suspend fun downloadTestData(
        project: ProjectBean,
        tag: String,
        testVersionData: TestVersionData
    ) {

        var basePath = "${baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}"
        // Paths are keyed by proStageCode, so each project stage keeps its own file.
        var tempPath =
                "${basePath}${project.proStageCode}_Building.tmp"
        var savedFilePath =
                "${basePath}${project.proStageCode}_Building" +
                        ".json"
        // A saved JSON for this project stage is imported without downloading again, so a stale
        // file on disk is reused even when the server version differs.
        if (File(savedFilePath).exists()) {
            importTestData(project, tag, testVersionData.version ?: "", testVersionData.url ?: "", File(savedFilePath))
            return
        }

        // A null URL returns here, skipping both the download and the import.
        var downLoad = HttpDownloader.execute(
            testVersionData.url ?: return,
            tempPath,
            savedFilePath
        )
        if (downLoad) {
            importTestData(project, tag, testVersionData.version ?: "", testVersionData.url ?: "", File(savedFilePath))
        }

    }

    private suspend fun localVersion(project: ProjectBean, tag: String): BatchesBean? {
        var version =
                DatabaseProvider.getDatabase(baseContext).batchesApi()
                        .getBatch(project.proStageCode!!, tag)
        return version
    }

    private suspend fun queryResult(project: ProjectBean, tag: String): ResponseModel {

        var result = DataManager.getInstance(baseContext).syncCkUserProviders(
            project.proStageCode, tag
        )

        return result
    }

    private suspend fun downList(building: BasicsBean, tag: String, filePath: String): ArrayList<*> {
        var list = AnalysisUtil.analysisBuilding(building, tag, filePath, applicationContext)
        File(filePath).delete()

        return list
    }

    private suspend fun downImage(
        scope: CoroutineScope,
        imageBean: MultipleData,
        parentPath: File,
        index: Int,
        list: List<*>
    ): Boolean {


            return HttpDownloader.execute(imageBean.url, parentPath.absolutePath, object :
                HttpDownloader.OnProcessChangeListener {
                override fun onProcessChange(progress: Int) {

                    // Progress callbacks switch to Main before touching the view.
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            // overall percentage from the item index plus the activity's progress offset
                            val decimals = MathUtils.decimals((index * 100 / list.size) + progressOffset)
                            workBinding.proTvProject.text = "正在下载数据…$decimals%"
                        }
                    }
                }

                override fun onProcessStart() {

                }

                override fun onProcessFinished() {

                }
            })




    }
}
