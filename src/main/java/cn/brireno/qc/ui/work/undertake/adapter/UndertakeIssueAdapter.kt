/*
 * Binds problem records to rows of a load-more capable list: creation date, status name and status
 * icon, an overdue-day badge, a thumbnail, serial number, check location, provider and due date.
 * Each call to convert reads only the item and the system clock, so a row shows the same data
 * however often it is rebound. Missing text fields show "--" and a missing image list shows the
 * default picture.
 */
package cn.brireno.qc.ui.work.undertake.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.utils.TimeUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

class UndertakeIssueAdapter :
    BaseQuickAdapter<UndertakeProblemResponse, BaseViewHolder>(R.layout.item_undertake_issue),
    LoadMoreModule {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: UndertakeProblemResponse) {
        holder.itemView.findViewById<TextView>(R.id.tvTimeQstList).text = item!!.createDate
        holder.itemView.findViewById<TextView>(R.id.tvTypeShowQstList).text = item.statusName
        // Status codes map to three icons; "51", "52" and "5500" share one icon, and any unlisted
        // code falls back to the same icon as "50".
        when (item.status) {
            "50" -> holder.itemView.findViewById<ImageView>(
                R.id.stateImg
            ).setImageResource(R.mipmap.problem_item_img1)
            "51", "52" -> holder.itemView.findViewById<ImageView>(
                R.id.stateImg
            ).setImageResource(R.mipmap.problem_item_img)
            "5400" -> holder.itemView.findViewById<ImageView>(
                R.id.stateImg
            ).setImageResource(R.mipmap.problem_item_img2)
            "5500" -> holder.itemView.findViewById<ImageView>(
                R.id.stateImg
            ).setImageResource(R.mipmap.problem_item_img)
            else -> holder.itemView.findViewById<ImageView>(R.id.stateImg).setImageResource(
                R.mipmap.problem_item_img1
            )
        }

        // ifExpire decides whether the badge shows, and the non-null assertion throws if the field
        // is null; offDate is only parsed on this branch.
        if (item!!.ifExpire!!) {
            val offTime = TimeUtils.parse(item.offDate)
            // Elapsed milliseconds since the due time, divided into whole days below.
            val i = System.currentTimeMillis() - offTime
            val day = 24 * 60 * 60 * 1000
            var days = (i / day).toInt()
            // a started day counts as a whole overdue day
            val hour = ((System.currentTimeMillis() - offTime) % day).toInt()
            // Example: due 36 hours ago gives 1 whole day plus a 12-hour remainder, so the badge
            // shows 2 days; exactly 48 hours gives 2 with no remainder.
            if (hour > 0) days += 1
            val tvTimeOut = holder.itemView.findViewById<TextView>(R.id.tvTimeOutQstList)
            tvTimeOut.text = "超期${days}天"
            tvTimeOut.visibility = View.VISIBLE
        } else {
            // Hidden with GONE rather than left alone, because a recycled row may still show a
            // badge from an earlier item.
            holder.itemView.findViewById<TextView>(R.id.tvTimeOutQstList).visibility = View.GONE
        }


        // With no images the default picture is shown with corner radius 0; otherwise only the
        // first image is loaded, with radius 10 and the default as placeholder.
        if (item.orderImg == null || item.orderImg.isEmpty())
            GlideImageLoader.displayRoundedImage(
                context,
                R.mipmap.common_img_def,
                holder.itemView.findViewById(R.id.ivShowQstList),
                0
            )
        else
            GlideImageLoader.displayRoundedImage(
                context,
                item.orderImg[0], holder.itemView.findViewById(R.id.ivShowQstList),
                R.mipmap.common_img_def, 10
            )

        if (item.sn.isNullOrBlank())
            holder.itemView.findViewById<TextView>(R.id.tvNumberQstList).text = "--"
        else
            holder.itemView.findViewById<TextView>(R.id.tvNumberQstList).text = item!!.sn

        // Joins the three check names with "-", skipping null parts and adding a dash only after
        // text already exists, so null, "B", "C" gives "B-C".
        val sbLocation = java.lang.StringBuilder()
        if (item.ckOneName != null)
            sbLocation.append(item.ckOneName)
        if (item.ckTwoName != null)
            sbLocation.append(if (sbLocation.isEmpty()) "" else "-").append(item.ckTwoName)
        if (item.ckItemName != null)
            sbLocation.append(if (sbLocation.isEmpty()) "" else "-").append(item.ckItemName)
        holder.itemView.findViewById<TextView>(R.id.tvCheckOneQstList).text = sbLocation

        if (item.providerName.isNullOrBlank())
            holder.itemView.findViewById<TextView>(R.id.tvDepQstList).text = "--"
        else
            holder.itemView.findViewById<TextView>(R.id.tvDepQstList).text = item!!.providerName

        holder.itemView.findViewById<TextView>(R.id.tvEdnTimeQstList).text = item!!.offDate

    }
}
