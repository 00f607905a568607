/*
 * Shows the current project stage's rectification issues as a filterable, selectable list, and
 * opens the assign, complete and detail screens for them. loadIssues syncs the stage's issues,
 * reads them into allIssues, and calls applyFilters. applyFilters builds the shown list from
 * allIssues using the status tab, category tree, assign, batch and check-type filters and the sort
 * mode, all kept in fields. Each header popup writes one of those fields and calls applyFilters
 * again. Row checkboxes and the select-all toggle maintain selectedIds, which the assign, return
 * and complete actions read; after these actions, and after an OK result from a launched screen,
 * the selection is cleared and the list is reloaded.
 */
package qc.undertake.rectify

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.UndertakeRectifyListBinding
import app.data.DataManager
import app.dialog.UndertakeProblemFilterData
import app.dialog.ProblemFilterListener
import app.dialog.UndertakeProblemFilterName
import app.dialog.UndertakeFilterPopup
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.dialog.ProgressDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.ui.LinearItemDecoration
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneChooseBean
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeRectifyIssueAdapter
import cn.brireno.qc.ui.work.undertake.issue.UndertakeIssueDetailActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyAssignActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyCompleteActivity
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject
import sync.UndertakeSyncListener
import undertake.helper.UndertakeCheckHelper

/**
 * init must run before anything else, because it sets project, and every reload reads
 * project.proStageCode.
 */
class UndertakeRectifyListFragment : BaseFragmentV2<UndertakeRectifyListBinding>() {

    /**
     * Set once in init from ProjectFactory; its proStageCode is force-unwrapped on every reload,
     * so it must be non-null while this screen is in use.
     */
    private lateinit var project: ProjectBean

    /**0:默认 1:紧急程度 2:整改时限 3:回退次数*/
    private var sortMode = 0

    /**0:全部 1:A类 2:B类 3:C类*/
    private var checkTypeFilter = 0

    /**0:全部 1:未指派 2:已指派*/
    private var assignFilter = 0

    /**批次名称过滤*/
    private var batchFilter = ""

    /**状态码*/
    private var statusCode = "50"

    /**选中的整改项集合*/
    private val selectedIds = mutableListOf<String>()

    /**所有数据源*/
    private val allIssues = mutableListOf<UndertakeProblemResponse>()
    /**
     * Cache of the category tree shown by the class popup. It is built from allIssues the first
     * time the popup opens and emptied on every load, so new data gets a fresh tree.
     */
    private val filterOptions = mutableListOf<UndertakeProblemFilterData>()
    /**
     * Choices returned by the class popup. When non-empty, applyFilters keeps only issues that
     * match an entry; when empty, this filter is skipped.
     */
    private var selectedFilters = mutableListOf<UndertakeProblemFilterName>()
    private val adapter by lazy { UndertakeRectifyIssueAdapter() }

    /**
     * Wires the list: one divider decoration, the empty view, row clicks that open details, and
     * checkbox clicks that edit selectedIds.
     */
    private fun setupRecycler() {
        val offset = binding.root.resources.getDimensionPixelOffset(R.dimen.dp_5)
        val dividerRect = Rect(0, 0, 0, offset)
        // Guards against calling this more than once: each call would otherwise add another
        // decoration with a bottom offset of dp_5.
        if (binding.rvUndertakeIssueList.itemDecorationCount <= 0) {
            binding.rvUndertakeIssueList.addItemDecoration(LinearItemDecoration(LinearLayoutManager.VERTICAL, dividerRect))
        }
        binding.rvUndertakeIssueList.adapter = adapter
        adapter.setEmptyView(R.layout.layout_nodata)
        // Rows whose isSubmitData is true are only local and not yet synced, so they cannot be
        // opened. Other rows open the detail screen with request code 102, which onActivityResult
        // answers with a reload.
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as UndertakeProblemResponse
            if (data.isSubmitData) {
                toast("该问题暂未同步，请同步后查看")
                return@setOnItemClickListener
            }
            UndertakeIssueDetailActivity.start(this, data.id, 102)
        }
        adapter.addChildClickViewIds(R.id.ivRectifyIssueCheck)
        // Only the check icon registered below triggers this listener. It flips the row's
        // isSelected and keeps selectedIds and the select-all indicator in step with it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as UndertakeProblemResponse
            data.isSelected = !data.isSelected
            if (data.isSelected) {
                if (!selectedIds.contains(data.id)) {
                    selectedIds.add(data.id)
                    // With 3 rows shown, checking the third row makes selectedIds.size 3, which is
                    // at least 3, so select-all lights up. Unchecking any row drops the size to 2
                    // and turns select-all off.
                    if (selectedIds.size >= adapter.data.size) {
                        binding.tvSelectAll.isSelected = true
                    }
                }
            } else {
                selectedIds.remove(data.id)
                if (selectedIds.size < adapter.data.size) {
                    binding.tvSelectAll.isSelected = false
                }
            }
            // Pushes the changed item back so the row redraws with its new check state.
            this.adapter.setData(position, data)
        }
    }

    /**顶部筛选操作*/
    private fun bindClickListeners() {
        binding.tvUndertakeIssueClass.setOnClickListenerWithTrigger {
            showClassFilter()
        }
        binding.tvUndertakeIssueAssign.setOnClickListenerWithTrigger {
            showAssignPopup()
        }
        binding.tvUndertakeIssueBatch.setOnClickListenerWithTrigger {
            showBatchPopup()
        }
        binding.tvUndertakeIssueType.setOnClickListenerWithTrigger {
            showTypePopup()
        }
        binding.tvUndertakeIssueSort.setOnClickListenerWithTrigger {
            showSortPopup()
        }
    }

    /**
     * Calls the generated binding's static inflate(LayoutInflater, ViewGroup, boolean) by
     * reflection, with attachToParent false so that the base fragment decides where the root view
     * is attached.
     */
    override fun getContentViewBinding(container: ViewGroup?): UndertakeRectifyListBinding =
        UndertakeRectifyListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, layoutInflater, container, false) as UndertakeRectifyListBinding

    /**
     * Request code 100 is the one onActivityResult reads to pick up the chosen person from the
     * "people" extra.
     */
    private fun startAssign(stageCode: String, providerGuid: String) {
        UndertakeRectifyAssignActivity.startForFragment(this, stageCode, providerGuid, 100)
    }

    /**
     * Sends the issue's id, checkType, batchId and roomCode to the complete screen; a null issue
     * does nothing.
     */
    private fun startComplete(it: UndertakeProblemResponse?) {
        if (it == null) return
        UndertakeRectifyCompleteActivity.startFromFragment(this, it.id, it.checkType, it.batchId, it.roomCode, 101)
    }

    /**指派操作回调，更新整个列表*/
    private suspend fun onRectifyAssignCallback(people: AloneChooseBean) {
        // Relies on the assign button, which only launches the picker when exactly one id is
        // selected, so index 0 is that issue.
        val problemId = selectedIds[0]
        val request = JSONObject().apply {
            put("id", problemId)
            put("processorId", people.id)
            put("processorName", people.name)
            put("processorCode", people.code)
        }
        val body = DataManager.createRequestBody(request.toString())
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(requireContext()).assignMobileOrderTeamUser(body)
        }
        // 接口未返回结果时不刷新列表
        result.succeed ?: return
        // The local row is updated before the reload, so the list that loadIssues reads back
        // reflects the new assignment.
        withContext(Dispatchers.IO) {
            DataManager.getInstance(requireContext()).updateLocalProblem(problemId)
        }
        selectedIds.clear()
        loadIssues(project.proStageCode!!)
    }

    private fun confirmBackDialog() {
        val builder = ConfirmDialog.ConfirmDialogBuilder(requireActivity())
        builder.setTitle("提示")
        builder.setSubTitle("请确认是否退回？")
        builder.setCancelLabel("取消")
        builder.setConfirmLabel("确定")
        // selectedIds is passed as is, and it is cleared only after the IO call has returned,
        // because withContext suspends until the call finishes.
        builder.setOnRightAction {
            withLoadingDialog {
                withContext(Dispatchers.IO) {
                    DataManager.getInstance(requireContext()).returnProblems(selectedIds)
                }
                selectedIds.clear()
                loadIssues(project.proStageCode!!)
            }
        }
        builder.create().show()
    }

    private fun applyFilters() {
        // The checked tab chooses the status code that issues must match; any other checked id,
        // including the to-do tab, maps to "50".
        when (binding.rgUndertakeIssueType.checkedRadioButtonId) {
            R.id.btnUndertakeCancel -> statusCode = "52"
            R.id.btnUndertakeDone -> statusCode = "53"
            R.id.btnUndertakePass -> statusCode = "51"
            else -> statusCode = "50"
        }
        // The default order is ascending createDate. Kotlin's sortedBy and sortedByDescending are
        // stable, so the later sorts keep createDate order among equal keys.
        var filteredList = allIssues.filter { it.status == statusCode }.sortedBy { it.createDate }
        // Tells the adapter which status the list shows: "50" itself, or "0" for every other tab.
        if (statusCode == "50") {
            adapter.status = "50"
        } else {
            adapter.status = "0"
        }
        // Each tab label counts issues by status alone, before the category, assign, batch and
        // type filters. For example, with three "50" issues and two "53" issues on the done tab,
        // the labels read 待整改(3) and 已整改(2).
        binding.btnUndertakeTodo.text = "待整改(${if (statusCode == "50") filteredList.size else allIssues.count { it.status == "50" }})"
        binding.btnUndertakeDone.text = "已整改(${if (statusCode == "53") filteredList.size else allIssues.count { it.status == "53" }})"
        binding.btnUndertakePass.text = "已通过(${if (statusCode == "51") filteredList.size else allIssues.count { it.status == "51" }})"
        binding.btnUndertakeCancel.text = "已作废(${if (statusCode == "52") filteredList.size else allIssues.count { it.status == "52" }})"

        if (!selectedFilters.isEmpty()) {
            val filtered = mutableListOf<UndertakeProblemResponse>()
            filteredList.forEach { issue ->
                selectedFilters.forEach { parent ->
                    if (parent.grandpa == issue.ckOneName && (parent.parent.isEmpty() || parent.parent.contains(issue.ckTwoName)) && parent.children.contains(issue.ckItemName)) filtered.add(issue)
                }
            }
            filteredList = filtered
        }
        // assignFilter 1 keeps issues whose processorId equals the signed-in user's id; 2 keeps
        // all the others.
        if (assignFilter == 1) {
            filteredList = filteredList.filter { it.processorId == UserUtils.getUserId() }
        } else if (assignFilter == 2) {
            filteredList = filteredList.filter { it.processorId != UserUtils.getUserId() }
        }
        // A blank batchFilter, which is what choosing "全部" in the batch popup sets, lets every
        // issue through.
        filteredList = filteredList.filter { batchFilter.isBlank() || batchFilter == it.batchName }
        if (checkTypeFilter == 1) {
            filteredList = filteredList.filter { it.checkType == "A" }
        } else if (checkTypeFilter == 2) {
            filteredList = filteredList.filter { it.checkType == "B" }
        } else if (checkTypeFilter == 3) {
            filteredList = filteredList.filter { it.checkType == "C" }
        }
        if (sortMode == 1) {
            filteredList = filteredList.sortedByDescending { it.importance }
        } else if (sortMode == 2) {
            filteredList = filteredList.sortedBy { it.offDate }
        } else if (sortMode == 3) {
            filteredList = filteredList.sortedByDescending { it.returnNum }
        }
        // Puts back the default no-data text on the empty view before showing an empty list.
        if (filteredList.isEmpty()) adapter.emptyLayout?.let { it.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata) }
        adapter.setList(filteredList)
    }

    /**
     * Syncs the stage's issues under a progress dialog, then rebuilds allIssues and the visible
     * list. The stage code comes from project at every call site.
     */
    fun loadIssues(stageCode: String) {
        val builder = ProgressDialog(requireActivity(), "工单数据")
        // Started lazily, so nothing runs until withProgressDialog awaits it. `async` runs in the
        // fragment's own coroutine scope.
        val job = async(start = CoroutineStart.LAZY) {
            val listener = object : UndertakeSyncListener() {
                override suspend fun onFailed(msg: String) {
                    toast(msg)
                    builder.stop(false, 1000L)
                }

                override suspend fun onProgress(progress: Int, total: Int) {
                    builder.setProgress(progress, total)
                }

                override suspend fun onSucceed() {
                    builder.setProgress(1, 1)
                    builder.stop(true, 1000L)
                }
            }
            // The stage's orders are brought into the local table first; the list reads them there.
            UndertakeCheckHelper.getInstance(requireContext()).syncPartBUndertakeIssueList(stageCode, listener)
            val issues = withContext(Dispatchers.IO) {
                DataManager.getInstance(requireContext()).getUndertakeProblems(stageCode)
            }
            // The local table is read only after the sync call returns. Clearing filterOptions
            // here forces the class popup to rebuild its tree from the new issues.
            allIssues.clear()
            allIssues.addAll(issues)
            filterOptions.clear()
            applyFilters()
        }
        // Cancelling the dialog stops the job and empties the cached data. The adapter is only
        // told to redraw and is not given a new list.
        builder.setOnCancelListener {
            job.cancel()
            allIssues.clear()
            filterOptions.clear()
            adapter.notifyDataSetChanged()
        }
        withProgressDialog(builder) { job.await() }
    }

    private fun showAssignPopup() {
        val items = mutableListOf("全部", "未指派", "已指派")
        // If the label is a placeholder such as "指派状态", which is not in items, indexOf returns -1,
        // and takeIf turns that into 0 so "全部" is preselected.
        val pos = items.indexOf(binding.tvUndertakeIssueAssign.text).takeIf { it >= 0 } ?: 0
        val popup = HeaderPopupWindow(requireActivity(), items, pos)
        popup.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                binding.tvUndertakeIssueAssign.text = items[pos]
                binding.tvUndertakeIssueAssign.isSelected = pos != 0
                if (pos == 0) binding.tvUndertakeIssueAssign.text = "指派状态"
                assignFilter = pos
                applyFilters()
            }
        })
        // While the popup is open the label is forced on; on dismiss it stays highlighted only if
        // a non-default filter is active.
        popup.setOnDismissListener { binding.tvUndertakeIssueAssign.isSelected = assignFilter != 0 }
        popup.showDialog(binding.tvUndertakeIssueAssign)
        binding.tvUndertakeIssueAssign.isSelected = true
    }

    private fun showBatchPopup() {
        val items = mutableListOf("全部")
        val batchSet = mutableSetOf<String>()
        // The set removes duplicate batch names and skips blank ones, so each batch appears once
        // after "全部".
        batchSet.addAll(allIssues.map { it.batchName }.filter { !it.isBlank() })
        items.addAll(batchSet)
        val pos = items.indexOf(binding.tvUndertakeIssueBatch.text).takeIf { it >= 0 } ?: 0
        val popup = HeaderPopupWindow(requireActivity(), items, pos)
        popup.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                binding.tvUndertakeIssueBatch.text = items[pos]
                binding.tvUndertakeIssueBatch.isSelected = pos != 0
                if (pos == 0) binding.tvUndertakeIssueBatch.text = "批次"
                // Position 0 clears the batch filter, so applyFilters shows every batch.
                batchFilter = if (pos == 0) "" else items[pos]
                applyFilters()
            }
        })
        popup.setOnDismissListener { binding.tvUndertakeIssueBatch.isSelected = !batchFilter.isBlank() }
        popup.showDialog(binding.tvUndertakeIssueBatch)
        binding.tvUndertakeIssueBatch.isSelected = true
    }

    private fun showClassFilter() {
        val popup = UndertakeFilterPopup(requireActivity())
        popup.setCallback(object : ProblemFilterListener {
            override fun onFilterChanged(filterNames: List<UndertakeProblemFilterName>) {
                selectedFilters.clear()
                selectedFilters.addAll(filterNames)
                applyFilters()
            }
        })
        popup.setOnDismissListener { binding.tvUndertakeIssueClass.isSelected = !selectedFilters.isEmpty() }
        // The tree is built only once per load, because loadIssues clears filterOptions; the
        // current selectedFilters are passed so the popup shows them.
        if (filterOptions.isEmpty()) filterOptions.addAll(popup.buildFilterTree(allIssues))
        popup.showWithFilterData(binding.tvUndertakeIssueClass, filterOptions, selectedFilters)
        binding.tvUndertakeIssueClass.isSelected = true
    }

    private fun showSortPopup() {
        val items = mutableListOf("默认", "紧急程度", "整改时限", "回退次数")
        val pos = items.indexOf(binding.tvUndertakeIssueSort.text).takeIf { it >= 0 } ?: 0
        val popup = HeaderPopupWindow(requireActivity(), items, pos)
        popup.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                binding.tvUndertakeIssueSort.text = items[pos]
                binding.tvUndertakeIssueSort.isSelected = pos != 0
                if (pos == 0) binding.tvUndertakeIssueSort.text = "默认排序"
                // sortMode takes the popup position: 1 sorts by descending importance, 2 by
                // ascending offDate, 3 by descending returnNum, and 0 keeps createDate order.
                sortMode = pos
                applyFilters()
            }
        })
        popup.setOnDismissListener { binding.tvUndertakeIssueSort.isSelected = sortMode != 0 }
        popup.showDialog(binding.tvUndertakeIssueSort)
        binding.tvUndertakeIssueSort.isSelected = true
    }

    private fun showTypePopup() {
        val items = mutableListOf("全部", "A类", "B类", "C类")
        val pos = items.indexOf(binding.tvUndertakeIssueType.text).takeIf { it >= 0 } ?: 0
        val popup = HeaderPopupWindow(requireActivity(), items, pos)
        popup.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                binding.tvUndertakeIssueType.text = items[pos]
                binding.tvUndertakeIssueType.isSelected = pos != 0
                if (pos == 0) binding.tvUndertakeIssueType.text = "检查项分类"
                // checkTypeFilter takes the popup position, and 1 to 3 keep checkType "A", "B" or
                // "C".
                checkTypeFilter = pos
                applyFilters()
            }
        })
        popup.setOnDismissListener { binding.tvUndertakeIssueType.isSelected = checkTypeFilter != 0 }
        popup.showDialog(binding.tvUndertakeIssueType)
        binding.tvUndertakeIssueType.isSelected = true
    }

    /**
     * Stops and closes the host activity when no project stage is chosen; the early return keeps
     * the lateinit project from being read unset.
     */
    override fun init() {
        if (ProjectFactory.getCurrentProjectBean() == null) {
            toast("请选择项目分期")
            requireActivity().finish()
            return
        }
        project = ProjectFactory.getCurrentProjectBean()!!
        bindClickListeners()
        setupRecycler()
        // The bottom action bar is shown only on the to-do tab; every tab change recomputes the
        // list.
        binding.rgUndertakeIssueType.setOnCheckedChangeListener { _, checkedId ->
            binding.groupBottom.visibility = if (checkedId == R.id.btnUndertakeTodo) View.VISIBLE else View.GONE
            applyFilters()
        }
        binding.tvSelectAll.setOnClickListenerWithTrigger {
            binding.tvSelectAll.isSelected = !binding.tvSelectAll.isSelected
            if (binding.tvSelectAll.isSelected) {
                // Adds only ids that are not already present, so ids are never duplicated; turning
                // the toggle off empties the whole selection.
                selectedIds.addAll(adapter.data.map { it.id }.filter { !selectedIds.contains(it) })
            } else {
                selectedIds.clear()
            }
            // Every shown row is given the toggle's state and redrawn.
            adapter.data.forEachIndexed { position, issue ->
                issue.isSelected = binding.tvSelectAll.isSelected
                adapter.setData(position, issue)
            }
        }
        binding.tvRectifyAssign.setOnClickListenerWithTrigger {
            if (selectedIds.isEmpty()) return@setOnClickListenerWithTrigger
            if (selectedIds.size > 1) {
                toast("指派只支持单选")
                return@setOnClickListenerWithTrigger
            }
            // Looks up the selected id in the rows currently shown. If a filter has hidden that
            // row, the click does nothing.
            val firstSelect = adapter.data.firstOrNull { it.id == selectedIds[0] }
            if (firstSelect == null) return@setOnClickListenerWithTrigger
            if (firstSelect.isSubmitData) {
                toast("该问题暂未同步，请同步后查看")
                return@setOnClickListenerWithTrigger
            }
            startAssign(project.proStageCode!!, firstSelect!!.providerGuid!!)
        }
        binding.tvRectifyReturn.setOnClickListenerWithTrigger {
            if (selectedIds.isEmpty()) return@setOnClickListenerWithTrigger
            confirmBackDialog()
        }
        // Completion needs exactly one selected, synced issue whose processorId equals the
        // signed-in user's id.
        binding.tvRectifyComplete.setOnClickListenerWithTrigger {
            if (selectedIds.isEmpty()) return@setOnClickListenerWithTrigger
            if (selectedIds.size > 1) {
                toast("完成整改只支持单选")
                return@setOnClickListenerWithTrigger
            }
            val complete = adapter.data.firstOrNull { it.id == selectedIds[0] }
            if (complete != null && complete.isSubmitData) {
                toast("该问题暂未同步，请同步后查看")
                return@setOnClickListenerWithTrigger
            }
            if (UserUtils.getUserId() != complete?.processorId) {
                toast("操作人不是整改人")
                return@setOnClickListenerWithTrigger
            }
            startComplete(complete)
        }
    }

    /**
     * Handles only RESULT_OK. Request 100 with a non-blank "people" extra goes to the assign
     * callback, which reloads by itself. Every other OK result, including request 100 without a
     * person, clears the selection and reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            withLoadingDialog {
                if (requestCode == 100) {
                    val extra = data?.getStringExtra("people") ?: ""
                    if (!extra.isBlank()) {
                        val people = GsonUtil.fromJson(extra, AloneChooseBean::class.java)
                        if (people != null) {
                            onRectifyAssignCallback(people)
                        } else {
                            toast("指派责任人失败")
                        }
                        // Returning here skips the reload below, because onRectifyAssignCallback
                        // either reloads after success or leaves the list unchanged.
                        return@withLoadingDialog
                    }
                }
                selectedIds.clear()
                loadIssues(project.proStageCode!!)
            }
        }
    }

    /**
     * Only delegates to the base class; no extra cleanup is done here.
     */
    override fun unInit() {
        super.unInit()
    }
}
