package cn.brireno.qc.ui.work.alone

import android.widget.TextView
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.ui.work.alone.adapter.TaskBatchesAdapter
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import app.data.DataManager
import analysis.DatabaseProvider
import databinding.ActivityTaskBatchesListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ProjectDataListener

class TaskBatchesListActivity :
    WorkTitleActivity<ActivityTaskBatchesListBinding>(), ProjectDataListener {
    private var category = ""
    var batches: List<AloneBatchesBean> = ArrayList()
    private val adapter: TaskBatchesAdapter by lazy { TaskBatchesAdapter() }
    private var isLoading = false
    private var pageIndex = 0
    internal var noDataView: TextView? = null
    private var pendingCount = 0

    private suspend fun fetchCollectionCheckItems() {
         // Offline, this returns without touching the stored collections, so the last saved copy
         // stays in use.
         if (!AppUtils.isNetworkConnected(baseContext)) return

                // With no current project the code is an empty string, and that empty key still
                // drives the request and the delete.
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                withContext(Dispatchers.IO) {

                    val items =
                        DataManager.getInstance(baseContext).getHouseCheckItemCollects(proStageCode)
                            .body


                    val sp = SPHelper.getSP()
                    val userId = sp.userId ?: ""
                    // Old rows for this user and stage are removed before saving, so a null or
                    // empty reply leaves none stored for them.
                    DatabaseProvider.getDatabase(baseContext).collectionDao()
                        .deleteCollections(userId, proStageCode)
                    if (!items.isNullOrEmpty()) DatabaseProvider.getDatabase(baseContext).collectionDao()
                        .saveCollections(items)
                }

    }


    /**远程请求批次数据调用
     * @param list 本地数据
     */
    private suspend fun getBatchRemoteData(list: List<AloneBatchesBean>) {

        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

        val model =
            DataManager.getInstance(baseContext).getCjcyBatchList(proStageCode, category)

        // A null `succeed` counts as failure, and `batches` then keeps its previous value.
        if (model.succeed == true) {
            batches = model.body!!
            // The list is redrawn on the main thread before `checkUpdate` compares the remote
            // batches with the local ones.
            withContext(Dispatchers.Main) {
                batchRemoteDataCoroutine()
            }

            checkUpdate(list)
        }
    }
    override fun getContentViewBinding(): ActivityTaskBatchesListBinding {
        return ActivityTaskBatchesListBinding.inflate(layoutInflater)
    }


    /**任务批次
     */
    private suspend fun getBatches() {
        noDataView?.text = getString(R.string.tv_load)
        // The local batches are read first, so both the online and offline paths can use them.
        val localData = withContext(Dispatchers.IO) {


            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            DatabaseProvider
                .getDatabase(baseContext)
                .batchesDao()
                .queryBatchesByKey(proStageCode, category)
        }

        if (AppUtils.isNetworkConnected(baseContext)) {
            withContext(Dispatchers.IO) {
                getBatchesContinuation2(localData)
            }

        } else {
              // A batch is flagged once it has any local input, question or room records. The flag
              // is only ever set here, never cleared.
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
                    bean.addQst = true
                }

                if (questionsDatas.isNotEmpty() || roomData.isNotEmpty()) {
                    bean.addQst = true
                }
            }

            adapter.setList(localData)
            if (batches.isEmpty()) noDataView?.text = getString(
                R.string.tv_nodata
            )
        }
    }

}
