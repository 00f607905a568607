/*
 * Shows a drop-down panel with three linked lists (buildings, their units and each unit's rooms)
 * and turns the checked entries into one AreaItemListBean for a listener. setAreas fills the
 * building list. Tapping a building lists its children as units, and tapping a unit lists that
 * unit's children as rooms. Check state lives in the isChecked flags of the bean objects. The tap
 * handlers toggle these flags, and the confirm handler later reads them from the chosen building's
 * tree.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AreaItemListBean
import cn.brireno.qc.net.data.AreaListBean
import cn.brireno.qc.net.data.FloorListBean
import cn.brireno.qc.ui.adapter.AloneareaAdapter

/**
 * All views and handlers are wired in the constructor, so they exist before setAreas or toggle is
 * called.
 */
class AloneAreaPopWindow(context: Context) : PopupWindow() {

    interface OnAreaSelectedListener {
        /**
         * Receives null when confirm is pressed while buildIndex is 0; otherwise it receives the
         * built selection.
         */
        fun onAreaSelected(areaItem: AreaItemListBean?)
    }

    var listener: OnAreaSelectedListener? = null
    private val buildAdapter by lazy { AloneareaAdapter() }
    private val unitAdapter by lazy { AloneareaAdapter() }
    private val roomAdapter by lazy { AloneareaAdapter() }

    /**
     * Holds the same list instance passed to setAreas; the tap handlers write beans back into it
     * by buildIndex, unitIndex and position.
     */
    private var areas: MutableList<AreaListBean>? = null

    /**
     * Position of the last tapped building. A value of 0 is the first entry, which confirm reports
     * as null.
     */
    private var buildIndex = 0
    /**
     * Position of the unit whose rooms are listed; the room handler uses it with buildIndex as the
     * write-back path.
     */
    private var unitIndex = 0
    private var roomIndex = 0

    private var selectedArea: AreaListBean? = null

    /**
     * Set to the feidName of the last tapped building other than the first; neither clear nor a
     * tap on the first building resets it.
     */
    var selectedName: String = ""

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.pop_alone_area, null
        )

        val mBuildListView = contentView.findViewById<RecyclerView>(R.id.mRecyclerViewBuild)
        val mUnitListView = contentView.findViewById<RecyclerView>(R.id.mRecyclerViewUnit)
        val mRoomListView = contentView.findViewById<RecyclerView>(R.id.mRecyclerViewRoom)
        val rlClearCheckOne = contentView.findViewById<View>(R.id.rlClearCheckOne)
        val tvSureCheckOne = contentView.findViewById<View>(R.id.tvSureCheckOne)

        mBuildListView.layoutManager = LinearLayoutManager(context)
        mBuildListView.adapter = buildAdapter

        // Clear unchecks every listed entry and sets buildIndex to 0, so a later confirm reports
        // null. It then empties the unit and room lists.
        rlClearCheckOne.setOnClickListener {
            buildAdapter.data.forEach { it.isChecked = false }
            unitAdapter.data.forEach { it.isChecked = false }
            roomAdapter.data.forEach { it.isChecked = false }
            buildIndex = 0
            buildAdapter.notifyDataSetChanged()
            unitAdapter.setList(null)
            roomAdapter.setList(null)
        }
        // Confirm builds the result from the checked children of the building at buildIndex and
        // the checked rooms under each.
        tvSureCheckOne.setOnClickListenerWithTrigger {
            if (buildIndex == 0) {
                dismiss()
                listener?.onAreaSelected(null)
            } else {
                selectedArea = buildAdapter.getItem(buildIndex)
                val areaItemList = AreaItemListBean(selectedArea?.feidCode?:"", selectedArea?.unit?:"")
                // Each checked child becomes one FloorListBean. Example: children [不限 unchecked,
                // U1 checked, U2 unchecked], with U1's rooms [不限, R1 checked, R2 checked], give
                // floors = [U1's code with roomCodes [R1, R2]].
                selectedArea?.child?.forEach {
                    // A checked 不限 child empties the floors gathered before it; checked children
                    // after it are still added.
                    if (it.feidName == "不限" && it.isChecked) {
                        areaItemList.floors?.clear()
                    } else {
                        if (it.isChecked) {
                            val floorListBean = FloorListBean(it.feidCode)
                            val roomCodes = mutableListOf<String>()
                            // A room named 不限 empties the codes collected before it, whether it is
                            // checked or not, so only checked rooms after it remain.
                            it.child?.forEach { room ->
                                if (room.feidName == "不限") {
                                    roomCodes.clear()
                                } else {
                                    if (room.isChecked) roomCodes.add(room.feidCode)
                                }
                            }
                            floorListBean.roomCodes = roomCodes
                            areaItemList.floors?.add(floorListBean)
                        }
                    }
                }
                // In both branches the panel is dismissed before the listener is called.
                dismiss()
                listener?.onAreaSelected(areaItemList)
            }
        }
        // Every building tap first unchecks all buildings. It then resets each building's units
        // and rooms so that only the first unit, and the first room in each unit, is checked;
        // picks made under any building are lost.
        buildAdapter.setOnItemClickListener { adapter, _, position ->
            try {
                var bean = adapter.getItem(position) as AreaListBean
                buildIndex = position
                if (position == 0) {
                    adapter.data.forEach {
                        it as AreaListBean
                        it.isChecked = false
                        it.child?.forEachIndexed { index, areaListBean ->
                            areaListBean.isChecked = index == 0
                            areaListBean.child?.forEachIndexed { childIndex, roomBean -> roomBean.isChecked = childIndex == 0 }
                        }
                    }
                    unitAdapter.setList(null)
                    roomAdapter.setList(null)
                    buildAdapter.notifyDataSetChanged()
                    // The reset just cleared this flag, so the toggle always leaves the tapped
                    // building checked.
                    bean.isChecked = !bean.isChecked
                } else {
                    adapter.data.forEach {
                        it as AreaListBean
                        it.isChecked = false
                        it.child?.forEachIndexed { index, areaListBean ->
                            areaListBean.isChecked = index == 0
                            areaListBean.child?.forEachIndexed { childIndex, roomBean -> roomBean.isChecked = childIndex == 0 }
                        }
                    }
                    bean.isChecked = !bean.isChecked
                    selectedName = bean.feidName
                    buildAdapter.notifyDataSetChanged()
                    // The unit list shows this building's children, which carry the freshly reset
                    // flags.
                    unitAdapter.setList(bean.child)
                    roomAdapter.setList(null)
                }
                // Stores the tapped bean at its own position in areas; if areas is null, nothing
                // is stored.
                areas?.set(position, bean)
            } catch (e: Exception) {
                // 点击时的异常直接忽略
            }
        }

        mUnitListView.layoutManager = LinearLayoutManager(context)
        mUnitListView.adapter = unitAdapter
        // The first unit acts as an exclusive entry: tapping it unchecks the others and empties
        // the room list. Tapping any other unit unchecks the first and toggles the tapped one.
        unitAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                var bean = adapter.getItem(position) as AreaListBean
                if (position == 0) {
                    unitIndex = position
                    // Tapping an already checked first entry changes nothing.
                    if (bean.isChecked) return@setOnItemClickListener
                    adapter.data.forEach {
                        it as AreaListBean
                        it.isChecked = false
                    }
                    unitAdapter.notifyDataSetChanged()
                    roomAdapter.setList(null)
                    bean.isChecked = !bean.isChecked
                } else {
                    var b = adapter.getItem(0) as AreaListBean
                    b.isChecked = false
                    bean.isChecked = !bean.isChecked
                    // Unchecking a unit clears the flags of whatever rooms are currently listed,
                    // then returns before the room list or areas is touched.
                    if (!bean.isChecked) {
                        roomAdapter.data.forEach { it.isChecked = false }
                        roomAdapter.notifyDataSetChanged()
                    }
                    unitAdapter.notifyDataSetChanged()
                    if (!bean.isChecked) return@setOnItemClickListener
                    // Only a unit that ends up checked becomes unitIndex and has its rooms listed.
                    unitIndex = position
                    roomAdapter.setList(bean.child)
                }
                areas?.let {
                    // Writes to areas[buildIndex].child[position], the path of the unit just
                    // tapped.
                    it[buildIndex]?.child?.set(position, bean)
                }
            } catch (e: Exception) {
                // 点击时的异常直接忽略
            }
        }

        mRoomListView.layoutManager = LinearLayoutManager(context)
        mRoomListView.adapter = roomAdapter
        roomAdapter.isShowRight = true
        // Rooms follow the same exclusive rule as units. The first room unchecks all others, and
        // any other room unchecks the first and toggles itself. Nothing re-checks the first room
        // when the others are cleared, so the list can end with no room checked.
        roomAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                var bean = adapter.getItem(position) as AreaListBean
                roomIndex = position
                if (position == 0) {
                    if (bean.isChecked) return@setOnItemClickListener
                    adapter.data.forEach { (it as AreaListBean).isChecked = false }
                    bean.isChecked = !bean.isChecked
                    roomAdapter.notifyDataSetChanged()
                } else {
                    var b = adapter.getItem(0) as AreaListBean
                    b.isChecked = false
                    bean.isChecked = !bean.isChecked
                    roomAdapter.notifyDataSetChanged()
                }
                areas?.let {
                    // The path uses the last tapped building and the unit whose rooms are listed,
                    // so this room list must belong to that unit.
                    it[buildIndex]?.child?.get(unitIndex)?.child?.set(position, bean)
                }
            } catch (e: Exception) {
                // 点击时的异常直接忽略
            }
        }

        //设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = (ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置弹出窗体可点击
        isOutsideTouchable = true
        //设置弹出窗体的背景
        val dw = ColorDrawable(-0x50000000)
        setBackgroundDrawable(dw)
        animationStyle = R.style.common_anim_style
        isTouchable = true
        // Being focusable lets the popup take key and back events while it is shown.
        isFocusable = true

        update()
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        this.contentView.setOnTouchListener { _, event ->
            val height = mBuildListView.bottom
            // event.y is measured from the top of contentView. A release below the bottom edge of
            // the building list therefore dismisses the panel.
            val y = event.y
            if (event.action == MotionEvent.ACTION_UP) {
                if (y > height) {
                    dismiss()
                }
            }
            // Returning true marks each touch that reaches contentView as handled.
            true
        }
    }

    /**
     * Keeps the caller's list itself as areas, so the handlers' write-backs land in that list. The
     * index fields are not reset here.
     */
    fun setAreas(areaList: MutableList<AreaListBean>) {
        this.areas = areaList
        buildAdapter.setList(areaList)
    }

    /**
     * Opens the panel below parent when it is hidden and closes it when it is shown, so the same
     * anchor tap does both.
     */
    fun toggle(parent: View) {
        if (!isShowing) {
            showAsDropDown(parent)
        } else {
            dismiss()
        }
    }
}
