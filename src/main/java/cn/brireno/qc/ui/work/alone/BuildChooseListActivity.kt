/*
 * Lists the buildings of one batch from the local database, checks each against the server for
 * newer questions and lets the user download a building's questions page by page before opening
 * its unit or room list. init reads the batch and category extras, then registers the update
 * receiver, builds the list and loads the rows, in that order. getBuildData fills the adapter and,
 * when online, hands each row to syncTypeShow. That check sets buildType and downloadEnable, which
 * then decide what a click or the download-all button does. fetchCheckList runs one download
 * through a PageLoader. While it runs, the shared syncing flag blocks row clicks and back
 * navigation, and the shared progressDialog shows progress.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.work.alone.adapter.BuildChooseAdapter
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneBuildingBean
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import app.binding.RecyclerJustBinding as ActivityRecyclerJustBinding
import analysis.DatabaseProvider
import app.data.DataManager
import app.data.ResultManager
import dialog.ProgressDialog2
import alone.helper.AlonePageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageLoadListener
import pagination.PageLoader
import app.support.AppUtils2
import app.support.BroadcastHelper
import app.dialog.HintDialog
import java.util.concurrent.atomic.AtomicInteger

class BuildChooseListActivity : BaseActivityV2<ActivityRecyclerJustBinding>() {

    private var picSet: String? = null

    /**
     * Position of a row whose result the user is waiting for; -1 means none. syncTypeShow's
     * finally block and the download callbacks clear it.
     */
    private var pendingPosition = -1
    /**
     * Last row whose buildType 0 click started a download.
     */
    private var clickedPosition = 0


    //当前选中的批次Id
    private var batchId: String = ""

    //当前选中的检查项分类
    private var category: String = ""

    /**
     * Created once on first use; getAdapter always returns this same instance, so every row update
     * goes through one adapter.
     */
    private val adapterHolder: BuildChooseAdapter by lazy {
        BuildChooseAdapter()
    }

    override fun getContentViewBinding(): ActivityRecyclerJustBinding {
        return ActivityRecyclerJustBinding.inflate(
            layoutInflater
        )
    }

    override fun init() {
        setToolbarTitle(R.string.title_build_choose)
        getToolbarBinding().tvToolbarRightMain.text = getString(R.string.tv_down_build_choose)
        // The toolbar's right-hand action downloads every row that allows it, one after another,
        // and needs a network connection.
        getToolbarBinding().tvToolbarRightMain.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(baseContext).not()) {
                toast("网络异常，请稍后再试...")
                return@setOnClickListenerWithTrigger
            }
            startNextDownload()
        }

        // A missing extra becomes an empty string, so the database query and the receiver's id
        // comparison still receive a non-null value.
        batchId = intent.getStringExtra("batchId") ?: ""
        category = intent.getStringExtra("category") ?: ""
        L.i("打印batchId $batchId")
        // This runs before getBuildData so an update broadcast for this batch that arrives during
        // the first load triggers a reload.
        registerUpdateReceiver()
        loadPicSet()
        // This must run before getBuildData because it assigns tvNoData, which the load writes to
        // when the batch has no buildings.
        initRecyclerView()
        getBuildData()
    }


    //获取已选中的图片规则
    private fun loadPicSet() {
        picSet = SPHelper.getSP().picSet
        L.i("picstr  $picSet")
        if (!picSet.isNullOrEmpty()) {
            Gson().fromJson(picSet, PicSetListBean::class.java)
                .picList.find { it.category == category }
        }
    }

    private fun registerUpdateReceiver() {
        BroadcastHelper.getInstance(baseContext).registerReceiver("cn.brireno.qc.alone.update", object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only a broadcast whose "data" extra equals the current batchId reloads the list,
                // so updates for other batches are ignored.
                val id = intent?.getStringExtra("data") ?: ""
                //判断更新的是不是同一个批次
                if (id == batchId) {
                    getBuildData()
                }
            }
        })
    }


    private fun initRecyclerView() {
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = getAdapter()
        val viewEmpty = View.inflate(this, R.layout.layout_nodata, null)

        tvNoData = viewEmpty.findViewById(R.id.tvNoData)
        getAdapter().setEmptyView(viewEmpty)
        getAdapter().setResetCallBack(object : BuildChooseAdapter.ResetCallback {
            override fun onResetClick(position: Int, alone: AloneBuildingBean) {
                showResetDialog(alone)
            }
        })
        // Offline, any row opens straight away. Online, a click is ignored while a download runs,
        // and otherwise buildType picks the action.
        getAdapter().setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as AloneBuildingBean
            if (AppUtils.isNetworkConnected(baseContext).not()) {
                openChooseList(bean)
                return@setOnItemClickListener
            }
            if (syncing) {
                toast("数据更新中,请稍后...")
                return@setOnItemClickListener
            }
            when (bean.buildType) {
                // The row has newer server data, so a single download starts with nextSync false,
                // which means it does not chain to other rows.
                0 -> {
                    clickedPosition = position
                    pendingPosition = position
                    fetchCheckList(bean, false, false)
                }

                // The row goes back to buildType 0 and is redrawn, so the next click starts a
                // download.
                1 -> {
                    bean.buildType = 0
                    getAdapter().setData(position, bean)
                }

                // The row is marked pending and a loading dialog appears. When syncTypeShow
                // finishes for this position, its finally block dismisses the dialog and opens the
                // row if its type became 2.
                3 -> {
                    pendingPosition = position
                    showLoadingDialog()
                }
                else -> {
                    openChooseList(bean)
                }
            }
        }
    }

    //逐个刷新楼栋的可下载状态
    private fun setSyncTypeShow() {
        // Takes the adapter's current list. Each row's check is started from the IO context, and
        // the loading dialog is dismissed once the loop has started them.
        var buildList = getAdapter().data
        launch {
            withContext(Dispatchers.IO) {
                for (i in 0 until buildList.size) {
                    syncTypeShow(buildList[i], i)
                }
            }
            L.i("取消弹窗")
            dismissLoadingDialog()
        }
    }


    //根据后台是否有新问题更新楼栋状态
    private fun syncTypeShow(alone: AloneBuildingBean, position: Int) {
        launch {
            try {
                // A null proStageCode makes the `!!` throw, which the catch below turns into a
                // downloadable row.
                val question = DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao()
                    .findQuestionByKey(
                        ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                        category,
                        alone.banCode
                    )
                // If no local question exists for this building, 0 is used, so the server counts
                // all of its questions.
                val lastShowTime = question?.lastShowTime ?: 0L
                val response = DataManager.getInstance(baseContext).getQuestionPage(
                    ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                    lastShowTime,
                    1,
                    1,
                    category,
                    alone.banCode
                )
                if (response.body != null) {
                    val total = response.body?.total ?: 0
                    if (total > 0) {
                        alone.buildType = 0
                        alone.downloadEnable = true
                        getAdapter().setData(position, alone)
                    } else {
                        alone.buildType = 2
                        alone.downloadEnable = false
                        getAdapter().setData(position, alone)
                    }
                } else {
                    alone.buildType = 0
                    alone.downloadEnable = true
                    getAdapter().setData(position, alone)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On an exception a waiting buildType (3) falls back to 0, and the row is still
                // offered for download.
                if (alone.buildType == 3) alone.buildType = 0
                alone.downloadEnable = true
                getAdapter().setData(position, alone)
            } finally {
                // Only the row the user clicked while it was pending gets this handling. A row
                // that came out as 2 opens at once; otherwise the dialog simply closes.
                if (pendingPosition == position) {
                    pendingPosition = -1
                    dismissLoadingDialog()
                    if (alone.buildType == 2) {
                        openChooseList(alone)
                    }
                }
            }
        }
    }

    private fun getBuildData() {
        launch {
            try {
                // The buildings query runs on the IO dispatcher, and the adapter is filled back on
                // the launching context.
                val builds = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneBuildingDao()
                        .queryBuildings(batchId)
                }
                getAdapter().setList(builds)
                if (AppUtils.isNetworkConnected(this@BuildChooseListActivity)) {
                    setSyncTypeShow()
                } else {
                    // Offline, every row is marked 2 so that clicks open it directly instead of
                    // downloading.
                    builds.forEach { it.buildType = 2 }
                    getAdapter().setList(builds)
                }
                if (builds.isNullOrEmpty()) {
                    tvNoData?.text = getString(R.string.tv_nodata)
                }
            } catch (e: Exception) {
                L.e("楼栋数据获取失败")
                e.printStackTrace()
            }
        }
    }

    /**
     * Downloads the first row that still has downloadEnable set. Its onComplete clears that flag
     * and calls this method again, so the rows are downloaded in list order. Example: rows
     * A(true), B(false), C(true) download A, then C, then stop.
     */
    private fun startNextDownload() {
        val alone = findDownloadableBean()
        alone?.let {
            fetchCheckList(it, false, true)
        }
    }

    //同步数据
    private fun fetchCheckList(alone: AloneBuildingBean, reset: Boolean, nextSync: Boolean = false) {
        launch {
            val startTime = System.currentTimeMillis()
            // Set before any work, so clicks and back presses are already guarded during the reset
            // deletion.
            syncing = true
            if (reset) {
                alone.buildType = 0
                alone.downloadEnable = true
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao()
                        .deleteQuestions(alone.banCode)
                }
            }
            val dispatcher = PageLoader<AloneQuestionBean>()
            // Kept so onDestroy can cancel every loader this screen started.
            dispatchers.add(dispatcher)
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val pageHelper = AlonePageHelper(baseContext, proStageCode, category, alone.banCode)
            // A single dialog is reused across downloads. Its cancel listener is replaced on each
            // call, so cancelling stops only the latest loader and row.
            if (progressDialog == null) {
                progressDialog = ProgressDialog2(this@BuildChooseListActivity)
            }
            // Cancelling stops the loader, clears syncing and the row's downloading state, and
            // redraws the list.
            progressDialog?.setOnCancelListener {
                dispatcher.cancelAll()
                alone.isDownloading = false
                syncing = false
                getAdapter().notifyDataSetChanged()
            }
            progressDialog?.setMax(100)
            progressDialog?.show()
            progressDialog?.advanceProgress(1)
            dispatcher.bind(pageHelper, object : PageLoadListener {
                override fun onComplete() {
                    alone.isDownloading = false
                    alone.downloadEnable = false
                    alone.buildType = 2
                    // pendingPosition is cleared only if that slot still holds this same object,
                    // which matters because a reload can replace the list while the download runs.
                    if (pendingPosition >= 0 && getAdapter().data.getOrNull(pendingPosition) === alone) pendingPosition = -1
                    getAdapter().notifyDataSetChanged()
                    syncing = false
                    if (nextSync) {
                        // Chains to the next downloadable row. This one no longer qualifies,
                        // because downloadEnable was just set to false.
                        startNextDownload()
                    } else {
                        L.i("CostTime:" + (System.currentTimeMillis() - startTime))
                    }
                }

                override fun onError() {
                    alone.isDownloading = false
                    // The row stays downloadable after a failure, so the user can retry it or the
                    // download-all button can pick it up again.
                    alone.downloadEnable = true
                    if (pendingPosition >= 0 && getAdapter().data.getOrNull(pendingPosition) === alone) pendingPosition = -1
                    getAdapter().notifyDataSetChanged()
                    progressDialog?.dismiss()
                    syncing = false
                    toast("下载失败，请重试")
                }

                override fun onProgress(progress: Int) {
                    progressDialog?.advanceProgress(progress)
                }

                override fun onPageChanged(totalPages: Int, totalItems: Int) {
                }
            })
        }
    }

    /**
     * Returns null when no row allows download, which ends the chain in startNextDownload.
     */
    private fun findDownloadableBean(): AloneBuildingBean? {
        return getAdapter().data.firstOrNull {
            it.downloadEnable
        }
    }

    //同步逻辑
    private fun syncBuildQuestion(
        userId: String,
        fromVersion: Long,
        build: AloneBuildingBean
    ) {
        launch {
            try {
                getQstCall(
                    ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                    category,
                    atomicInteger.incrementAndGet(),
                    userId,
                    fromVersion,
                    build
                )
            } catch (e: Exception) {
                syncing = false
                dismissLoadingDialog()
            }
            val progress = syncpage.toDouble() / syncAllPages * 100
            if (syncing && progress < 100) {
                build.buildType = 1
                build.buildProShow = progress.toInt()
                getAdapter().data[clickedPosition] = build
                getAdapter().notifyItemChanged(clickedPosition, 1)
                if (syncpage < syncAllPages) {
                    syncBuildQuestion(userId, fromVersion, build)
                }
                return@launch
            }
            val question = DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao()
                .findQuestionDetail(
                    ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                    category,
                    userId
                )
            if (question != null) {
                question.lastShowTime = question.lastUpdateTime
                DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao().saveQuestion(question)
            }
            build.buildType = 2
            build.buildProShow = 0
            getAdapter().data[clickedPosition] = build
            getAdapter().notifyItemChanged(clickedPosition, 1)
            if (syncing && pendingPosition == clickedPosition) {
                pendingPosition = -1
                syncing = false
                openChooseList(build)
                return@launch
            }
            syncing = false
        }
    }



    //同步问题
    private suspend fun getQstCall(
        userId: String,
        syncCategory: String,
        currentPage: Int,
        picSet: String,
        fromVersion: Long,
        syncItem: AloneBuildingBean?
    ) {
        syncpage = currentPage
        val response =
            DataManager.getInstance(this@BuildChooseListActivity).getQuestionPage(
                userId, fromVersion,
                currentPage, 200, syncCategory, picSet
            )
        if (ResultManager.checkResult(response).not()) {
            //下载失败更新item状态

            if (syncItem != null) {
                showToast("同步失败")
                syncItem.buildType = 0
                getAdapter().data[clickedPosition] = syncItem
                getAdapter().notifyItemChanged(clickedPosition, 1)
                syncing = false
            }
            return
        }


        L.i("数据 ${response.body?.pages}  ${response.body?.current} 数据条数${response.body?.records?.size}")
        val list = response.body?.records
        syncAllPages = response.body?.pages ?: 0
        withContext(Dispatchers.IO) {
            val ids = ArrayList<String>()
            list?.forEach { bean ->
                bean.category = syncCategory
                bean.showTime = AppUtils2.formatTime(bean.updateTime, "yyyy年MM月dd日")
                val syncQst = DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneSyncQstDao()
                    .findSyncQst(bean.id)
                //状态已变化的待同步记录删除
                if (syncQst != null && bean.status != syncQst.status) {
                    DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneSyncQstDao()
                        .deleteSyncQsts(bean.id)
                }
                ids.add(bean.id)
            }
            list?.let {
                DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao().deleteQuestionsByIds(ids)
                DatabaseProvider.getInstance(this@BuildChooseListActivity).aloneQuestionDao()
                    .saveQuestions(list.toList())
            }
        }
    }


    /**
     * Every PageLoader started on this screen; they are only cancelled, never removed.
     */
    private var dispatchers: MutableList<PageLoader<AloneQuestionBean>> = mutableListOf()
    private var syncAllPages: Int = 0//总的页数
    private lateinit var atomicInteger: AtomicInteger
    private var syncpage = 0
    /**
     * True while a download runs. Row clicks check it and onBackPressed asks for confirmation
     * while it is set.
     */
    private var syncing: Boolean = false
    private var tvNoData: TextView? = null
    private var progressDialog: ProgressDialog2? = null
    /**
     * Closing only happens through the confirm button; without a confirmation the screen stays
     * open and the download continues.
     */
    private fun showExitDialog() {
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("正在同步问题数据，关闭页面可能会丢失未同步数据，确认关闭页面吗？")
        dialog.setConfirmClickListener(View.OnClickListener {
            finish()
        })
    }

    /**
     * 显示楼栋重置同步弹窗
     */
    private fun showResetDialog(build: AloneBuildingBean) {
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("该操作将删除本楼栋所有查验数据并重新下载，是否确认重置数据？")
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
            fetchCheckList(build, true)
        })
    }

    /**
     * Buildings with units open the unit list. Buildings without units go straight to the room
     * list, with banCode passed both as the building and as the unit.
     */
    private fun openChooseList(bean: AloneBuildingBean) {
        if (bean.haveUnit) {
            UnitChooseListActivity.start(this, bean.banName, bean.banCode, batchId, category)
        } else {
            RoomChooseListActivity.start(
                this, bean.banName, bean.banCode, batchId, bean.banCode, category,
                "", false
            )
        }
    }

    override fun onBackPressed() {
        if (syncing) {
            showExitDialog()
            return
        }
        super.onBackPressed()
    }

    /**
     * Unregisters with the same action string used when registering, and cancels every loader so
     * no callback outlives the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.getInstance(baseContext).unregisterReceiver("cn.brireno.qc.alone.update")
        dispatchers.forEach { it.cancelAll() }
        progressDialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            batchId: String,
            category: String
        ) {
            val intent = Intent(context, BuildChooseListActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("category", category)
            context.startActivity(intent)
        }
    }

    private fun getAdapter(): BuildChooseAdapter = adapterHolder

}
