/*
 * Shows the rooms of one building or one unit as a five-column grid grouped by floor. The starter
 * puts a label and an optional building or unit code into the intent. init reads them back, and
 * each code present starts a load that queries the room DAO on the IO dispatcher and sorts the
 * rooms by room code. initRoomView then re-sorts by room name on the Default dispatcher and groups
 * the rooms by floor. It turns each floor into rows of one title or blank cell plus four room or
 * padding cells before setting the adapter.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sync2.RoomListAdapter
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.RoomAdapterBean
import com.brireno.librarydb.bean.building.RoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class LspRoomListActivity : AppBaseActivity() {

    companion object {
        /**
         * Either code may be omitted; a null code is not put into the intent, so init skips that
         * load.
         */
        @JvmStatic
        fun starter(context: Context, label: String, banCode: String? = null, unitCode: String? = null) {
            val intent = Intent(context, LspRoomListActivity::class.java)
            intent.putExtra("label", label)
            if (banCode != null) intent.putExtra("banCode", banCode)
            if (unitCode != null) intent.putExtra("unitCode", unitCode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    /**
     * If both codes are present, both loads run and each builds and sets its own adapter, so
     * whichever finishes last is the list shown.
     */
    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("选择房间")
        setBackEnable(findViewById<TitleBar>(R.id.titleBar))

        val label = intent.getStringExtra("label")
        val banCode = intent.getStringExtra("banCode")
        val unitCode = intent.getStringExtra("unitCode")
        L.i("获取单元号" + unitCode)
        findViewById<TextView>(R.id.labelTv).text = label ?: ""

        if (banCode != null) {
            loadRoomByBuilding(banCode)
        }
        if (unitCode != null) {
            loadRoomsByUnit(unitCode)
        }
    }

    private fun loadRoomByBuilding(buildingCode: String) {
        launch {
            // Any failure in the query or sort is swallowed, leaving the grid as it was.
            try {
                val rooms = withContext(Dispatchers.IO) {
                    val list = DatabaseProvider.getInstance(this@LspRoomListActivity).roomDao().queryRooms(
                            buildingCode
                    ).orEmpty().toMutableList()
                    // This code order only survives among rooms with equal names, because
                    // initRoomView re-sorts with a stable sort by name.
                    if (list.size > 1) {
                        Collections.sort(list, RoomCodeComparator())
                    }
                    list
                }
                initRoomView(rooms)
            } catch (e: Exception) {
            }
        }
    }

    private fun loadRoomsByUnit(unitCode: String) {
        launch {
            try {
                val rooms = withContext(Dispatchers.IO) {
                    val list = DatabaseProvider.getInstance(this@LspRoomListActivity).roomDao().queryRoomsByUnit(unitCode).toMutableList()
                    if (list.size > 1) {
                        // UnitRoomCodeComparator orders by room code the same way
                        // RoomCodeComparator does.
                        Collections.sort(list, UnitRoomCodeComparator())
                    }
                    list
                }
                initRoomView(rooms)
            } catch (e: Exception) {
            }
        }
    }

    private fun initRoomView(roomList: MutableList<RoomBean>) {
        launch {
            val rooms = withContext(Dispatchers.Default) {

                // list is the same object as roomList, so the name sort below reorders the
                // caller's list in place.
                val list = roomList

                // 房间名称排序
                if (list.size > 1) {
                    Collections.sort(list, RoomNameComparator())
                }

                // 收集楼层
                val roomsMap: HashMap<String, MutableList<RoomAdapterBean>> = HashMap()
                list.forEach {
                    val floor = it.floor
                    if (roomsMap.containsKey(floor).not()) {
                        val tmpList = arrayListOf<RoomAdapterBean>()
                        tmpList.add(RoomAdapterBean(false, it.rooms, it))
                        roomsMap[floor] = tmpList
                    } else {
                        val tmpList = roomsMap[floor]!!
                        tmpList.add(RoomAdapterBean(false, it.rooms, it))
                    }
                }

                // 楼层从小到大排序
                val floors = roomsMap.keys.toMutableList()
                try {
                    Collections.sort(floors, FloorNumberComparator)
                } catch (e: Exception) {

                }
                // 楼层是否灰色
                var bgF = true

                val mList2: MutableList<RoomAdapterBean> = arrayListOf()

                floors.forEach { floor ->
                    val tmpBG = when (bgF) {
                        true -> {
                            bgF = false
                            Color.parseColor("#FBFCFC")
                        }
                        false -> {
                            bgF = true
                            Color.parseColor("#FFFFFF")
                        }
                    }
                    val floorList = roomsMap[floor]!!
                    val mList: MutableList<RoomAdapterBean> = arrayListOf()
                    // Numeric floors are normalised, so "03" is shown as "3层"; floors that do not
                    // parse as integers are shown as stored.
                    val h = try {
                        floor.toInt().toString() + "层"
                    } catch (e: Exception) {
                        floor
                    }
                    val title = RoomAdapterBean(true, h)
                    title.backgroundColor = tmpBG
                    mList.add(title)
                    // Each grid row is five cells to fill the five-column layout: a title or blank
                    // cell, then four room or padding cells; a floor with 2 rooms gives title, 2
                    // rooms, 2 blanks.
                    if (floorList.size <= 4) {

                        floorList.forEach {
                            it.backgroundColor = tmpBG
                            mList.add(it)
                        }
                        // 不够补齐
                        val addCount = 4 - floorList.size
                        for (i in 0 until addCount) {
                            val tmp = RoomAdapterBean(true)
                            tmp.backgroundColor = tmpBG
                            mList.add(tmp)
                        }
                    } else {
                        // 多余4间的
                        val flagC = if (floorList.size % 4 == 0) floorList.size / 4 else floorList.size / 4 + 1
                        for (z in 0 until flagC) {
                            // Rows after the first start with a blank cell under the title so the
                            // rooms stay in the four room columns.
                            if (z != 0) {
                                val tmp = RoomAdapterBean(true)
                                tmp.backgroundColor = tmpBG
                                mList.add(tmp)
                            }
                            val nCount = 4 * z
                            if (z != flagC - 1) {
                                floorList.subList(nCount, nCount + 4).forEach {
                                    it.backgroundColor = tmpBG
                                    mList.add(it)
                                }
                            } else {
                                // 补齐
                                val nextCount = floorList.size - nCount
                                floorList.subList(nCount, nCount + nextCount).forEach {
                                    it.backgroundColor = tmpBG
                                    mList.add(it)
                                }
                                if (nextCount < 4) {
                                    val addCount = 4 - nextCount
                                    for (i in 0 until addCount) {
                                        val tmp = RoomAdapterBean(true)
                                        tmp.backgroundColor = tmpBG
                                        mList.add(tmp)
                                    }
                                }
                            }

                        }
                    }
                    mList2.addAll(mList)
                }

                mList2
            }

            val roomListAdapter = RoomListAdapter(this@LspRoomListActivity, rooms)
            roomListAdapter.setOnItemClickListener(object : RoomListAdapter.OnItemClickListener {
                override fun onItemClick(item: RoomAdapterBean) {
                    // Cells that carry no RoomBean are ignored on tap.
                    val room = item.room ?: return
                    // The label passed on is the current label followed by the room name, e.g. "A
                    // > 101".
                    val label = findViewById<TextView>(R.id.labelTv).text.toString() + " > " + room.rooms
                    LspRoomDetailActivity.start(this@LspRoomListActivity, label, room.roomCode)
                }
            })

            // Five spans per row: the title or blank column plus four rooms, matching the padding
            // built above.
            val gridlayoutManager = GridLayoutManager(this@LspRoomListActivity, 5)
            findViewById<RecyclerView>(R.id.listRv).layoutManager = gridlayoutManager
            findViewById<RecyclerView>(R.id.listRv).adapter = roomListAdapter
        }

    }

}
