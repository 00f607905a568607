/*
 * Lists the process-inspection problems for the current check record, reading them from the local
 * database 15 rows at a time into the shared problems list that backs the adapter. On init,
 * applyCheckBean finds the check detail for the context held in ProcessFlowHelper, stores its id
 * in checkBeanId and decides whether the add-record button is shown. Each listing runs through
 * suspendQuery, either directly or after a network refresh, where applyProblemData walks the
 * server pages and upserts them into the database before reloading. A broadcast receiver,
 * registered in init and unregistered in unInit, forces a full reload. initRecyclerView must run
 * before any query, because suspendQuery and delete use mAdapter.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import app.binding.FragmentProcessIssueRecordLayoutBinding
import cn.brireno.qc.ui.work.process.ProcessProblemAddActivity
import cn.brireno.qc.ui.work.process.ProcessProblemDetailActivity
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import app.data.DataManager
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

class IssueListFragment : BaseFragmentV2<FragmentProcessIssueRecordLayoutBinding>() {
    companion object {
        fun newInstance() = IssueListFragment()
    }

    /**
     * Assigned in initRecyclerView; delete and suspendQuery call it, so they must not run before
     * init has built it.
     */
    private lateinit var mAdapter: CommonAdapter<ProcessProblemDetail>
    /**
     * The adapter reads this list by reference, so every clear, add or remove below is followed by
     * notifyDataSetChanged.
     */
    private val problems = mutableListOf<ProcessProblemDetail>()
    private var page = 1
    /**
     * Id of a pending flow found by applyCheckBean; stays empty unless findPendingFlow returns
     * one, and is handed to the add screen from recordTv.
     */
    private var flowId = ""
    /**
     * Id of the matched check detail; it filters the problem query in suspendQuery and is passed
     * to the add screens, and it stays unset until applyCheckBean finds a record.
     */
    private var checkBeanId = ""

    /**
     * Any broadcast matching the action in registerQueryReceiver reloads the list from its first
     * row.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            query(true)
        }
    }

    /**
     * Looks up the check detail by stage, user, part, level, check item, section and building,
     * with each missing value replaced by an empty string. With no record the button is hidden and
     * no query runs, so the list stays empty. With status 0 the button is hidden but the list
     * loads. Otherwise the list loads and the button appears only if a pending flow exists.
     */
    private fun applyCheckBean() {
        launch {
            val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
            val sectorId = ProcessFlowHelper.section?.id ?: ""
            val partCode = ProcessFlowHelper.partCode ?: ""
            val userId = SPHelper.getSP().userId ?: ""
            val projectBean = ProjectFactory.getCurrentProjectBean()
            val stageCode = projectBean?.proStageCode ?: ""
            val bean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processCheckDao().findCheckDetail(
                    stageCode,
                    userId,
                    partCode,
                    ProcessFlowHelper.level,
                    checkItemId,
                    sectorId,
                    ProcessFlowHelper.building?.banCode ?: ""
                )
            }
            if (bean == null || bean.status == 0) {
                binding.recordTv.visibility = View.GONE
                bean?.let{
                    checkBeanId = it.id
                    query(true)
                }
            } else {
                checkBeanId = bean.id
                // The list load is launched separately, so it runs alongside the flow lookup
                // below; the button shows only after the flows return and findPendingFlow gives a
                // non-null flow.
                query(true)
                val checkFlows = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).processCheckFlowDao().findFlows(bean.id, userId)
                }
                if (checkFlows.isNotEmpty()) {
                    val flow = ProcessFlowHelper.findPendingFlow(userId, checkFlows)
                    if (flow != null) {
                        flowId = flow.flowId
                        binding.recordTv.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The database row is deleted by keyID on the IO dispatcher first. If that throws, the
     * coroutine stops before the in-memory removal, so the list still shows the row.
     */
    private fun delete(bean: ProcessProblemDetail) {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processProblemDao().deleteProblemById(bean.keyID)
            }
            synchronized(problems) {
                problems.remove(bean)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = CommonAdapter(
            requireContext(),
            problems,
            R.layout.patrol_problem_item_layout,
            object : CommonAdapter.BaseAdapter<ProcessProblemDetail>() {
                // Binds one row. A tap routes by status: DB0 reopens the add screen with the flow,
                // the check bean and the draft keyID; DB1 opens the detail screen by keyID; any
                // other status opens it by server id.
                override fun convertView(view: View, bean: ProcessProblemDetail, i: Int) {
                    val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                    val descTv = view.findViewById<TextView>(R.id.descTv)
                    val locationTv = view.findViewById<TextView>(R.id.locationTv)
                    val statusTv = view.findViewById<TextView>(R.id.statusTv)
                    val deleteTv = view.findViewById<TextView>(R.id.deleteTv)
                    val synchronizeIv = view.findViewById<ImageView>(R.id.synchronizeIv)

                    synchronizeIv.visibility = if (bean.hasModifyData) View.VISIBLE else View.GONE
                    descTv.text = bean.partName
                    locationTv.text = bean.checkPathName
                    GlideImageLoader.displayRoundedImage(
                        requireContext(),
                        bean.image,
                        avatarIv,
                        R.mipmap.common_img_def1,
                        15
                    )
                    view.setOnClickListenerWithTrigger {
                        when (bean.status) {
                            "DB0" -> {
                                ProcessProblemAddActivity.start(requireActivity(),bean.flowId,checkBeanId, bean.keyID)
                            }
                            "DB1" -> {
                                ProcessProblemDetailActivity.start(requireActivity(),null, bean.keyID)
                            }
                            else -> {
                                ProcessProblemDetailActivity.start(requireActivity(), bean.id)
                            }
                        }
                    }
                    // Reset on every bind because rows are recycled; the status switch below shows
                    // it again only for DB0, and the click handler checks DB0 again before
                    // confirming.
                    deleteTv.visibility = View.INVISIBLE
                    deleteTv.setOnClickListenerWithTrigger {
                        if (bean.status == "DB0") {
                            ConfirmDialog.ConfirmDialogBuilder(requireActivity())
                                .setTitle("提示")
                                .setSubTitle("是否确认删除当前问题？")
                                .setConfirmLabel("确定").setCancelLabel("取消")
                                .setOnRightAction { delete(bean) }
                                .create().show()
                        }
                    }
                    // Maps each status code to its label text and badge colours; DB0 and DB1 share
                    // the grey style, and GXYSP01 and GXYSP04 share the red one.
                    when (bean.status) {
                        "DB0" -> {
                            statusTv.text = "草稿"
                            deleteTv.visibility = View.VISIBLE
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                            statusTv.setTextColor(Color.parseColor("#333333"))
                        }
                        "DB1" -> {
                            statusTv.text = "待提交"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                            statusTv.setTextColor(Color.parseColor("#333333"))
                        }
                        "GXYSP01" -> {
                            statusTv.text = "待整改"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                            statusTv.setTextColor(Color.parseColor("#E74747"))
                        }
                        "GXYSP02" -> {
                            statusTv.text = "重新整改"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                            statusTv.setTextColor(Color.parseColor("#D79313"))
                        }
                        "GXYSP03" -> {
                            statusTv.text = "待复验"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                            statusTv.setTextColor(Color.parseColor("#D89243"))
                        }
                        "GXYSP04" -> {
                            statusTv.text = "非正常关闭"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                            statusTv.setTextColor(Color.parseColor("#E74747"))
                        }
                        "GXYSP05" -> {
                            statusTv.text = "正常关闭"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                            statusTv.setTextColor(Color.parseColor("#0D9869"))
                        }
                    }
                }
            }
        )
        binding.mRecyclerView.adapter = mAdapter
    }

    /**
     * The action string must match the one used by the broadcasting screen; the receiver is
     * registered on the activity, which is why unInit unregisters it from requireActivity.
     */
    private fun registerQueryReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.brireno.qc.process.question.update.finish")
        requireActivity().registerReceiver(mReceiver,filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun unInit() {
        requireActivity().unregisterReceiver(mReceiver)
        super.unInit()
    }

    /**
     * Fire-and-forget wrapper: reset true reloads from the first row, while false appends the next
     * rows after those already held.
     */
    private fun query(reset: Boolean) {
        launch {
            suspendQuery(reset)
        }
    }

    override fun init() {
        registerQueryReceiver()
        binding.recordTv.setOnClickListenerWithTrigger {
            ProcessProblemAddActivity.start(requireActivity(), flowId, checkBeanId)
        }
        // When online, server changes are pulled before the local reload; when offline, only the
        // local reload runs.
        binding.refreshLayout.setOnRefreshListener {
            if (AppUtils.isNetworkConnected(requireContext())) {
                launch {
                    getProcessProblemList()
                }
            } else {
                query(true)
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            query(false)
        }
        initRecyclerView()
        applyCheckBean()
    }

    /**
     * Requests one page of remote records changed since updateTime and tags each with the user and
     * stage. A record already stored for this user and server id takes that row's keyID, so the
     * update hits the same row; otherwise it is inserted. Recursion continues while a page has
     * records. For example, if pages 1 and 2 return data and page 3 is empty, three requests run,
     * then suspendQuery(true). A code other than "0000" stops at once with a local reload.
     */
    private suspend fun applyProblemData(
        userId: String,
        stageCode: String,
        updateTime: Long,
        page: Int
    ) {
        val resp = DataManager.getInstance(requireContext()).getProcessIssuePage50(stageCode, page, updateTime)
        if (resp.code == "0000") {
            withContext(Dispatchers.IO) {
                resp.body?.records?.forEach {
                    it.dataOwner = userId
                    it.stageCode = stageCode
                    DatabaseProvider.getDatabase(requireContext()).processProblemDao().findProblem(userId, it.id)?.let { bean ->
                        it.keyID = bean.keyID
                        DatabaseProvider.getDatabase(requireContext()).processProblemDao().updateProblem(it)
                    } ?: run {
                        DatabaseProvider.getDatabase(requireContext()).processProblemDao().insertProblem(it)
                    }
                }
            }
            if (!resp.body?.records.isNullOrEmpty()) {
                applyProblemData(
                    userId,
                    stageCode,
                    updateTime,
                    page + 1
                )
            } else {
                //请求完毕
                suspendQuery(true)
            }
        } else {
            suspendQuery(true)
        }
    }

    /**
     * The updateTime of the row returned by findProblemDetailByCode becomes the incremental
     * cursor, or 0 when none is found. Any exception is logged and falls back to a local reload,
     * so the refresh indicator is still finished.
     */
    private suspend fun getProcessProblemList() {
        try {
            val userId = SPHelper.getSP().userId ?: ""
            val projectBean = ProjectFactory.getCurrentProjectBean()
            val stageCode = projectBean?.proStageCode ?: ""
            val targetBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processProblemDao().findProblemDetailByCode(stageCode, userId)
            }
            val lastUpdate = targetBean?.updateTime ?: 0L
            applyProblemData(userId, stageCode, lastUpdate, 1)
        } catch (e: Exception) {
            L.i(e.toString())
            suspendQuery(true)
        }
    }

    /**
     * The offset is the number of rows already held, so with 30 loaded the next read starts at row
     * 30. Rows whose delFlag is true are purged, along with their modify records, and are not
     * shown, so one call can add fewer than 15 rows.
     */
    private suspend fun suspendQuery(reset: Boolean) {
        if (reset) {
            page = 1
            problems.clear()
            mAdapter.notifyDataSetChanged()
        }
        val userId = SPHelper.getSP().userId ?: ""
        val stageCode = SPHelper.getSP().currentStageCode ?: ""
        val offset = problems.size
        val details = withContext(Dispatchers.IO) {
            // Reads one page of 15 rows, starting after the rows already loaded. Rows are filtered
            // by stage, user and the current check bean.
            DatabaseProvider.getDatabase(requireContext()).processProblemDao().findProblemsByFilter(stageCode, userId, checkBeanId, 15, offset)
        }
        withContext(Dispatchers.IO) {
            details.filter { it.delFlag == true }.forEach {
                DatabaseProvider.getDatabase(requireContext()).processProblemDao().deleteProblemsByPile(it.id)
                DatabaseProvider.getDatabase(requireContext()).processModifyDao().deleteModifies(it.id)
            }
        }
        val list = details.filter { it.delFlag != true }
        if (list.isNotEmpty()) {
            page++
            problems.addAll(list)
            // The IO loop iterates a copy, not the list the UI thread changes. The copy holds the
            // same objects, so hasModifyData is set on the displayed items, and it is recomputed
            // for every loaded row after each append.
            val loaded = problems.toList()
            withContext(Dispatchers.IO) {
                loaded.forEach {
                    it.hasModifyData = DatabaseProvider.getDatabase(requireContext()).processModifyDao().countModifies(userId, it.id) > 0

                }
            }
        }

        // Notified after hasModifyData is set, so the sync icons match the counts. After an 800 ms
        // delay, both the refresh and load-more indicators are finished, whichever one started the
        // call.
        mAdapter.notifyDataSetChanged()
        delay(800L)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Inflated with attachToRoot false so the base fragment can return the root view itself.
     */
    override fun getContentViewBinding(group: ViewGroup?): FragmentProcessIssueRecordLayoutBinding {
        return FragmentProcessIssueRecordLayoutBinding.inflate(layoutInflater, group, false)
    }
}
