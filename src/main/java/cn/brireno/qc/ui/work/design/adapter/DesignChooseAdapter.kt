/*
 * Renders DesignUserBean rows as "username-position" labels and highlights at most one of them,
 * tracked by adapter position in chooseOne. A highlighted row gets the green text colour and a
 * visible check icon. Every other row gets dark grey text and a hidden icon.
 */
package cn.brireno.qc.ui.work.design.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.design.DesignUserBean
import kotlinx.android.synthetic.main.item_design_choose.view.*

class DesignChooseAdapter :
    BaseQuickAdapter<DesignUserBean, BaseViewHolder>(R.layout.item_design_choose) {

    // -1 means no row is highlighted. Assigning this does not redraw any rows, so the adapter must
    // be notified afterwards.
    var chooseOne = -1

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignUserBean) {
        holder.itemView.tvNameDesignChoose.text = item.username + "-" + item.position
        // The match is by position, not by item, so if the list is reordered the highlight stays
        // on the same slot.
        if (chooseOne == holder.absoluteAdapterPosition) {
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
            // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift when
            // the selection changes.
            holder.itemView.ivDesignChoose.visibility = View.INVISIBLE
        }
    }

}
