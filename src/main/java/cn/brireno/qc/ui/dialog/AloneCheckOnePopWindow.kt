/*
 * Shows a drop-down list of check groups, each holding child options, lets the user pick options
 * and reports the confirmed choice. setCheckList fills the adapter, and the adapter's click
 * callbacks change each bean's isChoose and choosePos. A global "choose all" flag is kept both in
 * chooseAll and in the adapter's isChooseAll, and the two are set together. On confirm the adapter
 * flag is copied into chooseAll, OnSureListener.onSure runs and the window closes. After that,
 * callers read chooseAll2, data2 and selectedName.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PopCheckOneBean
import cn.brireno.qc.ui.adapter.AloneCheckOnePopAdapter

/**
 * 检测指标 单独检测
 */
class AloneCheckOnePopWindow(context: Context) : PopupWindow() {

    /**
     * Called only from the confirm button, after chooseAll is updated and before dismiss.
     */
    var listener: OnSureListener? = null

    /**
     * The single adapter behind the list; every field and callback below works on its data.
     */
    private val adapterLazy by lazy {
        AloneCheckOnePopAdapter()
    }

    /**
     * Starts true; set false once any child is clicked while the adapter flag is on.
     */
    private var chooseAll = true

    /**
     * Set when a group's child 0 is clicked or another child turns chosen; deselecting a child and
     * the clear button leave it unchanged.
     */
    var selectedName = ""//选中的名称
        private set

    val chooseAll2: Boolean get() = chooseAll

    /**
     * Returns the adapter's own list, so the click changes below are visible through it.
     */
    val data2: MutableList<PopCheckOneBean> get() = adapterLazy.data

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated with no parent because a popup has no view parent to attach to.
        contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.pop_alone_checkone, null)

        val mRecyclerViewCheckOne = contentView.findViewById<RecyclerView>(R.id.mRecyclerViewCheckOne)
        val rlClearCheckOne = contentView.findViewById<RelativeLayout>(R.id.rlClearCheckOne)
        val tvSureCheckOne = contentView.findViewById<TextView>(R.id.tvSureCheckOne)

        tvSureCheckOne.setOnClickListenerWithTrigger {
            // Copied before onSure so a listener reading chooseAll2 sees the confirmed state.
            chooseAll = adapterLazy.isChooseAll

            listener?.onSure()

            dismiss()
        }

        // Unchecks every child of every group; choosePos, chooseAll and selectedName are left as
        // they were.
        rlClearCheckOne.setOnClickListenerWithTrigger {
            adapterLazy.data?.forEach {
                it.child?.forEach {
                    it.isChoose = false
                }
            }
            adapterLazy.notifyDataSetChanged()
        }

        mRecyclerViewCheckOne.layoutManager = LinearLayoutManager(context)
        mRecyclerViewCheckOne.adapter = adapterLazy
        adapterLazy.clickerWithChild = (object : AloneCheckOnePopAdapter.PopClickListener {
            // When the flag turns on, every child choice is cleared so "all" and single picks
            // never coexist; turning it off changes nothing else.
            override fun onChooseAllChanged(chooseAll: Boolean) {
                this@AloneCheckOnePopWindow.chooseAll = chooseAll
                //不选中全部
                if (this@AloneCheckOnePopWindow.chooseAll) {
                    val data = adapterLazy.data
                    data.forEach {
                        it.child.forEach {
                            it.isChoose = false
                        }
                    }
                    adapterLazy.setList(data)
                    adapterLazy.notifyDataSetChanged()
                }
            }

            // Child 0 toggles a whole group: if chosen it clears the group and sets choosePos -1,
            // otherwise only child 0 stays chosen. Any other child clears child 0 and flips
            // itself, e.g. clicking child 2 twice leaves it unchosen but choosePos 2.
            override fun onChildClicked(position: Int, childPosition: Int) {
                val item = adapterLazy.getItem(position)
                item.choosePos = childPosition
                if (childPosition == 0) {
                    selectedName = item.name
                    //点击全部 若全部选中, 全部取消选中
                    if (item.child[0].isChoose) {
                        item.child.forEach { it.isChoose = false }
                        item.choosePos = -1
                    } else {
                        //点击全部 若全部未选中 则全部选中
                        item.child.forEach { it.isChoose = false }
                        item.child[0].isChoose = true
                    }
                } else {
                    item.child[0].isChoose = false
                    item.child[childPosition].isChoose = !item.child[childPosition].isChoose
                    if (item.child[childPosition].isChoose) {
                        selectedName = item.name
                    }
                }

                // A single pick cancels the global "all" flag, set in both places so they stay
                // equal.
                if (adapterLazy.isChooseAll) {
                    chooseAll = false

                    adapterLazy.isChooseAll = false
                    //刷新全部标识
                    adapterLazy.notifyDataSetChanged()
                }
                // Writes the changed bean back so its row redraws.
                adapterLazy.setData(position, item)
            }

        })

        val nodata = View.inflate(context, R.layout.layout_nodata, null)
        adapterLazy.setEmptyView(nodata)

        adapterLazy.addChildClickViewIds(R.id.tvShowCheckOnePop)
        // Only taps on tvShowCheckOnePop arrive here; they flip isOpen, except on row 0, which
        // never expands or collapses.
        adapterLazy.setOnItemChildClickListener { adapter, view, position ->
            L.i("选择item$position")
            val data = adapter.getItem(position)
            data as PopCheckOneBean
            if (position == 0) return@setOnItemChildClickListener
            data.isOpen = !data.isOpen
            adapterLazy.setData(position, data)
        }

        //设置弹出窗体外部可点击
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置弹出窗体的背景
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        //设置弹出窗体显示时的动画
        animationStyle = R.style.common_anim_style
        isTouchable = true
        isFocusable = true
        // Applies the properties set above to the window.
        update()

        // A release below the list's bottom closes the popup, e.g. list bottom 600, release at y
        // 800. Every touch is consumed.
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val height = mRecyclerViewCheckOne!!.getBottom()
                val y = event!!.y
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss()
                    }
                }
                return true
            }
        })
    }

    /**
     * Replaces the list only; chooseAll and selectedName keep their values.
     */
    fun setCheckList(checkList: List<PopCheckOneBean>) {
        adapterLazy.setList(checkList)
    }

    /**
     * 下拉的方式显示PopupWindow
     */
    fun toggleDropDown(parent: View) {
        // A second call on the same anchor hides the popup again.
        if (!this.isShowing) {
            showAsDropDown(parent)
        } else {
            this.dismiss()
        }
    }

    interface OnSureListener {
        fun onSure()
    }
}
