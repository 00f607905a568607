/*
 * Builds a grid of a building's units and their floors from the database, and marks each floor
 * with its check status, draft flag and problem flag. It also shows a count for each status. init
 * reads the banCode argument and loads once; pull-to-refresh and reload repeat the load, and a
 * loading flag drops calls that overlap a running load. Each load resets loadedCount and adds one
 * for every floor item it builds; queryAll then subtracts the checks found per status from that
 * total to get the pending number. Tapping an item stores its part code and name in
 * ProcessFlowHelper and then starts ProcessRecordActivity.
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
import com.brireno.librarydb.bean.building.UnitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class FloorCheckFragment: BaseFragmentV2<ProcessCheckLayoutBinding>() {

    /**
     * Number of floor items built by the latest load; queryAll treats it as the total from which
     * pending is derived, so it must be set before queryAll runs.
     */
    private var loadedCount = 0
    /**
     * True from the start of a load until its finally block; the reset happens in finally so a
     * failed load does not block later ones.
     */
    private var loading = false
    companion object {
        /**
         * Keeps banCode in the arguments bundle, which Android restores when the fragment is
         * recreated, so init can always read it back.
         */
        fun newInstance(banCode: String): FloorCheckFragment {
            val fragment = FloorCheckFragment()
            val bundle = Bundle()
            bundle.putString("banCode", banCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init() {
        // A missing argument becomes an empty code, which is passed to every DAO query as it is.
        val banCode = arguments?.getString("banCode") ?: ""

        // Only pull-to-refresh is offered; each load rebuilds the whole list, with no paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            loadUnitList(banCode)
        }

        loadUnitList(banCode)
    }

    private fun loadUnitList(banCode: String) {
        launch {
            // A call while a load is running skips this load
            if (loading) {
                return@launch
            }
            try {
                loading = true
                // Reset before counting so a refresh does not add to the previous total.
                loadedCount = 0
                // These four values filter the check, draft and problem lookups below; each falls
                // back to an empty string when it is not set.
                val accountId = SPHelper.getSP().userId ?: ""
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val workThing = ProcessFlowHelper.checkItem?.id ?: ""
                val nodeCode = ProcessFlowHelper.section?.id ?: ""
                // Units are read and sorted off the main thread, so their headers are added in
                // UnitCodeComparator order.
                val unitList = withContext (Dispatchers.IO) {
                    val units = DatabaseProvider.getDatabase(requireContext()).unitDao().queryUnits(banCode).toMutableList()
                    units.sortWith(UnitCodeComparator)
                    units
                }
                val list: MutableList<ProcessItemBean> = mutableListOf()
                withContext(Dispatchers.IO) {
                    val floorList: MutableList<ProcessItemBean> = mutableListOf()
                    // With units, each unit adds a header item (flag true) followed by its floors;
                    // without units, floors come from all rooms of the building and get no header.
                    if (unitList.isNotEmpty()) {
                        unitList.forEach { unitBean ->
                            list.add(
                                ProcessItemBean(
                                    unitBean.unitCode ?: "",
                                    "${unitBean.unitName}单元", true,
                                )
                            )

                            val floorItems: MutableList<ProcessItemBean> = mutableListOf()
                            // A set, so several rooms on one floor yield a single floor item; the
                            // order stays arbitrary until sortedById runs.
                            val floors: MutableSet<String> = hashSetOf()
                            unitBean.unitCode?.let { unitCode ->
                                val roomBeans = DatabaseProvider.getDatabase(requireContext()).roomDao().queryRoomsByUnit(unitCode)
                                roomBeans.forEach { roomBean ->
                                    floors.add(roomBean.floor)
                                }
                                val floorArray = arrayListOf<String>()
                                floorArray.addAll(floors)

                                floorArray.forEach {
                                    // Counted per distinct floor, so the pending total covers
                                    // floors, not rooms.
                                    loadedCount++
                                    val floorName = try {
                                        // For example "05" becomes "5层"; a floor such as "B1"
                                        // fails toInt and is shown as stored.
                                        it.toInt().toString() + "层"
                                    } catch (e: Exception) {
                                        it
                                    }
                                    // Floors inside a unit use "unitCode&floor" as their part code
                                    floorItems.add(ProcessItemBean(it,floorName,false, unitCode, "${unitBean.unitName}单元", partCode = "${unitCode}&${it}"))
                                }
                            }
                            // Floors are sorted within their own unit, so they stay directly under
                            // that unit's header.
                            list.addAll(floorItems.sortedById())
                        }
                    } else {
                        val floors: MutableSet<String> = hashSetOf()
                        val roomBeans = DatabaseProvider.getDatabase(requireContext()).roomDao().queryRooms(banCode)
                        roomBeans.forEach { roomBean ->
                            floors.add(roomBean.floor)
                        }

                        floors.forEach {
                            loadedCount++
                            val floorName = try {
                                it.toInt().toString() + "层"
                            } catch (e: Exception) {
                                it
                            }
                            // Without a unit the floor code alone is the part code, and parentCode
                            // is empty, which matches the first branch of the click handler.
                            floorList.add(ProcessItemBean(it,floorName,false,"","", partCode = it))
                        }
                        list.addAll(floorList.sortedById())
                    }
                }
                // Every item, headers included, is looked up by its partCode with type 2, the same
                // value that is later passed to setPart.
                for (item in list) {
                    val processChecks = DatabaseProvider.getDatabase(requireContext()).processCheckDao()
                            .findCheckDetail(proStageCode,accountId, item.partCode,2,workThing,nodeCode,banCode)

                    val processRecordDraft = DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao()
                        .findRecordDraftDetail(proStageCode,accountId, item.partCode,2,workThing,nodeCode,banCode)


                    // Status 0 when no check record exists; queryAll counts only statuses 1 to 3.
                    item.status = processChecks?.status ?: 0
                    item.hasDraftData = processRecordDraft != null
                    val processProblems = DatabaseProvider.getDatabase(requireContext()).processProblemDao().countProblemsOfCheck(processChecks?.id ?: "",accountId)
                    item.hasModifyIssue = processProblems > 0
                }

                // Each load creates a new adapter and a new layout manager, which replace the
                // previous ones.
                val processAdapter = ProcessAdapter(list)
                val layoutManager = GridLayoutManager(requireContext(), 4)
                // The grid has four columns; the lookup decides how many of them each item fills.
                layoutManager.spanSizeLookup = ItemSpanSizeLookup(processAdapter)
                processAdapter.setOnItemClickListener(object : ProcessAdapter.OnItemClickListener {
                    override fun onItemClick(itemBean: ProcessItemBean) {
                        val partCode: String
                        val partName: String
                        // Floors built without a unit have an empty parentCode and use their id as
                        // the part code; floors inside a unit rebuild the same "unitCode&floor"
                        // code that was stored as their partCode.
                        if (itemBean.parentCode.isNullOrEmpty()) {
                            partCode = itemBean.id
                            partName =
                                "${ProcessFlowHelper.building?.banName}-${itemBean.name}"
                        } else {
                            // For example, unit "1" and floor "3" give the code "1&3" and the name
                            // "banName-1单元-3层".
                            partCode = "${itemBean.parentCode}&${itemBean.id}"
                            partName =
                                "${ProcessFlowHelper.building?.banName}-${itemBean.parentName}-${itemBean.name}"
                        }

                        // The part is stored before the activity is started, so it is already in
                        // ProcessFlowHelper when ProcessRecordActivity opens.
                        ProcessFlowHelper.setPart(partCode, partName,2)
                        ProcessRecordActivity.start(requireActivity())
                    }
                })
                binding.mRecyclerView.layoutManager = layoutManager
                binding.mRecyclerView.adapter = processAdapter
            } catch (e: Exception) {
                // Load errors are ignored; the counters below are still refreshed
            } finally {
                loading = false
                // finishRefresh is called only while the fragment still has a view, because
                // binding belongs to that view.
                view?.let { binding.refreshLayout.finishRefresh() }
            }
            // Runs after the finally block, so the counts refresh even when the load failed;
            // loadedCount then holds only the floors counted before the failure.
            queryAll(banCode)
        }
    }

    private suspend fun queryAll(banCode: String) {
        val accountId = SPHelper.getSP().userId ?: ""
        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        val workThing = ProcessFlowHelper.checkItem?.id ?: ""
        val nodeCode = ProcessFlowHelper.section?.id ?: ""
        // Reads every check for the building with the same filters that the per-item lookups use.
        val list = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).processCheckDao()
                    .findChecksByCriteria(proStageCode, accountId, 2, workThing, nodeCode,banCode)
        }
        var check = 0
        var review = 0
        var finish = 0
        list.forEach {
            // Statuses other than 1, 2 and 3 are not counted, so such checks stay in the pending
            // number.
            when (it.status) {
                1 -> {
                    check++
                }

                2 -> {
                    review++
                }

                3 -> {
                    finish++
                }
            }
        }
        // For example, 12 floors with 3 checks in status 1, 2 in status 2 and 1 in status 3 give
        // 12 - 3 - 2 - 1 = 6 pending.
        val pending = loadedCount - check - review - finish
        binding.pendingCountTv.text = "待报验($pending)"
        binding.checkedCountTv.text = "待验收($check)"
        binding.reviewCountTv.text = "待抽验($review)"
        binding.finishedCountTv.text = "已完成($finish)"
    }

    /**
     * Sorts in place and returns the same list, so the list the caller holds is reordered as well.
     */
    private fun MutableList<ProcessItemBean>.sortedById(): MutableList<ProcessItemBean> {
        this.sortWith(ProcessItemIdComparator)
        return this
    }

    /**
     * Compares the getSortValue results of item ids: two numbers compare as integers, a number
     * sorts before a non-number, and two non-numbers use the Chinese collator. For example, the
     * values "2" and "10" give 2 - 10 = -8, which puts "2" first, although plain string order
     * would reverse them.
     */
    private object ProcessItemIdComparator : Comparator<ProcessItemBean> {
        override fun compare(o1: ProcessItemBean, o2: ProcessItemBean): Int {
            val code1 = getSortValue(o1.id)
            val code2 = getSortValue(o2.id)

            val isNumber1 = isNumber(code1)
            val isNumber2 = isNumber(code2)

            return when {
                isNumber1 && isNumber2 -> code1.toInt() - code2.toInt()
                isNumber1 && !isNumber2 -> -1
                !isNumber1 && isNumber2 -> 1
                else -> Collator.getInstance(Locale.CHINESE).compare(code1, code2)
            }
        }

    }

    override fun getContentViewBinding(group: ViewGroup?): ProcessCheckLayoutBinding {
        // Inflates without the parent group, so the layout is not attached to a container here.
        return ProcessCheckLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Lets the host reload for a given building code; the call is dropped while a load is still
     * running.
     */
    fun reload(banCode: String){
        loadUnitList(banCode)
    }

    private class ItemSpanSizeLookup(private val adapter: ProcessAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val itemType = adapter.getItemViewType(position)
            // An item of view type 0 spans all 4 columns and any other item takes one column, so
            // four of them fit in a row.
            return if (itemType == 0) 4 else 1
        }
    }

    /**
     * Orders units the same way ProcessItemIdComparator orders items, using unit codes; a null
     * code is compared as an empty string.
     */
    private object UnitCodeComparator : Comparator<UnitBean> {
        override fun compare(o1: UnitBean, o2: UnitBean): Int {
            val code1 = getSortValue(o1.unitCode ?: "")
            val code2 = getSortValue(o2.unitCode ?: "")

            val isNumber1 = isNumber(code1)
            val isNumber2 = isNumber(code2)

            return when {
                isNumber1 && isNumber2 -> code1.toInt() - code2.toInt()
                isNumber1 && !isNumber2 -> -1
                !isNumber1 && isNumber2 -> 1
                else -> Collator.getInstance(Locale.CHINESE).compare(code1, code2)
            }
        }

    }
}
