/*
 * Shows the rooms of one building or one unit as a grid grouped by floor. It is opened through
 * starter, which passes a label and the codes as extras. init reads those extras and, for each
 * code present, loads rooms from the database on the IO dispatcher, sorts them by room code and
 * hands them to initRoomView. That method re-sorts the rooms by name, groups them by floor, orders
 * the floors numerically and flattens each floor into five-cell rows. It then binds the list to
 * the grid and opens the room detail screen when a room is tapped.
 */
package cn.brireno.qc.ui.work.check

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.check.RoomListAdapter
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.RoomAdapterBean
import com.brireno.librarydb.bean.building.RoomBean
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomListActivity : AppBaseActivity() {

    companion object {
        @JvmStatic
        fun starter(context: Context, label: String, banCode: String? = null, unitCode: String? = null) {
            val intent = Intent(context, RoomListActivity::class.java).apply {
                putExtra("label", label)
                if (banCode != null) putExtra("banCode", banCode)
                if (unitCode != null) putExtra("unitCode", unitCode)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("选择房间")
        setBackEnable(findViewById(R.id.titleBar))

        val label = intent.getStringExtra("label")
        val banCode = intent.getStringExtra("banCode")
        val unitCode = intent.getStringExtra("unitCode")

        L.i("获取单元号$unitCode")

        findViewById<TextView>(R.id.labelTv).text = label ?: ""

        // Each code that is present starts its own load; if both are given, whichever load
        // finishes last replaces the other's adapter.
        if (banCode != null) {
            loadRoomByBuilding(banCode)
        }

        if (unitCode != null) {
            loadRoomsByUnit(unitCode)
        }
    }

    private fun loadRoomByBuilding(code: String) {
        launch {
            try {
                val rooms = withContext(Dispatchers.IO) {
                    // A null query result becomes an empty list, which renders an empty grid.
                    // Sorting by code first matters because the later stable name sort keeps this
                    // order among rooms with equal names.
                    DatabaseProvider.getInstance(this@RoomListActivity).roomDao().queryRooms(code).orEmpty().toMutableList().apply {
                        if (size > 1) {
                            sortWith(RoomCodeComparator())
                        }
                    }
                }
                initRoomView(rooms)
            } catch (ex: Exception) {
                // Failures are only logged, and the grid keeps whatever it showed before.
                L.e("Failed to load rooms for building $code: $ex")
            }
        }
    }

    private fun loadRoomsByUnit(code: String) {
        launch {
            try {
                val v = withContext(Dispatchers.IO) {
                    // Same flow as the building load, but the unit query result is used without a
                    // null fallback.
                    DatabaseProvider.getInstance(this@RoomListActivity).roomDao().queryRoomsByUnit(code).toMutableList().apply {
                        if (size > 1) {
                            sortWith(UnitRoomCodeComparator())
                        }
                    }
                }

                initRoomView(v)
            } catch (ex: Exception) {
                L.e("Failed to load rooms for unit $code: $ex")
            }

        }
    }


    /**
     * Builds the flat item list for a five-column grid. Each floor yields rows of five cells:
     * first the floor title (or a gap on later rows), then up to four rooms, padded with gaps. The
     * work runs on Dispatchers.Default and sorts the caller's list in place.
     */
    private fun initRoomView(rooms: MutableList<RoomBean>) {
        launch {
            val total = ArrayList<RoomAdapterBean>()
            withContext(Dispatchers.Default) {

                if (rooms.size > 1) {
                    // Stable sort, so rooms with the same name keep their room code order.
                    rooms.sortWith(RoomNameComparator())
                }

                // Groups rooms by floor string in a HashMap, whose key order is arbitrary; the
                // sort below restores floor order.
                val maps = HashMap<String, MutableList<RoomAdapterBean>>()
                for (it in rooms) {
                    val floor = it.floor
                    if (!maps.containsKey(floor)) {
                        maps[floor] = ArrayList()
                        maps[floor]!!.add(
                                RoomAdapterBean(false, it.rooms, it)
                        )
                    } else {
                        maps[floor]!!.add(
                                RoomAdapterBean(false, it.rooms, it)
                        )
                    }
                }
                val sortKeys = maps.keys.toMutableList()
                try {
                    // Numeric order, with non-numeric floors counted as 0; if sorting throws, the
                    // floors keep the map's order.
                    sortKeys.sortWith(RoomNumberComparator.comparator)
                } catch (e: Exception) {
                }

                // Alternates the background per floor, starting with the tinted color on the first
                // floor, so neighbouring floors are told apart.
                var white = true;
                sortKeys.forEach {
                    var bgColor = Color.parseColor("#FFFFFF")
                    if (white) {
                        bgColor = Color.parseColor("#FBFCFC")
                        white = false
                    } else {
                        white = true
                    }
                    val roomData = maps[it]!!
                    val roomsAdapter = ArrayList<RoomAdapterBean>()
                    // 楼层
                    val floorName = try {
                        "${it.toInt()}层"
                    } catch (exception: Exception) {
                        it
                    }
                    // Floor title cell. A key such as "03" becomes "3层" above, while a non-numeric
                    // key is shown unchanged.
                    RoomAdapterBean(true, floorName).also { title ->
                        title.backgroundColor = bgColor
                        roomsAdapter.add(title)
                    }
                    // 如果本段有4个以内的数据
                    if (roomData.size <= 4) {
                        // With four or fewer rooms, the title, the rooms and 4 - size gaps fill
                        // exactly one five-cell row; for example, 3 rooms give a title, 3 rooms
                        // and 1 gap.
                        roomData.forEach { data ->
                            data.backgroundColor = bgColor
                            roomsAdapter.add(data)
                        }
                        // 补充几个空格使其成为一排多个，且保证居左
                        val alpha = 4 - roomData.size
                        for (i in 0 until alpha) {
                            RoomAdapterBean(true).also { gap ->
                                gap.backgroundColor = bgColor
                                roomsAdapter.add(gap)
                            }
                        }
                    } else {
                        // 换算一下行数
                        val rows = if (roomData.size % 4 == 0)
                            // Ceiling of size / 4; for example, 6 rooms give 2 rows, 8 give 2 and
                            // 9 give 3.
                            roomData.size / 4 else roomData.size / 4 + 1
                        // 循环建立头、末间隔项，将数据放进去

                        for (ind in 0 until rows) {
                            // Later rows start with a gap cell so their rooms line up under the
                            // rooms of the first row, beside the title column.
                            if (ind != 0) {
                                // 若不是第一个则在前面添加一个间隔项
                                RoomAdapterBean(true).also { gap ->
                                    gap.backgroundColor = bgColor
                                    roomsAdapter.add(gap)
                                }
                            }
                            // 获取开始坐标
                            val start = ind * 4
                            // Full rows take four rooms each and the last row takes the remainder.
                            // For 6 rooms, row 1 holds indices 4 and 5 plus 2 gaps, giving 10
                            // cells in total.
                            if (ind != rows - 1) {
                                // 不是最后一个
                                val endIndentity = start + 4
                                roomData.subList(start, endIndentity).forEach { d ->
                                    d.backgroundColor = bgColor
                                    roomsAdapter.add(d)
                                }
                            } else {
                                val elements = roomData.size - start
                                val endIndentity = start + elements
                                roomData.subList(start, endIndentity).forEach { d ->
                                    d.backgroundColor = bgColor
                                    roomsAdapter.add(d)
                                }
                                // 如果有缺失行
                                if (elements < 4) {
                                    // 补齐空余坐标
                                    val gapCount = 4 - elements
                                    for (gapInd in 0 until gapCount) {
                                        RoomAdapterBean(true).also { gap ->
                                            gap.backgroundColor = bgColor
                                            roomsAdapter.add(gap)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Floors are appended in sorted order, so the grid reads total row by row.
                    total.addAll(roomsAdapter)
                }

            }
            // 显示房间
            val roomsListAdapter = RoomListAdapter(this@RoomListActivity, total)
            // Only items carrying a room navigate. The detail screen receives the current label
            // joined with the room name, plus the room code.
            roomsListAdapter.setListener(object : RoomListAdapter.RoomClickListener {
                override fun onRoomClick(room: RoomAdapterBean) {
                    room.room?.let {
                        // 界面跳转
                        RoomDetailActivity.starter(this@RoomListActivity
                                , "${findViewById<TextView>(R.id.labelTv).text} > ${it.rooms}"
                                , it.roomCode)
                    }
                }
            })
            findViewById<RecyclerView>(R.id.listRv).apply {
                // Five columns match the five cells built per row: one title or gap plus four
                // rooms.
                layoutManager = GridLayoutManager(this@RoomListActivity, 5)
                adapter = roomsListAdapter
            }
        }
    }

}
