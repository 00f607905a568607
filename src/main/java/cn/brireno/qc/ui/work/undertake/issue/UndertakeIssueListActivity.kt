/*
 * Shows the inspection issues for one batch and room. The list merges unsynced local submissions
 * with cached issues, and the user can narrow it by tab, status, check type, check item and a
 * separate filter screen. fetchUndertakeIssueData rebuilds allUndertakeIssueList on IO threads,
 * and refreshList derives the displayed rows from it and the current filter fields. So a filter
 * change only calls refreshList, while a data change calls both, fetch first. Results from the
 * detail and filter screens come back through onActivityResult, which patches or reloads the
 * master list, or switches to filter mode.
 */
package cn.brireno.qc.ui.work.undertake.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import app.binding.ActivityUndertakeIssueListBinding
import app.dialog.UndertakeProblemFilterName
import app.dialog.ProblemFilterListener
import app.dialog.UndertakeFilterPopup

import analysis.DatabaseProvider

import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeIssueAdapter

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemResponsibleParty
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UndertakeIssueListActivity : BaseActivityV2<ActivityUndertakeIssueListBinding>() {

    companion object {
        @JvmStatic
        fun start(
            activity: Activity,
            batchId: String,
            roomCode: String,
            roomName:String
        ) {
            // These keys must match the getStringExtra keys read in init, or the screen finishes
            // immediately.
            val bundle = Bundle().apply {
                putString("batchId", batchId)
                putString("roomCode", roomCode)
                putString("roomName", roomName)
            }
            activity.startActivity(UndertakeIssueListActivity::class.java, bundle = bundle)
        }
    }

    private lateinit var batchId: String
    private lateinit var roomCode: String
    private lateinit var roomName: String

    // 0 - 全部问题, 1 - 我的问题, 2- 筛选列表
    private var issueType: Int = 0

    /**
     * 0 means no check-type filter; refreshList maps 1, 2 and 3 to checkType "A", "B" and "C". The
     * value is the popup position stored as is.
     */
    private var checkTypeFilter: Int = 0

    /**
     * Set from the filter screen's result and passed as expireType to filterByExpireAndParty, so
     * it only matters while issueType is 2.
     */
    private var rectifyDate: Int = 0
    /**
     * Only the value 1 turns on filtering by rectifyCompanyStr; any other value leaves the party
     * filter off.
     */
    private var rectifyCompany: Int = 0
    /**
     * The two request codes tell onActivityResult whether a result came from the detail screen or
     * the filter screen.
     */
    private val undertakeRequestCode: Int = 3002
    private val rectifyRequestCode: Int = 3003

    /**
     * Index into adapter.data, the filtered rows on screen, not into allUndertakeIssueList; -1
     * means no row is open in the detail screen.
     */
    private var selectedPosition: Int = -1
    /**
     * Master list: local submissions first, newest id first, then cached issues whose id is not
     * already present. Every filter reads from it.
     */
    private var allUndertakeIssueList: MutableList<UndertakeProblemResponse> = mutableListOf()

    private val adapter: UndertakeIssueAdapter by lazy { UndertakeIssueAdapter() }
    /**
     * Empty means all statuses; otherwise only rows whose status equals this code exactly are
     * kept.
     */
    private var statusFilter: String = ""
    private var issueCheckItemFilter: MutableList<UndertakeProblemFilterName> = mutableListOf()
    /**
     * JSON array of responsible parties, parsed only when rectifyCompany is 1.
     */
    private var rectifyCompanyStr: String = ""

    override fun getContentViewBinding(): ActivityUndertakeIssueListBinding {
        return ActivityUndertakeIssueListBinding.inflate(layoutInflater)
    }

    override fun init() {
        // A missing extra becomes an empty string, so the blank check below catches it instead of
        // leaving the lateinit fields unset.
        batchId = intent.getStringExtra("batchId") ?: ""
        roomCode = intent.getStringExtra("roomCode") ?: ""
        roomName = intent.getStringExtra("roomName") ?: ""

        // Both the database queries and the filter screen are scoped by batch and room, so the
        // screen closes before any listener or load is set up.
        if (batchId.isNullOrBlank() || roomCode.isNullOrBlank()) {
            toast("批次和房间编码都不能为空")
            finish()
            return
        }
        setToolbarTitle(roomName)

        initTabListeners()
        initClickListeners()
        initRecyclerView()

        fetchUndertakeIssueList()
    }

    private fun fetchUndertakeIssueList() {
        // The load runs inside the loading dialog; after it completes the mode is forced back to
        // 0, whatever tab was chosen before.
        withLoadingDialog {
            fetchUndertakeIssueData()
            issueType = 0
            refreshList()
        }
    }

    private fun initClickListeners() {
        contentBinding.tvUndertakeIssueStatus.setOnClickListenerWithTrigger {
            showStatusFilter()
        }

        contentBinding.tvUndertakeIssueCheckItem.setOnClickListenerWithTrigger {
            showCheckItemFilter()
        }

        contentBinding.tvUndertakeIssueCheckType.setOnClickListenerWithTrigger {
            showCheckTypeFilter()
        }
    }

    private fun initTabListeners() {
        // A tab change only switches the mode; status, check-type and check-item filters stay
        // applied on top of it.
        contentBinding.rgUndertakeIssueType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btnUndertakeAllIssue -> {
                    issueType = 0
                    refreshList()
                }
                R.id.btnUndertakeMyIssue -> {
                    issueType = 1
                    refreshList()
                }
            }
        }

        contentBinding.btnUndertakeIssueFilter.setOnClickListenerWithTrigger {
            // The mode changes only when the filter screen returns a result, so cancelling it
            // keeps the current mode.
            UndertakeIssueFilterActivity.start(
                this,
                batchId,
                roomCode,
                rectifyRequestCode
            )
        }
    }

    private fun initRecyclerView() {
        contentBinding.rvUndertakeIssueList.apply {
            adapter = this@UndertakeIssueListActivity.adapter
        }
        adapter.setEmptyView(R.layout.layout_nodata)
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as UndertakeProblemResponse
            // Rows with isSubmitData are local submissions that have no detail page yet, so
            // tapping one only explains why: it shows the sync error if one was stored.
            if (item.isSubmitData) {
                if (!item.submitDataRequestError.isNullOrBlank()){
                    toast("该问题同步失败，错误信息：${item.submitDataRequestError}")
                }else{
                    toast("该问题暂未同步，请同步后查看")
                }
            } else {
                // Saved so onActivityResult can find which row the detail screen edited.
                selectedPosition = position
                UndertakeIssueDetailActivity.start(this, item.id, undertakeRequestCode)
            }
        }

            // 长按删除同步失败的问题
            adapter.setOnItemLongClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as UndertakeProblemResponse
                // Only local rows whose sync failed can be deleted. Returning true reports the
                // long press as handled, and false lets other rows pass through.
                if (item.isSubmitData && !item.submitDataRequestError.isNullOrBlank()) {
                    val builder = ConfirmDialog.ConfirmDialogBuilder(this@UndertakeIssueListActivity)
                    builder.setTitle("删除同步失败工单")
                    builder.setSubTitle("请确认是否删除？")
                    builder.setCancelLabel("取消")
                    builder.setConfirmLabel("确定")
                    builder.setOnRightAction {
                        // 确认删除
                        val id = item.submitDataId
                        // Without a submitDataId there is no local record to remove, so confirming
                        // does nothing.
                        if (id != null) {
                            withLoadingDialog {
                                withContext(Dispatchers.IO) {
                                    // The delete runs on IO. The list is then rebuilt from the
                                    // database and refreshed, so the row disappears without
                                    // tracking its index.
                                    DatabaseProvider.getDatabase(baseContext)
                                        .checkItemRepository()
                                        .deleteById(id)
                                }

                                fetchUndertakeIssueData()
                                refreshList()
                            }

                        }
                    }
                    builder.create().show()
                    return@setOnItemLongClickListener true
                }
                false
            }

    }


    /**
     * The mode picks and sorts the base rows, then status, check type and check item filters apply
     * in that order. For example, mode 0, statusFilter "53" and checkTypeFilter 2 keep rows with
     * status "53" and checkType "B", newest createDate first.
     */
    private fun refreshList() {
        val listData = when (issueType) {
            // Comparing o2 with o1 sorts by createDate descending. Mode 1 keeps every row with
            // status "53" plus rows with status "5400" that the current user created.
            1 -> allUndertakeIssueList.filter { it.status == "53" || (UserUtils.getUserId() == it.creatorId && it.status == "5400") }
                .sortedWith { o1, o2 -> compareValues(o2.createDate, o1.createDate) }
            // In mode 2 the order comes from the expiry choice made on the filter screen, not from
            // createDate alone.
            2 -> filterByExpireAndParty(rectifyDate, rectifyCompany, rectifyCompanyStr)
            else -> allUndertakeIssueList.sortedWith { o1, o2 -> compareValues(o2.createDate, o1.createDate) }
        }.filter { statusFilter.isBlank() || statusFilter == it.status }.let {
            // Any value outside 1 to 3 leaves the list unchanged.
            when (checkTypeFilter) {
                1 -> it.filter { data -> data.checkType == "A" }
                2 -> it.filter { data -> data.checkType == "B" }
                3 -> it.filter { data -> data.checkType == "C" }
                else -> it
            }
        }


        // 检查项过滤
        val finalList = if (issueCheckItemFilter.isNotEmpty()) {
            // A row is kept if some filter matches it: grandpa equals ckOneName, parent is empty
            // or contains ckTwoName, and children contains ckItemName. For example, a filter with
            // an empty parent matches on the first-level name and item name alone.
            val filtered = mutableListOf<UndertakeProblemResponse>()
            listData.forEach { response ->
                issueCheckItemFilter.forEach { filter ->
                    if (filter.grandpa == response.ckOneName &&
                            (filter.parent.isEmpty() || filter.parent.contains(response.ckTwoName)) &&
                            filter.children.contains(response.ckItemName)
                    ) {
                        filtered.add(response)
                    }
                }
            }
            filtered
        } else {
            listData
        }

        // Setting the text here keeps the shared no-data layout showing the standard message
        // whenever every row is filtered out.
        if (finalList.isEmpty()){
            val emptyView = adapter.emptyLayout
            emptyView?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
        }


        // Replaces the adapter data, so any stored selectedPosition now refers to this new list.
        adapter.setList(finalList)
    }


    /**
     * Builds the mode-2 base list. expireType chooses the expiry state and sort order, and
     * partyType 1 further restricts rows to the providers listed in partyJson.
     */
    private fun filterByExpireAndParty(
        expireType: Int,
        partyType: Int,
        partyJson: String
    ): List<UndertakeProblemResponse> {
        // 1. 按过期状态和时间筛选
        val filteredByStatus = when (expireType) {
            // 1 keeps unexpired rows, newest created first. 2 and 3 keep expired rows by offDate
            // ascending or descending. Any other value keeps all rows, newest created first.
            1 -> allUndertakeIssueList.filter { !it.ifExpire }
                .sortedByDescending { it.createDate }
            2 -> allUndertakeIssueList
                .filter { it.ifExpire }
                .sortedBy { it.offDate }
            3 -> allUndertakeIssueList
                .filter { it.ifExpire }
                .sortedByDescending { it.offDate }
            else -> allUndertakeIssueList
                .sortedByDescending { it.createDate }
        }

        // 2. 按整改单位筛选（partyType=1时）
        return if (partyType == 1) {
            // The TypeToken carries the full generic list type, which Gson needs to build
            // UndertakeCheckItemResponsibleParty elements instead of generic maps.
            val listType = object : TypeToken<List<UndertakeCheckItemResponsibleParty>>() {}.type
            val parties =
                GsonUtil.fromJson<List<UndertakeCheckItemResponsibleParty>>(partyJson, listType)

            // If the JSON parses to null or yields no ids, the party filter is skipped and the
            // expiry-filtered list is returned as is.
            val partyIds = parties?.map { it.providerGuid }
            if (partyIds.isNullOrEmpty()) {
                filteredByStatus
            } else {
                filteredByStatus.filter { it.providerGuid in partyIds }
            }
        } else {
            filteredByStatus
        }
    }

    private fun showCheckItemFilter() {
        // The popup receives issueCheckItemFilter itself as its current selection. The callback
        // clears and refills that same list rather than reassigning it, then refreshes.
        val filterDialog = UndertakeFilterPopup(this)
        filterDialog.setCallback(object : ProblemFilterListener {
            override fun onFilterChanged(filterNames: List<UndertakeProblemFilterName>) {
                issueCheckItemFilter.clear()
                issueCheckItemFilter.addAll(filterNames)
                refreshList()
            }
        })
        // The label stays highlighted while the popup is open and, after dismissal, only if a
        // check-item filter is active.
        filterDialog.setOnDismissListener {
            contentBinding.tvUndertakeIssueCheckItem.isSelected =
                issueCheckItemFilter.isNotEmpty()
        }
        filterDialog.showWithIssues(
            contentBinding.tvUndertakeIssueCheckItem,
            allUndertakeIssueList,
            issueCheckItemFilter
        )
        contentBinding.tvUndertakeIssueCheckItem.isSelected = true
    }

    private fun showStatusFilter() {
        // The order of these labels matters, because onItemSelected maps each position to a status
        // code.
        val items = listOf(
            getString(R.string.tv_type_all_alone),
            getString(R.string.tv_type_pending_alone),
            getString(R.string.tv_type_submit_alone),
            getString(R.string.tv_type_wait_alone),
            getString(R.string.tv_type_over_alone),
            getString(R.string.tv_type_pass_alone),
            getString(R.string.tv_type_invalid_alone)
        )

        val typeFilterDialog = HeaderPopupWindow(
            this, items,
            items.indexOf(contentBinding.tvUndertakeIssueStatus.text).let {
                if (it < 0) 0
                else it
            })
        typeFilterDialog.apply {
            setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
                override fun onItemSelected(pos: Int) {
                    contentBinding.tvUndertakeIssueStatus.text = items[pos]
                    contentBinding.tvUndertakeIssueStatus.isSelected = pos != 0
                    // Position 0 clears the filter and restores the placeholder label instead of
                    // showing the "all" label.
                    if (pos == 0) contentBinding.tvUndertakeIssueStatus.text = "状态"
                    // Position to status code, for example 4 gives "53", the same code mode 1
                    // keeps for everyone. Position 0 or any other value gives an empty filter.
                    this@UndertakeIssueListActivity.statusFilter = when (pos) {
                        1 -> "5400"
                        2 -> "5500"
                        3 -> "50"
                        4 -> "53"
                        5 -> "51"
                        6 -> "52"
                        else -> ""
                    }

                    refreshList()
                }
            })
            setOnDismissListener {
                contentBinding.tvUndertakeIssueStatus.isSelected =
                    !statusFilter.isBlank()
            }
            showDialog(contentBinding.tvUndertakeIssueStatus)
        }
        contentBinding.tvUndertakeIssueStatus.isSelected = true
    }

    private fun showCheckTypeFilter() {
        // Positions 1 to 3 line up with checkType "A", "B" and "C" in refreshList, and the label
        // text is matched again on the next open.
        val items = listOf(
            "全部",
            "A类",
            "B类",
            "C类"
        )

        val typeFilterDialog = HeaderPopupWindow(
            this, items,
            items.indexOf(contentBinding.tvUndertakeIssueCheckType.text).let {
                if (it < 0) 0
                else it
            })
        typeFilterDialog.apply {
            setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
                override fun onItemSelected(pos: Int) {
                    contentBinding.tvUndertakeIssueCheckType.text = items[pos]
                    contentBinding.tvUndertakeIssueCheckType.isSelected = pos != 0
                    if (pos == 0) contentBinding.tvUndertakeIssueCheckType.text = "检查项分类"
                    // The position is stored directly, so adding or reordering items changes which
                    // checkType is filtered.
                    this@UndertakeIssueListActivity.checkTypeFilter = pos

                    refreshList()
                }
            })
            setOnDismissListener {
                contentBinding.tvUndertakeIssueCheckType.isSelected =
                    checkTypeFilter!=0
            }
            showDialog(contentBinding.tvUndertakeIssueCheckType)
        }
        contentBinding.tvUndertakeIssueCheckType.isSelected = true
    }

    /**
     * Suspends while both sources are read on IO, then rebuilds allUndertakeIssueList on the
     * caller's thread. The getUserId()!! call throws if no user id is available.
     */
    private suspend fun fetchUndertakeIssueData() {
        val onlineList = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext)
                .checkProblemApi()
                .getLocalByBatch(batchId, roomCode)
        }

        val localSubmitDataList = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext)
                .checkItemRepository()
                .listByUserBatchRoom(UserUtils.getUserId()!!, batchId, roomCode)?.sortedWith { o1, o2 -> compareValues(o2.id, o1.id) }
        }

        // When neither source has rows, allUndertakeIssueList is cleared and the empty-view text
        // is set.
        if (onlineList.isNullOrEmpty() && localSubmitDataList.isNullOrEmpty()) {
            // The master list is cleared so a following refreshList shows no rows and the empty
            // view.
            allUndertakeIssueList.clear()
            val emptyView = adapter.emptyLayout
            emptyView?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            return
        }

        // Local submissions go in first, so when a cached issue shares an id with one, the local
        // version is the one kept.
        allUndertakeIssueList.clear()
        localSubmitDataList?.forEach {
            // Submissions whose conversion returns null are dropped.
            it.toUndertakeProblemResponse()?.let { item ->
                allUndertakeIssueList.add(item)
            }

        }

        // The ids are captured before cached issues are added, so duplicates among the cached
        // issues themselves are not removed.
        val allUndertakeIdList = allUndertakeIssueList.map { it.id }
        onlineList?.forEach { item ->
            if (!allUndertakeIdList.contains(item.id)) {
                allUndertakeIssueList.add(item)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, including a back press, leave the list and filters
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == undertakeRequestCode) {
                withLoadingDialog {
                    val isSubmitData = data?.getBooleanExtra("isSubmitData", false) ?: false
                    // The stored adapter position is translated to the master list by object
                    // identity. For example, row 2 on screen may be entry 5 in
                    // allUndertakeIssueList.
                    val position = if (selectedPosition in adapter.data.indices)
                        allUndertakeIssueList.indexOf(adapter.data[selectedPosition]) else -1
                    // A full reload is used when the row cannot be found or the detail screen
                    // reports a local submission, because in those cases a single entry cannot be
                    // patched in place.
                    if (position < 0 || isSubmitData) {
                        fetchUndertakeIssueData()
                        refreshList()

                        selectedPosition = -1
                        // RESULT_OK is passed back to the screen that opened this one, so it knows
                        // an issue changed.
                        setResult(Activity.RESULT_OK)
                        return@withLoadingDialog
                    }

                    // Only the edited issue is read back by id and swapped in; if the lookup
                    // returns null, the old entry stays.
                    val id = adapter.data[selectedPosition].id
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext)
                            .checkProblemApi()
                            .getLocalById(id)
                    }?.let {
                        allUndertakeIssueList[position] = it
                    }

                    refreshList()

                    selectedPosition = -1
                    setResult(Activity.RESULT_OK)
                }
            } else if (requestCode == rectifyRequestCode) {
                // Each value falls back to 0 or an empty string when the filter screen omits it,
                // and those defaults mean no expiry filter and no party filter.
                rectifyDate = data?.getIntExtra("rectifyDate", 0) ?: 0

                rectifyCompany = data?.getIntExtra("rectifyCompany", 0) ?: 0

                rectifyCompanyStr = data?.getStringExtra("rectifyCompanyStr") ?: ""

                // Entering filter mode does not reset the status, check-type or check-item
                // filters, so they still apply to the mode-2 list.
                issueType = 2

                refreshList()

            }
        }

    }

    override fun unInit() {
        super.unInit()
    }

}
