/*
 * Binds a bottom list of strings, colouring the row whose position equals chooseOne and giving
 * every other row the default colour; a chooseOne of -1 matches no row because positions start at
 * 0.
 */
package cn.brireno.qc.ui.adapter

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_bottom_list.view.*

class BottomListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_list){
    var chooseOne : Int = -1
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.tvShowBottomList.text = item
        if(chooseOne == helper.absoluteAdapterPosition){
            helper.itemView.tvShowBottomList.setTextColor(ContextCompat.getColor(context,R.color.color_0D9869))
        }else{
            helper.itemView.tvShowBottomList.setTextColor(ContextCompat.getColor(context,R.color.color_333333))
        }
        // A last row equal to the cancel string is greyed, which overrides the colours above: with
        // three items ending in it and chooseOne 2, that row is still grey.
        if(helper.absoluteAdapterPosition == data.size -1 && item==context.getString(R.string.tv_cancel)){
            helper.itemView.tvShowBottomList.setTextColor(ContextCompat.getColor(context,R.color.color_999999))
        }
    }
}
