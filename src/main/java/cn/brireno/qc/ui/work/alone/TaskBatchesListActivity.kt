package cn.brireno.qc.ui.work.alone

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import analysis.DatabaseProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TaskBatchesListLayoutBinding
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import app.dialog.HintDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ProjectDataListener

// This file shows part of the class TaskBatchesListActivity, the batch list screen: its list setup,
// opening a batch's building, and the upload and sync flow. Members it uses that are declared in other parts:
//   suspend fun uploadInputImg(list: List<AloneInputQstBean>, index: Int)
//   suspend fun uploadLocalOfflineData(ids: List<String>)
//   suspend fun uploadPending()
class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(), ProjectDataListener {
    private var category = ""
    var tvNoData: TextView? = null
    private var totalInt = 0
    private var progressInt = 0
    private var isLoading = false
    private val adapter by lazy {
        TaskBatchesAdapter()
    }
    private var isUpdate = false
    private var pendingCount = 0
    private var batchIndex = 0

    private var netDates = mutableListOf<AloneBatchesBean>()

    @SuppressLint("SetTextI18n")
    private fun setAdapter() {
        contentBinding.mRecyclerView.run {
            layoutManager = LinearLayoutManager(this@TaskBatchesListActivity)
            adapter = this@TaskBatchesListActivity.adapter
        }
        val viewEmpty =
            View.inflate(this@TaskBatchesListActivity, R.layout.layout_nodata, null)
        tvNoData = viewEmpty.findViewById(R.id.tvNoData)
        adapter.setEmptyView(viewEmpty)
        adapter.setOnItemClickListener { adapter, _, i ->
            val item = adapter.getItem(i) as AloneBatchesBean
                toBuilding(item)
        }
        // Child clicks only reach the listener below for view ids registered here.
        adapter.addChildClickViewIds(R.id.tvSync)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tvSync) {
                val item = adapter.getItem(i) as AloneBatchesBean
                // Syncs just this one batch, with the loading dialog shown while it runs.
                withLoadingDialog {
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

    private fun toBuilding(item: AloneBatchesBean) {
        // batchId holds the batch being synced, and an empty value means none is; a batch cannot
        // be opened while it syncs.
        if (batchId == item.id) {
            toast("数据正在同步中，请稍后")
            return
        }
        launch {
            val userList = withContext(Dispatchers.IO) {
                // The database read runs on the IO dispatcher, keeping it off the main thread.
                DatabaseProvider.getDatabase(baseContext).aloneUserDao().findByBatchId(item.id)
            }
            // A batch without assigned users is open to everyone; otherwise the current user must be one of them
            if (userList.isNotEmpty() && !userList.any { it.userId == UserUtils.mUserInfo?.user?.userId }) {
                showNoPermissionDialog()
            } else {
                BuildChooseListActivity.start(this@TaskBatchesListActivity, item.id, category)
            }
        }
    }

    private var batchId = ""

    private fun uploadBatchData() {
        launch {
            val inputDatas = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneInputQstDao().findByBatchId(batchId)
            }
            // Batches with stored input start the image upload at the first entry; batches without
            // go straight to uploadPending.
            if (inputDatas.isNotEmpty()) {
                uploadInputImg(inputDatas, 0)
            } else {
                uploadPending()
            }
        }
    }

    // Continues with the next batch in the list, or finishes once every batch is done
    private fun uploadSuccess() {
        launch {
            // Cleared first so the batch that just finished can be opened again.
            batchId = ""
            // A batchIndex of -1 stops the chain here, leaving the loading dialog and isLoading as
            // they are.
            if (batchIndex == -1) {
                return@launch
            }
            batchIndex += 1
            // With three batches, batchIndex going from 2 to 3 fails this check and ends the run.
            if (batchIndex < adapter.data.size) {
                batchId = adapter.data[batchIndex].id
                uploadBatchData()
            } else {
                L.i("完成更新数据")
                // The loading dialog stays up one more second after the last batch.
                delay(1000)
                dismissLoadingDialog()
                isLoading = false
            }
        }
    }
}
