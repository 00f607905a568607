/*
 * Shows the rooms of one building as a grid, grouped under floor header rows and optionally
 * limited to one unit, and opens the process record screen for the room or floor the user taps.
 * init sets up a four-column grid, a pull-to-refresh that reloads, and a click handler that stores
 * a part code and name in ProcessFlowHelper before starting ProcessRecordActivity. loadUnitList
 * reads rooms and check data from the local database off the main thread, builds header and room
 * rows, then swaps them into the list the adapter shows. A loading flag ignores reload requests
 * while one is still running.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.os.Bundle
import android.view.ViewGroup
import analysis.DatabaseProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ProcessCheckAloneItemLayoutBinding
import app.process.ProcessAdapter
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.process.ProcessItemBean
import cn.brireno.qc.ui.work.process.ProcessRecordActivity
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

class AloneItemCheckFragment:BaseFragmentV2<ProcessCheckAloneItemLayoutBinding>() {
    companion object{
        /**
         * A null unitCode is left out of the arguments, so init reads it back as an empty string
         * and the load then queries rooms by building.
         */
        fun newInstance(banCode:String,unitCode:String?)=AloneItemCheckFragment().also {
            Bundle().apply {
                putString("banCode",banCode)
                unitCode?.let { putString("unitCode",it) }
            }.also { b ->
                it.arguments=b
            }
        }
    }
    /**
     * The same list is handed to ProcessAdapter, so it is refilled in place rather than
     * reassigned.
     */
    private val items= ArrayList<ProcessItemBean>()
    private var processAdapter: ProcessAdapter?=null
    /**
     * Set for the whole of a load; it is only read and written inside coroutines started by
     * launch.
     */
    private var loading = false

    override fun getContentViewBinding(group: ViewGroup?): ProcessCheckAloneItemLayoutBinding {
        return ProcessCheckAloneItemLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        val banCode = arguments?.getString("banCode") ?: ""
        val unitCode = arguments?.getString("unitCode") ?: ""
        // Only pull-to-refresh is offered, because each load fetches the whole list at once.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(OnRefreshListener {
            loadUnitList(banCode,unitCode)
        })
        processAdapter = ProcessAdapter(items)
        val layoutManager = GridLayoutManager(requireContext(), 4)
        // Floor header rows (view type 0) take the whole row, rooms one cell each
        layoutManager.setSpanSizeLookup(object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The 4 must match the column count given to GridLayoutManager, or header rows
                // would not fill exactly one row.
                return if (processAdapter?.getItemViewType(position) == 0) 4 else 1
            }
        })

        processAdapter?.setOnItemClickListener(object: ProcessAdapter.OnItemClickListener {
            override fun onItemClick(itemBean: ProcessItemBean) {
                var partCode:String?
                val partName:String?
                if (itemBean.parentCode.isNullOrEmpty()){
                    partCode = itemBean.id
                    partName = "${ProcessFlowHelper.building?.banName}-${itemBean.name}"
                }else{
                    partCode = "${itemBean.parentCode}&${itemBean.id}"
                    partName = "${ProcessFlowHelper.building?.banName}-${itemBean.parentName}-${itemBean.name}"
                }

                // The part is stored before the activity starts, so it is already in
                // ProcessFlowHelper when the activity launches.
                ProcessFlowHelper.setPart(partCode,partName,1)
                ProcessRecordActivity.start(requireActivity())
            }

        })
        binding.mRecyclerView.layoutManager = layoutManager
        binding.mRecyclerView.adapter = processAdapter

        loadUnitList(banCode,unitCode)
    }
    fun refresh(banCode: String, unitCode: String?){
        loadUnitList(banCode,unitCode)
    }
    override fun onDestroyView() {
        // The adapter is nulled here, so the finally block of a load that finishes after this
        // point skips finishRefresh.
        items.clear()
        processAdapter = null
        super.onDestroyView()
    }

    private fun loadUnitList(banCode: String,unitCode: String?) {
        launch {
            if(loading)return@launch
            loading = true
            try {
                val uid = SPHelper.getSP().userId ?: ""
                val stage = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val checkItemId =ProcessFlowHelper.checkItem?.id ?: ""
                val sectionId =ProcessFlowHelper.section?.id ?: ""
                val newItems = withContext(Dispatchers.IO) {
                    val list = ArrayList<ProcessItemBean>()
                    // The unit is queried even without a unitCode, with an empty string; it is
                    // only read when unitCode is set.
                    val unit = DatabaseProvider.getDatabase(requireContext()).unitDao().queryUnit(unitCode?:"")
                    val rooms=if(!unitCode.isNullOrEmpty()) DatabaseProvider.getDatabase(requireContext()).roomDao().queryRoomsByUnit(unitCode) else DatabaseProvider.getDatabase(requireContext()).roomDao().queryRooms(banCode)
                    val roomList=rooms.filter { it.type!="2" }
                    val floorMark = ArrayList<String>()
                    roomList.forEach {
                        // A numeric floor such as "3" becomes the label "3层"; a value that cannot
                        // be parsed as an integer is used unchanged.
                        val floor=try {
                            val floorNumber = it.floor.toInt()
                            "${floorNumber}层"
                        }catch (e:Exception){
                            it.floor
                        }
                        // One header row per floor, followed by its rooms
                        if (!floorMark.contains(it.floor)) {
                            list.add(ProcessItemBean(it.floor,floor, true))
                            floorMark.add(it.floor)
                        }
                        // For banCode B1 and floor 3 this gives B1&3, or B1&U2&3 within unit U2;
                        // room R301 then gets B1&3&R301 as its own partCode.
                        val partCode= if(unitCode.isNullOrEmpty()) "${banCode}&${it.floor}" else "${banCode}&${unit?.unitCode}&${it.floor}"
                        val realPartName=if(unitCode.isNullOrEmpty()) floor else "${unit?.unitName}单元-$floor"
                        list.add(ProcessItemBean(it.roomCode,it.rooms, false, partCode,realPartName, partCode = "${partCode}&${it.roomCode}"))
                    }
                    // Every row, headers included, is looked up by its partCode. A missing check
                    // gives status 0, and the problem count is then taken for an empty check id.
                    list.forEach { item ->
                        val record=DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao().findRecordDraft(stage,uid,item.partCode,1,checkItemId,sectionId)
                        val check=DatabaseProvider.getDatabase(requireContext()).processCheckDao().findCheckDetail(stage,uid,item.partCode,1,checkItemId,sectionId,banCode)
                        item.status = check?.status ?: 0
                        item.hasDraftData = record!= null
                        item.hasModifyIssue= DatabaseProvider.getDatabase(requireContext()).processProblemDao().countProblemsOfCheck(check?.id ?: "",uid)>0
                    }
                    list
                }
                // The swap happens back on the main thread after the IO block returns, so the
                // adapter never sees a half-built list.
                items.clear()
                items.addAll(newItems)
                processAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // On failure the previous rows stay on screen, and the refresh still finishes in
                // finally.
                e.printStackTrace()
            } finally {
                loading = false
                processAdapter?.let { binding.refreshLayout.finishRefresh() }
            }
        }
    }
}
