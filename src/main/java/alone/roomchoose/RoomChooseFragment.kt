package alone.roomchoose

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.brireno.librarycommon.base.BaseLazyFragment
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneRoomAdapterBean
import cn.brireno.qc.ui.work.alone.AloneRoomDetailActivity
import cn.brireno.qc.ui.work.alone.adapter.RoomChooseAdapter
import com.brireno.librarydb.bean.alone.AloneRoomBean
import java.util.Collections
import kotlinx.android.synthetic.main.layout_recycler_just.*
import app.support.AppUtils2

/**
 * Shows rooms in a four-column grid grouped by floor: each grid row starts with a floor header or
 * filler cell, followed by three room or filler cells. The host supplies the rooms through
 * displayRooms.
 */
class RoomChooseFragment :BaseLazyFragment() {

    companion object {
        /**
         * Packs the arguments into a Bundle under the same string keys that initView reads back,
         * so renaming a key here means renaming it there too.
         */
        fun newInstance(
            status: Int,
            unitCode: String,
            unitName: String,
            batchId: String?,
            banCode: String?,
            category: String?,
            unit: String
        ): RoomChooseFragment {
            val fragment = RoomChooseFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putString("unitCode", unitCode)
            bundle.putString("unitName", unitName)
            bundle.putString("batchId", batchId)
            bundle.putString("banCode", banCode)
            bundle.putString("category", category)
            bundle.putString("unit", unit)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: RoomChooseAdapter? = null
    private var status = 0

    private var category = ""
    private var unit = ""
    private var batchId = ""
    private var banCode = ""
    private var unitName = ""
    /**
     * This list is handed to the adapter when the adapter is created. displayRooms later replaces
     * the reference and passes the new list through setList.
     */
    private var roomBeans: MutableList<AloneRoomAdapterBean> = mutableListOf()

    override fun getLayoutID(): Int = R.layout.layout_recycler_just

    override fun onFirstVisibleToUser() {

    }

    override fun initView() {
        // Missing string arguments become "". Without the arguments bundle, every field keeps its
        // default and status stays 0, which shows all rooms.
        arguments?.let {
            status = it.getInt("status", 0)
            category = it.getString("category") ?: ""
            batchId = it.getString("batchId") ?: ""
            banCode = it.getString("banCode") ?: ""
            // unitCode is read but not kept
            it.getString("unitCode")
            unitName = it.getString("unitName") ?: ""
            unit = it.getString("unit") ?: ""

        }

        try {
            // The cast assumes the parent uses margin-based layout params. Any failure is
            // swallowed, so the grid simply keeps its original end margin.
            mRecyclerView?.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = AppUtils2.dpToPx(requireContext(), 50)
                requestLayout()
            }
        } catch (e: Exception) {

        }

        initAdapter()
    }

    private fun initAdapter() {
        adapter = RoomChooseAdapter(roomBeans)
        mRecyclerView.apply {
            // Four columns are one header column plus three room columns. displayRooms pads every
            // row to exactly that width so that headers stay in the first column.
            layoutManager = GridLayoutManager(this@RoomChooseFragment.context, 4)
        }
        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as AloneRoomAdapterBean
            // Only cells that carry a room open the detail screen. Beans without a room, such as
            // floor headers, are ignored.
            if (item.room == null) return@setOnItemClickListener

            activity?.let {
                // The title is unitName, floor and room joined with dashes. For example, unit "A",
                // floor "3" and rooms "301" give "A-3F-301".
                AloneRoomDetailActivity.launch(
                    it,
                    "$unitName-${item.room?.floor}F-${item.room?.rooms}",
                    item.room?.roomCode ?: "",batchId,banCode,category,unit
                )
            }
        }
    }

    fun displayRooms(aloneRooms: List<AloneRoomBean>) {
        // An empty list clears the current rows and dismisses any loading dialog, then returns.
        if (aloneRooms.isEmpty()) {
            roomBeans = mutableListOf()
            adapter?.let {
                it.setList(roomBeans)
                dismissLoadingDialog()
            }
            return
        }
        // Filters by status. 0 keeps every room, 1 keeps roomType 1, 2 keeps roomTypes 2 and 3,
        // and 3 keeps roomType 4. Any other status yields an empty list, which produces an empty
        // grid.
        val jobAloneRooms = when (status) {
            0 -> {
                aloneRooms
            }
            1 -> {
                val list = mutableListOf<AloneRoomBean>()
                aloneRooms.forEach {
                    when (it.roomType) {
                        1 -> {
                            list.add(it)
                        }
                        else -> {
                        }
                    }
                }
                list
            }
            2 -> {
                val list = mutableListOf<AloneRoomBean>()
                aloneRooms.forEach {
                    when (it.roomType) {
                        2, 3 -> {
                            list.add(it)
                        }
                        else -> {
                        }
                    }
                }
                list
            }
            3 -> {
                val list = mutableListOf<AloneRoomBean>()
                aloneRooms.forEach {
                    when (it.roomType) {
                        4 -> {
                            list.add(it)
                        }
                        else -> {
                        }
                    }
                }
                list
            }
            else -> {
                mutableListOf<AloneRoomBean>()
            }
        }.toList()


        val roomBeanList = ArrayList<AloneRoomAdapterBean>()
        // Groups the room cells by their floor string. Each floor's list keeps the input order,
        // but HashMap key order is arbitrary, so the keys are sorted below.
        val floorRooms = HashMap<String, MutableList<AloneRoomAdapterBean>>()
        jobAloneRooms.forEach {
            val floor = it.floor
            if (!floorRooms.containsKey(floor)) {
                val adapterBeans = mutableListOf<AloneRoomAdapterBean>()
                adapterBeans.add(AloneRoomAdapterBean(isHeader = false, room = it, desc = it.rooms))
                floorRooms[floor] = adapterBeans
            } else {
                floorRooms[floor]!!.add(AloneRoomAdapterBean(isHeader = false, room = it, desc = it.rooms))
            }
        }
        val levels = floorRooms.keys.toList()
        val sortedLevels = ArrayList(levels)
        try {
            // The sort is stable. Floors that compare equal, such as non-numeric names that all
            // count as 0, therefore keep their HashMap order. If sorting throws, the unsorted
            // order is used.
            Collections.sort(sortedLevels, FloorComparator)
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Floors alternate background colours, starting with #FBFCFC for the lowest floor. Every
        // cell of a floor, including fillers, gets that floor's colour.
        var white = false
        sortedLevels.forEach {
            val color: Int
            if (white) {
                white = false
                color = Color.parseColor("#FFFFFF")
            } else {
                white = true
                color = Color.parseColor("#FBFCFC")
            }
            val rooms = floorRooms[it]!!
            val beanTypes = mutableListOf<AloneRoomAdapterBean>()
            var showLeve = it
            try {
                // A numeric floor loses leading zeros and gains "F", so "05" becomes "5F". A
                // non-numeric floor keeps its raw text as the header.
                showLeve = it.toInt().toString() + "F"
            } catch (e: Exception) {
            }
            beanTypes.add(
                AloneRoomAdapterBean(
                    isHeader = true,
                    desc = showLeve
                ).apply { backgroundColor = color })
            // Floors with at most three rooms fill a single grid row. For example, 2 rooms give a
            // header, 2 room cells and 1 filler, which is 4 cells in total.
            if (rooms.size <= 3) {
                rooms.forEach { bean ->
                    bean.apply { backgroundColor = color }
                    beanTypes.add(bean)
                }
                var start = rooms.size
                repeat(3 - start) {
                    beanTypes.add(AloneRoomAdapterBean(true).apply { backgroundColor = color })
                }
            } else {
                // Row count is the ceiling of size divided by 3. For example, 7 rooms give 3 rows.
                // The first row is the header plus rooms 0–2, the second is a filler plus rooms
                // 3–5, and the third is a filler, room 6 and two fillers, for 12 cells in total.
                val line = if (rooms.size % 3 == 0) {
                    rooms.size / 3
                } else {
                    rooms.size / 3 + 1
                }
                repeat(line) { index ->
                    if (index != 0) {
                        // Continuation rows start with a filler in the header column so that each
                        // room stays in the columns to the right of its floor header.
                        beanTypes.add(AloneRoomAdapterBean(true).apply { backgroundColor = color })
                    }
                    val begin = index * 3
                    if (index != line - 1) {
                        val subList = rooms.subList(begin, begin + 3)
                        subList.forEach { bean ->
                            bean.apply { backgroundColor = color }
                            beanTypes.add(bean)
                        }
                    } else {
                        // The last row takes whatever rooms remain, one to three of them. The
                        // padding below brings it back to three cells.
                        val subList = rooms.subList(begin, begin + (rooms.size - begin))
                        subList.forEach { bean ->
                            bean.apply { backgroundColor = color }
                            beanTypes.add(bean)
                        }
                        if (subList.size < 3) {
                            repeat(3 - subList.size) {
                                beanTypes.add(AloneRoomAdapterBean(true).apply { backgroundColor = color })
                            }
                        }
                    }
                }
            }
            roomBeanList.addAll(beanTypes)
        }

        // The adapter receives the rebuilt list. The loading dialog is dismissed only when the
        // adapter exists, which means initView must have run before this call.
        roomBeans = roomBeanList
        adapter?.let {
            it.setList(roomBeans)
            dismissLoadingDialog()
        }
    }

    object FloorComparator: Comparator<String> {
        /**
         * Compares floor strings as integers. A null or non-numeric string counts as 0, so "B1"
         * sorts together with "0". Comparing "10" with "9" gives 1, unlike string order.
         */
        override fun compare(o1: String?, o2: String?): Int {
            val o11 = try {
                o1?.toInt() ?: 0
            }catch (e : Exception){
                0
            }
            val o22 = try {
                o2?.toInt() ?: 0
            }catch (e : Exception){
                0
            }

            return when {
                o11 > o22 -> 1
                o11 == o22 -> 0
                else -> -1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
