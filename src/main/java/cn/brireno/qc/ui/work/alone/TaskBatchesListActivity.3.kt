package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneInputQstBean
import database.AppDatabase
import app.binding.TaskBatchesListLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ProjectDataListener
import app.data.DataManager

class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(),
    ProjectDataListener {

    private var batches = mutableListOf<AloneBatchesBean>()

    private val adapter by lazy {
        AdapterFactory.instance()
    }

    private var pageIndex = 0
    private var category: String = ""
    private var isLoading = false

    /**
     * Handles one pending row per pass. After a successful server check the row is deleted and the
     * lookup repeats, so it ends when no row is left, the status is neither 1 nor 4, or a check
     * does not succeed.
     */
    suspend fun updateRoomStatus(ids: List<String>) {
        withContext(Dispatchers.IO) {
            val roomLoad = AppDatabase.getInstance(baseContext).aloneRoomLoadDao().findRoomLoadByIds(ids)
            if (roomLoad != null) {
                when {
                    roomLoad.roomStatus == 1 -> {
                        val roomContinue = DataManager.getInstance(baseContext).checkFhcyContinue(
                            roomLoad.category,
                            roomLoad.roomCode
                        )
                        // Compared with true, so a null result counts as failure and keeps the
                        // row.
                        if (roomContinue.succeed == true) {
                            AppDatabase.getInstance(baseContext).aloneRoomLoadDao().deleteRoomLoads(roomLoad.roomCode)
                            // Check the next pending room load
                            updateRoomStatus(ids)
                        }
                    }
                    roomLoad.roomStatus == 4 -> {
                        val roomReview = DataManager.getInstance(baseContext).checkFhcyReview(
                            roomLoad.category,
                            roomLoad.roomCode
                        )
                        if (roomReview.succeed == true) {
                            AppDatabase.getInstance(baseContext).aloneRoomLoadDao().deleteRoomLoads(roomLoad.roomCode)

                            updateRoomStatus(ids)
                        }
                    }
                }
            }
        }
    }

    suspend fun updateAllRoomStatus() {
        val list = ArrayList<String>()
        for (allBatch in batches) {
            list.add(allBatch.id)
        }
        uploadLocalOfflineData(list)
    }

    // Uploads the local images of the question at index, then commits it;
    // on failure it continues with the next question.
    suspend fun uploadInputImg(inputs: List<AloneInputQstBean>, index: Int) {
        // Past the last question, including an empty list, the operation data is uploaded next.
        if (index > inputs.size - 1) {
            uploadOperationData()
            return
        }
        try {
            val loadImgs = ArrayList<String>()
            val ossImgs = ArrayList<String>()
            // Keeps the list from before the uploaded URLs replace it, so commitAddQstData
            // receives the original entries.
            val imgs = inputs[index].imgs
            for (s in inputs[index].imgs) {
                when {
                    //已经上传的图片
                    s.startsWith("http") -> ossImgs.add(s)
                    else -> loadImgs.add(s)
                }
            }
            // The placeholder is never uploaded; remove drops only its first occurrence.
            loadImgs.remove("ADD_IMG")
            if (loadImgs.isNullOrEmpty()) {
                commitAddQstData(inputs, index, imgs)
            } else {
                withContext(Dispatchers.IO) {
                    for (loadImg in loadImgs) {
                        val upload = OssManager.getInstance(baseContext).uploadFile(loadImg)
                        ossImgs.add(upload)
                    }
                }
                // Remote URLs come first, then new uploads, so [local, http] becomes [http,
                // uploaded].
                inputs[index].imgs = ossImgs
                commitAddQstData(inputs, index, imgs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("--- loadImage $e")
            // A failure in uploading or committing skips this question without retrying it.
            uploadInputImg(inputs, index + 1)
        }
    }

}
