/*
 * Renders DesignConfigBean names in the shared chooser row layout and highlights the row whose id
 * equals chooseId, using a green label and a visible icon. Other rows get grey text and a hidden
 * icon.
 */
package cn.brireno.qc.ui.work.design.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.design.DesignConfigBean
import kotlinx.android.synthetic.main.item_design_choose.view.*

class DesignConfigAdapter :
    BaseQuickAdapter<DesignConfigBean, BaseViewHolder>(R.layout.item_design_choose) {

    // Rows are matched by id rather than position, so the highlight follows its item when the list
    // changes. Assigning this does not redraw rows by itself.
    var chooseId = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignConfigBean) {
        holder.itemView.tvNameDesignChoose.text = item.name
        if (chooseId == item.id) {
            holder.itemView.tvNameDesignChoose.setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_0D9869
                )
            )
            holder.itemView.ivDesignChoose.visibility = View.VISIBLE
        } else {
            holder.itemView.tvNameDesignChoose.setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_333333
                )
            )
            // INVISIBLE keeps the icon's space, so the labels stay aligned across rows.
            holder.itemView.ivDesignChoose.visibility = View.INVISIBLE
        }
    }

}
