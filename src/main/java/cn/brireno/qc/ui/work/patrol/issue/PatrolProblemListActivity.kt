/*
 * Shows a paged list of patrol problems for one batch, optionally narrowed to one check item, and
 * sends each tap to an edit or detail screen based on the row's status code. The query method
 * loads 15 rows per page. When online, it runs a local query and a server request side by side and
 * merges the server page into the local database. When offline, it reads the page from the local
 * database using the current filter selections. Refresh, load more, the update broadcasts, an OK
 * activity result and filter changes all go through loadProblems, and hasLoaded lets only one
 * query run at a time.
 */
package cn.brireno.qc.ui.work.patrol.issue

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DataManager
import app.patrol.PatrolFilterDialog
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureDetailActivity
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate
import app.binding.ActivityPatrolProblemListBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolProblemListActivity : BaseActivityV2<ActivityPatrolProblemListBinding>(){


    companion object{
        @JvmStatic
        fun launch(context: Activity,batchId: String,templateId: String ="",checkItemId: String = "", requestCode: Int = 1000){
            val intent = Intent(context,PatrolProblemListActivity::class.java)
                    .putExtra("batchId",batchId)
                    .putExtra("templateId",templateId)
                    .putExtra("checkItemId",checkItemId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivityForResult(intent,requestCode)
        }
    }


    override fun getContentViewBinding(): ActivityPatrolProblemListBinding =
            ActivityPatrolProblemListBinding.inflate(layoutInflater)

    /**
     * Read from the intent in init, falling back to an empty string. It scopes the batch lookup,
     * the score request and the local page query.
     */
    lateinit var batchId: String
    private lateinit var templateId: String
    /**
     * A non-empty value switches to check-item mode: the add button may be shown, the filter
     * button is not set up, and row taps open the measure screens.
     */
    lateinit var checkItemId: String
    private lateinit var mAdapter: CommonAdapter<PatrolProblemDetail>
    /**
     * True while a query is running. query returns at once while it is set and clears it in
     * finally, so overlapping refresh or load-more requests are dropped, not queued.
     */
    var hasLoaded = false

    /**
     * Backing list handed to the adapter. query appends pages to it and deleteDraft removes rows,
     * and each change is followed by notifyDataSetChanged.
     */
    val problems = ArrayList<PatrolProblemDetail>()        //整改单列表数据源
    /**
     * Filled once by showFilterDialog. The isChecked flags on these beans are the source for
     * selectedBuildingCodes.
     */
    private val buildings = ArrayList<BuildingBean>()      //楼栋列表
    private val singleTemplates = ArrayList<PatrolSingleTemplate>() // 巡查内容列表

    /**
     * Rebuilt from the buildings' isChecked flags each time the filter dialog reports a change.
     * Both the list and its size go to the local page query.
     */
    val selectedBuildingCodes: MutableList<String> = ArrayList()              // 已选择的楼栋banCode集合（筛选查询用）
    val selectedTemplateIds: MutableList<String> = ArrayList()                // 已选择的巡查内容singleTemplateId集合（筛选查询用）

    private val statusLabels: MutableList<String> = ArrayList()             //状态筛选器已选的状态名称
    /**
     * A single selected label is the only case that narrows the offline query; zero or two
     * selections send an empty filter string.
     */
    val expireStatusLabels: MutableList<String> = ArrayList()         //超期筛选器已选的超期状态名称
    /**
     * The 1-based number of the next page to fetch. It is reset to 1 on refresh and advances only
     * when a page comes back non-null.
     */
    var pageIndex = 1
    /**
     * Both registered actions reload from page 1. This includes the action deleteDraft sends
     * itself, so deleting a draft here also triggers a full reload.
     */
    private val mReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            loadProblems(true)
        }

    }

    /**
     * Decides whether the add button stays visible. It shows only when checkItemId is set, the
     * local batch is not finished, the server does not report the batch finished, and the batch
     * grants operation permission. Any exception leaves the visibility that init set.
     */
    private fun checkPermission(){
        launch {
            try {
                //获取巡查批次信息
                val batch = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId)
                }

                //查询批次是否已完成
                var batchFinish = false
                // When offline, or when the server check fails, batchFinish stays false and only
                // the local batch decides.
                if(AppUtils.isNetworkConnected(this@PatrolProblemListActivity)) {
                    val response = try { DataManager.getInstance(this@PatrolProblemListActivity)
                            .getSpecialInspectionScores(batchId, templateId) } catch (e: Exception) { null }
                    // The response is used only when its code is 0000 and its body is non-empty,
                    // and only the first element's finish flag is read; a null flag counts as not
                    // finished.
                    if (response?.code == "0000") {
                        val body = response?.body
                        if (body != null && body.size > 0) {
                            batchFinish = body[0].finish ?: false
                        }
                    }
                }
                // A missing local batch counts as permitted and unfinished. Example: batch null,
                // no network, non-empty checkItemId gives hasPermission true, finish false and
                // batchFinish false, so the button shows.
                val hasPermission = batch?.hasOperationPermission() ?: true
                val finish = batch?.finish ?: false
                if (checkItemId.isNotEmpty()
                        && !finish && !batchFinish
                        && hasPermission) {
                    contentBinding.addIv.visibility = View.VISIBLE
                } else {
                    contentBinding.addIv.visibility = View.GONE
                }
            }catch (e:Exception){

            }
        }
    }

    /**
     * Deletes the draft row by its local keyID and removes its pending image files on the IO
     * dispatcher. A failure on one file is ignored, so the remaining files are still tried. If the
     * database step throws, the coroutine returns before the in-memory list changes, so the row
     * stays visible.
     */
    fun deleteDraft(detail: PatrolProblemDetail){
        launch {
            try{
                //删除该草稿和关联的图片
                withContext(Dispatchers.IO){
                    val dao = DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                    dao.deleteByKeyId(detail.keyID)
                    detail.getPendingImages()?.let {
                        it.forEach { imgPath ->
                            try{
                                val file = File(imgPath)
                                if(file.exists())file.delete()
                            }catch (e: Exception){
                            }
                        }
                    }
                }
            }catch (e: Exception){
                return@launch
            }
            try{
                //从数据源移除之后并通知刷新列表
                problems.remove(detail)
                mAdapter.notifyDataSetChanged()
                //同时发送广播
                val i = Intent()
                i.action = "cn.brireno.qc.patrol.question.update"
                // Notifies other screens listening for this action that problems changed; this
                // activity's own receiver reacts to it too.
                sendBroadcast(i)
            }catch (e: Exception){
            }
        }
    }

    /**
     * Turns the selected status labels into status codes for the offline query. Some labels map to
     * two codes, and unknown labels add nothing. Example: labels 待提交 and 待复验 give DB1, DB2, ZX03;
     * no labels give an empty list.
     */
    fun getStatusCodes(): List<String>{
        val statusCodes = ArrayList<String>()
        statusLabels.forEach{
            when(it){
                "待指派" -> statusCodes.add("ZX07")
                "正常关闭" -> statusCodes.add("ZX05")
                "待提交" -> statusCodes.addAll(arrayOf("DB1","DB2"))
                "待整改" -> statusCodes.addAll(arrayOf("ZX02","ZX04"))
                "待复验" -> statusCodes.add("ZX03")
                "非正常关闭" -> statusCodes.add("ZX06")
                "已提交" -> statusCodes.add("ZX01")
                "已作废" -> statusCodes.add("ZX08")
            }
        }
        return statusCodes
    }

    private fun initRecyclerView(){
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CommonAdapter(this,problems,R.layout.patrol_problem_item_layout,
                ProblemAdapter())
        contentBinding.mRecyclerView.adapter = mAdapter
    }

    private fun loadProblems(isRefresh: Boolean){
        query(isRefresh)
    }

    /**
     * Registered in init after the first load is started, and unregistered in unInit.
     */
    private fun registerUpdateReceiver(){
        val f = IntentFilter()
        f.addAction("cn.brireno.qc.patrol.update")
        f.addAction("cn.brireno.qc.patrol.question.update")
        registerReceiver(mReceiver,f)
    }

    /**
     * Loads the buildings and the template's single templates on first use and keeps them, so
     * checked flags survive between openings. An empty database result leaves a list empty, and
     * the next opening queries again.
     */
    private fun showFilterDialog(){
        launch {
            if(buildings.isEmpty()){
                val temp = withContext(Dispatchers.IO){
                    val stageCode = SPHelper.getSP().currentStageCode ?: ""
                    val list = DatabaseProvider.getDatabase(baseContext).buildingDao().queryBuildings(stageCode).toMutableList()
                    // Sorting is skipped for zero or one building, since the order cannot change.
                    if (list.size > 1) {
                        list.sortWith(BuildingPinyinComparator())
                    }
                    list
                }
                if(temp.isNotEmpty()) {
                    buildings.addAll(temp)
                }
            }
            if(singleTemplates.isEmpty()){
                val template = withContext(Dispatchers.IO){
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getTemplateById(templateId)
                }
                template?.singleTemplates?.let {
                    singleTemplates.addAll(it)
                }
            }
            val dialog = PatrolFilterDialog(this@PatrolProblemListActivity)
            dialog.showWithSelections(statusLabels,expireStatusLabels,buildings,singleTemplates)
            dialog.setOnFilterListener(object: PatrolFilterDialog.OnFilterListener{
                // Replaces all four selections at once. The labels come from the callback, and the
                // building codes and template ids come from the isChecked flags on the same bean
                // lists handed to the dialog. The list then reloads from page 1.
                override fun onFilterChanged(statusCheckedLabels: List<String>,expireStatusCheckedLabels: List<String>) {
                    statusLabels.clear()
                    expireStatusLabels.clear()
                    selectedBuildingCodes.clear()
                    selectedTemplateIds.clear()
                    statusLabels.addAll(statusCheckedLabels)
                    expireStatusLabels.addAll(expireStatusCheckedLabels)
                    buildings.forEach {
                        if(it.isChecked){
                            selectedBuildingCodes.add(it.banCode)
                        }
                    }
                    singleTemplates.forEach {
                        if(it.isChecked){
                            selectedTemplateIds.add(it.singleTemplateId)
                        }
                    }
                    loadProblems(true)
                }
            })
        }
    }

    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""
        setToolbarTitle("全部问题")

        if(checkItemId.isNotEmpty()){
            // Shown here at first; checkPermission may hide it once the batch and server checks
            // finish.
            contentBinding.addIv.visibility = View.VISIBLE
            contentBinding.addIv.setOnClickListenerWithTrigger {
                PatrolTemplateMeasureActivity.launch(this, batchId, templateId,checkItemId, 0)
            }
        }else{
            contentBinding.addIv.visibility = View.GONE
            toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.patrol_filter)
            toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
                showFilterDialog()
            }
        }

        // initRecyclerView must run before checkPermission and loadProblems, because query touches
        // the lateinit mAdapter. Both coroutines also read the ids set above.
        initRecyclerView()
        checkPermission()

        contentBinding.refreshLayout.setOnRefreshListener {
            loadProblems(true)
            // finishRefresh runs as soon as loadProblems returns, which is before the launched
            // query completes.
            contentBinding.refreshLayout.finishRefresh()
        }

        contentBinding.refreshLayout.setOnLoadMoreListener {
            // Load more keeps the current pageIndex and appends the next 15 rows without clearing.
            loadProblems(false)
            contentBinding.refreshLayout.finishLoadMore()
        }

        loadProblems(true)
        registerUpdateReceiver()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK triggers a reload from page 1; any other result
        // leaves the list as it is.
        if(requestCode == 1000 && Activity.RESULT_OK == resultCode){
            loadProblems(true)
        }
    }

    override fun unInit() {
        try{
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so the call is guarded.
            unregisterReceiver(mReceiver)
        }catch (e: Exception){
            // ignore
        }
        super.unInit()
    }



    inner class ProblemAdapter : CommonAdapter.BaseAdapter<PatrolProblemDetail>() {

        /**
         * Binds one row. Views are recycled, so the sync icon and delete button visibility are set
         * again on every bind before the status switch below.
         */
        override fun convertView(view: View, bean: PatrolProblemDetail, positon: Int) {

            val avatarIv: ImageView = view.findViewById(R.id.avatarIv)
            val descTv: TextView = view.findViewById(R.id.descTv)
            val locationTv: TextView = view.findViewById(R.id.locationTv)
            val statusTv: TextView = view.findViewById(R.id.statusTv)
            val deleteTv: TextView = view.findViewById(R.id.deleteTv)
            val synchronizeIv:ImageView = view.findViewById(R.id.synchronizeIv)
            synchronizeIv.visibility = if(bean.hasModifyData) View.VISIBLE else View.GONE

            descTv.text = bean.location
            locationTv.text = bean.title

            // Rows whose status starts with DB take their thumbnail from draft data; all other
            // rows take it from their logs.
            GlideImageLoader.displayRoundedImage(
                this@PatrolProblemListActivity,
                if (bean.status.startsWith("DB"))
                    bean.getLastImageFromDraft()
                else
                    bean.getLastImageFromLogs(),
                avatarIv,
                R.mipmap.common_img_def1,
                15
            )

            view.setOnClickListenerWithTrigger {
                // In check-item mode, DB0 and DB1 rows reopen the measure screen by local keyID,
                // and other statuses open the detail screen for result by server id. In batch
                // mode, DB0 opens the add screen, DB1 opens detail by keyID, and other statuses
                // open detail by server id.
                if (checkItemId.isNotEmpty()) {
                    when (bean.status) {
                        "DB0" -> {
                            PatrolTemplateMeasureActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                problemKeyId = bean.keyID
                            )
                        }

                        "DB1" -> {
                            PatrolTemplateMeasureActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                problemKeyId = bean.keyID
                            )
                        }

                        else -> {
                            PatrolTemplateMeasureDetailActivity.startForResult(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                problemId = bean.id
                            )
                        }
                    }
                } else {
                    when (bean.status) {
                        "DB0" -> {
                            PatrolProblemAddActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                problemKeyId = bean.keyID
                            )
                        }

                        "DB1" -> {
                            PatrolProblemDetailActivity.launch(
                                this@PatrolProblemListActivity, batchId = batchId, templateId = templateId,
                                checkItemId = checkItemId, problemKeyId = bean.keyID
                            )
                        }

                        else -> {
                            PatrolProblemDetailActivity.launch(
                                this@PatrolProblemListActivity, batchId = batchId, templateId = templateId,
                                checkItemId = checkItemId, problemId = bean.id
                            )
                        }
                    }
                }
            }

            // Hidden by default and shown only in the DB0 branch below. The click handler also
            // checks for DB0 again before asking for confirmation.
            deleteTv.visibility = View.GONE

            deleteTv.setOnClickListenerWithTrigger {
                if (bean.status == "DB0") {
                    ConfirmDialog.ConfirmDialogBuilder(this@PatrolProblemListActivity)
                        .setTitle("提示")
                        .setSubTitle("是否确认删除当前问题？")
                        .setConfirmLabel("确定")
                        .setCancelLabel("取消")
                        .setOnRightAction(
                            View.OnClickListener {
                                deleteDraft(bean)
                            }
                        )
                        .create()
                        .show()
                }

            }

            // DB1 and DB2 show the same label, matching getStatusCodes, where that label selects
            // both codes. ZX04 has its own label here, but the filter selects it through the ZX02
            // label.
            when(bean.status) {

                "ZX01" -> {
                    statusTv.text = "已提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX02" -> {
                    statusTv.text = "待整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX03" -> {
                    statusTv.text = "待复验"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                    statusTv.setTextColor(Color.parseColor("#D89243"))
                }

                "ZX04" -> {
                    statusTv.text = "重新整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                    statusTv.setTextColor(Color.parseColor("#D79313"))
                }

                "ZX05" -> {
                    statusTv.text = "正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX06" -> {
                    statusTv.text = "非正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX07" -> {
                    statusTv.text = "待指派"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "ZX08" -> {
                    statusTv.text = "已作废"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "DB0" -> {
                    statusTv.text = "草稿"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                    deleteTv.visibility = View.VISIBLE
                }

                "DB1" -> {
                    statusTv.text = "待提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "DB2" -> {
                    statusTv.text = "待提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    // 每页 15 条
    private suspend fun queryPage(userId: String, filterContent: String, types: List<String>) = withContext(Dispatchers.Default) {
        // The offset is (pageIndex - 1) * 15 at call time. For example, pageIndex 3 skips 30 rows
        // and returns rows 31 to 45. Each filter list is passed together with its size as a
        // separate argument.
        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().queryByFilters(
            dataOwner = userId,
            batchId = batchId,
            ckItemId = checkItemId,
            ifExpire = filterContent,
            status = types,
            banCode = selectedBuildingCodes,
            templateId = selectedTemplateIds,
            statusFilter = types.size,
            banCodesFilter = selectedBuildingCodes.size,
            templateIdFilter = selectedTemplateIds.size,
            pageSize = 15,
            offset = (pageIndex - 1) * 15
        )
    }

    /**
     * Merges a server page into the local table for this user. Rows flagged delFlag are removed,
     * along with the check items that reference them. Other rows replace any local row with the
     * same id and owner, after dataOwner is set to the user. A null page does nothing.
     */
    private suspend fun processProblems(problems: List<PatrolProblemDetail>?, userId: String) {
        if(problems == null) return
        val db = DatabaseProvider.getDatabase(baseContext)
        for (problem in problems) {
            if (problem.delFlag == true) {
                // 删除本地的问题
                db.patrolProblemDetailDao().deleteById(problem.id)
                db.checkItemDao().deleteByProblemId(problem.id)
            }else{
                // 查询本地的该问题
                val localProblem = db.patrolProblemDetailDao().getByOwnerAndId(userId, problem.id)
                // 远程状态为"待指派"且本地状态为"待提交"(DB2)时不更新
                if (problem.status != "ZX07" || localProblem?.status != "DB2") {
                    problem.dataOwner = userId
                    // Delete-then-insert replaces only the row for this id and owner; rows with
                    // the same id owned by other users are left alone.
                    db.patrolProblemDetailDao().deleteByIdAndOwner(problem.id, userId)
                    db.patrolProblemDetailDao().insert(problem)
                }
            }

        }
    }


    private var buildingDataBeans: List<BuildingBean>? = null
    private val currentSelectRect = Rect()

    /**
     * Runs one page load. With reset, the list is emptied and pageIndex returns to 1 before
     * loading. Exceptions are swallowed, and finally clears hasLoaded so later calls can run.
     */
    private fun query(reset: Boolean = false) {
        launch {

            if (hasLoaded) return@launch
            hasLoaded = true
            try {
                if (reset) {
                    pageIndex = 1
                    problems.clear()
                    mAdapter.notifyDataSetChanged()
                }

                val userId = SPHelper.getSP().userId ?: ""

                var hasSyncData = false

                var dbData: List<PatrolProblemDetail>? = null
                if (AppUtils.isNetworkConnected(baseContext)) {
                    // The local query and the server request run as two child coroutines. Both are
                    // joined before the merge below, so the merge starts only after both finish.
                    val dbJob = launch { dbQuery(userId, true) }
                    val httpJob = launch {
                        // A failed server call yields null through getOrNull. hasSyncData then
                        // stays false, nothing is written to the database, and pageIndex does not
                        // advance.
                        dbData = netQuery(pageIndex).getOrNull()
                        hasSyncData = dbData != null
                    }
                    dbJob.join()
                    httpJob.join()
                } else {
                    // offline: filter by expire status only when exactly one label is selected
                    val filter = if (expireStatusLabels.isNotEmpty()) {
                        if (expireStatusLabels.size == 1) {
                            if (expireStatusLabels.contains("\u672a\u8d85\u65f6"))
                                "0"
                            else if (expireStatusLabels.contains("\u5df2\u8d85\u65f6")) {
                                "1"
                            } else
                                ""
                        } else
                            ""
                    } else ""
                    val statusCodes = getStatusCodes()
                    dbData = withContext(Dispatchers.IO) {
                        queryPage(userId, filter, statusCodes)
                    }
                }

                // Only server data is merged into the database; offline pages were already read
                // from it.
                if (hasSyncData) {
                    withContext(Dispatchers.IO) {
                        processProblems(dbData, userId)
                    }
                }
                // pageIndex advances for any non-null page, even an empty one. Rows with delFlag
                // set are kept out of the displayed list, although the merge above already handled
                // them.
                if (dbData != null) {
                    pageIndex++
                    problems.addAll(dbData!!.filter { problemDetail -> problemDetail.delFlag != true })

                }
                // Runs after every load that did not throw, online or offline, before the adapter
                // is refreshed.
                withContext(Dispatchers.IO) {
                    saveModifyData(userId)

                }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            } finally {
                hasLoaded = false
            }
        }
    }
}
