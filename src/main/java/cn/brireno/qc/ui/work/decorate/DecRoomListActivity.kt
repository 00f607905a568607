/*
 * Shows a grid of rooms to choose from, for either one building or one unit, read from the local
 * room database off the main thread. The starter puts optional building and unit codes into the
 * intent, and init runs the loader for each code present. Each loader sorts by room code and
 * passes the list to initRoomView. initRoomView regroups the rooms by floor and lays each floor
 * out as rows of five cells, with alternating background colours. Tapping a cell that holds a room
 * opens the detail screen.
 */
package cn.brireno.qc.ui.work.decorate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.RoomAdapterBean
import com.brireno.librarydb.bean.building.RoomBean
import kotlinx.android.synthetic.main.activity_building_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qc.adapter.RoomAdapter

class DecRoomListActivity : AppBaseActivity() {

    companion object {
        @JvmStatic
        fun starter(context: Context, label: String, banCode: String? = null, unitCode: String? = null) {
            val intent = Intent(context, DecRoomListActivity::class.java)
            intent.putExtra("label", label)
            banCode?.let {
                intent.putExtra("banCode", it)
            }
            unitCode?.let {
                intent.putExtra("unitCode", it)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    override fun init() {
        titleBar.setTitle("选择房间")
        setBackEnable(titleBar)
        val label = intent.getStringExtra("label")
        val buildingCode = intent.getStringExtra("banCode")
        val unitCode = intent.getStringExtra("unitCode")
        L.i("获取单元号$unitCode")
        labelTv.text=label?:""
        // With both codes present, both loaders build and set an adapter, and whichever finishes
        // last is shown; with neither, the list stays empty.
        buildingCode?.let {
            loadRoomByBuilding(it)
        }
        unitCode?.let {
            loadRoomsByUnit(unitCode)
        }
    }

    private fun loadRoomByBuilding(buildingCode: String) {
        launch {
            try {
                // A null result from queryRooms becomes an empty list, which gives an empty grid;
                // any exception is only logged, and no adapter is set.
                val rooms = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@DecRoomListActivity).roomDao()
                        .queryRooms(buildingCode).orEmpty().sortedWith(BuildingRoomCodeComparator())
                }
                initRoomView(rooms)
            } catch (e: Exception) {
                L.e("loadRoomByBuilding failed: $buildingCode: $e")
            }
        }

    }


    /**
     * 根据单元加载可选的房间
     */
    private fun loadRoomsByUnit(unitCode: String) {
        launch {
            try {
                val rooms = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@DecRoomListActivity).roomDao()
                        .queryRoomsByUnit(unitCode).sortedWith(UnitRoomCodeComparator())
                }
                initRoomView(rooms)
            } catch (e: Exception) {
                L.e("loadRoomsByUnit failed: $unitCode: $e")
            }
        }

    }

    private fun initRoomView(d: List<RoomBean>) {
        launch {
            // The layout is built on the Default dispatcher, and the adapter is created afterwards
            // on the coroutine's original context.
            val roomList = withContext(Dispatchers.Default) {
                val roomAdapterDatas = ArrayList<RoomAdapterBean>()
                // This replaces the room-code order from the loaders with ordering by the rooms
                // field, and each floor's list keeps that order because items are appended in
                // sequence.
                val array = d.sortedWith(RoomNumberComparator())
                // Maps each floor key to its rooms in display order.
                val floorMap = HashMap<String, MutableList<RoomAdapterBean>>()
                array.forEach {
                    val floor = it.floor
                    if (!floorMap.containsKey(floor)) {
                        floorMap[floor] =
                            mutableListOf(RoomAdapterBean(false, it.rooms, it))
                    } else {
                        floorMap[floor]!!.add(RoomAdapterBean(false, it.rooms, it))
                    }
                }
                val floorList = floorMap.keys.toMutableList()
                try {
                    // If sorting throws, the floors stay in the HashMap's unspecified key order.
                    floorList.sortWith(FloorNumberComparator.instance)
                } catch (e: Exception) {

                }
                // The flag flips once per floor, so floors alternate colours: the first gets
                // #FBFCFC, the next #FFFFFF, and so on.
                var f = false
                // 每层先放一个楼层标签格, 房间每4个一行, 不足的用空格补齐
                floorList.forEach {
                    val mColor = if (f) {
                        f = false
                        Color.parseColor("#FFFFFF")
                    } else {
                        f = true
                        Color.parseColor("#FBFCFC")
                    }
                    val t = floorMap[it]!!
                    val mData = ArrayList<RoomAdapterBean>()
                    // A numeric key such as "3" is shown as "3层"; a key that does not parse is
                    // shown as it stands.
                    var label = it
                    try {
                        val _l = label.toInt()
                        label = "${_l}层"
                    } catch (e: Exception) {

                    }
                    val adapterBean = RoomAdapterBean(true, label)
                    adapterBean.backgroundColor = mColor
                    mData.add(adapterBean)
                    // A floor with up to four rooms fills a single row: for example, 3 rooms give
                    // a label, 3 rooms and 1 blank, which is 5 cells.
                    if (t.size <= 4) {
                        t.forEach {
                            it.backgroundColor = mColor
                            mData.add(it)
                        }
                        val l = 4 - t.size
                        for (i in 0 until l) {
                            mData.add(RoomAdapterBean(true).apply {
                                backgroundColor = mColor
                            })
                        }
                    } else {
                        // Rounds the row count up: 10 rooms give 10/4 = 2, plus 1 for the
                        // remainder, so 3 rows.
                        val _s = if (t.size % 4 == 0) t.size / 4 else t.size / 4 + 1
                        for (i in 0 until _s) {
                            // Rows after the first start with a blank cell in the label column, so
                            // the rooms stay in the four columns to its right.
                            if (i != 0) {
                                mData.add(RoomAdapterBean(true).apply {
                                    backgroundColor = mColor
                                })
                            }
                            val from = i * 4
                            if (i != _s - 1) {

                                t.subList(from, from + 4).forEach {
                                    it.backgroundColor = mColor
                                    mData.add(it)
                                }
                            } else {
                                // Counts the rooms left for the last row: with 10 rooms, from is
                                // 8, so 2 rooms are added, then 2 blanks, giving 15 cells in
                                // total.
                                val to = t.size - from
                                t.subList(from, from + to).forEach {
                                    it.backgroundColor = mColor
                                    mData.add(it)
                                }
                                if (to < 4) {
                                    val _l = 4 - to
                                    for (j in 0 until _l) {
                                        mData.add(RoomAdapterBean(true).apply {
                                            backgroundColor = mColor
                                        })
                                    }
                                }
                            }
                        }
                    }
                    roomAdapterDatas.addAll(mData)
                }
                roomAdapterDatas
            }
            val adapter = RoomAdapter(this@DecRoomListActivity, roomList)
            adapter.setOnItemClickListener(object : RoomAdapter.OnRoomClickListener {
                override fun onItemClick(room: RoomAdapterBean) {
                    // Label and blank cells carry no room, so tapping them does nothing.
                    room.room?.let {
                        // Builds a breadcrumb from the floor-list label and the tapped room's
                        // rooms value.
                        val s = "${labelTv.text} > ${it.rooms}"
                        DecRoomDetailActivity.starter(this@DecRoomListActivity, s,
                            it.roomCode)
                    }
                }
            })
            // A span of 5 means one label column plus four room columns, so each group of five
            // cells added above fills exactly one grid row.
            listRv.layoutManager = GridLayoutManager(this@DecRoomListActivity, 5)
            listRv.adapter = adapter
        }
    }


    private class FloorNumberComparator : Comparator<String> {
        companion object {
            val instance = FloorNumberComparator()
        }

        /**
         * A floor string that does not parse as an integer counts as 0, so it sorts together with
         * floor 0.
         */
        override fun compare(o1: String, o2: String): Int {
            val _o1 = try {
                o1.toInt()
            } catch (e: Exception) {
                0
            }

            val _o2 = try {
                o2.toInt()
            } catch (e: Exception) {
                0
            }

            return if (_o1 > _o2) 1
            else if (_o1 == _o2) 0 else -1
        }
    }

    /**
     * 房间号排序
     */
    private class RoomNumberComparator : Comparator<RoomBean> {
        override fun compare(o1: RoomBean, o2: RoomBean): Int {
            // compareValues orders a null rooms value before any non-null one.
            return compareValues(o1.rooms, o2.rooms)
        }
    }

    private class BuildingRoomCodeComparator : Comparator<RoomBean> {
        override fun compare(o1: RoomBean, o2: RoomBean): Int {
            // Orders by roomCode, with nulls first; UnitRoomCodeComparator below uses the same
            // ordering.
            return compareValues(o1.roomCode, o2.roomCode)
        }
    }

    private class UnitRoomCodeComparator : Comparator<RoomBean> {
        override fun compare(o1: RoomBean, o2: RoomBean): Int {
            return compareValues(o1.roomCode, o2.roomCode)
        }
    }
}
