/*
 * Shows a list of image paths as rounded thumbnails in item_list_img rows, with the delete icon
 * hidden.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AloneQstImgAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_img) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: String) {
        //图片
        holder.itemView.findViewById<ImageView>(R.id.deleteIv).visibility = View.INVISIBLE
        GlideImageLoader.displayRoundedImage(context, item,holder.itemView.findViewById<ImageView>(R.id.photoIv),
            R.mipmap.common_img_def,
            15)
    }


}
