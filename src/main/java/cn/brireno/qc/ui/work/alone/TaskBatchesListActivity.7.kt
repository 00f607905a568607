package cn.brireno.qc.ui.work.alone

import android.view.View
import app.binding.TaskBatchesListLayoutBinding
import app.data.DataManager
import listener.ProjectDataListener
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneInputQstBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 任务批次列表
 */
class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(),
    ProjectDataListener {

    private val adapter by lazy { AdapterFactory.instance }
    private var category = ""
    private var pageIndex = 0
    var batches: MutableList<AloneBatchesBean> = ArrayList()

    // 是否正在更新房间状态
    private var isLoading = false
    private var startStandard = 0

    override fun getMainlayoutId(): Int {
        return R.layout.task_batches_list_layout
    }

    override fun init() {
        category = intent.extras?.getString("category") ?: ""
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        setToolbarTitle(R.string.title_task_batches)
        setupList()
        setDataListener(this)
        contentBinding.allSyncTaskBatchesImage.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(this)) {
                // Clicks are ignored while a room status update is still running.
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
        withLoadingDialog {
            getBatches()
            getHouseParts()
            fetchCollectionCheckItems()
        }
    }


    /**
     * 获取最新批次数据
     */
    private suspend fun getBatches() {
        try {
            // The batch list is filled once, from the database or else the server. Later calls
            // reuse it and only filter it again.
            if (batches.isNullOrEmpty()) {
                val localBatches =
                    DatabaseProvider.getDatabase(baseContext).batchesDao()
                        .getBatchesList()
                if (localBatches.isNullOrEmpty()) {
                    val batchesList =
                        DataManager.getInstance(this).getTaskBatchesList().data
                    batchesList?.run {
                        checkUpdate(this)
                        batches.addAll(batchesList)
                    }
                } else {
                    batches.addAll(localBatches)
                    // Local batches are shown first, then compared with the server list to decide
                    // what to download again.
                    checkUpdate(DataManager.getInstance(this).getTaskBatchesList().data)
                }
            }
            // The adapter shows only batches whose provider flag matches the category, but the
            // uploads below run over all batches.
            batches.run {
                filter {
                    (category == CategoryType.DAILY_QUALITY_INSPECTION && it.provider.checkType > 0) ||
                            ((category == CategoryType.DOMESTIC || category == CategoryType.FURNITURE) && it.provider.furnitureTemplateType > 0) ||
                            ((category == CategoryType.PROPRIETOR_ACCEPTANCE || category == CategoryType.RESALE_HOUSE) && it.provider.check == 1) ||
                            (category == CategoryType.DAILY_QUALITY && it.provider.dailyQuality == 1) ||
                            (category == CategoryType.QUALITY_STANDARD && it.provider.qualityStandard)
                }.toList()
            }.let {
                adapter.setNewInstance(it.toMutableList())
                adapter.notifyDataSetChanged()
            }
            // Room status is refreshed automatically only on the first batch load in this activity
            // instance; later loads skip it.
            if (startStandard == 0) {
                startStandard = 1
                updateAllRoomStatus()
            }
            batches.forEach {
                L.i(it.provider.followType, category)
                L.i("默认全部上传任务")
                uploadTask(it)
            }

        } catch (throwable: Throwable) {
            // Cancellation is expected when the screen closes, so it is not logged.
            if (throwable !is CancellationException)
                errorCatch.logE(throwable)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared on return so a stale value cannot block the sync button.
        isLoading = false
    }

    private suspend fun checkUpdate(list: MutableList<AloneBatchesBean>?) {
        list?.forEach { i ->
            batches.find {
                it.id == i.id
            }?.run {
                // The checks are ordered. A version change or pending question data triggers a
                // full task download and skips the builder check. Builder data is downloaded alone
                // only when neither applies.
                if (this.version != i.version) {
                    L.i("批次数据有更新1")
                    downLoadTasks(this)
                    return@forEach
                }
                if (i.isDisposeQst()) {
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
                DatabaseProvider.getDatabase(baseContext).batchesDao()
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
        // The room status refresh happens here only on Wi-Fi or when the auto-download setting is
        // on.
        if (AppUtils.isWifi(baseContext) || SPHelper.getSP().autoDownload) {
            updateAllRoomStatus()
        }


    }

    private suspend fun commitAddQstData(
        list: MutableList<AloneInputQstBean>,
        index: Int,
        imgPathList: MutableList<String>
    ) {
        try {
            pageIndex++
            withContext(Dispatchers.IO) {
                val req =
                    GsonUtil.toJson(
                        list[index]
                    )
                val constructJsonBody = DataManager.createJsonBody(req)
                L.i("tag", "addHouseProblem：请求上传问题${list.toString()}")
                // A record with an id updates an existing problem; one without an id is added as
                // new.
                val dto = if (!list[index].id.isNullOrEmpty()) {
                    DataManager.getInstance(baseContext).updateFhcyProblem(constructJsonBody)
                } else {
                    DataManager.getInstance(baseContext).addFhcyHouseProblemV2(constructJsonBody)
                }
                // Images and local records are removed only after the server accepts the upload. A
                // failed item stays stored.
                if (dto.succeed == true) {
                    //上传成功 继续下一条
                    //可以删除图片 问题数据库
                    imgPathList.forEach {
                        try {
                            val file = File(it)
                            if (file.exists()) file.delete()
                        } catch (e: Exception) {
                        }
                    }
                    DatabaseProvider.getDatabase(baseContext).inputQstDao()
                        .deleteInputQst(list[index].keyId)
                    //删除问题
                    DatabaseProvider.getDatabase(baseContext).questionDao()
                        .deleteQuestionByRowId(
                            list[index].addTime
                        )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The next item is always attempted, even after a failure or exception.
            uploadInputImg(list, index + 1)
        }
    }
}
