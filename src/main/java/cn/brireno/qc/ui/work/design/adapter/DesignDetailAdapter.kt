/*
 * Shows a design detail list in which each DesignDetailModel is drawn with one of four row
 * layouts, chosen by the item type the multi-item base adapter reads from the model. Rows of types
 * 1, 2 and 4 rebuild a LinearLayout of thumbnails from the model's imgList on every bind. A tap on
 * any thumbnail goes to the shared imgClicker with that thumbnail's image string. The caller can
 * set imgClicker at any time, since each tap reads it then.
 */
package cn.brireno.qc.ui.work.design.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.DesignDetailModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DesignDetailAdapter(data: MutableList<DesignDetailModel>) :
    BaseMultiItemQuickAdapter<DesignDetailModel, BaseViewHolder>(data) {
    /**
     * Read when a thumbnail is tapped, not when the row is bound, so setting it after rows are
     * shown still works; while it is null, taps do nothing.
     */
    var imgClicker: OnImageClickListener? = null

    /**
     * Type codes 1 to 4 must match the item types the models report, because the base adapter
     * picks the row layout by that code.
     */
    init {
        this.addItemType(1, R.layout.item_view1_design_detail)
        this.addItemType(2, R.layout.item_view2_design_detail)
        this.addItemType(3, R.layout.item_view3_design_detail)
        this.addItemType(4, R.layout.item_view4_design_detail)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignDetailModel) {
        // itemViewType is the code registered in init, so each branch only looks up views that
        // exist in its own layout.
        when (holder.itemViewType) {
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvNameDesignDetail).text = item.nameShow
                holder.itemView.findViewById<TextView>(R.id.tvTimeDesignDetail).text = item.timeShow
                // A null or empty list hides the whole thumbnail container, so no empty strip is
                // left in the row.
                if (item.imgList.isNullOrEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.llSiteImgDesignDetail).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<LinearLayout>(R.id.llSiteImgDesignDetail).visibility = View.VISIBLE
                    // Recycled holders still hold the thumbnails of the last item bound to them.
                    // If a holder showed 3 images and now gets 2, skipping this clear would leave
                    // 5.
                    holder.itemView.findViewById<LinearLayout>(R.id.llSiteImgDesignDetail).removeAllViews()
                    item.imgList?.forEach { img ->
                        val inflate = View.inflate(context,R.layout.item_list_img,null)
                        val ivThumb = inflate.findViewById<ImageView>(R.id.photoIv)
                        val deleteIv = inflate.findViewById<ImageView>(R.id.deleteIv)
                        // The shared thumbnail layout has a delete icon, which this list keeps
                        // hidden.
                        deleteIv.visibility = View.GONE
                        GlideImageLoader.displayRoundedImage1(context,img,ivThumb,6)
                        ivThumb.setOnClickListenerWithTrigger {
                            // The lambda captures this thumbnail's own string, so each tap reports
                            // the image that was tapped, not the last one in the list.
                            imgClicker?.onImageClick(img)
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.llSiteImgDesignDetail).addView(inflate)
                    }
                }
                // Visibility is set on both paths so a recycled row never keeps a remark, or a
                // hidden state, left from the item it showed before.
                if (item.remark.isEmpty()){
                    holder.itemView.findViewById<TextView>(R.id.tvqstDesignDetail).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tvqstDesignDetail).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvqstDesignDetail).text =item.remark
                }
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvNameShowDesignDetial).text = item.nameShow
                holder.itemView.findViewById<TextView>(R.id.tvTimeShowDesignDetail).text = item.timeShow
                if (item.imgList.isNullOrEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.llImgDesigndetail).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<LinearLayout>(R.id.llImgDesigndetail).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.llImgDesigndetail).removeAllViews()
                    item.imgList?.forEach { img ->
                        val inflate = View.inflate(context,R.layout.item_list_img,null)
                        val ivThumb = inflate.findViewById<ImageView>(R.id.photoIv)
                        val deleteIv = inflate.findViewById<ImageView>(R.id.deleteIv)
                        deleteIv.visibility = View.GONE
                        GlideImageLoader.displayRoundedImage1(context,img,ivThumb,6)
                        ivThumb.setOnClickListenerWithTrigger {
                            imgClicker?.onImageClick(img)
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.llImgDesigndetail).addView(inflate)

                    }
                }
                // The describe text is set with no empty check, so an empty value leaves a blank
                // label in the row and does not hide it.
                holder.itemView.findViewById<TextView>(R.id.tvTypeDesignDetail).text = item.describe
                if (item.remark.isEmpty()){
                    holder.itemView.findViewById<TextView>(R.id.tvRemarkDesignDeatil).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tvRemarkDesignDeatil).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvRemarkDesignDeatil).text =item.remark
                }
            }
            // Type 3 is text only: nameShow and timeShow go into the two content labels, with no
            // image handling.
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tvContentDesignDetail).text = item.nameShow
                holder.itemView.findViewById<TextView>(R.id.tvContentShowDesignDetail).text = item.timeShow
            }
            // Type 4 shows only the image strip and follows the same hide, clear and refill steps
            // as types 1 and 2.
            4 -> {
                if (item.imgList.isNullOrEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.llDrawDesignDetail).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<LinearLayout>(R.id.llDrawDesignDetail).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.llDrawDesignDetail).removeAllViews()
                    item.imgList?.forEach { img ->
                        val inflate = View.inflate(context,R.layout.item_list_img,null)
                        val ivThumb = inflate.findViewById<ImageView>(R.id.photoIv)
                        val deleteIv = inflate.findViewById<ImageView>(R.id.deleteIv)
                        deleteIv.visibility = View.GONE
                        GlideImageLoader.displayRoundedImage1(context,img,ivThumb,6)
                        ivThumb.setOnClickListenerWithTrigger {
                            imgClicker?.onImageClick(img)
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.llDrawDesignDetail).addView(inflate)
                    }
                }
            }
        }
    }


    /**
     * onImageClick gets a single image string from imgList, even though its parameter is named
     * list.
     */
    interface OnImageClickListener {
        fun onImageClick(list: String)
    }

}
