/*
 * Runs the process-inspection home screen. It picks the project from the launch intent, wires the
 * filter, reset and tips controls, and shows one of five check-grid fragments in a shared
 * container according to the selected check item's part. The three selections (check item,
 * section, building) are shared with the helper classes and saved as JSON by saveFilterState.
 * onProjectDataOver, which init registers through setDataListener and onNewIntent also calls,
 * clears the selections, starts the downloads and pulls check and problem pages from the server,
 * starting at the newest local updateTime. A broadcast receiver registered in init and
 * unregistered in onDestroy listens for three update actions.
 */
package cn.brireno.qc.ui.work.process

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentTransaction
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.librarycommon.utils.down.OnItemDownLoadListener
import cn.brireno.qc.R
import cn.brireno.qc.net.data.process.ProcessFilterBean
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCheckItem
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.process.ProcessVersion
import app.binding.ProcessHomeBinding
import app.dialog.HintDialog
import cn.brireno.qc.ui.work.process.fragment.AloneCheckFragment
import cn.brireno.qc.ui.work.process.fragment.BuildingCheckFragment
import cn.brireno.qc.ui.work.process.fragment.CustomizeCheckFragment
import cn.brireno.qc.ui.work.process.fragment.FloorWithoutUnitCheckFragment
import cn.brireno.qc.ui.work.process.fragment.FloorCheckFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ProjectDataListener
import dialog.ProgressDialog2
import app.data.DataManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.TimeUtils
import pagination.PageLoadListener
import pagination.PageLoader
import process.helper.ProcessProblemPageHelper

/** The title base's current project (kept private there), for the home and its lifted helpers. */
internal val ProcessHomeActivity.project get() = getProject()

/**
 * 工序首页
 */
class ProcessHomeActivity : WorkTitleActivity<ProcessHomeBinding>(),ProjectDataListener {
    // Each fragment is created the first time its style is shown and reused after that.
    // removeAllFragments sets all five back to null, so the next showFragment builds fresh ones.
    private var aloneFragment: AloneCheckFragment? = null
    private var buildingFragment: BuildingCheckFragment? = null
    private var customizeFragment: CustomizeCheckFragment? = null
    private var unitFragment: FloorCheckFragment? = null
    private var floorFragment: FloorWithoutUnitCheckFragment? = null
    /**
     * 选中数据，指标检查项、检查区域、楼栋
     */
    var selectedCheckItem: ProcessCheckItem? = null
    // Together with selectedCheckItem, these are serialized by saveFilterState and passed to
    // ProcessFlowHelper. onProjectDataOver clears all three before reloading.
    var selectedSection: ProcessSection? = null
    var selectedBuilding: BuildingBean? = null

    // Read from the "detailId" extra in both init and onNewIntent. It is null when the intent does
    // not carry it.
    var detailId:String?=null

    /**
     * 加载弹框
     */
    var loadingDialog: ProgressDialog2? = null

    var pendingReload = false


    // Formats as year-month-day plus a 24-hour time to the second, using Locale.CHINA.
    val timeFormat= SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    override fun getContentViewBinding(): ProcessHomeBinding =
        ProcessHomeBinding.inflate(layoutInflater)


    override fun init() {
        val projectId = intent.getStringExtra("stageCode")
        detailId=intent.getStringExtra("detailId")
        // A missing or blank "stageCode" extra, such as "  ", falls back to the current project.
        // Any other value selects that target project.
        val  currentProject=if(projectId!=null&&projectId.isNotBlank()){
            ProjectFactory.getTargetProject(projectId)
        }else{
            ProjectFactory.currentProjectBean
        }
        setProject(currentProject)
        // Registers this activity, so onProjectDataOver becomes its callback for project data.
        setDataListener(this)
        // The toolbar's right action becomes a reset button. ActionClickListener shows a
        // confirmation before anything is deleted.
        toolbarBinding.tvToolbarRightMain.text = "重置"
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        // 点击重置添加二次弹框确认
        toolbarBinding.tvToolbarRightMain.setOnClickListener(ActionClickListener(this))
        contentBinding.checkItemFilterLt.setOnClickListenerWithTrigger(action = LayoutClickAction(this))

        // The area picker depends on the check item's part: sections only for buildings and
        // custom batches, section and building otherwise.
        contentBinding.sectionFilterLt.setOnClickListenerWithTrigger(action = PartActionHandler(this))

        // Uploads the pending offline data.
        contentBinding.tipsTv.setOnClickListenerWithTrigger(action = TipsClickHandler(this))
        
        // The receiver stays registered until onDestroy unregisters it.
        registerUpdateReceiver()
    }


    internal fun showFragment(checkStyle: Int, building: BuildingBean? = null, isRefresh: Boolean = true) {
        val ft = supportFragmentManager.beginTransaction()
        hideAllFragments(ft)
        // With no building selected, styles 1 to 3 receive an empty banCode. Styles 4 and 5 ignore
        // the building.
        val banCode = building?.banCode ?: ""
        when (checkStyle) {
            1 -> {
                if (aloneFragment == null) {
                    aloneFragment = AloneCheckFragment.newInstance(banCode)
                    ft.add(R.id.containerLt, aloneFragment!!)
                } else {
                    if (isRefresh) {
                        aloneFragment!!.refresh(banCode)
                        ft.show(aloneFragment!!)
                    } else {
                        // When isRefresh is false, style 1 replaces its fragment with a new
                        // instance inside the same transaction instead of refreshing it in place.
                        ft.remove(aloneFragment!!)
                        aloneFragment = AloneCheckFragment.newInstance(banCode)
                        ft.add(R.id.containerLt, aloneFragment!!)
                    }
                }
            }
            2 -> {
                if (unitFragment == null) {
                    unitFragment = FloorCheckFragment.newInstance(banCode)
                    ft.add(R.id.containerLt, unitFragment!!)
                } else {
                    unitFragment!!.reload(banCode)
                    ft.show(unitFragment!!)
                }
            }
            3 -> {
                if (floorFragment == null) {
                    floorFragment = FloorWithoutUnitCheckFragment.newInstance(banCode)
                    ft.add(R.id.containerLt, floorFragment!!)
                } else {
                    floorFragment!!.refresh(banCode)
                    ft.show(floorFragment!!)
                }
            }
            4 -> {
                if (buildingFragment == null) {
                    buildingFragment = BuildingCheckFragment.newInstance()
                    ft.add(R.id.containerLt, buildingFragment!!)
                } else {
                    buildingFragment!!.refresh()
                    ft.show(buildingFragment!!)
                }
            }
            5 -> {
                if (customizeFragment == null) {
                    customizeFragment = CustomizeCheckFragment.newInstance()
                    ft.add(R.id.containerLt, customizeFragment!!)
                } else {
                    customizeFragment!!.refreshCustomizeBatch()
                    ft.show(customizeFragment!!)
                }
            }
        }
        // The commit is asynchronous and is allowed after the state has been saved, so a
        // background switch does not throw. The trade-off is that this change can be lost on
        // restore.
        ft.commitAllowingStateLoss()
    }

    // Fragments are hidden rather than removed, so reused instances keep their views and state.
    private fun hideAllFragments(ft: FragmentTransaction) {
        aloneFragment?.let { ft.hide(it) }
        buildingFragment?.let { ft.hide(it) }
        customizeFragment?.let { ft.hide(it) }
        unitFragment?.let { ft.hide(it) }
        floorFragment?.let { ft.hide(it) }
    }

    /**
     * 按当前检查项的类型切换页面后刷新底部提示
     */
    internal fun refreshCheckItems(showDialog: Boolean = false) {
        // If the item or its checkInfo is null, the style becomes 0, and showFragment then hides
        // every grid.
        val checkStyle = selectedCheckItem?.checkInfo?.part ?: 0
        
        showFragment(checkStyle, selectedBuilding, true)
        
        // The title lookup may walk parent items on the IO dispatcher, so it runs in a coroutine
        // after the fragment switch has been committed.
        launch {
            selectedCheckItem?.let { showCheckItemTitle(it) }
            if (showDialog) {
                updateTipsVisibility()
            }
        }
    }

    /**
     * 重置
     */
    fun showResetDialog(){
        // Reset deletes the downloaded data and downloads it again, so it is refused while
        // offline.
        if (!AppUtils.isNetworkConnected(baseContext)) {
            toast("当前网络不可用")
            return
        }
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("该操作将删除已下载的数据并重新下载，是否确认重置数据？")
        dialog.setConfirmClickListener {
            dialog.dismiss()
            // isClear wipes the saved filter before the download. showDialog keeps a loading
            // dialog up until both download jobs finish.
            reloadProcessData(isClear = true, true)
        }
    }


    // Clears the selections and filter labels first, so the launches below start from an empty
    // filter. After that, the four launched coroutines run independently and may interleave;
    // loadCheckItems restores the saved filter and switches the grid.
    override fun onProjectDataOver() {

        selectedCheckItem = null
        selectedSection = null
        selectedBuilding = null
        contentBinding.checkItemFilterTv.text=""
        contentBinding.sectionFilterTv.text=""
        downloadCategory(project, QcCategory.GCJC.code)

        // While offline nothing is downloaded, but the local data is still loaded below.
        if (AppUtils.isNetworkConnected(baseContext)) {
            reloadProcessData()
        }


        loadRemoteStatus()
        loadSectionStats()
        loadSectionList()
        loadCheckItems()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val projectId = intent?.getStringExtra("stageCode")
        detailId=intent?.getStringExtra("detailId")
        setProject(if(projectId!=null&&projectId.isNotBlank()){ProjectFactory.getTargetProject(projectId)}else{ProjectFactory.currentProjectBean})
        // Removal is committed synchronously, so the old fragments are gone before
        // onProjectDataOver adds new ones.
        removeAllFragments()
        onProjectDataOver()
    }

    private fun loadCheckItems() {
        launch {
            // Restores the saved filter, or the record's filter when opened for a detail.
            redisplayFilterData()
            refreshCheckItems()
        }
    }

    // The problem sync needs the server, so it is skipped while offline.
    private fun loadRemoteStatus() {
        if (!AppUtils.isNetworkConnected(baseContext)) {
            return
        }
        launch {
            syncProblemDetails()
        }
    }

    private fun loadSectionList(){
        launch {
            selectedCheckItem?.let { showCheckItemTitle(it) }
        }

    }

    private fun loadSectionStats(){

        launch {
            updateTipsVisibility()
        }


    }

    // Returns the Job so that reloadProcessData can wait on it. loadSections finishes before
    // syncCheckInfo starts because both run in sequence in one coroutine.
    fun downloadRemoteSections(): Job {
        return launch {
            loadSections()
            syncCheckInfo()
        }
    }


    // Each removal is committed immediately, then every reference is set to null, so showFragment
    // will create new instances.
    private fun removeAllFragments() {
        aloneFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        buildingFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        customizeFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        unitFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        floorFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        aloneFragment = null
        buildingFragment = null
        customizeFragment = null
        unitFragment = null
        floorFragment = null
    }


    /**
     * 以本地最近的更新时间为起点同步检查数据
     */
    internal suspend fun syncCheckInfo() {
        // The newest local check record for this stage and user gives the lower time bound, or 0
        // when there is none, which means a full pull from page 1. Any exception is logged and
        // ends the sync, and pages already saved stay saved.
        try {
            val staffId = SPHelper.getSP().userId ?: ""
            val stageCode = project?.proStageCode ?: ""
            val lastCheck: ProcessCheckBean? = withContext(Dispatchers.IO) {
                getTargetBeanCoroutine(stageCode, staffId)
            }
            // The staff id is passed as the type argument.
            loadSectionData(staffId, stageCode, lastCheck?.updateTime ?: 0L, 1)
        } catch (e: Exception) {
            L.i(e.toString())
        }
    }

    /**
     * 以本地最近的更新时间为起点同步问题数据
     */
    internal suspend fun syncProblemDetails() {
        try {
            val staffId = SPHelper.getSP().userId ?: ""
            val stageCode = project?.proStageCode ?: ""
            val lastDetail: ProcessProblemDetail? = withContext(Dispatchers.IO) {
                loadProblemList(ref(stageCode), ref(staffId))
            }
            // Same scheme as syncCheckInfo, but bounded by the newest local problem detail's
            // updateTime.
            loadRemoteSections(staffId, stageCode, lastDetail?.updateTime ?: 0L, 1)
        } catch (e: Exception) {
            L.i(e.toString())
        }
    }

    /**
     * 分页拉取数据并保存，本页有数据时继续拉取下一页
     */
    private suspend fun loadSectionData(
        type: String,
        stageCode: String,
        lastUpdateTime: Long,
        pageNo: Int
    ) {
        // A response code other than "0000" ends the paging silently. Each accepted page is stored
        // on IO, and then the next page is requested while the records list is non-empty. Example:
        // pages 1 and 2 have records and page 3 is empty, so three requests are made and the
        // recursion stops. Each page adds one recursion level.
        val result = DataManager.getInstance(baseContext).getProcessCheckPage(stageCode, pageNo, lastUpdateTime)
        if (result.code != "0000") return
        withContext(Dispatchers.IO) {
            ApplyCheckDataCoroutine(this@ProcessHomeActivity, ref(result), type)()
        }
        val records = result.body?.records
        // An empty page is still passed to ApplyCheckDataCoroutine before the paging stops.
        if (!records.isNullOrEmpty()) {
            loadSectionData(type, stageCode, lastUpdateTime, pageNo + 1)
        }
    }

    /**
     * 分页拉取问题数据并保存，拉取完成后发送完成广播
     */
    private suspend fun loadRemoteSections(
        type: String,
        stageCode: String,
        lastUpdateTime: Long,
        pageNo: Int

    ) {
        val result = DataManager.getInstance(baseContext).getProcessProblemPage(stageCode, pageNo, lastUpdateTime)
        // An error code returns here without sending the finish broadcast. The broadcast is sent
        // only after an empty page.
        if (result.code != "0000") return
        withContext(Dispatchers.IO) {
            ApplyProblemDataCoroutine(this@ProcessHomeActivity, ref(result), type)()
        }
        val records = result.body?.records
        if (!records.isNullOrEmpty()) {
            loadRemoteSections(type, stageCode, lastUpdateTime, pageNo + 1)
        } else {
            val intent = Intent()
            intent.action = "cn.brireno.qc.process.question.update.finish"
            sendBroadcast(intent)
        }
    }

    /**
     * 逐级查找父检查项，显示顶层检查项名称
     */
    internal suspend fun showCheckItemTitle(item: ProcessCheckItem) {
        // Climbs the parentId chain until it reaches a root, meaning a null, empty or "0"
        // parentId, and shows that root's name. Example: item C has parent B, and B has parentId
        // "0", so B's name is shown. If a parent cannot be found, the recursion stops and the
        // label is left unchanged.
        val parentId = item.parentId
        if (parentId.isNullOrEmpty() || parentId == "0") {
            contentBinding.checkItemFilterSubTv.visibility = View.VISIBLE
            contentBinding.checkItemFilterSubTv.text = item.name
            return
        }
        val parent: ProcessCheckItem? = withContext(Dispatchers.IO) {
            ParentCheckItemCoroutine(this@ProcessHomeActivity, ref(parentId))()
        }
        if (parent != null) {
            showCheckItemTitle(parent)
        }
    }

    /**
     * 有待处理的本地数据时显示底部提示
     */
    internal suspend fun updateTipsVisibility() {
        // Runs five queries one after another on IO. The tips banner stays visible if any of the
        // three lists is non-empty or either count is above zero.
        val staffId = SPHelper.getSP().userId ?: ""
        val stageCode = project?.proStageCode ?: ""
        val checkList: List<*> = withContext(Dispatchers.IO) {
            applyTipsDraftBeans(this@ProcessHomeActivity, staffId, stageCode)
        }
        val problemList: List<*> = withContext(Dispatchers.IO) {
            applyTipsOperationDrafts(this@ProcessHomeActivity, stageCode, staffId)
        }
        val attachmentList: List<*> = withContext(Dispatchers.IO) {
            applyTipsDraftBatches(this@ProcessHomeActivity, staffId)
        }
        val recordCount: Int = withContext(Dispatchers.IO) {
            // This helper returns a deferred value, so its count is awaited inside the IO context.
            applyTipsPendingCountCoroutine(this@ProcessHomeActivity, ref(stageCode), ref(staffId)).await()
        }
        val rangeCount: Int = withContext(Dispatchers.IO) {
            applyTipsModifyIssuesCount(this@ProcessHomeActivity, staffId, stageCode)
        }
        contentBinding.tipsTv.visibility =
            if (checkList.isEmpty() && problemList.isEmpty() && attachmentList.isEmpty() && recordCount == 0 && rangeCount == 0) View.GONE else View.VISIBLE
        // Hides the progress bar and re-enables the tips tap, undoing the disabling done by
        // loadTips(true).
        contentBinding.progressBar.visibility = View.GONE
        contentBinding.tipsTv.isEnabled = true
    }

    // Returns only after the sections are loaded on IO, so showCheckAreaDialog opens its dialog
    // with the data in place.
    internal suspend fun loadAreaData(processType: Int) {
        withContext(Dispatchers.IO) {
            loadSections()
        }
    }

    /**
     * 下载进度，下载完成后隐藏进度条
     */
    fun setDownloadProgress(progress: Int) {
        // The bar appears on the first update and is hidden only when progress equals max exactly.
        // For example, with max 100 the bar hides at 100, not at 99.
        if (contentBinding.progressBar.visibility != View.VISIBLE) {
            contentBinding.progressBar.visibility = View.VISIBLE
        }
        contentBinding.progressBar.progress = progress
        if (contentBinding.progressBar.max == progress) {
            contentBinding.progressBar.visibility = View.GONE
        }
    }

    internal fun downloadVersionFile(version: ProcessVersion) {


        // Any leftover "ProcessVersion.tmp" in the app's external downloads folder is removed
        // first, so the new download does not build on stale data.
        val parent = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        DownUtils.getInstance(this).removeTmp(
            parent, "ProcessVersion.tmp"
        )
        // The listener receives the version and the target folder, so it can handle the finished
        // file.
        OkDownloadUtil.downSingleTask(
            1.0,
            version.url,
            parent,
            "ProcessVersion.tmp",
            CheckItemsDownloadListener(this, version, ref(parent)))


    }

    // The loading dialog is created once and reused across calls.
    fun reloadProcessData(isClear: Boolean = false, showDialog: Boolean = false) {
        launch {
            if (showDialog) {
                if (loadingDialog == null) {
                    loadingDialog = ProgressDialog2(this@ProcessHomeActivity)
                }
                loadingDialog?.show()
            }

            if (isClear) {
                SPHelper.getSP().setProcessFilterData("")
            }

            // The file download and the section sync run concurrently, and joinAll suspends until
            // both are done before the dialog is dismissed.
            joinAll(downloadProcessCheckFiles(), downloadRemoteSections())

            if (showDialog) {
                loadingDialog?.dismiss()
            }
        }
    }

    fun downloadProcessCheckFiles(): Job {

        return launch {
            checkVersion()
        }
    }

    // Disabling the tips tap blocks repeated uploads until updateTipsVisibility enables it again.
    fun loadTips(showDialog: Boolean) {
        launch {
            if (showDialog) {
                contentBinding.tipsTv.isEnabled = false
            }
            updateTipsVisibility()
        }
    }

    /**
     * 保存过滤状态
     */
    fun saveFilterState(){
        // Any failure during serialization or saving is ignored, so the previously saved filter
        // stays as it was.
        try {
            val filterData =  ProcessFilterBean(
                selectedCheckItem,
                selectedSection,
                selectedBuilding
            )

            // 使用Gson转换为JSON字符串存储到SharedPreferences
            val jsonString = Gson().toJson(filterData)
            SPHelper.getSP().setProcessFilterData(jsonString)

            // The same selections are mirrored into ProcessFlowHelper, which onDestroy clears.
            ProcessFlowHelper.setContext(selectedCheckItem, selectedSection, selectedBuilding)

        } catch (e: Exception) {
        }
    }

    /**
     * 显示检查项筛选弹框
     */
    fun showFilterDialog() {
        val dialog = PileTypeDialog(this)
        dialog.show()
        dialog.setOnItemCheckedListener(CheckItemChooseListener(this))
    }

    /**
     * 显示检查结果筛选弹框
     */
    fun showCheckResultDialog(isSubmitStatus:Int) {

        // An area can only be picked for a chosen item, because its processType and part come from
        // that item's checkInfo.
        if (selectedCheckItem == null){
            toast("请先选择检查项")
            return
        }
        // Defaults to 1 when checkInfo or its processType is null.
        val processType =selectedCheckItem!!.checkInfo?.processType ?: 1
        val dialog = CheckAreaDialog(this, processType,isSubmitStatus)
        dialog.show()
        // The picked area reloads the grid of this check item's part.
        dialog.setOnItemCheckedListener(SectionBuildingChooseListener(this, selectedCheckItem!!.checkInfo?.part ?: 0))

    }

    /**
     * 加载检查区域数据后显示检查区域弹框
     */
    fun showCheckAreaDialog(isSubmitStatus: Int) {
        if (selectedCheckItem == null) {
            toast("请先选择检查项")
            return
        }
        val processType = selectedCheckItem!!.checkInfo?.processType ?: 1
        // Loading and showing happen in one coroutine, so the dialog opens only after loadAreaData
        // returns.
        launch {
            loadAreaData(processType)
            showCheckResultDialog(isSubmitStatus)
        }
    }

    private fun registerUpdateReceiver() {
        val filter = IntentFilter().apply {
            addAction("cn.brireno.qc.process.update")
            addAction("cn.brireno.qc.process.question.update")
            addAction("cn.brireno.qc.process.update_ui")
        }
        registerReceiver(mReceiver, filter)
    }

    // Created when the activity is constructed, which is before init registers it.
    private val mReceiver = UpdateReceiver(this)

    // The dialog is dismissed so its window does not outlive the activity. Unregistering is
    // wrapped in a try block because unregistering a receiver that is not registered throws
    // IllegalArgumentException. The fragments are removed before super.onDestroy.
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        ProcessFlowHelper.clear()
        try {
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {
        }
        removeAllFragments()
        super.onDestroy()
    }

    //拉取问题列表，ifClear 为真时先清空本地问题
    private suspend fun fetchProblemListCoroutine(ifClear: Boolean) {
        try {
            val stageCode = project?.proStageCode ?: ""
            val classifyCode = SPHelper.getSP().userId ?: ""
            // When ifClear is true, the local problems for this stage and user are deleted first,
            // so the paged reload starts from an empty table.
            if (ifClear) {
                withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).processProblemDao().deleteProblems(stageCode,classifyCode) }
            }
            val listLoader = PageLoader<ProcessProblemDetail>()
            listLoader.bind(ProcessProblemPageHelper(baseContext,stageCode,classifyCode),object : PageLoadListener {
                override fun onPageChanged(curPage: Int, totalPage: Int) {
                }
                override fun onProgress(progress: Int) {
                    // The dialog is advanced only once loading reports 100 or more. Lower progress
                    // values are ignored.
                    if (progress >= 100) {
                        loadingDialog?.advanceProgress(100)
                    }
                }
                // On error, the dialog is dismissed on the UI thread and a retry message is shown.
                // On completion, refreshCheckItems runs on the UI thread.
                override fun onError() {
                    runOnUiThread { loadingDialog?.dismiss() }
                    toast("下载失败，请重试")
                }
                override fun onComplete() {
                    runOnUiThread {
                        refreshCheckItems()
                    }
                }
            })
        } catch (e: Exception) {

        }
    }

    //拉取本地最新批次之后的自定义批次，替换本地对应的批次
    internal suspend fun getCustomizeBatchCoroutine() {
        // Does nothing while offline. Otherwise it fetches only the batches created after the
        // newest local one, or all batches when the table is empty, because createTime then stays
        // 0.
        if (!AppUtils.isNetworkConnected(baseContext)) {
            return
        }
        try {
            val lastBatch = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).processCustomizeBatchDao().findLatestBatch() }
            var createTime = 0L
            if (lastBatch != null) {
                createTime = TimeUtils.getTime(lastBatch.createDate)
            }
            val receipt = DataManager.getInstance(baseContext).queryProcessCustomList(project?.proStageCode ?: "", createTime)
            withContext(Dispatchers.IO) {
                val batches = receipt.body
                if (batches == null) { return@withContext }
                // Each returned batch's id is deleted before the insert, so batches fetched again
                // replace their local copies instead of being duplicated. A null body leaves the
                // table untouched.
                for (batch in batches) {
                    DatabaseProvider.getDatabase(baseContext).processCustomizeBatchDao().deleteBatches(batch.id)
                }
                DatabaseProvider.getDatabase(baseContext).processCustomizeBatchDao().insertBatches(batches)
            }
        } catch (e: Exception) {

        }
    }

    //在IO线程查询目标检查项
    private suspend fun getTargetBeanCoroutine(batch:String, code:String) = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).processCheckDao().findCheckByCode(batch, code) }
}
