package cn.brireno.qc.ui.work.alone

import analysis.AloneDataStore
import analysis.DatabaseProvider
import android.os.Environment
import app.binding.TaskBatchesListLayoutBinding
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.alone.AloneSyncQstBean
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ProjectDataListener
import app.support.BroadcastHelper
import java.io.File
import java.io.IOException

class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(),
    ProjectDataListener {


    private var pageIndex: Int = 0

    private var isLoading: Boolean = false

    private var category: String = ""

    private suspend fun commitSyncQstData(list: MutableList<AloneSyncQstBean>, index: Int, localImgPaths: MutableList<String>) {
        try {
            // Counts every attempt before the request, whether or not it succeeds.
            pageIndex++
            withContext(Dispatchers.IO) {
                val syncQstBean = list[index]
                val params = DataManager.createJsonBody(GsonUtil.toJson(syncQstBean))
                L.i("task", "请求同步问题")
                val result =
                    DataManager.getInstance(baseContext).reviewFhcyTicket(params);
                // A null succeed counts as failure, so the photos and the stored row are both
                // kept.
                if (result.succeed == true) {
                    //删除照片
                    localImgPaths.forEach {
                        val file = File(it)
                        // Each file has its own try, so one failed delete does not stop the
                        // remaining deletes.
                        try {
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The row is removed only after a successful upload and after its photos are
                    // deleted.
                    DatabaseProvider.getDatabase(baseContext).syncQstDao()
                        .deleteSyncQsts(syncQstBean.id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs in finally so the next question (index + 1) is always attempted, even when this
            // one fails or throws.
            uploadQuestionImg(list,index + 1)
        }

    }

    //跟新承建商及其检查项数据
    private suspend fun downLoadBuilder(builderBean: AloneBatchesBean) {
        // Set before saving so the stored batch carries the screen's category and the project
        // stage.
        builderBean.category = category
        // Throws NullPointerException if there is no current project or its stage code is null.
        builderBean.stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode!!
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Both names are keyed by id and provider version, so each new version gets its own file
        // pair.
        val fileTemp =
            "${path}${File.separator}" + builderBean.id + "_" + builderBean.providerVersion + ".tmp";
        val fileName =
            "${path}${File.separator}" + builderBean.id + "_" + builderBean.providerVersion + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(builderBean.providerUrl, fileTemp, fileName)
        if (downRes) {
            //保存数据
            AloneDataStore.builderSaveListener(baseContext, builderBean, fileName)
        } else {
            toast("下载承建商-检查项数据失败")
        }
    }

    //跟新承建商责任人和团队成员数据
    private suspend fun downLoadEmployeeMsg(task: AloneEmployeeMsgBean) {
        L.i("承建商责任人、团队成员数据更新")
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Names are keyed by stage code and version.
        val fileTemp = "${path}${File.separator}" + task!!.stageCode + "_" + task.version + ".tmp";
        val fileName = "${path}${File.separator}" + task!!.stageCode + "_" + task.version + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(task.url, fileTemp, fileName)
        if (downRes) {
            //保存数据
            AloneDataStore.employeeSaveListener(baseContext, task, fileName)
        } else {
            toast("下载承建商责任人和团队成员数据失败")
        }
    }

    //跟新地点数据
    @Throws(IOException::class)
    private suspend fun downLoadPlace(task: AlonePlaceBean) {
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Names are keyed by project code and version.
        val fileTemp = "${path}${File.separator}" + task!!.projectCode + "_" + task.version + ".tmp";
        val fileName = "${path}${File.separator}" + task!!.projectCode + "_" + task.version + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(task.url, fileTemp, fileName)
        if (downRes) {
            //保存点位信息
            AloneDataStore.placeSaveListener(baseContext, task, fileName)
        } else {
            toast("下载部位数据失败")
        }
    }

    //跟新任务数据
    private suspend fun downLoadTasks(batch: AloneBatchesBean) {
        batch.category = category
        batch.stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode!!
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val fileTemp =
            "${path}${File.separator}" + batch!!.id + "_" + batch.version + ".tmp";
        val fileName =
            "${path}${File.separator}" + batch!!.id + "_" + batch.version + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(batch.url, fileTemp, fileName)
        if (downRes) {
            //保存数据
            AloneDataStore.taskListener(baseContext, batch, fileName)
            //通知刷新
            BroadcastHelper.getInstance(baseContext)
                .sendText("cn.brireno.qc.alone.update", batch!!.id)
        } else {
            toast("下载承建商-检查项数据失败")
        }
    }

}
