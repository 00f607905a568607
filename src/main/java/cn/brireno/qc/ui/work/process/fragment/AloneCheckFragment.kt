/*
 * Shows a building's rooms as one ViewPager2 page per unit, with a row of status counters for
 * single-household checks. On start it reads the building code from the arguments and loads the
 * building and its units from the local database off the main thread. It then builds the tabs and
 * pages and fills the counters. The units list and the position-to-fragment map are shared state:
 * pages are created from units by position, and refresh walks the map to reload each created page
 * before recounting. Both are cleared with the tab mediator when the view is destroyed.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import app.binding.ProcessCheckAloneLayoutBinding
import analysis.DatabaseProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.building.UnitBean
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AloneCheckFragment : BaseFragmentV2<ProcessCheckAloneLayoutBinding>() {

    /**
     * Set by attachTabMediator and held so onDestroyView can detach it.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Units in tab order, so index i is the unit for page i and tab i. It holds a single blank
     * placeholder when no unit of the building has rooms.
     */
    private val units = arrayListOf<UnitBean>()
    /**
     * Maps a page position to the child fragment created for it. It is filled only as the adapter
     * creates pages, so refresh reaches created pages only.
     */
    private val fragments = hashMapOf<Int, AloneItemCheckFragment>()
    override fun getContentViewBinding(parent: ViewGroup?) =
        ProcessCheckAloneLayoutBinding.inflate(layoutInflater)

    override fun init() {
        // A missing argument becomes an empty code, which is passed to the queries unchanged.
        val banCode = arguments?.getString("banCode") ?: ""
        loadUnitList(banCode)
    }

    private fun loadUnitList(banCode: String) {
        launch {
            // Covers the building query and queryAll, which has no catch of its own; a failure is
            // only logged and the counters are not updated.
            try {
                val buildingBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).buildingDao()
                        .queryBuilding(banCode) //获取楼幢信息
                }
                // Visibility is first set from the building's flag, and a null building hides the
                // tabs. initTabLayout, called next, sets it again from whether any unit has rooms,
                // so that later value is the one that stays.
                this@AloneCheckFragment.binding.tabLt.isVisible = buildingBean?.haveUnit ?: false
                initTabLayout(banCode)
                queryAll(banCode)
            } catch (ex: Exception) {
                L.i("loadUnitList:$ex")
            }
        }
    }


    /**
     * Counts the rooms of one unit, or of the whole building when the unit code is null or empty,
     * skipping rooms whose type is "2". For example, a unit with rooms of types "1", "1" and "2"
     * gives 2.
     */
    private suspend fun getProcessItemCount(
        banCode: String,
        unitCode: String?,
    ): Int {
        return withContext(Dispatchers.IO) {
            val roomBeans = if (!unitCode.isNullOrEmpty()) {
                DatabaseProvider.getDatabase(requireContext())
                    .roomDao().queryRoomsByUnit(unitCode)
            } else {
                DatabaseProvider.getDatabase(requireContext())
                    .roomDao().queryRooms(banCode)
            }
            var count = 0
            roomBeans.forEach { room ->
                if (room.type != "2") {
                    count++
                }
            }
            count
        }
    }

    override fun onDestroyView() {
        // Detaching unlinks the tab row from the pager before the view goes away. units and
        // fragments are cleared so a recreated view starts from empty state.
        tabMediator?.detach()
        tabMediator=null
        units.clear()
        fragments.clear()
        super.onDestroyView()
    }


    /**
     * 任务验收:进入流程得tab页
     */
    private suspend fun initTabLayout(
        banCode: String//楼幢编号
    ) {
        try {

            val tabs = arrayListOf<String>()
            // Cleared so a repeated call does not append to the previous tabs, and page positions
            // line up with the new units again.
            units.clear()
            fragments.clear()
            val list = withContext(Dispatchers.IO) {
                val unitList = arrayListOf<UnitBean>()//单元信息
                //查询下面的单元
                DatabaseProvider.getDatabase(requireContext())
                    .unitDao().queryUnits(banCode).forEach { unit ->
                        val unitCode = unit.unitCode ?: ""
                        // Units with no rooms are dropped and get no tab.
                        val count = DatabaseProvider.getDatabase(requireContext())
                            .roomDao()
                            .countRoomsInUnit(
                                banCode,
                                unitCode
                            )
                        if (count > 0) {
                            unitList.add(unit)
                        }
                    }
                // Sorts unit codes as strings, so "10" comes before "2".
                unitList.toMutableList().apply { sortBy { it.unitCode } } //添加排序功能

            }
            list?.forEach { unit ->
                units.add(unit)
                val name = unit.unitName + "单元"
                tabs.add(name)
            }
            // With no unit left, a blank placeholder unit and an empty title make a single page
            // and the tab row is hidden. This keeps units non-empty, so page 0 always has a unit.
            if (units.isEmpty()) {
                //整幢查询
                units.add(UnitBean("", "", "", "", "", 0L))
                tabs.add("")
                this@AloneCheckFragment.binding.tabLt.isVisible = false
            } else {
                this@AloneCheckFragment.binding.tabLt.isVisible = true
            }
            // Restyles tabs when the selection changes: the selected title turns green at 16sp and
            // an unselected one grey at 14sp. The count view stays hidden either way.
            binding.tabLt.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val view = tab?.customView
                    val tvTitle = view?.findViewById<TextView>(R.id.titleTv)
                    val tvCount = view?.findViewById<TextView>(R.id.countTv)
                    tvTitle?.setTextColor(Color.parseColor("#0D9869"))
                    tvCount?.isVisible = false
                    tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val view = tab?.customView
                    val tvTitle = view?.findViewById<TextView>(R.id.titleTv)
                    val tvCount = view?.findViewById<TextView>(R.id.countTv)
                    tvTitle?.setTextColor(Color.parseColor("#848D8A"))
                    tvCount?.isVisible = false
                    tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // A limit equal to the page count keeps every page inside the offscreen range, so each
            // page's fragment gets created and kept, and refresh can reach all tabs.
            binding.viewPager.offscreenPageLimit = tabs.size

            binding.viewPager.adapter = TabPagerAdapter(tabs, banCode, this@AloneCheckFragment.requireActivity())

            // The mediator is attached only after the adapter is set, because TabLayoutMediator
            // requires the pager to have an adapter when it attaches.
            attachTabMediator(tabs)
        } catch (e: Exception) {
            L.i("initTabLayout:$e")
        }
    }

    /**
     * Reloads each created page with its unit code, then recounts. A position with no matching
     * unit throws inside the loop; the error is logged and the other pages still refresh.
     */
    fun refresh(banCode: String) {
        launch {
            fragments.keys.forEach { position ->
                try {
                    val fragment = fragments[position]
                    val unitCode = units[position].unitCode
                    if (fragment is AloneItemCheckFragment) {
                        fragment.refresh(banCode, unitCode)
                    }
                } catch (e: Exception) {
                    L.i("refresh:$e")
                }
            }
            queryAll(banCode)
        }
    }

    private inner class TabPagerAdapter(
        private val tabs: List<String>,
        private val banCode: String,
        activity: FragmentActivity
    ) : FragmentStateAdapter(
        this@AloneCheckFragment.childFragmentManager,
        this@AloneCheckFragment.viewLifecycleOwner.lifecycle
    ) {

        /**
         * Records each created page under its position so refresh and containsItem can find it.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = AloneItemCheckFragment.newInstance(banCode=banCode, unitCode=units[position].unitCode)
            fragments[position] = fragment
            return fragment
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Default item ids equal positions, so this reports whether a fragment has been created
         * for that page.
         */
        override fun containsItem(itemId: Long): Boolean {
            return fragments.contains(itemId.toInt())
        }
    }

    /**
     * Gives each tab a custom view and styles it once on attach: position 0 starts as selected
     * (green, 16sp) and the rest grey at 13sp. Later changes go through the listener added in
     * initTabLayout.
     */
    private fun attachTabMediator(tabs: List<String>) {
        tabMediator = TabLayoutMediator(binding.tabLt, binding.viewPager,
            { tab, position ->
                tab.setCustomView(R.layout.task_tab_item_layout);
                val view = tab.customView
                val tvTitle = view?.findViewById<TextView>(R.id.titleTv)
                val tvCount = tab.customView?.findViewById<TextView>(R.id.countTv);
                tvTitle?.text = tabs[position];
                if (position == 0) {
                    tvTitle?.setTextColor(Color.parseColor("#0D9869"));
                    tvCount?.isVisible = false;
                    tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                } else {
                    tvTitle?.setTextColor(Color.parseColor("#999999"));
                    tvCount?.isVisible = false;
                    tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                }
            });
        tabMediator?.attach();
    }

    /**
     * Fills the four counters from the check records of the current user, project stage, check
     * item and section in this building. Statuses 1, 2 and 3 feed 待验收, 待抽验 and 已完成; other statuses
     * are not counted.
     */
    private suspend fun queryAll(banCode: String) {
        //单户报验的验收人是验收的cId
        val checkMan = SPHelper.getSP().userId.orEmpty()
        // A missing project, check item or section becomes an empty string in the query.
        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        val checkBeans = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).processCheckDao()
                .findChecksByCriteria(
                    proStageCode,
                    checkMan,
                    1,
                    ProcessFlowHelper.checkItem?.id ?: "",
                    ProcessFlowHelper.section?.id ?: "",
                    banCode
                )
        }
        //总报验数
        val itemCount = withContext(Dispatchers.IO) {
            var itemCount123 = 0
            // A local list of all units that shadows the field. Units without rooms add 0, so the
            // total matches the rooms behind the tabs.
            val units = DatabaseProvider.getDatabase(requireContext()).unitDao().queryUnits(banCode)
            if (units.isNotEmpty()) {
                units.forEach { unitBean ->
                    itemCount123 += getProcessItemCount(banCode, unitBean.unitCode)

                }
            } else {
                // For a building without units, rooms are counted directly with the same type "2"
                // exclusion as getProcessItemCount.
                DatabaseProvider.getDatabase(requireContext())
                    .roomDao().queryRooms(banCode).forEach { room ->
                        if (room.type != "2") {
                            itemCount123++
                        }
                    }
            }
            itemCount123
        }
        var checkedCount = 0 //待验收
        var reviewCount = 0 //待抽验
        var finishedCount = 0
        checkBeans.forEach { CheckBean ->
            when (CheckBean.status) {
                1 -> {
                    L.i("CheckBean:$CheckBean")
                    checkedCount++
                }

                2 -> {
                    reviewCount++
                }

                3 -> {
                    finishedCount++
                }
            }
        }
        // Rooms not yet in any of the three statuses count as pending report. For example, 10
        // rooms with 3, 2 and 1 records in statuses 1, 2 and 3 give 10 − 3 − 2 − 1 = 4.
        val reportCount = itemCount - checkedCount - reviewCount - finishedCount
        this.binding.pendingCountTv.text = "待报验(${reportCount})"
        this.binding.checkedCountTv.text = "待验收(${checkedCount})"
        this.binding.reviewCountTv.text = "待抽验(${reviewCount})"
        this.binding.finishedCountTv.text = "已完成(${finishedCount})"
    }

    companion object {
        /**
         * Passes the building code in the arguments, where init reads it back under the same
         * "banCode" key.
         */
        fun newInstance(banCode: String) =
            AloneCheckFragment()
                .apply {
                    val bundle = Bundle()
                    bundle.putString("banCode", banCode)
                    arguments = bundle
                }
    }
}
