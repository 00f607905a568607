/*
 * Renders QuestionLog entries as item_qst_detail rows showing who handled the entry, when, any
 * photos and a remark. Photo thumbnails are inflated by hand into a LinearLayout on each bind. A
 * tap on a thumbnail passes that image path to onImgClicker, which the host screen sets.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.support.AppUtils2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.check.QuestionLog

class AloneQstDetailAdapter :
    BaseQuickAdapter<QuestionLog, BaseViewHolder>(R.layout.item_qst_detail) {


    /**
     * Callback for the host screen, fed with the path of the tapped thumbnail.
     */
    interface ImageClickListener {
        fun onImageClick(path: String)
    }


    /**
     * While this is null, tapping a thumbnail does nothing.
     */
    var onImgClicker: ImageClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: QuestionLog) {
        // The three fields are joined with no separator.
        holder.itemView.findViewById<TextView>(R.id.tvNameQstDetail).text =
            item.operatorName + item.ticketType + item.assignedUser
        holder.itemView.findViewById<TextView>(R.id.tvTimeShowQstDetail).text =
            AppUtils2.formatTime(item.dealDate, "yyyy/MM/dd HH:mm")


        //照片处理 不支持删除
        holder.itemView.findViewById<LinearLayout>(R.id.llImgQstDetail).removeAllViews()
        // The layout is cleared just above so a reused row keeps none of the last entry's photos.
        // Each path inflates one item_list_img with its delete icon hidden.
        for (p in item.dealImgs) {
            val inflate = View.inflate(context, R.layout.item_list_img, null)
            val iv_image = inflate.findViewById<ImageView>(R.id.photoIv)
            val iv_del = inflate.findViewById<ImageView>(R.id.deleteIv)
            iv_del.visibility = View.GONE
            GlideImageLoader.displayRoundedImage(context, p, iv_image, R.mipmap.common_img_def, 15)
            iv_image.setOnClickListenerWithTrigger {
                // Each listener captures its own path p, so a tap reports the image that was
                // tapped.
                onImgClicker?.onImageClick(p)
            }
            holder.itemView.findViewById<LinearLayout>(R.id.llImgQstDetail).addView(inflate)
        }

        // With no photos, the strip is hidden so it takes no space.
        if (item.dealImgs.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.llImgQstDetail).visibility = View.GONE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llImgQstDetail).visibility = View.VISIBLE
        }

        // A null content would print "null" here, but the check below hides the whole row when
        // content is null or empty.
        holder.itemView.findViewById<TextView>(R.id.tvMoreQstDetail).text = item.content + ""

        if (item.content.isNullOrEmpty()) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rlInTimeQstDetail).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rlInTimeQstDetail).visibility =
                View.VISIBLE
        }
    }


}
