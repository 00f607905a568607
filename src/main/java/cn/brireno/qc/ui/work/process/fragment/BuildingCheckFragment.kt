/*
 * Shows the buildings in the scopes of the section held by ProcessFlowHelper as a grid of check
 * items, each carrying its check status, a draft flag and a modified-issue flag, with per-status
 * counts above it. loadBuildingList reads the local database on the IO dispatcher, builds a fresh
 * item list and installs a new adapter. Only after that coroutine's try/finally does it launch
 * refreshCounts, which reads the filled processItems. The isLoading flag stops init,
 * pull-to-refresh and refresh() from running overlapping loads.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import analysis.DatabaseProvider
import app.binding.ProcessCheckLayoutBinding
import app.process.ProcessAdapter
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.process.ProcessItemBean
import cn.brireno.qc.ui.work.process.ProcessRecordActivity
import com.brireno.librarydb.bean.building.BuildingBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import java.text.Collator
import java.util.Locale

class BuildingCheckFragment : BaseFragmentV2<ProcessCheckLayoutBinding>() {

    /**
     * Checked before launching but set inside the coroutine; cleared in finally so a failed load
     * does not block later reloads.
     */
    private var isLoading = false

    /**
     * Shared state: the adapter is built on this same list, and refreshCounts uses its size as the
     * total for the pending count.
     */
    private val processItems: ArrayList<ProcessItemBean> = ArrayList()

    override fun getContentViewBinding(container: ViewGroup?): ProcessCheckLayoutBinding {
        return ProcessCheckLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Only pull-to-refresh is offered; the whole list is reloaded each time, with no paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadBuildingList()
            }
        })
        loadBuildingList()
    }

    /**
     * Entry point for the host to reload; it is ignored while a load is already running.
     */
    fun refresh() {
        loadBuildingList()
    }

    private fun loadBuildingList() {
        // An ignored call also skips refreshCounts, because that is launched only from inside the
        // coroutine.
        if (isLoading) return
        launch {
            try {
                isLoading = true
                // Built into a new list so a reload replaces the items instead of appending to them.
                val newItems: ArrayList<ProcessItemBean> = ArrayList()
                val buildingBeans: ArrayList<BuildingBean> = ArrayList()
                // Missing user, project, check item or section values fall back to empty strings
                // so the queries below still run.
                val userId = SPHelper.getSP().userId ?: ""
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val itemId = ProcessFlowHelper.checkItem?.id ?: ""
                val sectionId = ProcessFlowHelper.section?.id ?: ""
                withContext(Dispatchers.IO) {
                    // collects each building of the section's scopes once
                    val buildingCodeList: ArrayList<String> = ArrayList()
                    val sectionBean =
                        DatabaseProvider.getDatabase(requireContext()).processSectionDao().findSection(sectionId)
                    sectionBean?.scopes?.forEach { BuildingScopeBean ->
                        val buildingBean =
                            DatabaseProvider.getDatabase(requireContext()).buildingDao().queryBuilding(BuildingScopeBean.banCode)
                        buildingBean?.let {
                            // Deduplicates by banCode, so scopes pointing at A, A and B yield the
                            // buildings A and B, in first-seen order.
                            if (!buildingCodeList.contains(it.banCode)) {
                                buildingBeans.add(it)
                                buildingCodeList.add(it.banCode)
                            }
                        }
                    }
                }
                // First pass: numeric names go first in ascending order, and non-numeric names
                // tie. The second, stable sort keeps that numeric order because every numeric name
                // maps to the same key there.
                buildingBeans.sortWith(BuildingNameComparator())
                if (buildingBeans.size > 1) {
                    buildingBeans.sortWith(BuildingPinyinComparator())
                }
                buildingBeans.forEach {
                    // Each building is queried one after another with the same filter, including
                    // the code 4 that setPart and findChecksByFilter also receive.
                    val checkBean = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext()).processCheckDao().findCheckDetailByCode(
                            proStageCode, userId, it.banCode, 4, itemId, sectionId
                        )
                    }
                    val processItemBean = ProcessItemBean(
                        it.banCode,
                        it.banName,
                        false,
                        status = checkBean?.status ?: 0
                    )
                    withContext(Dispatchers.IO) {
                        val draftBean =
                            DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao().findRecordDraft(
                                proStageCode, userId, it.banCode, 4, itemId, sectionId
                            )
                        if (draftBean != null) {
                            processItemBean.hasDraftData = true
                        }
                        // With no check record the problem count is looked up under an empty check
                        // id; any count above zero marks the item.
                        val issueBeanList = DatabaseProvider.getDatabase(requireContext()).processProblemDao()
                            .countProblemsOfCheck(checkBean?.id ?: "", userId)
                        processItemBean.hasModifyIssue = issueBeanList > 0
                    }
                    newItems.add(processItemBean)
                }
                // The shared list is replaced only after every item is built, so a failure partway
                // leaves the previous items in place.
                processItems.clear()
                processItems.addAll(newItems)
                // This comparator decides the final display order: numeric names ascend first,
                // then the rest follow Chinese collation; collation ties keep the building sort's
                // order.
                processItems.sortWith(ProcessItemNameComparator())
                val processAdapter = ProcessAdapter(processItems)
                val mLayoutManager = GridLayoutManager(requireContext(), 4)
                mLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // View type 0 fills all 4 columns as a full-width row; any other type
                        // takes one cell.
                        return if (processAdapter.getItemViewType(position) == 0)
                            4
                        else 1
                    }
                })
                processAdapter.setOnItemClickListener(object : ProcessAdapter.OnItemClickListener {
                    override fun onItemClick(itemBean: ProcessItemBean) {
                        val itemId = itemBean.id
                        val itemName = itemBean.name
                        // Stores the tapped building's id and name with code 4 in
                        // ProcessFlowHelper before opening the record screen.
                        ProcessFlowHelper.setPart(itemId, itemName, 4)
                        ProcessRecordActivity.start(requireActivity())
                    }
                })
                binding.mRecyclerView.layoutManager = mLayoutManager
                binding.mRecyclerView.adapter = processAdapter
            } catch (e: Exception) {
                // Errors are only printed, so the grid keeps whatever adapter and items it had
                // before.
                e.printStackTrace()
            } finally {
                isLoading = false
                // Skipped when the fragment's view is gone, so the refresh layout is not touched
                // after view teardown.
                view?.let { binding.refreshLayout.finishRefresh() }
            }

            // Runs after finally, so counts refresh even after a failed load, using the current
            // processItems.
            refreshCounts()
        }
    }

    private fun refreshCounts() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val itemId = ProcessFlowHelper.checkItem?.id ?: ""
            val sectionId = ProcessFlowHelper.section?.id ?: ""
            // Counts every check matching the filter, not only those matched to the buildings
            // shown.
            val checkBeanList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processCheckDao().findChecksByFilter(
                    proStageCode, userId, 4, itemId, sectionId
                )
            }
            var pendingCount = 0
            var checkedCount = 0
            var reviewCount = 0
            var finishedCount = 0
            checkBeanList.forEach {
                when (it.status) {
                    1 -> checkedCount++
                    2 -> reviewCount++
                    3 -> finishedCount++
                }
            }
            // items without a counted check record are still pending
            pendingCount = processItems.size - checkedCount - reviewCount - finishedCount
            binding.pendingCountTv.text = "待报验(${pendingCount})"
            binding.checkedCountTv.text = "待验收(${checkedCount})"
            binding.reviewCountTv.text = "待抽验(${reviewCount})"
            binding.finishedCountTv.text = "已完成(${finishedCount})"
        }
    }

    /**
     * Numeric sort values ascend by subtraction (for example "3" vs "12" gives −9) and come before
     * non-numeric ones. Two non-numeric names compare equal, leaving their order to the sort's
     * stability.
     */
    private class BuildingNameComparator : Comparator<BuildingBean> {
        override fun compare(bean1: BuildingBean, bean2: BuildingBean): Int {
            val name1 = bean1.banName.getSortValue()
            val name2 = bean2.banName.getSortValue()
            return when {
                name1.isNumber() && name2.isNumber() -> {
                    name1.toInt() - name2.toInt()
                }
                name1.isNumber() && !name2.isNumber() -> {
                    -1
                }
                !name1.isNumber() && !name2.isNumber() -> {
                    0
                }

                else -> {
                    1
                }
            }
        }
    }

    /**
     * Numeric names all map to "1" and so tie with each other; other names use PYUtil's first
     * character of the full banName, not its sort value, and are compared as strings.
     */
    private class BuildingPinyinComparator : Comparator<BuildingBean> {

        override fun compare(o1: BuildingBean, o2: BuildingBean): Int {
            val nameOne = o1.banName.getSortValue()
            val nameTwo = o2.banName.getSortValue()
            val pinyin1 = when {
                nameOne.isNumber() -> {
                    "1"
                }

                else -> {
                    PYUtil.getInstance().getFistChar(o1.banName)
                }
            }
            val pinyin2 = when {
                nameTwo.isNumber() -> {
                    "1"
                }

                else -> {
                    PYUtil.getInstance().getFistChar(o2.banName)
                }
            }
            return compareValues(pinyin1, pinyin2)
        }

    }

    /**
     * Same numeric rules as the building comparator, except that two non-numeric sort values are
     * ordered by a Chinese-locale Collator instead of tying.
     */
    private class ProcessItemNameComparator : Comparator<ProcessItemBean> {
        override fun compare(bean1: ProcessItemBean, bean2: ProcessItemBean): Int {
            val name1 = bean1.name.getSortValue()
            val name2 = bean2.name.getSortValue()
            return when {
                name1.isNumber() && name2.isNumber() -> {
                    name1.toInt() - name2.toInt()
                }
                name1.isNumber() && !name2.isNumber() -> {
                    -1
                }
                !name1.isNumber() && name2.isNumber() -> {
                    1
                }

                else -> {
                    Collator.getInstance(Locale.CHINESE).compare(name1, name2)
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads everything it shows from SPHelper, ProjectFactory
         * and ProcessFlowHelper at load time.
         */
        fun newInstance(): BuildingCheckFragment {
            return BuildingCheckFragment()
        }
    }

}
