/*
 * Binds area rows that show feidName, with each row's selected state following isChecked; when
 * isShowRight is true, a checkbox-style drawable is added to the right of the text.
 */
package cn.brireno.qc.ui.adapter

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AreaListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_area_list.view.*

class AloneareaAdapter : BaseQuickAdapter<AreaListBean, BaseViewHolder>(R.layout.item_area_list) {
    var isShowRight : Boolean = false
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AreaListBean) {
        helper.itemView.tvShowArea.text = item.feidName
        helper.itemView.tvShowArea.isSelected = item.isChecked
        if(isShowRight){
            val drawable = ContextCompat.getDrawable(context, R.drawable.selector_checkbox_trans)
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable?.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            helper.itemView.tvShowArea.setCompoundDrawables(null,null,drawable,null)
        }
    }
}
