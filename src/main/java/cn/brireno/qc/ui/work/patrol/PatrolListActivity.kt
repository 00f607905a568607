/*
 * Shows the patrol batches for the current project stage, first from the local database and then,
 * when a network is present, from a server page that replaces the list. The filter lists and the
 * search keyword are fields read by both the local query in getBatchList and the request body in
 * getBatchListFromNet, so a filter or search change only takes effect through a new getBatchList
 * call. A row's download icon starts two concurrent downloads, a check-item file and a section
 * file. When the section file is parsed into the database, checkOfflineData runs again. Problem
 * details are synced page by page once project data is ready.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.AnalysisPatrolSectionUtils
import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PatrolListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSection
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import listener.ProjectDataListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import patrol.filter.PatrolFilterDialog
import scoring.ScoreMethod

/**
 * Registered as its own ProjectDataListener in init, so onProjectDataOver is where the list load
 * and the problem sync start.
 */
class PatrolListActivity : WorkTitleActivity<PatrolListBinding>(), ProjectDataListener {


    /**
     * Built over the same batches list object, which is why both loaders clear and refill that
     * list in place instead of assigning a new one.
     */
    lateinit var patrolListAdapter: CommonAdapter<PatrolBatch>
    /**
     * Set by fetchPermission and passed on to the batch detail screen.
     */
    private var hasAddPermission = false
    /**
     * Read once when the activity is constructed. It falls back to an empty string and is used as
     * the owner key for stored problem rows.
     */
    private val userId = SPHelper.getSP().userId ?: ""
    private var searchKeyword: String? = null
    /**
     * Keyed by batch id and filled on every bind, so each entry points at the last row view bound
     * for that batch. Entries are overwritten, never removed.
     */
    private val progressBars = HashMap<String, ProgressBar>()
    private val downloadIcons = HashMap<String, View>()
    /** The offline version checks, one at a time in the order asked: a batch's two downloads each ask as they end. */
    internal val offlineCheck = Mutex()

    companion object {
        @JvmStatic
        fun start(mActivity: Activity) {
            val intent = Intent(mActivity, PatrolListActivity::class.java)
            mActivity.startActivity(intent)
        }
    }

    /**
     * The adapter is set up before the listener is registered and the data loads begin.
     */
    override fun init() {
        fetchPermission()
        setupRecyclerView()

        setDataListener(this)
        loadPatrolData()
        loadPatrolTemplates()

        // Pull-to-refresh runs the full local-then-network load. Load-more is off because the
        // server request always asks for page 1 with 200 rows.
        contentBinding.smartRefreshLayout.setOnRefreshListener {
            getBatchList()
        }
        contentBinding.smartRefreshLayout.setEnableLoadMore(false)


        // The keyword changes only on the keyboard search action, not while typing.
        contentBinding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = contentBinding.searchEt.text.toString().trim()
                getBatchList()
                true
            } else {
                false
            }
        }
        contentBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            // When the field is emptied, the keyword becomes an empty string and the list reloads,
            // which restores the unfiltered list without pressing search.
            override fun afterTextChanged(p0: Editable?) {
                if (contentBinding.searchEt.text.toString().length == 0) {
                    searchKeyword = contentBinding.searchEt.text.toString().trim()
                    getBatchList()
                }
            }
        })
        // Request code 1000 makes onActivityResult reload the list on RESULT_OK.
        contentBinding.ivAddPatrol.setOnClickListenerWithTrigger {
            PatrolAddActivity.start(this, "", 1000)
        }
        contentBinding.filterPatrolIcon.setOnClickListenerWithTrigger {
            showFilterDialog()

        }
    }

    /**
     * Holds the display labels picked in the filter dialog. Each loader turns them into method
     * codes 1, 2 or 3, and labels matching none are ignored.
     */
    val methodLabels = mutableListOf<String>() //三方飞检，城市自检，物业巡检
    val typeLabels = mutableListOf<String>()
    /**
     * Serves two roles. It holds the dialog's section choices, and with no filter it is rebuilt
     * from the loaded batches. Only entries with isChecked set restrict the list.
     */
    private var sections = mutableListOf<PatrolSection>()

    /**
     * The listener replaces all three filter lists and then reloads. The dialog's data is supplied
     * after show(), once the stored check types have been read on the IO dispatcher, together with
     * the current selections.
     */
    private fun showFilterDialog() {
        val dialog = PatrolFilterDialog(this)
        dialog.show()
        dialog.setFilterListener(object : PatrolFilterDialog.OnFilterListener {
            override fun onFilter(
                selectedMethods: List<String>,
                selectedTypes: List<String>,
                selectedSections: List<PatrolSection>
            ) {
                methodLabels.clear()
                typeLabels.clear()
                sections.clear()

                methodLabels.addAll(selectedMethods)
                typeLabels.addAll(selectedTypes)
                sections.addAll(selectedSections)

                getBatchList()

            }
        })
        launch {
            val getCheckTypes = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolCheckDao().getAll()
            }
            dialog.setData(
                getCheckTypes, methodLabels, typeLabels, sections
            )
        }

    }

    /**
     * 1000 comes back from the add screen and 2000 from the batch detail screen. Both reload only
     * on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000, 2000 -> {
                    getBatchList()
                }
            }
        }
    }

    /**
     * The newest stored problem for this user gives the incremental cursor. With none stored the
     * cursor is 0, and fetchProblems then leaves lastUpdateTime out and asks for everything.
     */
    override fun onProjectDataOver() {
        if (AppUtils.isNetworkConnected(this)) {
            downloadCategory(
                ProjectFactory.currentProjectBean,
                QcCategory.GCJC.code
            )
        }


        getBatchList()
        launch {
            var lastProblem: PatrolProblemDetail? = null

            withContext(Dispatchers.IO) {
                lastProblem =
                    DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                        .getLatestByOwner(userId)
            }

            val lastUpdateTime = lastProblem?.lastUpdateTime ?: 0L
            fetchProblems(lastUpdateTime, 1)
        }


    }

    /**
     * Pages through problem changes by recursion. Each non-empty page is saved and the next page
     * is requested with the same cursor. Paging stops on an empty page, on a code other than
     * "0000", or on any exception, which is swallowed. For example, 120 changes at size 50 give
     * pages 1–3 (50, 50, 20), and the empty page 4 ends it. Saves run in their own coroutines, so
     * the next request does not wait for them.
     */
    private fun fetchProblems(lastUpdateTime: Long, pageIndex: Int) {
        launch {
            try {
                val params = hashMapOf<String, Any>()
                params["stageCode"] = getStageCode()
                params["current"] = pageIndex
                if (lastUpdateTime > 0) {
                    params["lastUpdateTime"] = lastUpdateTime
                }
                params["size"] = 50
                val responseModel =
                    DataManager.getInstance(baseContext)
                        .syncSpecialInspectionByStage(params)
                if (responseModel.code == "0000") {
                    val responseModelPage =
                        responseModel.body as ResponseModelPage<PatrolProblemDetail>?
                    val records = responseModelPage?.records
                    if (!records.isNullOrEmpty()) {
                        saveProblems(records)
                        fetchProblems(lastUpdateTime, pageIndex + 1)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Both this and saveProblem start a coroutine, so the writes never block the caller.
     */
    private fun saveProblems(records: List<PatrolProblemDetail>) {
        launch {
            saveProblem(records)
        }
    }


    private fun setupRecyclerView() {
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        patrolListAdapter = CommonAdapter(
            this,
            batches,
            R.layout.item_patrol_list,
            object : CommonAdapter.BaseAdapter<PatrolBatch>() {
                override fun convertView(view: View, bean: PatrolBatch, position: Int) {
                    val mTvName = view.findViewById<TextView>(R.id.tvNamePatrol)
                    val mTvType = view.findViewById<TextView>(R.id.tvTypePatrol)
                    val mIvDownload = view.findViewById<View>(R.id.ivDownloadPatrol)
                    val mProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)

                    // Only a true hasNewVersion shows the icon. Null or false leaves it INVISIBLE,
                    // keeping its space in the row.
                    if (bean.hasNewVersion == true) {
                        mIvDownload.visibility = View.VISIBLE
                    } else {
                        mIvDownload.visibility = View.INVISIBLE
                    }
                    mTvName.text = bean.name
                    mTvType.text = "创建人：${bean.createUserName} ${bean.createDate}"

                    progressBars[bean.id] = mProgressBar
                    downloadIcons[bean.id] = mIvDownload

                    view.findViewById<View>(R.id.cardPatrol).setOnClickListenerWithTrigger {
                        PatrolBatchDetailActivity.start(
                            this@PatrolListActivity,
                            bean.id,
                            hasAddPermission,
                            2000
                        )


                    }
                    // Opening the check screens goes through checkTemplate, which first requires a
                    // stored check-item version.
                    view.findViewById<View>(R.id.rlPatrol).setOnClickListenerWithTrigger {
                        checkTemplate(bean)
                    }
                    mIvDownload.setOnClickListenerWithTrigger {
                        if (!AppUtils.isNetworkConnected(baseContext)) {
                            toast("当前网络不可用")
                            return@setOnClickListenerWithTrigger
                        }
                        // The check-item download and the section download are started side by
                        // side, not one after the other.
                        syncBatch(bean.id)
                        fetchBatchProblems(bean.id)
                    }

                }
            }
        )
        contentBinding.recyclerView.adapter = patrolListAdapter
    }


    /**
     * The batch id is passed as getPatrolSectionVersion's sectionId, so both the server call and
     * the local version lookup are keyed by it.
     */
    private fun fetchBatchProblems(batchId: String) {
        launch {
            getPatrolSectionVersion(batchId)
        }
    }

    var batches = mutableListOf<PatrolBatch>()

    /**
     * 获取得到离线数据
     * */
    private fun getBatchList() {
        // Any method label, any type label or any checked section sets selCondi. A keyword alone
        // does not.
        launch {
            showLoadingDialog()
            //检查项
            var selCondi = false
            val getCheckTypes = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolCheckDao().getAll()
            }
            val methods = arrayListOf<String>()
            val types = arrayListOf<String>()
            val sectionIds = arrayListOf<String>()

            val flow: List<PatrolBatch>? = withContext(Dispatchers.IO) {
                if (methodLabels.isNotEmpty()) {
                    selCondi = true
                    methodLabels.forEach { s ->
                        when (s) {
                            "三方飞检" -> {
                                methods.add("1")
                            }

                            "城市自检" -> {
                                methods.add("2")
                            }

                            "物业巡检" -> {
                                methods.add("3")
                            }
                        }

                    }
                } else {
                    // With no method labels, all three method codes are used.
                    methods.add("1")
                    methods.add("2")
                    methods.add("3")
                }

                if (typeLabels.isNotEmpty()) {
                    selCondi = true
                    // Labels that match no stored check type name are dropped; a batch keeps the
                    // type's code.
                    typeLabels.forEach { s ->
                        getCheckTypes.forEach {
                            if (s == it.name) {
                                types.add(it.code)
                            }
                        }
                    }
                } else {
                    // With no type labels, every stored check type code is allowed.
                    getCheckTypes.forEach {
                        types.add(it.code)
                    }
                }
                for (section in sections) {
                    if (section.isChecked) {
                        selCondi = true
                        sectionIds.add(section.id)
                    }
                }

                // methods is empty only when every chosen label matched none of the three. For
                // example, with the label "城市自检", no type labels and section A checked, methods is
                // ["2"] and types holds all codes. The methods query runs, the type filter is
                // skipped because typeLabels is empty, and only batches in section A remain.
                var dao = DatabaseProvider.getDatabase(baseContext).patrolBatchDao()

                if (methods.isNotEmpty() && types.isEmpty()){
                    dao.queryByStageCodeAndMethods(getStageCode(), searchKeyword ?: "", methods)
                }else if(methods.isEmpty() && types.isNotEmpty()) {
                    dao.queryByStageCodeAndTypes(getStageCode(), searchKeyword ?: "", types)
                }else if(methods.isNotEmpty()) {
                    dao.queryByStageCodeAndMethods(getStageCode(), searchKeyword ?: "", methods).filter { typeLabels.isEmpty() || it.type in types }
                }else{
                    dao.queryByStageCodeAndName(getStageCode(), searchKeyword ?: "")
                }.filter { sectionIds.isEmpty() || it.sectionId in sectionIds }
            }

            val singleBatches = flow

            // The section list is rebuilt from the loaded batches only with no filter and no
            // keyword. It gets one entry per batch, so a section shared by several batches appears
            // more than once.
            if (!selCondi) {
                if (searchKeyword.isNullOrEmpty()) {
                    sections.clear()
                    singleBatches?.forEach {
                        sections.add(PatrolSection(it.sectionId, it.sectionName, "-1"))
                    }
                }
            }
            batches.clear()
            singleBatches?.let {
                batches.addAll(it)
            }

            // Online, getBatchListFromNet ends the refresh and hides the loading dialog in its
            // finally block. Offline, this branch does both itself, passing 1000 as the refresh
            // finish delay.
            if (AppUtils.isNetworkConnected(baseContext)) {
                syncOfflineData()
            } else {
                checkOfflineData()
                contentBinding.smartRefreshLayout.finishRefresh(1000)
                dismissLoadingDialog()
            }

        }


    }

    private fun syncOfflineData() {
        launch {
            getBatchListFromNet()
        }
    }

    /**
     * Returns an empty string when there is no current project or it has no stage code.
     */
    fun getStageCode(): String {
        return ProjectFactory.currentProjectBean?.proStageCode ?: ""
    }

    /**
     * Runs after an offline list load, after each successful network list load and after each
     * section file is parsed.
     */
    fun checkOfflineData() {
        L.i("checkOfflineData")
        launch {
            checkOfflineVersions()
        }
    }

    private fun syncBatch(batchId: String) {
        launch {
            syncCheckItem(batchId)
        }
    }

    /**
     * Any exception from the confirmation call is dropped.
     */
    fun markBatchSynced(batchId: String) {
        launch {
            try {
                DataManager.getInstance(baseContext).confirmSyncBatchSuccess(batchId)
            } catch (e: Exception) {
            }
        }
    }

    private fun loadPatrolData() {
        launch {
            fetchPatrolCheckType()
        }
    }

    /**
     * The target file name starts with the batch id, so different batches download to different
     * files. The batch's progress bar is shown and its download icon hidden. Both are looked up
     * from the maps filled in convertView and may be null if that batch was never bound.
     */
    fun downloadCheckItemFile(version: PatrolCheckItemVersion) {
        showLoadingDialog("数据下载中...")
        val directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        DownUtils.getInstance(this).removeTmp(directory, "PatrolCheckItemVersion.tmp")
        val fileName = version.batchId + "_PatrolCheckItemVersion.tmp"
        val mProgressBar = this.progressBars[version.batchId]
        mProgressBar?.visibility = View.VISIBLE

        val mIvDownload = this.downloadIcons[version.batchId]
        mIvDownload?.visibility = View.GONE

        OkDownloadUtil.downSingleTask(
            1.0,
            version.url,
            directory,
            fileName,
            DownloadProgressListener(
                this,
                mProgressBar,
                version,
                directory
            )
        )
    }

    /**
     * Shows no progress and ignores failure. Only a successful download for which downFinish
     * returns true leads to parsing. The parsed path ends in _PatrolSectionVersion.json, not the
     * .tmp name given to the download.
     */
    fun downloadSectionFile(version: PatrolSectionVersion) {
        val directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        DownUtils.getInstance(this).removeTmp(directory, "PatrolSectionVersion.tmp")
        val fileName = version.batchId + "_PatrolSectionVersion.tmp"

        OkDownloadUtil.downSingleTask(
            1.0,
            version.url,
            directory,
            fileName,
            object : DownProgressListener {
                @SuppressLint("SetTextI18n")
                override fun onProgress(task: DownloadTask, percent: Double) {
                }

                override fun onSuccess(task: DownloadTask) {
                    launch {

                        val isSuccess = DownUtils.getInstance(baseContext).downFinish(task, true)
                        if (!isSuccess) {
                            return@launch
                        }

                        withContext(Dispatchers.IO) {
                            val filePath =
                                directory.toString() + File.separator + version.batchId + "_PatrolSectionVersion.json"

                            AnalysisPatrolSectionUtils.parseFile(
                                baseContext,
                                version,
                                filePath
                            )
                        }
                        checkOfflineData()

                    }
                }

                override fun onFailed(task: DownloadTask) {
                }

                override fun allFinish(isComplete: Boolean) {
                }
            })
    }


    override fun getContentViewBinding(): PatrolListBinding {
        return PatrolListBinding.inflate(layoutInflater)
    }

    /**
     * Permission can come from two places: a supplier user whose supplier id is one of the two
     * listed, or a server role list containing either listed role id. The role check only grants
     * and never revokes. For non-supplier users the add icon keeps its layout visibility until the
     * role check grants it. The loading dialog is dismissed in finally, even when the request
     * throws.
     */
    private fun fetchPermission() {
        if (UserUtils.mUserInfo?.user?.source == "SUPPLIER") {
            when (UserUtils.getCurrentSupplier()?.id) {
                "73456774-06A7-467B-9176-968AC156EAD8", "9C6617D9-F83E-4E5A-83BA-AEC87BEA4BAD" -> {
                    contentBinding.ivAddPatrol.visibility = View.VISIBLE
                    hasAddPermission = true
                }

                else -> {
                    contentBinding.ivAddPatrol.visibility = View.GONE
                    hasAddPermission = false
                }
            }
        }

        launch {
            try {
                try {
                    showLoadingDialog()
                    val responseModel =
                        withContext(Dispatchers.IO) {
                            DataManager.getInstance(baseContext).getSyncUserRoles()
                        }
                    val userRoles = responseModel.body as List<String>?
                    if (!userRoles.isNullOrEmpty() && userRoles.isNotEmpty()) {
                        if (userRoles.contains("1556814462317436930") || userRoles.contains("1556824963379195905")) {
                            contentBinding.ivAddPatrol.visibility = View.VISIBLE
                            hasAddPermission = true
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } finally {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * On a "0000" response the template table is emptied before the body is checked. A null body
     * therefore leaves the table empty. Exceptions are ignored.
     */
    private fun loadPatrolTemplates() {
        launch {
            try {
                val responseModel =
                    DataManager.getInstance(baseContext).syncSpecialInspectionTemplate()

                if (responseModel.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().deleteAll()
                        val responseData = responseModel.body as List<PatrolTemplate>? ?: return@withContext null
                        DatabaseProvider.getDatabase(baseContext).patrolTemplateDao()
                            .insertAll(responseData)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Without a stored check-item version for the batch, the user is told to download first. A
     * template whose type equals ScoreMethod.group opens the all-template screen, and any other
     * type opens the check list. If no template is found locally, nothing opens.
     */
    private fun checkTemplate(bean: PatrolBatch) {
        launch {
            try {
                var calVersion: PatrolCheckItemVersion? = null
                withContext(Dispatchers.IO) {
                    calVersion =
                        DatabaseProvider.getDatabase(baseContext).patrolInspectionDao()
                            .getByBatchId(bean.id)
                }
                if (calVersion == null) {
                    toast("请先下载离线数据")
                    return@launch
                }
                var temp: PatrolTemplate? = null
                withContext(Dispatchers.IO) {
                    temp =
                        DatabaseProvider.getDatabase(baseContext).patrolTemplateDao()
                            .getTemplateById(bean.templateId)
                }
                temp?.let {
                    if (it.type == ScoreMethod.group.name) {
                        PatrolTemplateAllActivity.launch(this@PatrolListActivity, bean.id)
                    } else {
                        PatrolCheckListActivity.start(
                            this@PatrolListActivity,
                            bean.id,
                            bean.templateId
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }



    /**
     * Asks for page 1 with 200 rows. A non-empty keyword, any method or type label, or any checked
     * section marks the request as filtered. On "0000" the shown list is always replaced. Only an
     * unfiltered result rebuilds the section list and replaces this stage's stored batches, so the
     * local cache holds only unfiltered results. On any other code nothing changes, though finally
     * still ends the refresh and hides the dialog.
     */
    private suspend fun getBatchListFromNet() {
        try {
            val checkTypes = withContext(Dispatchers.IO) { loadCheckTypes() }

            var hasFilterConditions = false
            if (!searchKeyword.isNullOrEmpty()) {
                hasFilterConditions = true
            }

            // Build request body
            val bodyJson = JSONObject()

            val stageCode = getStageCode()
            bodyJson.put("stageCode", stageCode)
            bodyJson.put("current", 1)
            bodyJson.put("pageSize", 200)

            // Add supplier ID
            UserUtils.getCurrentSupplier()?.id?.let {
                bodyJson.put("providerGuid", it)
            }

            // Add search keyword
            searchKeyword?.let {
                // An empty keyword from clearing the field is still sent as batchName.
                bodyJson.put("batchName", it.trim().toString())
            }

            // Add filter conditions
            if (methodLabels.isNotEmpty()) {
                hasFilterConditions = true
                val typeArray = JSONArray()
                for (one in methodLabels) {
                    // Each of the three escaped labels maps to method code 1, 2 or 3. A label
                    // matching none adds nothing, yet the array is still sent.
                    when (one) {
                        "\u4e09\u65b9\u98de\u68c0" -> typeArray.put("1")
                        "\u57ce\u5e02\u81ea\u68c0" -> typeArray.put("2")
                        "\u7269\u4e1a\u5de1\u68c0" -> typeArray.put("3")
                    }
                }
                bodyJson.put("inspectionWay", typeArray)
            }

            if (typeLabels.isNotEmpty()) {
                hasFilterConditions = true
                val typeArray = JSONArray()
                for (one in typeLabels) {
                    for (t in checkTypes) {
                        if (one == t.name) {
                            typeArray.put(t.code)
                        }
                    }
                }
                bodyJson.put("inspectionType", typeArray)
            }

            // Add selected section IDs
            if (sections.isNotEmpty()) {
                val allIds = JSONArray()
                for (one in sections) {
                    if (one.isChecked) {
                        allIds.put(one.id)
                    }
                }
                if (allIds.length() > 0) {
                    hasFilterConditions = true
                    // blockId is sent, and the request counts as filtered, only when at least one
                    // section is checked.
                    bodyJson.put("blockId", allIds)
                }
            }

            val bodyString = bodyJson.toString()
            val contentType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val requestBody = bodyString.toRequestBody(contentType)

            val response = DataManager.getInstance(baseContext).getSpecialInspectionPage(requestBody)
            if (response.code == "0000") {
                this@PatrolListActivity.batches.clear()
                val responseBodyRecords = response.body?.records
                responseBodyRecords?.let {
                    L.i("mBatches.addAll")
                    this@PatrolListActivity.batches.addAll(it)
                }

                checkOfflineData()

                val records = response.body?.records ?: return
                if (hasFilterConditions) return

                sections.clear()
                for (one in records) {
                    sections.add(
                        PatrolSection(one.sectionId, one.sectionName, "-1")
                    )
                }

                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().deleteByStageCode(stageCode)
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().insert(records)
                }
                return
            }
        } catch (e: Exception) {
            L.i("Exception:$e")
        } finally {
            contentBinding.smartRefreshLayout.finishRefresh()
            dismissLoadingDialog()
        }
    }

    /**
     * Downloads when no version is stored or the versions differ in any way. For example, local 3
     * and remote 3 skips the download, while remote 4 or local 5 against remote 4 both download. A
     * code other than "0000", a null body or any exception ends it quietly.
     */
    private suspend fun getPatrolSectionVersion(sectionId: String) {
        try {
            val response = DataManager.getInstance(baseContext).syncSpecialInspectionSection(sectionId)
            if (response.code != "0000") return

            val remoteVersion = response.body ?: return

            val localVersion = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolSectionVersionDao().getSectionVersion(sectionId)
            }

            if (localVersion == null || remoteVersion.version != localVersion.version) {
                downloadSectionFile(remoteVersion)
            }
        } catch (e: Exception) {
            //异常时静默忽略
        }
    }



    /**
     * A row with delFlag set removes the problem and its check items. Otherwise the stored row for
     * this owner is replaced by the incoming one, stamped with the current user, except when the
     * incoming status is "ZX07" and the stored status is "DB2". For example, incoming ZX07 over a
     * stored DB2 row is skipped, while incoming ZX07 with no stored row is inserted.
     */
    private fun saveProblem(list: List<PatrolProblemDetail>) {
        launch {
            withContext(Dispatchers.IO) {
                list.forEach {
                    if (it.delFlag == true) {
                        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                            .deleteById(it.id)
                        DatabaseProvider.getDatabase(baseContext).checkItemDao()
                            .deleteByProblemId(it.id)
                    } else {
                        val problemDao = DatabaseProvider.getDatabase(baseContext)
                            .patrolProblemDetailDao()
                        val hisData = problemDao.getByOwnerAndId(userId, it.id)
                        if (it.status != "ZX07" || hisData?.status != "DB2") {
                            it.dataOwner = userId
                            problemDao.deleteByIdAndOwner(it.id, userId)
                            problemDao.insert(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A "0000" response with a body is compared against the stored check-item version. With none
     * stored, or a different version, the batch id is set on the response version and the download
     * starts. An equal version shows a nothing-to-update toast. A null body does nothing. Failures
     * other than coroutine cancellation show a failure toast, and cancellation is only logged.
     */
    private fun syncCheckItem(batchId: String) {
        launch {
            try {
                val dataManager = DataManager.getInstance(baseContext)
                val res = dataManager.syncSpecialInspectionCheckItem(batchId)
                if (res.code == "0000") {
                    res.body?.let {
                        L.i("syncCheckItem:${it.url}")
                        val local = withContext(Dispatchers.IO) {
                            DatabaseProvider.getDatabase(baseContext).patrolInspectionDao()
                                .getByBatchId(batchId)
                        }
                        if (local == null || it.version != local.version) {
                            it.batchId = batchId
                            downloadCheckItemFile(it)
                        } else {
                            toast("当前无离线数据可更新")
                        }
                    }
                }
            } catch (e: Exception) {
                L.i("Exception:$e")
                if (e !is CancellationException) toast("离线数据获取失败")
            }
        }
    }


}
