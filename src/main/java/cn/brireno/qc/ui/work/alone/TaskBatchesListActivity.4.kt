package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import app.binding.TaskBatchesListLayoutBinding
import app.data.DataManager
import listener.ProjectDataListener
import cn.brireno.librarycommon.crash.CrashHandler
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(),ProjectDataListener{

    private var isLoading = false
    private var batches: MutableList<AloneBatchesBean> = arrayListOf()
    private var category: String = ""

    /**
     * 上传此批次是否有离线模式保存的数据
     */
    private suspend fun uploadLocalOfflineData(batchNums:List<String>){
        // Offline or empty input returns with no upload and no message.
        if (!AppUtils.isNetworkConnected(baseContext)) return
        if (batchNums.isEmpty()) return
        try {
            val count = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).inputQstDao().countInputQsts(batchNums)
            }
            val operationCount = withContext(Dispatchers.IO) {
                operationCountCoroutine(this@TaskBatchesListActivity, batchNums)
            }
            val roomCount = withContext(Dispatchers.IO) {
                roomCountCoroutine(this@TaskBatchesListActivity, batchNums)
            }
            // Each kind is uploaded only when its count is above zero.
            if(count>0) {
                uploadQuestions(batchNums, false)
                uploadQuestions(batchNums, true)
            }
            if(operationCount > 0){
                uploadOperationData(batchNums)
            }
            if(roomCount > 0){
                updateRoomStatus(batchNums)
            }
        } catch (e:Exception){
            // One failure skips every later upload step for these batches.
            CrashHandler.getInstance(baseContext).saveCrash2File(e)
            toast("上传批次问题失败："+e.message)
        }


    }
    /**
     * 上传操作数据
     */
    private suspend fun uploadOperationData(batchNums: List<String>){
        val data = withContext(Dispatchers.IO){
            DatabaseProvider.getDatabase(baseContext).syncQstDao().findSyncQstByIds(batchNums)
        }?:return
        val imgs = data.imageUrls
        val localImgs = arrayListOf<String>()
        val serverImgs =  arrayListOf<String>()
        imgs.forEach {
            if(it.startsWith("http")){
                serverImgs.add(it)
            }else{
                localImgs.add(it)
            }
        }
        // Only the first "ADD_IMG" entry is dropped before local files are uploaded.
        localImgs.remove("ADD_IMG")
        if(localImgs.isNotEmpty()){
            withContext(Dispatchers.IO) {
                uploadOperationFiles(localImgs, serverImgs)
            }
            // The body sends only the "http" entries held in serverImgs, never local paths.
            data.imageUrls = serverImgs
        }else{

            data.imageUrls = serverImgs
        }
        val body = DataManager.createJsonBody(GsonUtil.toJson(data))
        val response = DataManager.getInstance(baseContext).reviewFhcyTicket(body)
        if(response.code == "0000"){
            withContext(Dispatchers.IO) {
                // imgs is the list read before the split, so the local paths are still there to
                // delete.
                deleteUploadedFiles(imgs, data)
            }
            // 继续上传剩余的操作数据
            uploadOperationData(batchNums)
        }
    }
}
