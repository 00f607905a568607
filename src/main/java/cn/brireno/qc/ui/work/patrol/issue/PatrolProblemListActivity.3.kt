package cn.brireno.qc.ui.work.patrol.issue

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate
import app.data.DataManager
import database.AppDatabase
import databinding.ActivityPatrolProblemListBinding
import app.patrol.PatrolFilterDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the problems of one patrol batch. A non-empty checkItemId enables adding problems; an
 * empty one enables the filter dialog instead.
 */
class PatrolProblemListActivity : BaseActivityV2<ActivityPatrolProblemListBinding>(){

    companion object{
        @JvmStatic
        fun start(context: Activity,batchId: String,templateId: String ="",checkItemId: String = "", requestCode: Int = 1000){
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

    private lateinit var batchId: String
    private lateinit var templateId: String
    private lateinit var checkItemId: String
    private lateinit var mAdapter: CommonAdapter<PatrolProblemDetail>
    var hasLoaded = false

    val problems = ArrayList<PatrolProblemDetail>()        //整改单列表数据源
    private val buildings = ArrayList<BuildingBean>()      //楼栋列表
    private val singleTemplates = ArrayList<PatrolSingleTemplate>() // 巡查内容列表

    val selectedBuildingCodes: MutableList<String> = ArrayList()              // 已选择的楼栋banCode集合（筛选查询用）
    val selectedTemplateIds: MutableList<String> = ArrayList()                // 已选择的巡查内容singleTemplateId集合（筛选查询用）

    private val statusLabels: MutableList<String> = ArrayList()             //状态筛选器已选的状态名称
    val expireStatusLabels: MutableList<String> = ArrayList()         //超期筛选器已选的超期状态名称
    var pageIndex = 1
    /**
     * Either update broadcast reloads the list from the first page. This includes the one
     * deleteDraft sends itself.
     */
    private val mReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            loadProblems(true)
        }

    }

    private fun checkPermission(){
        launch {
            try {
                //获取巡查批次信息
                val batch = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(baseContext).patrolBatchDao().getBatchById(batchId)
                }

                //查询批次是否已完成
                var batchFinish = false
                // When offline the server check is skipped, so batchFinish stays false and only
                // the local batch decides.
                if(AppUtils.isNetworkConnected(this@PatrolProblemListActivity)) {
                    val response = DataManager.getInstance(this@PatrolProblemListActivity)
                            .getSpecialInspectionScores(batchId, templateId)
                    if (response.code == "0000") {
                        val body = response.body
                        if (body != null && body.size > 0) {
                            batchFinish = body[0].finish ?: false
                        }
                    }
                }
                // With no local batch, the add button is allowed: permission defaults to true and
                // finish to false.
                val hasPermission = batch?.hasOperationPermission() ?: true
                val finish = batch?.finish ?: false
                // The add button needs a check item, an unfinished batch both locally and on the
                // server, and permission. Any one failing hides it.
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

    fun deleteDraft(detail: PatrolProblemDetail){
        launch {
            try{
                //删除该草稿和关联的图片
                withContext(Dispatchers.IO){
                    val dao = AppDatabase.getInstance(baseContext).patrolProblemDetailDao()
                    dao.deleteById(detail.keyID)
                    detail.pendingImages?.let {
                        // Each file is deleted in its own try, so one failure does not stop the
                        // rest being removed.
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
                // If the database delete fails, the draft stays in the list, so the list still
                // matches the stored rows.
                return@launch
            }
            try{
                //从数据源移除之后并通知刷新列表
                problems.remove(detail)
                mAdapter.notifyDataSetChanged()
                //同时发送广播
                val i = Intent()
                // This action is also registered by this activity, so the list reloads after the
                // local removal.
                i.action = "cn.brireno.qc.patrol.question.update"
                sendBroadcast(i)
            }catch (e: Exception){
            }
        }
    }

    /**
     * One label can map to two codes, e.g. "待整改" gives ZX02 and ZX04. Unknown labels add nothing,
     * and no labels gives an empty list.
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
                ProblemAdapter(this))
        contentBinding.mRecyclerView.adapter = mAdapter
    }

    private fun loadProblems(isRefresh: Boolean){
        launch(block = QueryCoroutine(this,isRefresh))
    }

    private fun registerUpdateReceiver(){
        val f = IntentFilter()
        f.addAction("cn.brireno.qc.patrol.update")
        f.addAction("cn.brireno.qc.patrol.question.update")
        registerReceiver(mReceiver,f)
    }

    private fun showFilterDialog(){
        launch {
            // Buildings and templates load only once. Their isChecked flags therefore persist, and
            // later dialogs show the earlier selection.
            if(buildings.isEmpty()){
                val temp = withContext(Dispatchers.IO){
                    val stageCode = SPHelper.getSP().currentStageCode ?: ""
                    val list = AppDatabase.getInstance(baseContext).buildingDao().queryBuildings(stageCode)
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
                    AppDatabase.getInstance(baseContext).patrolTemplateDao().getTemplateById(templateId)
                }
                template?.singleTemplates?.let {
                    singleTemplates.addAll(it)
                }
            }
            val dialog = PatrolFilterDialog(this@PatrolProblemListActivity)
            dialog.showWithSelections(statusLabels,expireStatusLabels,buildings,singleTemplates)
            dialog.setOnFilterListener(object: PatrolFilterDialog.OnFilterListener{
                // The selections are replaced, not merged: all four lists are cleared and rebuilt
                // from the checked items, then paging restarts.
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
        toolbarTitle = "全部问题"

        // Starts visible so the button can be used at once. checkPermission may hide it once its
        // checks finish.
        if(checkItemId.isNotEmpty()){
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

        initRecyclerView()
        checkPermission()

        contentBinding.refreshLayout.setOnRefreshListener {
            loadProblems(true)
            // Finishes right after launching the query, so the spinner stops before the data
            // arrives.
            contentBinding.refreshLayout.finishRefresh()
        }

        contentBinding.refreshLayout.setOnLoadMoreListener {
            loadProblems(false)
            contentBinding.refreshLayout.finishLoadMore()
        }

        loadProblems(true)
        registerUpdateReceiver()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request 1000 with RESULT_OK. Cancelled or other requests leave the list
        // unchanged.
        if(requestCode == 1000 && Activity.RESULT_OK == resultCode){
            loadProblems(true)
        }
    }

    override fun unInit() {
        try{
            // unregisterReceiver throws if the receiver is not registered, e.g. when init stopped
            // before registerUpdateReceiver.
            unregisterReceiver(mReceiver)
        }catch (e: Exception){
            // ignore
        }
        super.unInit()
    }
}
