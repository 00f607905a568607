/*
 * Binds a list of strings: the row at position chooseOne gets the highlight colour, every other
 * row gets the default, and the default value of -1 highlights none.
 */
package cn.brireno.qc.ui.adapter

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_bottom_list.view.*

class DesignTypeChooseAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_list){
    var chooseOne : Int = -1
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.tvShowBottomList.text = item
        // The match is on absoluteAdapterPosition, so the highlight follows the row's position,
        // not its text.
        if(chooseOne == helper.absoluteAdapterPosition){
            helper.itemView.tvShowBottomList.setTextColor(ContextCompat.getColor(context,R.color.color_0D9869))
        }else{
            helper.itemView.tvShowBottomList.setTextColor(ContextCompat.getColor(context,R.color.color_333333))
        }
    }
}
