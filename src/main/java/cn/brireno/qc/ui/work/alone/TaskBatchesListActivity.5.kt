package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import cn.brireno.librarycommon.crash.CrashHandler
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import app.data.DataManager
import app.binding.TaskBatchesListLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ProjectDataListener

class TaskBatchesListActivity: WorkTitleActivity<TaskBatchesListLayoutBinding>(), ProjectDataListener{
    private var batchId = ""
    private var category = ""
    private var batches: MutableList<AloneBatchesBean> = ArrayList()
    private var isLoading = false
    private var pageIndex = 0
    private var pendingCount = 0
    private var totalInt = 0

    private suspend fun uploadQuestionData(){
        val questionDatas = withContext(Dispatchers.IO){
            val syncQstDao = DatabaseProvider.getDatabase(baseContext).syncQstDao()
            syncQstDao.querySyncQsts(batchId)
        }
        if (questionDatas.isEmpty()){
            uploadRoomData()
        }else{
            uploadQuestionImg(questionDatas, 0)
        }
    }

    private suspend fun uploadQuestionData(listIds: List<String>, listNum: Boolean){
        val questions = withContext(Dispatchers.IO) {
            val inputQstDao = DatabaseProvider.getDatabase(baseContext).questionDao()
            // listNum picks both the query (first or next) and the endpoint (update or add), so
            // the two always stay paired.
            if (listNum) {
                inputQstDao.findQuestionsFirst(listIds, 10)
            } else {
                inputQstDao.findQuestionsNext(listIds, 10)
            }
        }
        if (questions.isNullOrEmpty()){
            pendingCount = 0
            return
        }
        try {
            for (bean in questions){
                val listPath = ArrayList<String>()
                val listUrl = ArrayList<String>()
                // Keep the full list, local paths included, before imgs is swapped for remote
                // urls.
                bean.originalPaths = bean.imgs
                // already uploaded images keep their remote url, local paths still need uploading
                for (img in bean.imgs){
                    if (img.startsWith("http")){
                        listUrl.add(img)
                    }else{
                        listPath.add(img)
                    }
                }
                // drop the add-image placeholder
                listPath.remove("ADD_IMG")
                if (listPath.isNotEmpty()){
                    for (path in listPath){
                        withContext(Dispatchers.IO){
                            uploadQuestionFile(path, null, listUrl, this@TaskBatchesListActivity)
                        }
                    }
                    // imgs is replaced only when something local was uploaded, so all-remote beans
                    // keep their list.
                    bean.imgs = listUrl
                }
            }
            val body = DataManager.createJsonBody(GsonUtil.toJson(questions))
            val responseModel = if (listNum){
                DataManager.getInstance(baseContext).updateFhcyProblemV3(body)
            }else{
                DataManager.getInstance(baseContext).addFhcyHouseProblemV3(body)
            }
            if (responseModel.code == "0000"){
                withContext(Dispatchers.IO){
                    uploadQuestionsSuccess(this@TaskBatchesListActivity, questions)
                }
                // Once a page is accepted, this fetches the next ten; the chain ends only when the
                // query returns null or empty.
                uploadQuestionData(listIds, listNum)
            }else{
                withContext(Dispatchers.IO){
                    uploadResultFailure(this@TaskBatchesListActivity, responseModel)
                }
                // retry a failed upload at most three times
                if (pendingCount < 3) {
                    pendingCount++
                    uploadQuestionData(listIds, listNum)
                }
            }
        }catch (e: Exception){
            // A thrown error ends the whole chain, and this page is not marked as uploaded.
            CrashHandler.getInstance(baseContext).saveCrash2File(e)
            pendingCount = 0
        }
    }
}
