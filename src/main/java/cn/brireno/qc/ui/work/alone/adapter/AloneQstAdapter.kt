/*
 * Binds each AloneQuestionBean of a paged list to an item_qst_list row, and LoadMoreModule adds
 * load-more paging to the adapter. For each row, convert picks a status icon and shows an
 * overdue-days badge only for status "50". It loads a thumbnail through GlideImageLoader and fills
 * the number, the check path, the provider and the due date. Because rows are reused, every view
 * is set on each call, and toggled views are set both to shown and to hidden.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import app.support.AppUtils2
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.alone.AloneQuestionBean

class AloneQstAdapter : BaseQuickAdapter<AloneQuestionBean, BaseViewHolder>(R.layout.item_qst_list) ,LoadMoreModule {



    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneQuestionBean) {
        // The time header is shown only for items flagged isShowTime, but its text is written
        // every time so a reused row never keeps stale text.
        holder.itemView.findViewById<TextView>(R.id.tvTimeQstList).visibility= if (item.isShowTime) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvTimeQstList).text= item.showTime
        holder.itemView.findViewById<TextView>(R.id.tvTypeShowQstList).text= item.statusShow
        // Status "50" and any unknown status use problem_item_img1, "51" and "52" share
        // problem_item_img, and "5400" uses problem_item_img2.
        when(item.status){
            "50" -> holder.itemView.findViewById<ImageView>(R.id.img_iv).setImageResource(R.mipmap.problem_item_img1)
            "51" -> holder.itemView.findViewById<ImageView>(R.id.img_iv).setImageResource(R.mipmap.problem_item_img)
            "52" -> holder.itemView.findViewById<ImageView>(R.id.img_iv).setImageResource(R.mipmap.problem_item_img)
            "5400" -> holder.itemView.findViewById<ImageView>(R.id.img_iv).setImageResource(R.mipmap.problem_item_img2)
            else -> holder.itemView.findViewById<ImageView>(R.id.img_iv).setImageResource(R.mipmap.problem_item_img1)
        }

        //超期天数处理-向上取整
        val loseTime = System.currentTimeMillis() - item.expireDate
        // The badge appears only for status "50" once expireDate has passed; every other case
        // hides it so a recycled row drops an old badge.
        if (item.status == "50" && loseTime > 0) {
            holder.itemView.findViewById<TextView>(R.id.tvTimeOutQstList).visibility = View.VISIBLE
            // Days overdue are rounded up: 129,600,000 ms (1.5 days) gives value 1 plus a nonzero
            // remainder, so 2 days, while exactly 86,400,000 ms stays 1 day.
            val value = (loseTime / (24 * 60 * 60 * 1000)).toInt()
            val time =
                if ((System.currentTimeMillis() - item.expireDate) % (24 * 60 * 60 * 1000) > 0) {
                    value + 1
                } else {
                    value
                }
            holder.itemView.findViewById<TextView>(R.id.tvTimeOutQstList).text = "超期${time}天"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvTimeOutQstList).visibility = View.GONE
        }

        // An empty ticketImg shows the default picture with a last argument of 0; otherwise
        // item.image loads with the default as placeholder and 10.
        if (item.ticketImg.isNullOrEmpty()) {
            GlideImageLoader.displayRoundedImage(
                context,
                R.mipmap.common_img_def,
                holder.itemView.findViewById<ImageView>(
                    R.id.ivShowQstList
                ), 0
            )
        } else {
            GlideImageLoader.displayRoundedImage(
                context,
                item.image,
                holder.itemView.findViewById<ImageView>(
                    R.id.ivShowQstList
                ),R.mipmap.common_img_def, 10
            )
        }


        // An empty serial number shows "--" instead of a blank field.
        if (item.sn.isEmpty()){
            holder.itemView.findViewById<TextView>(R.id.tvNumberQstList).text = "--"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvNumberQstList).text = item.sn
        }

        // The check path joins the site, part, item and description with "-". With a site it reads
        // "Site-Part-Item-Desc", and without one it reads "Part-Item-Desc".
        val sb = StringBuilder()
        if (!item.projectSiteName.isNullOrEmpty()){
            sb.append(item.projectSiteName)
            sb.append("-")
        }
        sb.append(item.checkDetails.partName).append("-")
            .append(item.checkDetails.itemName).append("-")
            .append(item.checkDetails.descName)
        holder.itemView.findViewById<TextView>(R.id.tvCheckOneQstList).text= sb.toString()

        // An empty provider name shows "--".
        if (item.providerName.isEmpty()){
            holder.itemView.findViewById<TextView>(R.id.tvDepQstList).text= "--"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvDepQstList).text= item.providerName
        }
        holder.itemView.findViewById<TextView>(R.id.tvEdnTimeQstList).text= AppUtils2.formatTime(item.expireDate,"yyyy/MM/dd")
    }


}
