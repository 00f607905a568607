/*
 * Shows the rooms of one building or unit for an inspection batch as a grid grouped by floor,
 * filtered by inspection status through four tabs. init reads the arguments, builds the tabs and
 * the adapter, and then calls loadRooms. loadRooms reads the rooms and their statuses from the
 * database into rooms and clears the per-tab cache. Tab selection and reloads go through
 * filterRooms into showRooms, which turns the chosen subset into header, room and filler cells,
 * caches them by tab index and copies them into visibleRooms, the list the adapter holds. Tapping
 * a room opens the check screen, and an OK result reloads everything.
 */
package app.undertake.roomlist

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.binding.FragmentUndertakeRoomListBinding
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneRoomAdapterBean
import cn.brireno.qc.ui.work.alone.adapter.RoomChooseAdapter
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckHomeActivity
import com.google.android.material.tabs.TabLayout
import com.brireno.librarydb.bean.alone.AloneRoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * file : UndertakeRoomListFragment
 * 楼栋房间列表
 */
class UndertakeRoomListFragment : BaseFragmentV2<FragmentUndertakeRoomListBinding>() {

    /**
     * Read from the fragment arguments in init, where a missing argument becomes an empty string,
     * so these fields are set before any other method uses them.
     */
    private lateinit var buildCode: String
    private lateinit var buildName: String
    /**
     * A blank unitCode makes loadRooms query the whole building by buildCode instead of a single
     * unit.
     */
    private lateinit var unitCode: String
    private lateinit var unitName: String
    /** 当前任务id */
    private lateinit var batchId: String
    /**
     * 房间列表展示适配器
     */
    private lateinit var roomListAdapter: RoomChooseAdapter
    /**
     * 房间状态的tab标记 名称
     */
    private val tabTitles = arrayOf("全部", "未检查", "查验中", "查验完成")
    /**
     * Tag background for each tab, matched to tabTitles by index, so both arrays must keep the
     * same length and order.
     */
    private val tabBackgrounds = arrayOf(
        R.drawable.shape_r2_000000,
        R.drawable.shape_r2_bcbcbc,
        R.drawable.shape_r2_d49957,
        R.drawable.shape_r2_0d9869
    )
    /**
     * Every room of the building or unit, with its status already applied; only loadRooms replaces
     * it.
     */
    private val rooms: ArrayList<AloneRoomBean> = ArrayList()
    /**
     * Built grid cells for each tab index, filled lazily by showRooms and cleared on each reload
     * so that old statuses are not shown.
     */
    private val roomsByStatus: MutableMap<Int, List<AloneRoomAdapterBean>> = mutableMapOf()
    /**
     * The single list instance handed to the adapter; it is refilled in place rather than
     * replaced.
     */
    private val visibleRooms: ArrayList<AloneRoomAdapterBean> = ArrayList()
    /**
     * 查询该单元的全部房间的列表
     */
    private fun loadRooms() {
        withLoadingDialog {
        // Rooms are read on the IO dispatcher. With a blank unitCode the query is keyed by
        // building and batch, otherwise by unit and batch.
        val roomList = withContext(Dispatchers.IO) {
            val roomDao = DatabaseProvider.getDatabase(requireContext()).aloneRoomDao()
            if (unitCode.isBlank()) {
                // 按楼栋查询
                roomDao.queryRoomsByKey(buildCode, batchId)
            } else {
                // 按单元查询
                roomDao.queryRooms(unitCode, batchId)
            }
        }
        val repository = DatabaseProvider.getDatabase(requireContext()).checkItemListRepository()
        for (item in roomList) {
            //  房间状态处理
            item.roomType = 1
            // The lookup runs once per room, one room after another, each on the IO dispatcher.
            val status = withContext(Dispatchers.IO) {
                repository.find(
                    batchId,
                    item.roomCode
                )
            }
            status?.apply {
                item.roomType = status.roomStatus
            }
        }
            rooms.clear()
            rooms.addAll(roomList)
            // The cache is cleared after rooms is replaced, so every tab is rebuilt from the new
            // statuses when it is next shown. selectedTabPosition is -1 when no tab is selected,
            // and coercing it to 0 falls back to the all-rooms tab.
            roomsByStatus.clear()
        //  展示当前选中tab的数据
        filterRooms(binding.tabRoom.selectedTabPosition.coerceAtLeast(0))
        }
    }

    private fun initRoomList() {
        roomListAdapter = RoomChooseAdapter(visibleRooms)
        roomListAdapter.setEmptyView(R.layout.layout_nodata)
        // Cells whose room is null are ignored, so only cells carrying a room open
        // UndertakeCheckHomeActivity with the batch and that room's code and name.
        roomListAdapter.setOnItemClickListener { adapter, _, position ->
            val item: AloneRoomAdapterBean =
                adapter.getItem(position) as AloneRoomAdapterBean
            if (item.room == null) return@setOnItemClickListener
            UndertakeCheckHomeActivity.start(
                this@UndertakeRoomListFragment,
                batchId,
                item.room!!.roomCode,
                item.room!!.roomName
            )
        }
        binding.rvRoom.adapter = roomListAdapter
    }

    private fun initTabs() {
        // Each tab gets a custom view with its title and status-coloured tag, and only the first
        // tab starts in the selected text colour.
        tabTitles.forEachIndexed { index, title ->
            val tab = binding.tabRoom.newTab()
            tab.setCustomView(R.layout.tab_item_room_choose)
            val tvTab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            val tvShowTab = tab.customView?.findViewById<TextView>(R.id.tv_show_tab)
            tvTab?.text = title
            tvShowTab?.setBackgroundResource(tabBackgrounds[index])
            if (index == 0) {
                tvTab?.setTextColor(Color.parseColor("#0D9869"))
            } else {
                tvTab?.setTextColor(Color.parseColor("#848D8A"))
            }
            binding.tabRoom.addTab(tab)
        }
        // The listener is attached only after all tabs are added, so the selection TabLayout makes
        // while they are added does not call filterRooms; loadRooms does the first filtering.
        binding.tabRoom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tvTab = tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                tvTab?.setTextColor(Color.parseColor("#0D9869"))
                // The index is found by matching the tab's text back to tabTitles, and falls back
                // to 0 (all rooms) if the text is not found.
                val selectedIndex = tabTitles.indexOf(tvTab?.text?.toString())
                filterRooms(if (selectedIndex >= 0) selectedIndex else 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTab = tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                tvTab?.setTextColor(Color.parseColor("#333333"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun startRoomChoose() {
        val type = "room"
        val bundle = Bundle()
        bundle.putString("type", type)
        // The title is built as building, then unit with the 单元 suffix, then the room-choose
        // string, joined by '-'. For example, buildName "3" and unitName "2" give "3-2单元-"
        // followed by that string. A blank name drops its part and its dash.
        val sb = StringBuilder()
        if (buildName.isNotBlank()) {
            sb.append(buildName + '-')
        }
        if (unitName.isNotBlank()) {
            sb.append(unitName + '单' + '元' + '-')
        }
        sb.append(getString(R.string.title_room_choose))
        bundle.putString("title", sb.toString())

        callActivity(bundle)
    }

    /**
     * Always filters from the full loaded list, and the tab index selects both the subset and the
     * cache slot.
     */
    private fun filterRooms(tabIndex: Int) {
        showRooms(tabIndex, rooms)
    }



    private fun showRooms(tabIndex: Int, roomList: List<AloneRoomBean>) {
        // With no rooms at all, the no-data text is set and visibleRooms is emptied, while the
        // cache is left as it is.
        if (roomList.isEmpty()) {
            roomListAdapter.emptyLayout?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            visibleRooms.clear()
            roomListAdapter.setList(visibleRooms)
            return
        }

        // A cached cell list for this tab is reused as it is, even when it is empty; an empty one
        // still gets the no-data text.
        val cachedRooms = roomsByStatus[tabIndex]
        if (cachedRooms != null) {
            visibleRooms.clear()
            visibleRooms.addAll(cachedRooms)
            if (visibleRooms.isEmpty()) {
                roomListAdapter.emptyLayout?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            }
            roomListAdapter.setList(visibleRooms)
            return
        }

        var filteredRooms: List<AloneRoomBean> = ArrayList()
        // Tab 1 keeps status 1, tab 2 statuses 2 and 3, tab 3 status 4, and tab 0 keeps
        // everything. Rooms with any other status appear only under tab 0, and an index above 3
        // yields an empty list.
        when (tabIndex) {
            0 -> filteredRooms = roomList
            1 -> filteredRooms = roomList.filter { it.roomType == 1 }
            2 -> filteredRooms = roomList.filter { it.roomType == 2 || it.roomType == 3 }
            3 -> {
                filteredRooms = roomList.filter { it.roomType == 4 }
            }
        }

        val roomsToAdd: ArrayList<AloneRoomAdapterBean> = ArrayList()
        val roomsGroupedByFloorWithAdapterBean = HashMap<String, MutableList<AloneRoomAdapterBean>>()

        // Iterate through the rooms and group them by floor
        for (room in filteredRooms.toList()) {
            val floorKey: String = room.floor
            // Check if the floor key already exists
            if (!roomsGroupedByFloorWithAdapterBean.containsKey(floorKey)) {
                // If the floor key does not exist, create a new list for the floor
                val newList = ArrayList<AloneRoomAdapterBean>()
                newList.add(AloneRoomAdapterBean(false, room.rooms, room))
                // Put the new list into the map with the floor key
                roomsGroupedByFloorWithAdapterBean[floorKey] = newList
            } else {
                // If the floor key exists, add the room to the existing list
                roomsGroupedByFloorWithAdapterBean[floorKey]!!.add(
                    AloneRoomAdapterBean(false, room.rooms, room)
                )
            }
        }

        val floorKeys: Set<String> = roomsGroupedByFloorWithAdapterBean.keys
        val bgWhite = Color.parseColor("#FFFFFF")
        val bgColor = Color.parseColor("#FBFCFC")
        var bg = false
        val sortedFloorKeys = floorKeys.toList()
        val sortedFloorKeysArrayList = ArrayList<String>(sortedFloorKeys)
        try {
            // Floors are sorted numerically by RoomNumberComparator. Keys that do not parse count
            // as 0, and because the sort is stable they keep their HashMap order among themselves.
            // An exception from sorting is only printed.
            sortedFloorKeysArrayList.sortWith(RoomNumberComparator)
        }catch (e: Exception){
            e.printStackTrace()
        }
        //  转换为分组数据
        for (floorKey in sortedFloorKeysArrayList) {
            // Alternate the background color between floors
            val floorBackgroundColor: Int = if (bg) {
                bg = false
                bgWhite
            } else {
                bg = true
                bgColor
            }
            val roomList = roomsGroupedByFloorWithAdapterBean[floorKey]!!
            val itemList = ArrayList<AloneRoomAdapterBean>()
            var floorName = floorKey
            try {
                // A numeric key such as "03" becomes "3F", while a non-numeric key is shown
                // unchanged.
                floorName = floorKey.toInt().toString() + "F"
            } catch (ignored: Exception) {
            }
            val title = AloneRoomAdapterBean(true, floorName)
            title.backgroundColor = floorBackgroundColor
            itemList.add(title)
            //  该层房间个数不多于三个的，全部归结到一起
            if (roomList.size <= 3) {
                for (room in roomList) {
                    room.backgroundColor = floorBackgroundColor // Set the background color
                    itemList.add(room)
                }
                for (p in 0 until 3 - roomList.size) {
                    val it = AloneRoomAdapterBean(true)
                    it.backgroundColor = floorBackgroundColor // Set the background color
                    itemList.add(it)
                }
            } else {
                //  该层房间个数多于三个的，每行3个房间展示，不足补齐
                var floorSize = roomList.size / 3
                if (roomList.size % 3 != 0) floorSize += 1
                for (m in 0 until floorSize) {
                    if (m != 0) {
                        val temp = AloneRoomAdapterBean(true)
                        temp.backgroundColor = floorBackgroundColor // Set the background color
                        itemList.add(temp)
                    }
                    if (m != floorSize - 1) {
                        val temps = roomList.subList(m * 3, m * 3 + 3)
                        for (room in temps) {
                            room.backgroundColor = floorBackgroundColor // Set the background color
                            itemList.add(room)
                        }
                    } else {
                        // The last row takes the remaining 1 to 3 rooms and pads with fillers up
                        // to three.
                        val tempsSize = roomList.size - m * 3
                        val temps = roomList.subList(m * 3, m * 3 + tempsSize)
                        for (room in temps) {
                            room.backgroundColor = floorBackgroundColor // Set the background color
                            itemList.add(room)
                        }
                        if (tempsSize < 3) {
                            for (p in 0 until 3 - tempsSize) {
                                val temp = AloneRoomAdapterBean(true)
                                temp.backgroundColor = floorBackgroundColor // Set the background color
                                itemList.add(temp)
                            }
                        }
                    }
                }
            }
            roomsToAdd.addAll(itemList)
        }

        // Cache the filtered rooms
        roomsByStatus[tabIndex] = roomsToAdd

        visibleRooms.clear()
        visibleRooms.addAll(roomsToAdd)
        if (visibleRooms.isEmpty()) {
            roomListAdapter.emptyLayout?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
        }
        roomListAdapter.setList(visibleRooms)
    }

    /**
     * Compares floor keys as integers, where a key that does not parse counts as 0. So "B1" and
     * "0" compare equal, and "-1" sorts before both.
     */
    object RoomNumberComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            var n1 = 0
            try {
                n1 = o1.toInt()
            } catch (ignored: Exception) {
            }
            var n2 = 0
            try {
                n2 = o2.toInt()
            } catch (ignored: Exception) {
            }
            return if (n1 > n2) {
                1
            } else if (n1 == n2) {
                0
            } else {
                -1
            }
        }
    }

    override fun init() {
        // Missing arguments become empty strings rather than null.
        batchId = arguments?.getString("batchId") ?: ""
        buildCode = arguments?.getString("buildCode") ?: ""
        buildName = arguments?.getString("buildName") ?: ""
        unitCode = arguments?.getString("unitCode") ?: ""
        unitName = arguments?.getString("unitName") ?: ""

        // initRoomList must run before loadRooms, because showRooms uses roomListAdapter, and
        // initTabs must run first so that selectedTabPosition is meaningful.
        startRoomChoose();
        initTabs()
        initRoomList()
        loadRooms()
    }

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through reflection
     * with attachToParent false, which leaves attaching the view to the fragment.
     */
    override fun getContentViewBinding(container: ViewGroup?): FragmentUndertakeRoomListBinding {
        // 通过反射创建视图绑定
        return FragmentUndertakeRoomListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, layoutInflater, container, false) as FragmentUndertakeRoomListBinding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code that returns RESULT_OK reloads the rooms and their statuses, which also
        // drops every cached tab.
        if (resultCode == Activity.RESULT_OK) {
            loadRooms()
        }
    }

    override fun unInit() {
        // Before the base teardown, posts an empty result under the "room" key on the activity's
        // fragment manager, where a listener registered for that key receives it.
        requireActivity().supportFragmentManager.setFragmentResult("room", Bundle())
        super.unInit()
    }
}
