/*
 * Shows a paged list of template problem records for one detail and type, read from a local
 * database, and on pull-to-refresh with a network connection first syncs newer records from a
 * remote service. init reads the arguments, wires the refresh and load-more listeners, builds the
 * adapter over problemList, runs the first local query, decides whether the record button shows,
 * and registers a broadcast receiver that reloads the list. Remote sync (getProcessProblemList,
 * then applyProblemData) pages through the service, inserts or updates each record in the
 * database, and then rebuilds the visible list through suspendQuery. suspendQuery owns page and
 * problemList: a refresh resets both, and each non-empty local page advances page and appends
 * rows. The receiver registered in init is unregistered in onDestroyView.
 */
package cn.brireno.qc.ui.work.template.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import app.binding.FragmentProcessIssueRecordLayoutBinding
import app.data.DataManager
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
import cn.brireno.qc.ui.work.template.TemplateProblemAddActivity
import cn.brireno.qc.ui.work.template.TemplateProblemDetailActivity
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IssueListFragment : BaseFragmentV2<FragmentProcessIssueRecordLayoutBinding>() {

    private lateinit var mAdapter: CommonAdapter<TemplateProblemDetail>
    private val problemList: MutableList<TemplateProblemDetail> = mutableListOf()
    /**
     * Next local page to read, starting at 1; suspendQuery reads 15 rows at offset (page - 1) *
     * 15, so page 3 reads rows 30 to 44.
     */
    private var page = 1
    /**
     * Set from the arguments in init; passed to the add screen, used as a filter in the local page
     * query, and used to look up the record whose status drives the record button.
     */
    private var detailId: String = ""
    /**
     * Selects which detail status shows the record button and whether rows show sectionName or
     * partName as their location.
     */
    private var type = 1

    companion object {

        /**
         * A null detailId leaves the key out of the bundle, so init falls back to its default;
         * type is always stored.
         */
        fun newInstance(type: Int, detailId: String?): IssueListFragment {
            return IssueListFragment().apply {
                arguments = Bundle().apply {
                    detailId?.let { putString("detailId", it) }
                    putInt("type", type)
                }
            }
        }
    }

    override fun init() {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when
        // arguments itself is null.
        type = arguments?.getInt("type") ?: 1
        detailId = arguments?.getString("detailId") ?: ""

        binding.recordTv.setOnClickListenerWithTrigger {
            TemplateProblemAddActivity.start(requireActivity(), type, detailId)
        }

        // Every path through the remote sync (success, a non-"0000" code, an exception) ends in
        // suspendQuery(isRefresh = true), which finishes the refresh animation.
        binding.refreshLayout.setOnRefreshListener {
            if (AppUtils.isNetworkConnected(requireContext())) {
                launch { getProcessProblemList() }
            } else {
                query(isRefresh = true)
            }
        }

        // Load-more reads only the next local page; it never calls the remote service.
        binding.refreshLayout.setOnLoadMoreListener {
            query(isRefresh = false)
        }

        // mAdapter is lateinit and suspendQuery uses it, so the adapter is built before the first
        // query.
        setupRecyclerView()
        query(isRefresh = true)
        applyDetail()
        registerUpdateReceiver()
    }

    override fun getContentViewBinding(container: ViewGroup?): FragmentProcessIssueRecordLayoutBinding {
        return FragmentProcessIssueRecordLayoutBinding.inflate(layoutInflater, container, false)
    }

    override fun onDestroyView() {
        // Unregister the broadcast receiver when the fragment view is destroyed
        requireContext().unregisterReceiver(mReceiver)
        super.onDestroyView()
    }

    private fun applyDetail() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).checkDetailRepository().findByDetailId(detailId, userId)
            }

            // For type 1 the button appears when a detail is found whose status is not null and
            // not "2"; for other types only when the status is "2". If no detail is found, the
            // button keeps its layout visibility.
            if (type == 1) {
                if (detail?.status != "2") {
                    detail?.status?.let {
                        binding.recordTv.visibility = View.VISIBLE
                    }
                }
            } else {
                if (detail?.status == "2") {
                    binding.recordTv.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = CommonAdapter(
            requireContext(),
            problemList,
            R.layout.template_problem_item_layout,
            ProblemListAdapter()
        )
        binding.mRecyclerView.adapter = mAdapter
    }

    /**
     * Non-suspending entry point for listeners and the receiver; runs suspendQuery in the
     * fragment's coroutine scope.
     */
    private fun query(isRefresh: Boolean) {
        launch { suspendQuery(isRefresh) }
    }

    // BroadcastReceiver that reloads the list when a template question update has finished
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // When the update is done, run the same logic as the 'isRefresh = true' query
            query(isRefresh = true)
        }
    }

    // Registers the receiver
    private fun registerUpdateReceiver() {
        // Any broadcast with this action reloads the list from page 1.
        val filter = IntentFilter("cn.brireno.qc.template.question.update.finish")
        requireContext().registerReceiver(mReceiver, filter)
    }

    /**
     * Fetches one remote page of records newer than updatetTime, stores it, then calls itself for
     * page + 1. Paging stops at the first empty or missing page, and only then is the visible list
     * rebuilt from the database. A response code other than "0000" stops paging and rebuilds the
     * list from the database as well.
     */
    private suspend fun applyProblemData(userId: String, stageCode: String, updatetTime: Long, page: Int) {
        val bean =
            DataManager.getInstance(requireContext())
                .getTemplateQuestionPage50(stageCode, page, updatetTime)
        // A non-"0000" code ends paging and shows what is already stored locally.
        if (bean.code != "0000") {
            suspendQuery(isRefresh = true)
            return
        }
        withContext(Dispatchers.IO) {
            // A missing body or record list stores nothing, and the check after this block then
            // ends paging.
            val list = bean.body?.records ?: return@withContext
            list.forEach { detail ->
                detail.dataOwner = userId
                detail.stageCode = stageCode
                val dao = DatabaseProvider.getDatabase(requireContext()).templateProblemDetailDao()
                // Insert or update keyed on owner and remote id; copying keyID makes the update
                // hit the existing local row instead of adding a duplicate.
                val dbDetail = dao.findByOwnerAndId(userId, detail.id)
                if (dbDetail == null) {
                    dao.insertDetailAsync(detail)
                } else {
                    detail.keyID = dbDetail.keyID
                    dao.updateDetailAsync(detail)
                }
            }
        }
        // Each non-empty page recurses with the same updatetTime, so the recursion depth equals
        // the number of non-empty pages.
        if (!bean.body?.records.isNullOrEmpty()) {
            applyProblemData(userId, stageCode, updatetTime, page + 1)
        } else {
            suspendQuery(isRefresh = true)
        }
    }

    private suspend fun getProcessProblemList() {
        try {
            val userId = SPHelper.getSP().userId ?: ""
            // The sync takes its stage code from the current project bean, while suspendQuery
            // reads currentStageCode from SPHelper.
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

            val maxUpdateDateDetail = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).templateProblemDetailDao().findLatestCompletedByStage(
                    stageCode,
                    userId
                )
            }

            // With no matching stored record this is 0, so the first sync asks for every record
            // newer than 0.
            val updatetTime = maxUpdateDateDetail?.updateDate ?: 0L

            applyProblemData(userId, stageCode, updatetTime, 1)
        } catch (e: Exception) {
            L.i(e.toString())
            suspendQuery(isRefresh = true)
        }
    }

    private suspend fun suspendQuery(isRefresh: Boolean) {
        // A refresh clears the list and restarts at page 1 before reading.
        if (isRefresh) {
            page = 1
            problemList.clear()
            mAdapter.notifyDataSetChanged()
        }

        val userId = SPHelper.getSP().userId ?: ""
        val stageCode = SPHelper.getSP().currentStageCode ?: ""

        // Example: page 2 reads 15 rows starting at offset 15 for this stage, user, detail and
        // type.
        val list = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).templateProblemDetailDao().findPageByStageAndDetail(
                stageCode, userId, detailId, type, 15, (page - 1) * 15
            )
        }

        // An empty page leaves page unchanged, so the next load-more retries the same offset.
        if (list.isNotEmpty()) {
            page++
            problemList.addAll(list)
            // A copy of the whole list is flagged, so hasModifyData is recomputed for every loaded
            // row, not only the new page; it is true only when a modify record with the same id
            // belongs to the current user.
            val loaded = problemList.toList()
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(requireContext()).templateModifyDao()
                loaded.forEach { item ->
                    item.hasModifyData = dao.getById(item.id)?.userId == userId
                }
            }
        }

        // Notified after the flags are set so the rows bind with them.
        mAdapter.notifyDataSetChanged()
        // End the refresh/load-more animation
        delay(800)
        // Both finish calls are made whichever action started the query.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Deletes the local row by keyID, then removes it from the visible list; it is reached only
     * through the confirm dialog for "DB0" rows.
     */
    private fun delete(item: TemplateProblemDetail) {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).templateProblemDetailDao()
                    .deleteByKeyId(item.keyID)
            }
            problemList.remove(item)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Inner class so each row can read type and detailId and call delete.
     */
    inner class ProblemListAdapter : CommonAdapter.BaseAdapter<TemplateProblemDetail>() {
        override fun convertView(view: View, item: TemplateProblemDetail, position: Int) {
            val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
            val descTv = view.findViewById<TextView>(R.id.descTv)
            val locationTv = view.findViewById<TextView>(R.id.locationTv)
            val statusTv = view.findViewById<TextView>(R.id.statusTv)
            val deleteTv = view.findViewById<TextView>(R.id.deleteTv)

            // checkPathName is preferred, then checkName.
            descTv.text = item.checkPathName ?: item.checkName ?: ""

            // Set Location
            val location = if (type == 1) {
                if (!item.stageName.isNullOrEmpty()) {
                    "${item.projectName}${item.stageName} - ${item.sectionName}"
                } else {
                    item.sectionName ?: ""
                }
            } else {
                if (!item.stageName.isNullOrEmpty()) {
                    "${item.projectName}${item.stageName} - ${item.partName}"
                } else {
                    item.partName ?: ""
                }
            }

            locationTv.text = location

            GlideImageLoader.displayRoundedImage(
                requireContext(),
                item.getImage(),
                avatarIv,
                R.mipmap.common_img_def1,
                15
            )

            // Common click for item view
            view.setOnClickListenerWithTrigger {
                // "DB0" rows reopen the add screen with their local keyID, "DB1" rows open the
                // detail screen by keyID, and any other status opens it by remote id.
                when (item.status) {
                    "DB0" -> TemplateProblemAddActivity.start(
                        requireActivity(),
                        item.type,
                        detailId,
                        item.keyID
                    )

                    "DB1" -> TemplateProblemDetailActivity.start(
                        requireActivity(),
                        null,
                        item.keyID
                    )

                    else -> TemplateProblemDetailActivity.start(requireActivity(), item.id)
                }
            }

            // Delete logic
            deleteTv.visibility = View.GONE
            // The delete button is hidden on every bind because row views are reused, and only the
            // "DB0" status branch below shows it; the click checks the status again before asking.
            deleteTv.setOnClickListenerWithTrigger {
                if (item.status == "DB0") {
                    ConfirmDialog.ConfirmDialogBuilder(requireActivity())
                        .setTitle("提示")
                        .setSubTitle("是否确认删除当前问题？")
                        .setConfirmLabel("确定").setCancelLabel("取消")
                        .setOnRightAction {
                            // Runs only after the user confirms in the dialog.
                            delete(item)
                        }
                        .create().show()
                }
            }

            // Status logic
            when (item.status) {
                "YBYSP01" -> {
                    // Each status sets its own text, background and text color; the remote
                    // statuses use red, amber or green styling.
                    statusTv.text = "待整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "YBYSP02" -> {
                    statusTv.text = "重新整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "YBYSP03" -> {
                    statusTv.text = "待复验"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                    statusTv.setTextColor(Color.parseColor("#D89243"))
                }

                "YBYSP04" -> {
                    statusTv.text = "非正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "YBYSP05" -> {
                    statusTv.text = "正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "DB0" -> {
                    // "DB0" is the only status that shows the delete button.
                    statusTv.text = "草稿"
                    deleteTv.visibility = View.VISIBLE
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "DB1" -> {
                    // "DB1" shares the neutral draft styling but keeps the delete button hidden.
                    statusTv.text = "待提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }
}
