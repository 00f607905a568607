/*
 * Binds a popup list of first-level entries. An entry without children shows a toggle only in row
 * 0, which acts as a select-all switch. An entry with children shows an arrow and, when open, a
 * flow of child labels that is rebuilt on each bind. Child taps and toggle changes go out through
 * PopClickListener, and isChooseAll keeps the toggle state so that rebinding row 0 restores it.
 * Changes to isOpen or isChoose on the beans show only after the row is bound again.
 */
package cn.brireno.qc.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PopCheckOneBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_checkone_pop.view.*

class AloneCheckOnePopAdapter : BaseQuickAdapter<PopCheckOneBean, BaseViewHolder>(R.layout.item_checkone_pop) {
    // Receives child taps and select-all changes; while it is null, both events are dropped by the
    // safe calls.
    var clickerWithChild: PopClickListener? = null
    //是否全选
    var isChooseAll: Boolean = true

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: PopCheckOneBean) {
        //单独的一级item更新
        helper.itemView.tvShowCheckOnePop.text = item.name
        // A null or empty child list counts as having no sub-level.
        if (item.child == null || item.child.isEmpty()) {//无下级
            //不显示下级
            helper.itemView.ivUnfoldCheckOnePop.visibility = View.INVISIBLE
            // The arrow is made INVISIBLE so it keeps its space, while the flow is set to GONE so
            // it collapses.
            helper.itemView.flowCheckOnePop.visibility = View.GONE
            //如果是第一行 代表是全选
            if (helper.layoutPosition == 0) {
                helper.itemView.networkSwitchBtn.visibility = View.VISIBLE
                //是否全选
                helper.itemView.networkSwitchBtn.isChecked = isChooseAll
                //选中或取消时赋值
                helper.itemView.networkSwitchBtn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(arg0: CompoundButton, isChecked: Boolean) {
                        isChooseAll = isChecked
                        clickerWithChild?.onChooseAllChanged(isChooseAll)
                    }
                })
            } else {
                // A recycled holder may still carry the row-0 listener, so the listener is removed
                // before this row hides the toggle.
                helper.itemView.networkSwitchBtn.setOnCheckedChangeListener(null)
                helper.itemView.networkSwitchBtn.visibility = View.INVISIBLE
            }
        } else {//有下级
            //不显示全选
            helper.itemView.networkSwitchBtn.visibility = View.INVISIBLE
            helper.itemView.ivUnfoldCheckOnePop.visibility = View.VISIBLE
            //箭头赋值
            helper.itemView.ivUnfoldCheckOnePop.isSelected = item.isOpen
            //如果为展开状态则显示下级
            if (item.isOpen) {
                helper.itemView.flowCheckOnePop.visibility = View.VISIBLE
                // Holders are reused, so old child views are cleared first; otherwise labels would
                // pile up on each rebind.
                helper.itemView.flowCheckOnePop.removeAllViews()
                item.child.forEach { bean ->
                    val childItem = LayoutInflater.from(context).inflate(R.layout.item_checkone_child, null)
                    val tv = childItem.findViewById<TextView>(R.id.tvShowCheckOneChild)
                    tv.run {
                        if (bean.number == 0){
                            text = bean.name
                        }else{
                            text = bean.name
                        }
                        isSelected = bean.isChoose
                        setOnClickListenerWithTrigger {
                            // Reports the parent's adapter position and the child's index; indexOf
                            // returns the first equal child, so equal beans report the same index.
                            clickerWithChild?.onChildClicked(getItemPosition(item), item.child.indexOf(bean))
                        }
                    }
                    helper.itemView.flowCheckOnePop.addView(childItem)
                }
            } else {//隐藏下级
                helper.itemView.flowCheckOnePop.visibility = View.GONE
            }
        }
    }

    interface PopClickListener {
        fun onChildClicked(index: Int, index2: Int)
        fun onChooseAllChanged(isChooseAll: Boolean)
    }
}
