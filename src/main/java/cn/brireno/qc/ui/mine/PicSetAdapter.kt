/*
 * Binds each category row's text, icon and arrow, and shows the two switches only while the item
 * is open. Switch changes are written straight into the bound item, then onSwitchCheckedLisnter is
 * notified so the owning screen can save the data.
 */
package cn.brireno.qc.ui.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_picset.view.*

class PicSetAdapter : BaseQuickAdapter<PicSetBean,BaseViewHolder>(R.layout.item_picset) {
    // Left null, switch changes still update the items but nothing is notified.
    var onSwitchCheckedLisnter:OnSwitchCheckedListener?=null
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PicSetBean) {
        holder.itemView.tvShowPicset.text = item.show
        holder.itemView.iv_picset.setImageResource(item.resId)
        if(item.isOpen){
            holder.itemView.llOnePicset.visibility = View.VISIBLE
            // Listeners are cleared before isChecked is set, because a recycled view still holds
            // the previous item's listener, and setting the state would fire it and overwrite that
            // item's flags.
            holder.itemView.switchOnePicset.setOnCheckedChangeListener(null)
            holder.itemView.switchTwoPicset.setOnCheckedChangeListener(null)
            holder.itemView.switchOnePicset.isChecked = item.isOpenAll
            holder.itemView.switchTwoPicset.isChecked = item.isOpenFinish
            holder.itemView.iv_more.setImageResource(R.mipmap.picset_down)
            // The new listener captures this row's item, so a toggle changes only the item bound
            // at this moment.
            holder.itemView.switchOnePicset.setOnCheckedChangeListener {compoundButton: CompoundButton, b: Boolean ->
                item.isOpenAll = b
                holder.itemView.switchOnePicset.isChecked = b
                onSwitchCheckedLisnter?.onSwitchChecked()
            }
            holder.itemView.switchTwoPicset.setOnCheckedChangeListener {compoundButton: CompoundButton, b: Boolean ->
                item.isOpenFinish = b
                holder.itemView.switchTwoPicset.isChecked = b
                onSwitchCheckedLisnter?.onSwitchChecked()
            }
        }else{
            // Closed rows hide the switch block; their listeners stay attached but cannot be
            // reached while it is gone.
            holder.itemView.iv_more.setImageResource(R.mipmap.picset_more)
            holder.itemView.llOnePicset.visibility = View.GONE
        }
    }
    interface OnSwitchCheckedListener{
        fun onSwitchChecked()
    }
}
