package cn.brireno.qc.ui.work

import analysis.AloneDataStore
import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkDetailBaseActivity {
    private suspend fun employeeMsgFetchJob(activity: WorkDetailBaseActivity) =
        DatabaseProvider.getInstance(activity).employeeMsgDao()
            .findEmployeeMsg(activity.currentProjectBean?.proStageCode ?: "")

    private suspend fun employeeMsgSaveJob(activity: WorkDetailBaseActivity, msg: Ref.ObjectRef<Any?>,result: ResponseModel) {
        // msg.element must hold an AloneEmployeeMsgBean; null or any other type makes the cast
        // throw.
        DatabaseProvider.getInstance(activity).employeeMsgDao().updateEmployeeMsg(msg.element as AloneEmployeeMsgBean)
    }

    class BatchDownListener(val activity: WorkDetailBaseActivity,val bean: AloneBatchesBean,val file:Ref.ObjectRef<File>): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                // The task is marked finished before the save, outside the IO block.
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    // file.element is read when the download succeeds, not when the listener is
                    // built. The name is id_providerVersion.json, so id 12 with providerVersion 3
                    // gives 12_3.json.
                    AloneDataStore.saveBatchFile(activity, bean, "${file.element}${File.separator}${bean.id}_${bean.providerVersion}.json")
                }
            }
        }

        override fun onFailed(task: DownloadTask) {
        }

        override fun allFinish(finished: Boolean) {
        }
    }

    class EmployeeDownListener(val activity: WorkDetailBaseActivity,val bean: AloneEmployeeMsgBean,val file:Ref.ObjectRef<File>): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    // Named stageCode_version.json, so stage A1 at version 2 gives A1_2.json.
                    AloneDataStore.saveEmployeeMsgFile(activity,bean,"${file.element}${File.separator}${bean.stageCode}_${bean.version}.json")
                }
            }
        }

        override fun onFailed(task: DownloadTask) {
        }

        override fun allFinish(finished: Boolean) {
        }
    }

    // Signals the offline listener once the task download has been handled, whether it succeeded or failed
    class TasksDownListener(val activity: WorkDetailBaseActivity,val bean: AloneBatchesBean,val file:Ref.ObjectRef<File>): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    AloneDataStore.saveTasksFile(activity, bean, "${file.element}${File.separator}${bean.id}_${bean.version}.json")
                }
                L.i("分户查验更新完成")
                // This runs only after the IO save has returned, so the offline listener never
                // sees the tasks file before it is written.
                activity.offlineListener?.onOfflineDataOver()
            }
        }

        override fun onFailed(task: DownloadTask) {
            // A failed download also ends the offline wait, but no tasks file is saved.
            activity.offlineListener?.onOfflineDataOver()
        }

        override fun allFinish(finished: Boolean) {
        }
    }
}
