/*
 * Binds TransferListBean rows to item_transfer, showing a row number, the type and provider names,
 * and two icons whose selected state follows the item's flags. The isCompile switch picks which
 * drawable both icons use. It is read only inside convert, so rows already on screen change style
 * only after they are bound again.
 */
package cn.brireno.qc.ui.work.workface.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.net.data.TransferListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TransFerAdapter : BaseQuickAdapter<TransferListBean, BaseViewHolder>(R.layout.item_transfer) {

    // 为 true 时图标使用可勾选的样式
    var isCompile = false

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: TransferListBean) {

        // Adapter positions start at 0, so the first row shows 1.
        holder.itemView.findViewById<TextView>(R.id.tvNumberTransfer).text = "${holder.absoluteAdapterPosition+1}"

        // Each branch sets the image explicitly, so a recycled row never keeps the other style.
        if (isCompile) {
            holder.itemView.findViewById<ImageView>(R.id.ivPaperTransfer)
                .setImageResource(R.drawable.selector_checkbox_trans)
        }
        else {
            holder.itemView.findViewById<ImageView>(R.id.ivPaperTransfer)
                .setImageResource(R.drawable.selector_show_trans)
        }

        if (isCompile) {
            holder.itemView.findViewById<ImageView>(R.id.ivMatterTransfer)
                .setImageResource(R.drawable.selector_checkbox_trans)
        }
        else {
            holder.itemView.findViewById<ImageView>(R.id.ivMatterTransfer)
                .setImageResource(R.drawable.selector_show_trans)
        }

        // The matter icon follows item.substance and the paper icon follows item.material.
        holder.itemView.findViewById<ImageView>(R.id.ivMatterTransfer).isSelected = item.substance
        holder.itemView.findViewById<ImageView>(R.id.ivPaperTransfer).isSelected = item.material
        holder.itemView.findViewById<TextView>(R.id.tvTypeTransfer).text = item.typeName
        holder.itemView.findViewById<TextView>(R.id.tvNamerTransfer).text = item.providerName
    }


}
