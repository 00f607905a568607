/*
 * Lists the inspection task batches for the current project stage and category, and keeps their
 * offline data in step with the server. After project data is ready, onProjectDataOver loads the
 * stored batches and then either passes them to GetBatchesContinuation when online or flags
 * batches with pending offline records when offline. getBatchRemoteData and checkUpdate compare
 * server and local versions and download changed task, builder, place or employee files into the
 * app's downloads folder. Uploads run as chains of suspend calls: per-batch by batchId (stored
 * entries, then sync questions, then room loads, then uploadSuccess), or per id list through
 * uploadLocalOfflineData. batchId, batchIndex and pendingCount are fields shared by every call in
 * these chains.
 */
package cn.brireno.qc.ui.work.alone

import analysis.AloneDataStore
import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TaskBatchesListLayoutBinding
import app.data.DataManager
import app.dialog.HintDialog
import app.support.BroadcastHelper
import cn.brireno.librarycommon.crash.CrashHandler
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.ui.work.alone.adapter.TaskBatchesAdapter
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AloneInputQstBean
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.alone.AloneRoomLoadBean
import com.brireno.librarydb.bean.alone.AloneSyncQstBean
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ProjectDataListener

/**
 * Passes itself to setDataListener in init; its onProjectDataOver starts the batch, house-part and
 * collection loads.
 */
class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(), ProjectDataListener {
    /**
     * Set from the intent extras in init; it filters the batch queries and place fetch and is
     * stamped on downloaded beans.
     */
    private var category = ""
    internal var noDataView: TextView? = null
    private var totalInt = 0
    private var progressInt = 0
    /**
     * Makes the sync-all button refuse new work while set; cleared when the batch chain finishes
     * in uploadSuccess and on onRestart.
     */
    private var isLoading = false
    /**
     * Built on first access by AdapterFactory; setAdapter attaches it to the list, and
     * uploadSuccess reads its data to pick the next batch to sync.
     */
    internal val adapter by lazy(AdapterFactory)
    private var isUpdate = false
    /**
     * Retry counter for failed pages in uploadQuestionData(listIds, listNum), shared by the add
     * and update passes; a success does not reset it, only an empty query, a caught exception or
     * running out of retries does.
     */
    private var pendingCount = 0
    /**
     * Position in adapter.data of the batch the uploadSuccess chain is syncing; a value of -1
     * stops the chain from advancing.
     */
    private var batchIndex = 0

    private var netDates = mutableListOf<AloneBatchesBean>()

    /** batch being synced; empty when none is */
    private var batchId = ""
    /**
     * Holds the server's batch list once getBatchRemoteData succeeds; checkUpdate compares it with
     * the stored rows and updateAllRoomStatus takes its ids.
     */
    var batches: MutableList<AloneBatchesBean> = ArrayList()
    private var pageIndex = 0
    private var startStandard = 0

    /**
     * Wires the list, its empty view and two click paths: tapping a row opens that batch, and
     * tapping tvSync uploads only that batch's offline data inside a loading dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun setAdapter() {
        contentBinding.mRecyclerView.run {
            layoutManager = LinearLayoutManager(this@TaskBatchesListActivity)
            adapter = this@TaskBatchesListActivity.adapter
        }
        val viewEmpty =
            View.inflate(this@TaskBatchesListActivity, R.layout.layout_nodata, null)
        // Kept so getBatches can switch the empty view between the loading and no-data texts.
        noDataView = viewEmpty.findViewById(R.id.tvNoData)
        adapter.setEmptyView(viewEmpty)
        adapter.setOnItemClickListener { adapter, _, i ->
            val item = adapter.getItem(i) as AloneBatchesBean
                toBuilding(item)
        }
        adapter.addChildClickViewIds(R.id.tvSync)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tvSync) {
                val item = adapter.getItem(i) as AloneBatchesBean
                withLoadingDialog {
                    // A single-id list is passed, so every count and upload in
                    // uploadLocalOfflineData gets only this batch's id.
                    uploadLocalOfflineData(listOf(item.id))
                }
            }
        }
    }

    private fun showNoPermissionDialog() {
        val hintDialog =
            HintDialog(this@TaskBatchesListActivity).apply {
                show()
            }
        hintDialog.setHint("没有操作权限，请联系管理员")
        hintDialog.setCancelVisible(false)
    }

    /**
     * Refuses to open the batch that batchId marks as syncing, then reads the batch's assigned
     * users off the main thread before deciding between the permission dialog and navigation.
     */
    private fun toBuilding(item: AloneBatchesBean) {
        if (batchId == item.id) {
            toast("数据正在同步中，请稍后")
            return
        }
        launch {
            val userList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneUserDao().queryUsers(item.id)
            }
            // A batch without assigned users is open to everyone; otherwise the current user must be one of them
            if (userList.isNotEmpty() && !userList.any { it.userId == UserUtils.mUserInfo?.user?.userId }) {
                showNoPermissionDialog()
            } else {
                BuildChooseListActivity.start(this@TaskBatchesListActivity, item.id, category)
            }
        }
    }

    /**
     * Starts one batch's upload chain from the shared batchId, which must be set first; stored
     * input entries go first, and the chain later reaches sync questions and room loads.
     */
    private fun uploadBatchData() {
        launch {
            val inputDatas = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneInputQstDao().queryInputQsts(batchId)
            }
            // Batches with stored input start the image upload at the first entry; batches without
            // go straight to the sync question upload.
            if (inputDatas.isNotEmpty()) {
                uploadInputImg(inputDatas, 0)
            } else {
                uploadQuestionData()
            }
        }
    }

    // Continues with the next batch in the list, or finishes once every batch is done
    private fun uploadSuccess() {
        launch {
            batchId = ""
            // batchId is already cleared at this point, so stopping here leaves no batch marked as
            // syncing.
            if (batchIndex == -1) {
                return@launch
            }
            // Example: with three batches and batchIndex at 1, it becomes 2 and the third batch
            // syncs; the next call makes it 3, which is not below 3, so the dialog closes after a
            // one-second pause and isLoading resets.
            batchIndex += 1
            if (batchIndex < adapter.data.size) {
                batchId = adapter.data[batchIndex].id
                uploadBatchData()
            } else {
                L.i("完成更新数据")
                delay(1000)
                dismissLoadingDialog()
                isLoading = false
            }
        }
    }

    /**
     * 拉取工程人员
     */
    internal suspend fun getEmployeeMsg() {
        // Fetches the stage's employee record and downloads its file when none is stored or the
        // stored version differs from the server's; a missing body ends quietly and any exception
        // is only printed.
        try {
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val response =
                DataManager.getInstance(baseContext).getEmployeeMsg(proStageCode)
            val body = response.body ?: return

            val localBean =
                DatabaseProvider.getDatabase(baseContext).aloneEmployeeMsgDao()
                    .findEmployeeMsg(proStageCode)

            if (localBean == null) {
                downLoadEmployeeMsg(body)
            } else {
                // Only refresh when the server holds a different version
                if (localBean.version != body.version) {
                    // The stored bean is written back before downLoadEmployeeMsg downloads and
                    // stores the new file.
                    DatabaseProvider.getDatabase(baseContext).aloneEmployeeMsgDao()
                        .updateEmployeeMsg(localBean)
                    downLoadEmployeeMsg(body)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Replaces the stage's stored house parts with the server's list; offline it returns at once
     * and the stored rows stay as they are.
     */
    private suspend fun getHouseParts() {
        if (!AppUtils.isNetworkConnected(baseContext)) {
            return
        }
        try {
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            withContext(Dispatchers.IO) {
                val response =
                    DataManager.getInstance(baseContext).getHousePartsByStage(proStageCode)
                val housePartBeans = response.body
                // Stamped before saving so the rows match the stage code that deleteHouseParts
                // uses on the next refresh.
                housePartBeans?.forEach { it.stageCode = proStageCode }

                // The old rows are deleted even when the server returns none, so a null or empty
                // body leaves the stage with no house parts.
                DatabaseProvider.getDatabase(baseContext).housePartDao()
                    .deleteHouseParts(proStageCode)

                if (!housePartBeans.isNullOrEmpty()) {
                    DatabaseProvider.getDatabase(baseContext).housePartDao()
                        .saveHouseParts(housePartBeans)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same version check as getEmployeeMsg, but keyed by the project code and category that come
     * back in the place response.
     */
    internal suspend fun getNetPlace() {
        try {
            val response =
                DataManager.getInstance(baseContext)
                    .getLastProjectSiteMsg(
                        ProjectFactory.getCurrentProjectBean()?.orgcode ?: "",
                        ProjectFactory.getCurrentProjectBean()?.projcode ?: "",
                        category
                    )

            val body = response.body ?: return

            // A null projectCode or category makes the !! throw, and the catch below only prints
            // it.
            val localBean = DatabaseProvider.getDatabase(baseContext)
                .alonePlaceDao().findPlace(body.projectCode!!, body.category!!)

            if (localBean == null) {
                downLoadPlace(body)
            } else {
                // Only refresh when the server holds a different version
                if (localBean.version != body.version) {
                    DatabaseProvider.getDatabase(baseContext).alonePlaceDao()
                        .updatePlace(localBean)
                    downLoadPlace(body)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Works through the room loads that findRoomLoadByIds returns, one per call: status 1 asks the
     * server to continue, status 4 asks for a review, and a successful answer deletes that room's
     * loads and recurses for the next one.
     */
    suspend fun updateRoomStatus(ids: List<String>) {
        withContext(Dispatchers.IO) {
            val roomLoad = DatabaseProvider.getDatabase(baseContext).aloneRoomLoadDao().findRoomLoadByIds(ids)
            if (roomLoad != null) {
                // The walk stops when no load is found, when a check does not succeed, or when the
                // found load has any other status.
                when {
                    roomLoad.roomStatus == 1 -> {
                        val roomContinue = DataManager.getInstance(baseContext).checkFhcyContinue(
                            roomLoad.category,
                            roomLoad.roomCode
                        )
                        if (roomContinue.succeed == true) {
                            DatabaseProvider.getDatabase(baseContext).aloneRoomLoadDao().deleteRoomLoads(roomLoad.roomCode)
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
                            DatabaseProvider.getDatabase(baseContext).aloneRoomLoadDao().deleteRoomLoads(roomLoad.roomCode)

                            updateRoomStatus(ids)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the sync-all button and by checkUpdate; it sends the id of every batch in batches,
     * so only batches from the server list are covered.
     */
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
        // Past the last entry, the chain moves on to the sync questions of batchId.
        if (index > inputs.size - 1) {
            uploadQuestionData()
            return
        }
        try {
            val loadImgs = ArrayList<String>()
            val ossImgs = ArrayList<String>()
            // imgs keeps the original list with local paths, so commitAddQstData can delete those
            // files after a successful upload.
            val imgs = inputs[index].imgs
            for (s in inputs[index].imgs) {
                when {
                    //已经上传的图片
                    s.startsWith("http") -> ossImgs.add(s)
                    else -> loadImgs.add(s)
                }
            }
            // Drops the add-image placeholder; remove takes out only its first occurrence.
            loadImgs.remove("ADD_IMG")
            if (loadImgs.isNullOrEmpty()) {
                commitAddQstData(inputs, index, imgs)
            } else {
                // Example: one remote URL, one local path and the placeholder leave ossImgs with
                // the URL and loadImgs with the path; the path is uploaded and its returned URL
                // appended, so the entry ends with two remote URLs.
                withContext(Dispatchers.IO) {
                    for (loadImg in loadImgs) {
                        val upload = OssManager.getInstance(baseContext).uploadFile(loadImg)
                        ossImgs.add(upload)
                    }
                }
                inputs[index].imgs = ossImgs
                commitAddQstData(inputs, index, imgs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("--- loadImage $e")
            // A failure skips the commit, so the entry stays stored and the chain goes on with the
            // next index.
            uploadInputImg(inputs, index + 1)
        }
    }

    /**
     * 上传此批次是否有离线模式保存的数据
     */
    private suspend fun uploadLocalOfflineData(batchNums:List<String>){
        // Does nothing offline or for an empty id list.
        if (!AppUtils.isNetworkConnected(baseContext)) return
        if (batchNums.isEmpty()) return
        try {
            // All three counts are read first so each upload pass below runs only when it has
            // stored rows.
            val count = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneInputQstDao().countInputQsts(batchNums)
            }
            val operationCount = withContext(Dispatchers.IO) {
                operationCountCoroutine(batchNums)
            }
            val roomCount = withContext(Dispatchers.IO) {
                roomCountCoroutine(batchNums)
            }
            if(count>0) {
                // The false pass (page query, addFhcyHouseProblemV3) runs before the true pass
                // (limit query, updateFhcyProblemV3); each pass loops in pages of ten until its
                // query comes back empty.
                uploadQuestionData(batchNums, false)
                uploadQuestionData(batchNums, true)
            }
            if(operationCount > 0){
                uploadOperationData(batchNums)
            }
            if(roomCount > 0){
                // Room loads are handled last, after questions and operations.
                updateRoomStatus(batchNums)
            }
        } catch (e:Exception){
            // An exception that escapes a pass ends the remaining passes, is saved to the crash
            // file and is shown with its message.
            CrashHandler.getInstance(baseContext).saveCrash2File(e)
            toast("上传批次问题失败："+e.message)
        }


    }

    /**
     * 上传操作数据
     */
    private suspend fun uploadOperationData(batchNums: List<String>){
        // Takes one stored operation record for the given batches per call; a null result ends the
        // loop.
        val data = withContext(Dispatchers.IO){
            DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao().findSyncQstByIds(batchNums)
        }?:return
        // imgs keeps the original list so deleteUploadedFilesCoroutine still gets the local paths
        // after the record's image list is replaced.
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
        localImgs.remove("ADD_IMG")
        if(localImgs.isNotEmpty()){
            withContext(Dispatchers.IO) {
                // uploadOperationFilesCoroutine receives serverImgs, which then becomes the
                // record's image list.
                uploadOperationFilesCoroutine(localImgs, serverImgs)
            }
            data.imageUrls = serverImgs
        }else{

            data.imageUrls = serverImgs
        }
        val body = DataManager.createJsonBody(GsonUtil.toJson(data))
        val response = DataManager.getInstance(baseContext).reviewFhcyTicket(body)
        // Only code "0000" counts as success; any other code ends the loop with the record left in
        // storage.
        if(response.code == "0000"){
            withContext(Dispatchers.IO) {
                deleteUploadedFilesCoroutine(imgs, data)
            }
            // 继续上传剩余的操作数据
            uploadOperationData(batchNums)
        }
    }

    /**
     * Uploads the sync questions of batchId starting at the first one, or goes straight to room
     * loads when there are none.
     */
    private suspend fun uploadQuestionData(){
        val questionDatas = withContext(Dispatchers.IO){
            val syncQstDao = DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao()
            syncQstDao.querySyncQsts(batchId)
        }
        if (questionDatas.isEmpty()){
            uploadRoomData()
        }else{
            uploadQuestionImg(questionDatas, 0)
        }
    }

    /**
     * Uploads stored entries for the given batches in pages of ten: listNum true uses the limit
     * query and update endpoint, false the page query and add endpoint, and each response leads to
     * another call.
     */
    private suspend fun uploadQuestionData(listIds: List<String>, listNum: Boolean){
        val questions = withContext(Dispatchers.IO) {
            val inputQstDao = DatabaseProvider.getDatabase(baseContext).aloneInputQstDao()
            if (listNum) {
                inputQstDao.queryInputQstsLimit(listIds, 10)
            } else {
                inputQstDao.queryInputQstsPage(listIds, 10)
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
                // originalPaths keeps the list with local paths before imgs is replaced by remote
                // URLs.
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
                            // Each local path is uploaded on IO with listUrl passed in; listUrl
                            // then becomes the bean's image list.
                            uploadQuestionFileCoroutine(path, listUrl, this@TaskBatchesListActivity)
                        }
                    }
                    bean.imgs = listUrl
                }
            }
            // The whole page of up to ten beans goes out in one request.
            val body = DataManager.createJsonBody(GsonUtil.toJson(questions))
            val responseModel = if (listNum){
                DataManager.getInstance(baseContext).updateFhcyProblemV3(body)
            }else{
                DataManager.getInstance(baseContext).addFhcyHouseProblemV3(body)
            }
            if (responseModel.code == "0000"){
                withContext(Dispatchers.IO){
                    // On success the continuation handles the sent page, then the next page is
                    // queried.
                    UploadQuestionsContinuation(this@TaskBatchesListActivity, questions)()
                }
                uploadQuestionData(listIds, listNum)
            }else{
                withContext(Dispatchers.IO){
                    UploadResultContinuation(this@TaskBatchesListActivity, responseModel)()
                }
                // retry a failed upload at most three times
                if (pendingCount < 3) {
                    // pendingCount goes from 0 to 1, 2 and 3 across failures, so a page is sent at
                    // most four times before the counter resets and the pass ends.
                    pendingCount++
                    uploadQuestionData(listIds, listNum)
                } else {
                    pendingCount = 0
                }
            }
        }catch (e: Exception){
            // Any exception saves a crash file and ends this pass with the counter reset.
            CrashHandler.getInstance(baseContext).saveCrash2File(e)
            pendingCount = 0
        }
    }

    //分项图片上传
    private suspend fun uploadQuestionImg(syncData: List<AloneSyncQstBean>, index: Int) {
        // Past the last question, the chain moves on to room loads.
        if (index > syncData.size - 1) {
            //请求完成
            uploadRoomData()
            return
        }

        try {
            val synQst: AloneSyncQstBean = syncData[index]
            // originalUrls keeps the list with local paths for commitSyncQstData to delete;
            // imageUrls is replaced below.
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
            list.remove("ADD_IMG")
            if (list.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    for (str in list) {
                        val aliurl =
                            OssManager.getInstance(baseContext)
                                .uploadFile(str)
                        httpUrls.add(aliurl)
                    }
                }
            }
            // Set even when nothing was uploaded, which also drops the placeholder from the
            // record.
            synQst.imageUrls = httpUrls
            commitSyncQstData(syncData, index, originalUrls)
        } catch (e: Exception) {
            // An upload failure skips the commit for this question and moves on to the next index.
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
            // Reads the room loads of the batch that batchId marks as syncing.
            database.aloneRoomLoadDao().queryRoomLoads(this@TaskBatchesListActivity.batchId)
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
        // Past the last load, the batch is done and uploadSuccess picks the next one.
        if (index > roomDates.size - 1) {
            //出口
            uploadSuccess()
            return
        }

        try {
            pageIndex++
            withContext(Dispatchers.IO) {
                val roomLoadBean = roomDates[index]
                // Status 1 calls checkFhcyContinue and status 4 calls checkFhcyReview; any other
                // status returns from the IO block without a request.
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
                    // A successful answer deletes the stored loads for that room code.
                    database.aloneRoomLoadDao().deleteRoomLoads(roomLoadBean.roomCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // finally advances after success, failure or an exception, so each load is tried once
            // per pass.
            uploadRoomImg(roomDates, index + 1)
        }
    }

    override fun init() {
        // The category passed in the intent extras later filters the batch queries and downloads.
        category = intent.extras?.getString("category") ?: ""
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        setToolbarTitle(R.string.title_task_batches)
        setAdapter()
        setDataListener(this)
        // The sync-all button needs a network and refuses while isLoading is set.
        contentBinding.tvAllSyncTaskBatches.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(this)) {
                if (isLoading) {
                    toast("数据更新中，请稍后")
                    return@setOnClickListenerWithTrigger
                }
                withLoadingDialog {
                    updateAllRoomStatus()
                }
            } else {
                toast("网络不可用，请稍后再试")
            }
        }

    }

    override fun onProjectDataOver() {
        // Loads batches, then house parts, then collections, in that order inside one
        // withLoadingDialog block.
        withLoadingDialog {
            getBatches()
            getHouseParts()
            fetchCollectionCheckItems()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Cleared when the screen comes back, so the sync-all button is accepted again.
        isLoading = false
    }

    /**
     * Compares list, the stored batches, with batches from the server. For a batch in both, at
     * most one download runs: a version change or isDisposeQst reloads the task file, otherwise a
     * providerVersion change reloads the builder file. A stored batch the server no longer lists
     * loses its database row, and a server batch with no stored row gets both files. A null list
     * leaves nothing to match, so every server batch is downloaded.
     */
    private suspend fun checkUpdate(list: List<AloneBatchesBean>?) {
        list?.forEach { i ->
            batches.find {
                it.id == i.id
            }?.run {
                if (this.version != i.version) {
                    L.i("批次数据有更新1")
                    downLoadTasks(this)
                    return@forEach
                }
                if (i.isDisposeQst) {
                    L.i("基础数据有更新")
                    downLoadTasks(this)
                    return@forEach
                }
                if (this.providerVersion != i.providerVersion) {
                    downLoadBuilder(this)
                    return@forEach
                }
            } ?: run {
                // 本地批次中没有该批次时删除其数据库记录
                DatabaseProvider.getDatabase(baseContext).aloneBatchesDao()
                    .deleteBatches(i.id)
            }
        }
        // 本地批次不在给定列表中时重新下载
        batches.forEach { k ->
            list?.find {
                it.id == k.id
            } ?: run {
                L.i("批次数据有更新2")
                downLoadTasks(k)
                downLoadBuilder(k)
            }
        }
        // On Wi-Fi, or when the autoDownload preference is set, offline data for every server
        // batch is uploaded next.
        if (AppUtils.isWifi(baseContext) || SPHelper.getSP().autoDownload) {
            updateAllRoomStatus()
        }


    }

    private suspend fun commitAddQstData(
        list: List<AloneInputQstBean>,
        index: Int,
        imgPathList: List<String>
    ) {
        // Sends one stored entry: a non-empty id updates an existing problem, otherwise it is
        // added; success deletes the entry's local image files, its input row by keyId and the
        // question row whose row id is addTime.
        try {
            pageIndex++
            withContext(Dispatchers.IO) {
                val req =
                    GsonUtil.toJson(
                        list[index]
                    )
                val constructJsonBody = DataManager.createJsonBody(req)
                L.i("tag", "addHouseProblem：请求上传问题${list.toString()}")
                val dto = if (!list[index].id.isNullOrEmpty()) {
                    DataManager.getInstance(baseContext).updateFhcyProblem(constructJsonBody)
                } else {
                    DataManager.getInstance(baseContext).addFhcyHouseProblemV2(constructJsonBody)
                }
                if (dto.succeed == true) {
                    //上传成功 继续下一条
                    //可以删除图片 问题数据库
                    imgPathList.forEach {
                        // File errors are ignored so one bad path does not stop the row deletes.
                        try {
                            val file = File(it)
                            if (file.exists()) file.delete()
                        } catch (e: Exception) {
                        }
                    }
                    DatabaseProvider.getDatabase(baseContext).aloneInputQstDao()
                        .deleteInputQst(list[index].keyId)
                    //删除问题
                    DatabaseProvider.getDatabase(baseContext).aloneQuestionDao()
                        .deleteQuestionByRowId(
                            list[index].addTime
                        )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // finally always advances the chain, so a failed entry stays stored for a later pass.
            uploadInputImg(list, index + 1)
        }
    }

    private suspend fun commitSyncQstData(list: List<AloneSyncQstBean>, index: Int, localImgPaths: List<String>) {
        // Sends one sync question to reviewFhcyTicket; success deletes its local images and its
        // stored row, and finally moves on to the next index either way.
        try {
            pageIndex++
            withContext(Dispatchers.IO) {
                val syncQstBean = list[index]
                val params = DataManager.createJsonBody(GsonUtil.toJson(syncQstBean))
                L.i("task", "请求同步问题")
                val result =
                    DataManager.getInstance(baseContext).reviewFhcyTicket(params);
                if (result.succeed == true) {
                    //删除照片
                    localImgPaths.forEach {
                        val file = File(it)
                        try {
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao()
                        .deleteSyncQsts(syncQstBean.id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            uploadQuestionImg(list,index + 1)
        }

    }

    //跟新承建商及其检查项数据
    private suspend fun downLoadBuilder(builderBean: AloneBatchesBean) {
        // Category and stage are stamped on the bean before AloneDataStore stores it; the !!
        // throws when there is no current project.
        builderBean.category = category
        builderBean.stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode!!
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // File names carry the id and providerVersion: id B7 with providerVersion 3 gives B7_3.tmp
        // and B7_3.json in the app's downloads folder.
        val fileTemp =
            "${path}${File.separator}" + builderBean.id + "_" + builderBean.providerVersion + ".tmp";
        val fileName =
            "${path}${File.separator}" + builderBean.id + "_" + builderBean.providerVersion + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(builderBean.providerUrl, fileTemp, fileName)
        // HttpDownloader reports the outcome as a boolean, and only on true is the json file
        // handed to AloneDataStore.
        if (downRes) {
            //保存数据
            AloneDataStore.buildBuilder(baseContext, builderBean, fileName)
        } else {
            toast("下载承建商-检查项数据失败")
        }
    }

    //跟新承建商责任人和团队成员数据
    private suspend fun downLoadEmployeeMsg(task: AloneEmployeeMsgBean) {
        L.i("承建商责任人、团队成员数据更新")
        // Same download-then-store path as downLoadBuilder, with files named by stage code and
        // version.
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val fileTemp = "${path}${File.separator}" + task!!.stageCode + "_" + task.version + ".tmp";
        val fileName = "${path}${File.separator}" + task!!.stageCode + "_" + task.version + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(task.url, fileTemp, fileName)
        if (downRes) {
            //保存数据
            AloneDataStore.buildEmployeeMsg(baseContext, task, fileName)
        } else {
            toast("下载承建商责任人和团队成员数据失败")
        }
    }

    //跟新地点数据
    @Throws(IOException::class)
    private suspend fun downLoadPlace(task: AlonePlaceBean) {
        // Files are named by project code and version, and on success AloneDataStore stores the
        // place data.
        val path = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val fileTemp = "${path}${File.separator}" + task!!.projectCode + "_" + task.version + ".tmp";
        val fileName = "${path}${File.separator}" + task!!.projectCode + "_" + task.version + ".json"
        //下载文件
        val downRes =
            HttpDownloader.execute(task.url, fileTemp, fileName)
        if (downRes) {
            //保存点位信息
            AloneDataStore.buildPlace(baseContext, task, fileName)
        } else {
            toast("下载部位数据失败")
        }
    }

    //跟新任务数据
    private suspend fun downLoadTasks(batch: AloneBatchesBean) {
        // Stamps category and stage like downLoadBuilder, but names the files by id and version
        // and downloads from the batch url.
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
        // After storing, a broadcast carrying the batch id lets listeners refresh that batch.
        if (downRes) {
            //保存数据
            AloneDataStore.buildAlone(baseContext, batch, fileName)
            //通知刷新
            BroadcastHelper.getInstance(baseContext)
                .sendText("cn.brireno.qc.alone.update", batch!!.id)
        } else {
            toast("下载承建商-检查项数据失败")
        }
    }

    private suspend fun fetchCollectionCheckItems() {
         // Replaces the current user's stored collections for the stage with the server's; there
         // is no try here, so a network or database failure propagates to the caller.
         if (!AppUtils.isNetworkConnected(baseContext)) return

                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                withContext(Dispatchers.IO) {

                    val items =
                        DataManager.getInstance(baseContext).getHouseCheckItemCollects(proStageCode)
                            .body


                    val sp = SPHelper.getSP()
                    val userId = sp.userId ?: ""
                    // Deleted before saving, so an empty result clears the user's collections for
                    // the stage.
                    DatabaseProvider.getDatabase(baseContext).aloneCollectionDao()
                        .deleteCollections(userId, proStageCode)
                    if (!items.isNullOrEmpty()) DatabaseProvider.getDatabase(baseContext).aloneCollectionDao()
                        .saveCollections(items)
                }

    }

    /**远程请求批次数据调用
     * @param list 本地数据
     */
    internal suspend fun getBatchRemoteData(list: List<AloneBatchesBean>) {

        // Fetches the server batch list for the stage and category; on success it replaces
        // batches, runs batchRemoteDataCoroutine on the main thread, then runs checkUpdate against
        // the stored list, while a failed response changes nothing.
        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

        val model =
            DataManager.getInstance(baseContext).getCjcyBatchList(proStageCode, category)

        if (model.succeed == true) {
            // The !! throws if a successful response carries no body.
            batches = model.body!!.toMutableList()
            withContext(Dispatchers.Main) {
                batchRemoteDataCoroutine()
            }

            checkUpdate(list)
        }
    }

    override fun getContentViewBinding(): TaskBatchesListLayoutBinding {
        return TaskBatchesListLayoutBinding.inflate(layoutInflater)
    }

    /**任务批次
     */
    private suspend fun getBatches() {
        // Shows the loading text in the empty view until the data arrives.
        noDataView?.text = getString(R.string.tv_load)
        val localData = withContext(Dispatchers.IO) {


            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            DatabaseProvider
                .getDatabase(baseContext)
                .aloneBatchesDao()
                .queryBatchesByKey(proStageCode, category)
        }

        // Online, GetBatchesContinuation receives the stored rows; offline, the stored rows are
        // shown directly.
        if (AppUtils.isNetworkConnected(baseContext)) {
            withContext(Dispatchers.IO) {
                GetBatchesContinuation(this@TaskBatchesListActivity, localData)(this)
            }

        } else {
              // Offline, a batch is flagged isAddQst when it has any stored input entries, sync
              // questions or room loads; this loop never clears the flag.
              localData?.forEach { bean ->
                val inputDatas = withContext(Dispatchers.IO) {
                    inputDatasCoroutine(bean)
                    }
                val questionsDatas = withContext(Dispatchers.IO) {
                    questionDatasCoroutine(bean)
                    }
                val roomData = withContext(Dispatchers.IO) {
                    roomDatasCoroutine(bean)
                }

                if (inputDatas.isNotEmpty()) {
                    bean.isAddQst = true
                }

                if (questionsDatas.isNotEmpty() || !roomData.isNullOrEmpty()) {
                    bean.isAddQst = true
                }
            }

            adapter.setList(localData)
            // A null or empty stored list switches the empty view to the no-data text.
            if (localData.isNullOrEmpty()) noDataView?.text = getString(
                R.string.tv_nodata
            )
        }
    }
}
