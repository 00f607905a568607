package cn.brireno.qc.ui.work

import android.app.Activity
import android.os.Environment
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started here run on the main thread, so database work must be wrapped in an IO
 * context.
 */
class WorkDetailBaseActivityV2<VB> : Activity(), CoroutineScope by MainScope() {

    protected fun getEmployeeMsg(){
        launch {
            try {
                // Without a project, an empty stage code is sent.
                var proStageCode = projectBean?.proStageCode ?: ""
                var response = DataManager.getInstance(baseContext).getEmployeeMsg(proStageCode)
                // succeed is nullable, so only an explicit true counts as success.
                if(response.succeed == true && response.body != null){
                    var bean = response.body!!
                    val localMsg = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext)
                            .employeeMsgDao().queryEmployeeMsg(response.body!!.proStageCode)
                    }
                    // With no local record for this stage, a download is always needed.
                    if(localMsg == null){
                        downloadEmployeeMsg(bean)
                    }else{
                        // Local copy is outdated: store it and fetch the new one
                        if(localMsg.version!=bean.version){
                            withContext(Dispatchers.IO) {
                                DatabaseProvider.getDatabase(baseContext)
                                    .employeeMsgDao().updateEmployeeMsg(localMsg)
                            }
                            downloadEmployeeMsg(bean)
                        }
                    }

                }
            }catch (e:Exception){
                // Any failure is only printed; the caller gets no signal.
                e.printStackTrace()
            }
        }
    }

    protected fun getProjectData(stageCode: String){
        launch {
            try {
                var response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).getStageVersion(stageCode)
                }
                L.i("基础数据json", response.body.toString())
                val addressMsgBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).basicsDao().queryBasics(stageCode)
                }
                if(response.body!=null) {
                    // Download when this stage has no local basics or the server version differs;
                    // otherwise reuse the cached data.
                    if (addressMsgBean==null || response.body!!.version != addressMsgBean!!.version) {
                        confirmDownload(response.body!!,stageCode)
                    }else{
                            L.i("基础数据无需下载$category")
                            dispatchStage(category)
                        val datas =
                            withContext(Dispatchers.IO) {  DatabaseProvider.getDatabase(baseContext)
                                .urlDao().queryUrlList(response.body!!.stageCode)}

                        var dataLists = ArrayList<MultipleData>()
                        L.i("--- " + datas.size)
                        datas.forEach {
                            var filePath =
                                "${baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/house/${addressMsgBean.stageCode}/"
                            // Names are current millis plus an extension: a URL ending in "png"
                            // gives "<millis>.png", anything else "<millis>.jpg".
                            var filename = System.currentTimeMillis().toString() + "." +
                                    if (it.url.endsWith("png")) "png" else "jpg"
                            var bean = MultipleData(it.url, filePath, filename)
                            dataLists.add(bean)
                        }
                        downloadImages(1.0, dataLists)
                    }

                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
