package qc.undertake.rectify

import analysis.DatabaseProvider
import androidx.lifecycle.lifecycleScope
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.dialog.ProgressDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeRectifyIssueAdapter
import app.data.DataManager
import download.DownloadTaskListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class UndertakeRectifyListFragment :
    BaseFragmentV2<ProcessUndertakeRectifyListFragmentBinding>() {

    private lateinit var project: Project

    private val selectedProblems = arrayListOf<UndertakeProblem>()

    private val issueAdapter by lazy { UndertakeRectifyIssueAdapter() }

    /**
     * 退回
     */
    fun onRectifyReturnClick() {
        // Calling this only installs the click listener. The return happens on each tap of
        // btnReturn.
        binding.btnReturn.setOnClickListener {
            withLoadingDialog {
                if (!AppUtils.isNetworkConnected(requireContext())) {
                    toast("无网络，请稍后重试")
                    return@withLoadingDialog
                }

                val body = DataManager.createRequestBody(GsonUtil.toJson(selectedProblems))

                val result = withContext(Dispatchers.IO) {
                    DataManager.getInstance(requireContext()).rectHandBackMobileOrders(body)
                }

                // A null succeed ends the work here, so the local database is left unchanged and
                // the selection is kept for another try.
                result.succeed ?: return@withLoadingDialog

                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).checkProblemApi()
                        .submitProblems(selectedProblems)
                }

                // Cleared only after both the server call and the local update have finished, so a
                // failed return resends the same problems.
                selectedProblems.clear()

                // This throws if project is not yet initialised or has no proStageCode.
                refreshProblemListView(project.proStageCode!!)
            }
        }
    }

    fun onRectifyAssignCallback(problemId: String) {
        withLoadingDialog {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).checkProblemApi()
                    .assignProblem(problemId)
            }
        }
    }

    /**
     * 创建检查项源数据更新后，就更新UI的任务
     */
    fun refreshProblemListView(stageCode: String) {
        val progressDialog = ProgressDialog(requireContext())

        // Started lazily so the work begins inside withLoadingDialog, through the explicit start
        // below.
        val downloadTask = lifecycleScope.async(start = CoroutineStart.LAZY) {
            val listener = object : DownloadTaskListener {
                override suspend fun onFailed(msg: String) {
                    toast(msg)
                    progressDialog.stop(false, 1000L)
                }

                override suspend fun onProgress(progress: Int, total: Int) {
                    progressDialog.setProgress(progress, total)
                }

                override suspend fun onSucceed() {
                    // The bar is set to full before the dialog stops.
                    progressDialog.setProgress(1, 1)
                    progressDialog.stop(true, 1000L)
                }
            }

            val problemList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).checkProblemApi()
                    .loadProblemList(stageCode)
            }

            // newest submissions first
            val submitData = withContext(Dispatchers.IO) {
                // This throws if there is no user id or no current supplier company id.
                DatabaseProvider.getDatabase(requireContext()).submitDataApi()
                    .loadSubmitData(
                        UserUtils.getUserId()!!,
                        UserUtils.getCurrentSupplier()?.companyId!!
                    )
                    ?.sortedByDescending { it.id }
            }
        }

        withLoadingDialog {
            downloadTask.start()
            downloadTask.await()
        }
    }
}
