/*
 * Loads the check list page by page for the current project stage and user, optionally clearing
 * stored data and showing a progress dialog first. A PageLoader is bound to a ProcessPageHelper
 * keyed by stage code and user id. Its listener refreshes the check items on completion, dismisses
 * the dialog and shows a toast on error, and starts loadTips once progress reaches 100. Exceptions
 * thrown during setup get the same failure toast.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import dialog.ProgressDialog2
import com.brireno.librarydb.bean.process.ProcessCheckBean
import process.helper.ProcessPageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pagination.PageLoadListener
import pagination.PageLoader

private suspend fun ProcessHomeActivity.fetchCheckList(save: Boolean, showDialog: Boolean) {
    try {
        // A missing project or stage code, or a missing user id, falls back to an empty string.
        val stageCode = project?.proStageCode ?: ""
        val userId = SPHelper.getSP().userId ?: ""

        // With save, stored checks and flows for this stage and user are wiped on IO, and
        // refreshCheckItems runs before any page loads.
        if (save) {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).processCheckDao().clearChecks(stageCode, userId)
                DatabaseProvider.getDatabase(baseContext).processCheckFlowDao().deleteFlows(stageCode, userId)
            }

            refreshCheckItems()
        }

        val helper = ProcessPageHelper(baseContext, stageCode, userId)

        val start = System.currentTimeMillis()
        val loader = PageLoader<ProcessCheckBean>()
        if (showDialog) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog2(this)
            }

            // Cancelling the dialog cancels every pending page load.
            loadingDialog?.setOnCancelListener {
                loader.cancelAll()
            }

            loadingDialog?.apply {
                setMax(100)
                updateProgress(0)
                show()
                advanceProgress(1)
            }
        }

        loader.bind(helper, object : PageLoadListener {
            override fun onComplete() {
                L.i("CostTime:" + (System.currentTimeMillis() - start))
                refreshCheckItems()
            }

            override fun onError() {
                if (showDialog) loadingDialog?.dismiss()
                toast("下载失败，请重试")
            }

            override fun onProgress(progress: Int) {
                // Progress is scaled down by 1.1, so 100 advances the dialog by 90 (100 / 1.1 =
                // 90.9, truncated).
                if (showDialog) loadingDialog?.advanceProgress((progress / 1.1).toInt())

                if (progress >= 100) {
                    loadTips(save)
                }
            }

            override fun onPageChanged(currentPage: Int, total: Int) {}
        })
    } catch (e: Exception) {
        e.printStackTrace()
        toast("下载失败，请重试")
    }
}
