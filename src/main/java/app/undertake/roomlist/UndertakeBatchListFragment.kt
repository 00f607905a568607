/*
 * Shows the batches of one stage in a list and runs a local upload sync through a bound
 * UndertakeSyncService. init sets up the adapter, passes a bundle with type "batch" to
 * callActivity, and binds the service. Once connected, the binder starts syncing, and a
 * SyncCallback reports progress, failure and success onto the main thread, recording the phase in
 * syncState. Tapping the progress icon acts on that phase: it starts, stops or hides the progress
 * row. Tapping a batch checks the batch's user list before opening UndertakeBuildListFragment,
 * whose "build" result sends the list request again.
 */
package app.undertake.roomlist

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import app.binding.FragmentUndertakeBatchListBinding
import app.dialog.HintDialog
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.addFragmentForResult
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.alone.adapter.TaskBatchesAdapter
import cn.brireno.qc.ui.work.undertake.UndertakeSyncService
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.UndertakeSyncListener

/**
 * 领受批次列表
 */
class UndertakeBatchListFragment : BaseFragmentV2<FragmentUndertakeBatchListBinding>() {
    /**
     * Sync phase: 0x0 idle (a tap starts sync), 0x01 uploading (a tap stops it), 0x02 failed and
     * 0x03 succeeded (a tap hides the progress row); the callbacks and applySyncStatus write it.
     */
    private var syncState = 0x0
    /**
     * Null until the service connects and again after it disconnects; every use goes through ?.,
     * so icon taps before binding do nothing.
     */
    private var syncBinder: UndertakeSyncService.UndertakeSyncBinder? = null
    private val batchAdapter by lazy {
        TaskBatchesAdapter()
    }

    companion object {
        /**
         * The stage code is kept in the fragment arguments under "stageCode".
         */
        fun newInstance(stageCode: String): UndertakeBatchListFragment {
            val fragment = UndertakeBatchListFragment()
            val bundle = Bundle()
            bundle.putString("stageCode", stageCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    override fun init() {
        arguments?.getString("stageCode")
        openBatchList()
        // The adapter shows this layout whenever its list is set empty, which fetchBatchList
        // relies on.
        batchAdapter.setEmptyView(R.layout.layout_nodata)
        batchAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as AloneBatchesBean
            startBuildListFragment(bean)
        }
        binding.rvBatchList.adapter = batchAdapter

        // Every trigger of the icon is routed through applySyncStatus, which decides by syncState
        // what the tap does.
        binding.progressIcon.setOnClickListenerWithTrigger { applySyncStatus() }
        val syncIntent = Intent(requireActivity(), UndertakeSyncService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; sync starts from onServiceConnected, not
        // here.
        requireActivity().bindService(syncIntent, syncConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Rows are matched on both the given type and the CJCY category code; the query runs on IO,
     * and the adapter is updated back on the caller's context.
     */
    private suspend fun fetchBatchList(type: String) {
        val data = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).aloneBatchesDao().queryBatchesByKey(type, QcCategory.CJCY.code)
        }
        // Null and empty results are treated alike: the tip text is reset and an empty list is
        // set, so the empty view replaces any stale rows.
        if (data.isNullOrEmpty()) {
            batchAdapter.emptyLayout?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            batchAdapter.setList(mutableListOf())
        } else {
            batchAdapter.setList(data)
        }
    }

    override fun getContentViewBinding(parent: ViewGroup?): FragmentUndertakeBatchListBinding {
        return FragmentUndertakeBatchListBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Public entry for callers; stageCode is used as the query type, and the loading dialog covers
     * the query.
     */
    fun refreshBatchListView(stageCode: String) {
        withLoadingDialog {
            fetchBatchList(stageCode)
        }
    }

    private val fragmentResultListener = FragmentResultListener { requestKey, result ->
        L.i("onFragmentResult requestKey: $requestKey")
        // Only "build", the key startBuildListFragment registers, requests the list again; any
        // other key is just logged.
        when (requestKey) {
            "build" -> openBatchList()
        }
    }

    override fun unInit() {
        // The listener is cleared before unbinding, so later callbacks no longer reach this
        // fragment's views.
        syncBinder?.setListener(null)
        requireActivity().unbindService(syncConnection)
        super.unInit()
    }

    private fun openBatchList() {
        val data = Bundle()
        data.putString("type", "batch")
        callActivity(data)
    }

    private val syncConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            L.d("onServiceConnected dataBinder")
            // The binder starts its sync task first; the callback is attached right after it.
            syncBinder = service as UndertakeSyncService.UndertakeSyncBinder?
            syncBinder?.startSyncTask()
            syncBinder?.setListener(SyncCallback())
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            L.d("onServiceDisconnected dataBinder")
            syncBinder?.setListener(null)
            syncBinder = null
        }

        private inner class SyncCallback : UndertakeSyncListener() {
            @SuppressLint("SetTextI18n")
            override suspend fun onFailed(msg: String) {
                super.onFailed(msg)
                // Set before switching to the main thread; the network-error branch puts it back
                // to 0x0, so the next tap retries.
                syncState = 0x02
                launch {
                    withContext(Dispatchers.Main) {
                        // Orange for both failure cases; applySyncStatus turns it back to grey on
                        // the next tap.
                        binding.tvSyncProgressTips.setTextColor(resources.getColor(R.color.color_F8A61F))
                        if (msg == "network_error") {
                            syncState = 0x0
                            binding.tvSyncProgressTips.text = "当前网络较差，请在网络正常时继续上传"
                            binding.progressIcon.setImageResource(R.mipmap.task_order_upload)
                            return@withContext
                        }
                        // Any other failure shows a full 1-of-1 bar with zero remaining and the
                        // cancel icon; with state 0x02, the next tap hides the row.
                        binding.tvSyncProgress.text = "本地工单数据上传（剩余0个）"
                        binding.pbSyncProgress.max = 1
                        binding.pbSyncProgress.progress = 1
                        binding.tvSyncProgressTips.text = "上传失败，$msg"
                        binding.progressIcon.setImageResource(R.mipmap.task_order_cancel)
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override suspend fun onProgress(progress: Int, max: Int) {
                super.onProgress(progress, max)
                launch {
                    withContext(Dispatchers.Main) {
                        // Example: max 5 and progress 2 show "剩余3个" and a bar at 2 of 5. When max
                        // is 0 there is nothing to upload, so the state returns to idle without
                        // making the row visible.
                        if (max > 0) {
                            syncState = 0x01
                            binding.groupProgress.visibility = View.VISIBLE
                            binding.tvSyncProgress.text = "本地工单数据上传（剩余${max - progress}个）"
                            binding.pbSyncProgress.max = max
                            binding.pbSyncProgress.progress = progress
                            binding.tvSyncProgressTips.text = "正在上传"
                            binding.progressIcon.setImageResource(R.mipmap.task_order_stop)
                        } else {
                            syncState = 0x0
                            binding.progressIcon.setImageResource(R.mipmap.task_order_upload)
                        }
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override suspend fun onSucceed() {
                super.onSucceed()
                // Success uses the same full-bar display as a failure, and the next tap hides the
                // row.
                syncState = 0x03
                launch {
                    withContext(Dispatchers.Main) {
                        binding.tvSyncProgress.text = "本地工单数据上传（剩余0个）"
                        binding.pbSyncProgress.max = 1
                        binding.pbSyncProgress.progress = 1
                        binding.tvSyncProgressTips.text = "上传成功"
                        binding.progressIcon.setImageResource(R.mipmap.task_order_cancel)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applySyncStatus() {
        // Undoes the orange colour set by onFailed.
        binding.tvSyncProgressTips.setTextColor(resources.getColor(R.color.color_999999))
        when (syncState) {
            0x0 -> {
                // Does nothing when the service is not yet bound.
                syncBinder?.startSyncTask()
            }

            0x1 -> {
                // Idle is set right away instead of waiting for a callback, so a second tap starts
                // sync again.
                syncBinder?.stopSyncTask()
                syncState = 0x0
                binding.tvSyncProgressTips.text = "等待上传"
                binding.progressIcon.setImageResource(R.mipmap.task_order_upload)
            }

            0x02, 0x03 -> binding.groupProgress.visibility = View.GONE
        }
    }

    /**
     * 打开权限不足提醒弹窗
     */
    private fun showNoPermissionDialog() {
        val dialog = HintDialog(requireActivity())
        dialog.show()
        dialog.setHint("没有操作权限，请联系管理员")
        dialog.setCancelVisible(false)
    }

    private fun startBuildListFragment(bean: AloneBatchesBean) {
        // User lookup runs on IO; the permission check and navigation continue on the launching
        // context.
        launch {
            val userList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).aloneUserDao()
                    .queryUsers(bean.id)
            }
            // A null or empty user list means the batch has no restriction, so anyone may open it.
            if (!userList.isNullOrEmpty()) {
                // Example: users A and B with current user C gives hasRole false, so the dialog
                // shows and nothing opens.
                val hasRole = userList.any { user -> user.userId == UserUtils.getUserId()!! }
                if (!hasRole) {
                    showNoPermissionDialog()
                    return@launch
                }
            }

            val data = Bundle()
            data.putString("batchId", bean.id)
            val fragment = UndertakeBuildListFragment()
            // The request key "build" must match the one fragmentResultListener checks for, or
            // returning will not reload the list.
            addFragmentForResult(
                fragment,
                R.id.fl_undertake,
                data,
                "build",
                fragmentResultListener
            )
        }
    }


}
