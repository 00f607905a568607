/*
 * Shows each string item as an image with rounded corners, loaded through GlideImageLoader into
 * the row's single ImageView.
 */
package cn.brireno.qc.ui.work.patrol.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PatrolNormAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_patrol_norm) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: String) {
        // The item string is handed to the loader as the image source, and 5 is passed as the
        // corner radius.
        GlideImageLoader.displayRoundedImage1(context,item,holder.itemView.findViewById<ImageView>(R.id.ivShowPatrolNorm),5)
    }
}
