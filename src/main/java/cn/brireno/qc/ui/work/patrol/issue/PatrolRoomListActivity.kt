/*
 * Lets the user browse the rooms of a building, or of one unit, in a five-column grid grouped by
 * floor, then passes the chosen building, unit and floor on to a follow-up screen. launch writes
 * the intent extras that init reads. init loads rooms from the local database on the IO dispatcher
 * and hands the sorted list to initRoomView. initRoomView flattens the rooms into cells so that
 * each grid row is one title or blank cell plus four room or blank cells. Room clicks open a
 * detail screen, selection callbacks set floor, and the submit button forwards it.
 */
package cn.brireno.qc.ui.work.patrol.issue

import app.patrol.RoomSelectAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.net.data.RoomAdapterBean
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureRetryActivity
import cn.brireno.qc.ui.work.process.ProcessProblemAddActivity
import cn.brireno.qc.ui.work.template.TemplateProblemAddActivity
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import analysis.DatabaseProvider
import app.binding.ActivityBuildingListV2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolRoomListActivity : BaseActivityV2<ActivityBuildingListV2Binding>() {

    /**
     * Needed for room clicks: while it is null, tapping a room opens nothing.
     */
    private var buildingBean: BuildingBean?=null
    private var unitBean: UnitBean? = null //楼宇单元
    /**
     * Null until a cell is selected and reset on deselection; the submit button adds it as the
     * "floor" extra only when it is set.
     */
    private var floor: String? = null //楼层
    /**
     * Set by the caller and picks the submit screen: 0, 3, 4 and 5 each map to their own screen,
     * and any other value maps to PatrolProblemAddActivity. It is also passed to the room detail
     * screen.
     */
    private var type: Int = 0

    /**
     * Groups rooms by floor, orders the floors and builds the flat cell list for the adapter; both
     * loaders call it after their database read.
     */
    private fun initRoomView(rooms: List<RoomBean>) {
        launch {
            val sumData = ArrayList<RoomAdapterBean>()
            // sumData is filled inside this block and only read after it returns, so the adapter
            // gets the complete list.
            withContext(Dispatchers.Main) {
                var orderRooms = rooms
                // Re-sorts by the rooms field; sortedWith is stable, so rooms with equal values
                // keep the loader's order, and rooms are appended per floor in this order.
                if (rooms.size > 1) {
                    orderRooms = rooms.sortedWith(RoomsComparator)
                }
                // A HashMap keeps no key order, which is why the floors are sorted separately
                // below.
                val roomGroupList = HashMap<String, MutableList<RoomAdapterBean>>()
                for (room in orderRooms) {
                    val group = room.floor
                    if (!roomGroupList.containsKey(group)) {
                        val groupRooms = ArrayList<RoomAdapterBean>()
                        roomGroupList[group] = groupRooms
                    }
                    roomGroupList[group]?.add(RoomAdapterBean(false, room.rooms, room))
                }
                val floors = roomGroupList.keys.toList()
                var orderFloors = floors
                try {
                    // Non-numeric floor names count as 0 here, so they sort among floor 0; if an
                    // exception is thrown, the map's key order is kept.
                    orderFloors = floors.sortedWith(FloorNameComparator)
                } catch (e: Exception) {
                }
                // floors alternate between two background colors
                var bl = true
                for (floor in orderFloors) {
                    var backgroundColor: Int
                    if (bl) {
                        backgroundColor = Color.parseColor("#FBFCFC")
                    } else {
                        backgroundColor = Color.parseColor("#FFFFFF")
                    }
                    bl = !bl
                    // floor comes from the map's own keys, so this lookup finds a list.
                    val rs = roomGroupList[floor]!!
                    val tempData = ArrayList<RoomAdapterBean>()
                    var tempTitle: String = floor
                    try {
                        // Numeric names are normalised, e.g. "03" becomes "3层"; names that fail
                        // toInt keep their raw text as the title.
                        tempTitle = "${floor.toInt()}层"
                    } catch (e: Exception) {
                    }
                    val title = RoomAdapterBean(true, tempTitle)
                    title.backgroundColor = backgroundColor
                    tempData.add(title)
                    // each row holds a title cell followed by four room cells, padded with blanks
                    if (rs.size <= 4) {
                        for (r in rs) {
                            r.backgroundColor = backgroundColor
                            tempData.add(r)
                        }
                        val remain = 4 - rs.size
                        for (s in 0 until remain) {
                            val r = RoomAdapterBean(true)
                            r.backgroundColor = backgroundColor
                            tempData.add(r)
                        }
                    } else {
                        // Ceiling of size / 4: e.g. 10 rooms give 3 rows.
                        val groupCount = if (rs.size % 4 == 0) rs.size / 4 else rs.size / 4 + 1
                        for (c in 0 until groupCount) {
                            // Rows after the first start with a blank cell under the title column,
                            // so rooms stay in columns 2 to 5.
                            if (c != 0) {
                                val r = RoomAdapterBean(true)
                                r.backgroundColor = backgroundColor
                                tempData.add(r)
                            }
                            val index = c * 4
                            // Every row but the last takes exactly four rooms; the last row takes
                            // whatever remains.
                            if (c != groupCount - 1) {
                                val groups = rs.subList(index, index + 4)
                                for (g in groups) {
                                    g.backgroundColor = backgroundColor
                                    tempData.add(g)
                                }
                            } else {
                                val remain = rs.size - index
                                val groups = rs.subList(index, index + remain)
                                for (g in groups) {
                                    g.backgroundColor = backgroundColor
                                    tempData.add(g)
                                }
                                // Pads the last row: for 10 rooms, index 8 leaves 2 rooms plus 2
                                // blanks, which makes 15 cells, or 3 full rows.
                                if (remain<4){
                                    val rest = 4 - remain
                                    for (p in 0 until rest){
                                        val r = RoomAdapterBean(true)
                                        r.backgroundColor = backgroundColor
                                        tempData.add(r)
                                    }
                                }
                            }
                        }
                    }
                    sumData.addAll(tempData)
                }
            }
            val adapter = RoomSelectAdapter(this@PatrolRoomListActivity, sumData)
            adapter.setOnRoomClickListener(object : RoomSelectAdapter.OnRoomClickListener {
                override fun onRoomClick(room: RoomAdapterBean) {
                    // Only cells that carry a room react; cells without one do nothing.
                    room.room?.let {
                        if (buildingBean == null)
                            return
                        PatrolRoomDetailActivity.starter(
                            this@PatrolRoomListActivity,
                            buildingBean!!,
                            unitBean,
                            it,
                            type
                        )
                    }
                }

                override fun onRoomSelected(room: RoomAdapterBean, selected: Boolean) {
                    if (selected) {
                        // Stores the cell text without 层, e.g. "3层" gives "3", which submit then
                        // sends as the floor.
                        floor = room.desc?.replace("层", "")
                        // The unit segment appears in the label only when the unit name is not
                        // blank.
                        if (unitBean?.unitName.isNullOrBlank()) {
                            contentBinding.labelTv.text =
                                "全部 - " + buildingBean?.banName + " - " + room.desc
                        } else {
                            contentBinding.labelTv.text =
                                "全部 - " + buildingBean?.banName + " - " + unitBean?.unitName + "单元" + " - " + room.desc
                        }
                    } else {
                        // Deselection clears the floor, so submit then sends no floor extra.
                        floor = null
                        if (unitBean?.unitName.isNullOrBlank()) {
                            contentBinding.labelTv.text = "全部 - " + buildingBean?.banName
                        } else {
                            contentBinding.labelTv.text =
                                "全部 - " + buildingBean?.banName + " - " + unitBean?.unitName + "单元"
                        }
                    }

                }
            })
            contentBinding.listRv.apply {
                // Five spans match one title or blank cell plus four room cells per row.
                layoutManager = GridLayoutManager(this@PatrolRoomListActivity, 5)
                this.adapter = adapter

            }
        }
    }

    /**
     * Reads a building's rooms on IO, with a null result becoming an empty list, and orders them
     * by room name. When there is more than one room, it re-sorts them with RoomPinyinComparator.
     * sortedWith is stable, so the name order holds within each pinyin group. Any exception is
     * swallowed and leaves the grid unfilled.
     */
    private fun loadRoomByBuilding(banCode: String) {
        launch {
            try {
                var orderList = withContext(Dispatchers.IO) {
                    val list = DatabaseProvider.getDatabase(baseContext).roomDao().queryRooms(banCode).orEmpty().sortedWith(RoomNameComparator)
                    if (list.size > 1) {
                        list.sortedWith(RoomPinyinComparator)
                    }else{
                        list
                    }
                }
                initRoomView(orderList)
            } catch (e: Exception) {
            }
        }

    }


    /**
     * Reads one unit's rooms on IO and orders them by room code when there is more than one; any
     * exception is swallowed and leaves the grid unfilled.
     */
    private fun loadRoomsByUnit(unitCode: String) {
        launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    val rooms = DatabaseProvider.getDatabase(this@PatrolRoomListActivity).roomDao()
                        .queryRoomsByUnit(unitCode)
                    if (rooms.size > 1) {
                        rooms.sortedWith(RoomCodeComparator)
                    } else {
                        rooms
                    }
                }
                initRoomView(list)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Reads the extras under the keys that launch writes, sets the label, starts the matching load
     * and wires the submit button.
     */
    override fun init() {
        buildingBean = intent.getParcelableExtra<BuildingBean>("BuildingBean")
        unitBean = intent.getParcelableExtra<UnitBean>("UnitBean")
        type = intent.getIntExtra("type", 0)
        setToolbarTitle("选择房间")
        // Without a unit the whole building is loaded; with one, only that unit's rooms are
        // loaded.
        if (unitBean == null){
            loadRoomByBuilding(buildingBean?.banCode ?: "")
            contentBinding.labelTv.text = "全部 - " + buildingBean?.banName
        }else{
            contentBinding.labelTv.text = "全部 - " + buildingBean?.banName + " - " + unitBean?.unitName + "单元"
            loadRoomsByUnit(unitBean?.unitCode ?: "")
        }
        contentBinding.submit.setOnClickListenerWithTrigger {
            val intent = when (type) {
                0 -> {
                    Intent(this, PatrolTemplateMeasureActivity::class.java)
                }
                3->{
                    Intent(this,ProcessProblemAddActivity::class.java)
                }
                4->{
                    Intent(this,TemplateProblemAddActivity::class.java)
                }
                5->{
                    Intent(this,PatrolTemplateMeasureRetryActivity::class.java)
                }
                else -> {
                    Intent(this, PatrolProblemAddActivity::class.java)
                }
            }
            // Each extra is added only when it is set, so the target screen finds the key absent
            // for a missing value.
            buildingBean?.let {intent.putExtra("BuildingBean",it)}
            unitBean?.let {intent.putExtra("UnitBean", it)}
            floor?.let {intent.putExtra("floor",it)}
            startActivity(intent)
        }
    }

    override fun getContentViewBinding(): ActivityBuildingListV2Binding {
        return ActivityBuildingListV2Binding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, buildingBean: BuildingBean, unitBean: UnitBean? = null, type:Int = 0) {
            val intent = Intent(context, PatrolRoomListActivity::class.java)
            intent.putExtra("BuildingBean", buildingBean)
            if (unitBean != null) {
                intent.putExtra("UnitBean", unitBean)
            }
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

}
