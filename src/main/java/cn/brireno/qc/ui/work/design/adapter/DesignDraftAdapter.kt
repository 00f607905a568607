/*
 * Binds draft DesignQstAddBean records to one row layout, showing the first image, a hyphen-joined
 * title and the project and stage names.
 */
package cn.brireno.qc.ui.work.design.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.design.DesignQstAddBean

class DesignDraftAdapter : BaseQuickAdapter<DesignQstAddBean, BaseViewHolder>(R.layout.item_list_design) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignQstAddBean) {
        // When proImgs is null or empty, the loader gets an empty string.
        val showImg = item.proImgs?.firstOrNull()?:""
        val ivShowDesign = holder.itemView.findViewById<ImageView>(R.id.ivShowDesign)
        GlideImageLoader.displayRoundedImage1(context,showImg,ivShowDesign,6)
        // The three fields are joined with hyphens: A, B and C become "A-B-C".
        holder.itemView.findViewById<TextView>(R.id.tvNameDesign).text = "${item.professional}-${item.issue}-${item.issueReason}"
        // INVISIBLE keeps the type label's space in the layout, so the row does not shift while
        // the edit label shows.
        holder.itemView.findViewById<TextView>(R.id.tvTypeDesign).visibility = View.INVISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvCompileDesign).visibility = View.VISIBLE
        // The two names are joined with no separator.
        holder.itemView.findViewById<TextView>(R.id.tvprojectDesign).text = item.projectName+item.stageName

    }

}
