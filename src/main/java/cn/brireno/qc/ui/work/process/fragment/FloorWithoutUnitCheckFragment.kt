/*
 * Shows the floors of one building unit as a four-column grid of check items, with four status
 * counters above it. init reads the unit code given to newInstance, and each pull-to-refresh or
 * refresh call runs loadUnitList. That method reads floors and their check, draft and problem
 * records from the local database on the IO dispatcher, sorts the result into processItems and
 * rebuilds the adapter. A load that is not skipped then calls queryAll, which reads
 * processItems.size, so it depends on the list the load built. Tapping a floor stores it in
 * ProcessFlowHelper with type 3 and opens the record screen.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import analysis.DatabaseProvider
import app.binding.ProcessCheckLayoutBinding
import app.process.ProcessAdapter
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.process.ProcessItemBean
import cn.brireno.qc.ui.work.process.ProcessRecordActivity
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class FloorWithoutUnitCheckFragment : BaseFragmentV2<ProcessCheckLayoutBinding>() {
    private val processItems = mutableListOf<ProcessItemBean>()
    /**
     * Set while a load runs, so a refresh started in the meantime is dropped instead of rebuilding
     * processItems twice at once.
     */
    private var loading = false
    companion object{
        fun newInstance(banCode: String): FloorWithoutUnitCheckFragment{
            val fragment = FloorWithoutUnitCheckFragment()
            val bundle = Bundle().also {
                it.putString("banCode",banCode)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getContentViewBinding(parentView: ViewGroup?): ProcessCheckLayoutBinding {
        return ProcessCheckLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        // A missing argument becomes an empty string, which is then passed as the unit id to every
        // query.
        val banCode = arguments?.getString("banCode") ?: ""
        // Only pull-to-refresh is enabled, because the whole floor list of the unit loads in one
        // pass.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            loadUnitList(banCode)
        }
        loadUnitList(banCode)
    }

    private fun loadUnitList(banCode: String) {
        launch {
            if (loading) {
                return@launch
            }
            loading = true
            try {
                // Built into a new list so a reload replaces the items instead of appending to them.
                val newItems = mutableListOf<ProcessItemBean>()
                val userId = SPHelper.getSP().userId ?: ""
                val proCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
                val sectionId = ProcessFlowHelper.section?.id ?: ""
                withContext(Dispatchers.IO) { loadFloorItems(newItems, proCode, userId, checkItemId, sectionId, banCode) }
                // The list is refilled in place, and queryAll later reads its size to work out the
                // pending count.
                processItems.clear()
                processItems.addAll(newItems)
                processItems.let {
                    it.sortWith(ItemIdComparator())
                }
                // Each load creates a new adapter and layout manager and does not update the old
                // ones.
                val processAdapter = ProcessAdapter(processItems)
                // The span count of 4 must match the full-row span that HeaderSpanLookup returns.
                val gridLayoutManager = GridLayoutManager(requireContext(), 4)
                gridLayoutManager.spanSizeLookup = HeaderSpanLookup(processAdapter)
                processAdapter.setOnItemClickListener(ItemClickListener())
                binding.mRecyclerView.layoutManager = gridLayoutManager
                binding.mRecyclerView.adapter = processAdapter

            } catch (e: Exception) {
                // a failed load still refreshes the counters below
            } finally {
                loading = false
                view?.let { binding.refreshLayout.finishRefresh() }
            }
            // This runs after finally, so the counters refresh even when the load fails. A call
            // skipped as a repeat returns before it.
            queryAll(banCode)
        }
    }
    private suspend fun loadFloorItems(items: MutableList<ProcessItemBean>, projectId: String, userId: String, itemId: String, processId: String, unitId: String) {
        // There can be several rooms on one floor, so the set removes repeats; for example, floors
        // "1", "1", "2" become {"1", "2"}.
        val floors = DatabaseProvider.getDatabase(requireContext()).roomDao().queryRooms(unitId)
        val floorSet = HashSet<String>()
        floors.forEach{
            floorSet.add(it.floor)
        }
        val floorList = mutableListOf<String>()
        floorSet.forEach {
            floorList.add(it)
        }
        // HashSet order is arbitrary, so a list of two or more floors is sorted here; the order
        // shown on screen still comes from ItemIdComparator in loadUnitList.
        if (floorList.size > 1) {
            floorList.sortWith(FloorNameComparator())
        }
        floorList.forEach {
            val checkBean = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(requireContext()).processCheckDao()
                .findCheckDetail(
                    projectId, userId, it, 3, itemId, processId, unitId
                ) }
            // parseInt drops leading zeros, so "03" becomes "3层"; a name that is not a number
            // keeps its original text.
            val name = try{
                Integer.parseInt(it).toString() + "层"
            }catch (e: Exception){
                it
            }
            // The floor string serves as the item id, and the status is 0 when the floor has no
            // check record.
            val itemBean = ProcessItemBean(
                it,name,false,null,null, checkBean?.status ?: 0,false,false,it
            )
            val recordDraftDetail = DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao()
                .findRecordDraftDetail(
                    projectId,
                    userId,
                    it,
                    3,
                    itemId,
                    processId,
                    unitId
                )
            if (null != recordDraftDetail) {
                itemBean.hasDraftData = true
            }
            // When there is no check record, an empty check id is passed to the problem count.
            val hasIssue = DatabaseProvider.getDatabase(requireContext()).processProblemDao()
                .countProblemsOfCheck(checkBean?.id ?: "", userId) > 0
            itemBean.hasModifyIssue = hasIssue
            items.add(itemBean)
        }
    }

    /**
     * Counts check records by status, where 1 is waiting for acceptance, 2 is waiting for spot
     * check and 3 is finished. Every other item counts as pending: with 10 floors and 2, 1 and 3
     * records in those states, pending is 10 - 2 - 1 - 3 = 4.
     */
    suspend fun queryAll(unitId: String) {
        val userId = SPHelper.getSP().userId ?: ""
        val proCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
        val sectionId = ProcessFlowHelper.section?.id ?: ""
        val checkList = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).processCheckDao().findChecksByCriteria(
                proCode, userId, 3, checkItemId, sectionId, unitId
            )
        }
        var waitCheckNum = 0
        var subCodeNum = 0
        var finishNum = 0
        checkList.forEach {
            // Records with any other status add to no counter.
            when(it.status) {
                1 -> waitCheckNum++
                2 -> subCodeNum++
                3 -> finishNum++
            }
        }
        val pendingCheckNum = processItems.size - waitCheckNum - subCodeNum - finishNum
        binding.pendingCountTv.text = "待报验(${pendingCheckNum})"
        binding.checkedCountTv.text = "待验收(${waitCheckNum})"
        binding.reviewCountTv.text = "待抽验(${subCodeNum})"
        binding.finishedCountTv.text = "已完成(${finishNum})"
    }
    /**
     * Lets the host reload the grid, possibly for a different unit code.
     */
    fun refresh(banCode: String) {
        loadUnitList(banCode)
    }

    /**
     * Ids that are numbers after getSortValue come first in numeric order, so "2" goes before "10"
     * (2 - 10 = -8). Ids that are not numbers follow and are ordered by the Chinese-locale
     * collator.
     */
    class ItemIdComparator :Comparator<ProcessItemBean> {
        override fun compare(o1: ProcessItemBean, o2: ProcessItemBean): Int {
            val firstId = getSortValue(o1.id)
            val secondId = getSortValue(o2.id)
            return if (isNumber(firstId) && isNumber(secondId)) {
                firstId.toInt() - secondId.toInt()
            } else if (isNumber(firstId) && !isNumber(secondId)) {
                -1
            } else if (!isNumber(firstId) && isNumber(secondId)) {
                1
            } else {
                Collator.getInstance(Locale.CHINESE).compare(firstId, secondId)
            }
        }
    }

    /**
     * View type 0 rows fill all 4 columns of the grid set in loadUnitList, and every other row
     * takes one column, so four items fit in a row.
     */
    class HeaderSpanLookup(private val adapter: ProcessAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // view type 0 spans the whole row
            return if (adapter.getItemViewType(position) == 0) {
                4
            } else {
                1
            }
        }

    }
    /**
     * It is an inner class so it can call requireActivity on the fragment.
     */
    inner class ItemClickListener : ProcessAdapter.OnItemClickListener{
        override fun onItemClick(itemBean: ProcessItemBean) {
            val id = itemBean.id
            // The part label joins the building name and the floor label, for example
            // "<banName>-3层", and 3 is the same type code used in the database queries.
            ProcessFlowHelper.setPart(id, "${ProcessFlowHelper.building?.banName}-${itemBean.name}",3)
            ProcessRecordActivity.start(requireActivity())
        }

    }
    /**
     * A floor name that is not a number compares as 0, so "B1", "2", "1" sorts to "B1", "1", "2".
     * Names of equal value keep their order, because sortWith is stable.
     */
    class FloorNameComparator : Comparator<String>{
        override fun compare(o1: String, o2: String): Int {
            val num1 = try{
                Integer.parseInt(o1)
            }catch (ex: Exception){
                0
            }
            val num2 = try{
                Integer.parseInt(o2)
            }catch (ex: Exception){
                0
            }
            return compareValues(num1, num2)
        }
    }
}
