package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneRoomLoadBean
import com.brireno.librarydb.bean.alone.AloneSyncQstBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.binding.TaskBatchesListBinding
import w1.ProjectDataListener
import app.data.DataManager
import analysis.DatabaseProvider

class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListBinding>(), ProjectDataListener {

    var batches: List<AloneBatchesBean> = mutableListOf()
    private var batchId: String = ""  //批次id
    private var category: String = "" //大类
    private var pageIndex: Int = 0
    private var isLoading: Boolean = false

    //分项图片上传
    private suspend fun uploadQuestionImg(syncData: MutableList<AloneSyncQstBean>, index: Int) {
        // An empty list goes straight to the room data upload.
        if (index > syncData.size - 1) {
            //请求完成
            uploadRoomData()
            return
        }

        try {
            val synQst: AloneSyncQstBean = syncData[index]
            // Kept before imageUrls is replaced below, so the pre-upload list can still be passed
            // to commitSyncQstData.
            val originalUrls = synQst.imageUrls
            val httpUrls = mutableListOf<String>() //远程图片地址
            val list: MutableList<String> = mutableListOf() //本地图片地址

            for (str in synQst.imageUrls) {
                if (str.startsWith("http")) {
                    httpUrls.add(str)
                } else {
                    list.add(str)
                }
            }
            // The "ADD_IMG" entry is never uploaded, and it is not kept in the new imageUrls.
            list.remove("ADD_IMG")
            if (list.isNotEmpty()) {
                // Uploads run one by one. If any upload throws, imageUrls is left unchanged and
                // the catch moves on to the next item.
                withContext(Dispatchers.IO) {
                    for (str in list) {
                        val aliurl =
                            OssManager.getInstance(baseContext)
                                .uploadFile(str)
                        httpUrls.add(aliurl)
                    }
                }
            }
            // Existing http URLs stay first in their original order; newly uploaded ones are
            // appended after them.
            synQst.imageUrls = httpUrls
            commitSyncQstData(syncData, index, originalUrls)
        } catch (e: Exception) {
            e.printStackTrace()

            // 请求失败
            uploadQuestionImg(syncData, index + 1)
        }
    }

    //上传阶段验收数据
    private suspend fun uploadRoomData() {
        val roomDates = withContext(Dispatchers.IO) {
            val database =
                DatabaseProvider.getDatabase(baseContext)
            database.roomLoadDao().queryRoomLoads(this@TaskBatchesListActivity.batchId)
        }

        if (roomDates.size > 0) {
            uploadRoomImg(roomDates, 0)
        } else {
            //清除完成
            uploadSuccess()
        }
    }


    //分期图片上传
    private suspend fun uploadRoomImg(roomDates: List<AloneRoomLoadBean>, index: Int) {
        if (index > roomDates.size - 1) {
            //出口
            return
        }

        try {
            // Counts every room attempted, including skipped and failed ones.
            pageIndex++
            withContext(Dispatchers.IO) {
                val roomLoadBean = roomDates[index]
                val response = when (roomLoadBean.roomStatus) {

                    1 -> {
                        //续验
                        DataManager.getInstance(baseContext)
                            .checkFhcyContinue(roomLoadBean.category, roomLoadBean.roomCode)
                    }


                    4 -> {
                        //复验
                        DataManager.getInstance(baseContext)
                            .checkFhcyReview(roomLoadBean.category, roomLoadBean.roomCode)

                    }

                    // other room states have nothing to upload
                    else -> return@withContext
                }

                if (response.succeed == true) {
                    val database =
                        DatabaseProvider.getDatabase(baseContext)
                    // Only rooms the server accepted are deleted; the rest stay stored for a later
                    // pass.
                    database.roomLoadDao().deleteRoomLoads(roomLoadBean.roomCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after success, failure or an unhandled status, so every room is tried once, in
            // order.
            uploadRoomImg(roomDates, index + 1)
        }
    }
}
