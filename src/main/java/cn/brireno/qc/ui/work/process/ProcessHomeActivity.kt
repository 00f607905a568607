package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.TimeUtils
import dialog.ProgressDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pagination.PageLoadListener
import pagination.PageLoader
import process.helper.ProcessProblemPageHelper

/**
 * 工序首页
 */
class ProcessHomeActivity {
    //进度
    private var loadingDialog: ProgressDialog2? = null

    //拉取问题列表，ifClear 为真时先清空本地问题
    private suspend fun fetchProblemListCoroutine(ifClear: Boolean) {
        try {
            val stageCode = project?.proStageCode ?: ""
            val classifyCode = SPHelper.getSP().userId ?: ""
            if (ifClear) {
                // The delete completes on the IO dispatcher before the loader is bound, so the
                // clearing never overlaps the fetch that follows.
                withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).processProblemDao().deleteProblems(stageCode,classifyCode) }
            }
            val listLoader = PageLoader()
            listLoader.bind(ProcessProblemPageHelper(baseContext,stageCode,classifyCode),object : PageLoadListener {
                override fun onPageChanged(curPage: Int, totalPage: Int) {
                }
                override fun onProgress(progress: Int) {
                    // Only a progress of 100 or more moves the dialog, and then straight to 100;
                    // lower values are ignored.
                    if (progress >= 100) {
                        loadingDialog?.advanceProgress(100)
                    }
                }
                override fun onError() {
                    runOnUiThread { loadingDialog?.dismiss() }
                    toast("下载失败，请重试")
                }
                override fun onComplete() {
                    // The check tree is reloaded on the UI thread once every page has loaded.
                    runOnUiThread {
                        loadCheckTree()
                    }
                }
            })
        } catch (e: Exception) {

        }
    }

    //拉取本地最新批次之后的自定义批次，替换本地对应的批次
    private suspend fun getCustomizeBatchCoroutine() {
        // When offline, local batches are kept as they are.
        if (!AppUtils.isNetworkConnected(baseContext)) {
            return
        }
        try {
            val lastBatch = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).customizeBatchDao().findLatestBatch() }
            // With no local batch the query starts from time 0.
            var createTime = 0L
            if (lastBatch != null) {
                createTime = TimeUtils.getTime(lastBatch.createDate)
            }
            val receipt = DataManager.getInstance(baseContext).queryProcessCustomList(project?.proStageCode ?: "", createTime)
            withContext(Dispatchers.IO) {
                val batches = receipt.body
                // A null body leaves the local batches untouched.
                if (batches == null) { return@withContext }
                for (batch in batches) {
                    // Each fetched batch id is deleted before the insert, so a re-sent batch
                    // replaces its local copy instead of being stored twice.
                    DatabaseProvider.getDatabase(baseContext).customizeBatchDao().deleteBatches(batch.id)
                }
                DatabaseProvider.getDatabase(baseContext).customizeBatchDao().insertBatches(batches)
            }
        } catch (e: Exception) {

        }
    }

    //在IO线程查询目标检查项
    private suspend fun getTargetBeanCoroutine(batch:String, code:String) = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).processCheckDao().findCheckByCode(batch, code) }
}
