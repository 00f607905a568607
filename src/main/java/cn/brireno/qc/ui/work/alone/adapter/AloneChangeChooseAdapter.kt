/*
 * Binds check items into rows that show a location, a type label, a rounded picture, an optional
 * assignee line and a choice icon. The two public flags are read on each bind and apply to every
 * row. After changing them, the caller must refresh the list before the rows show the change.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.CheckItemListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AloneChangeChooseAdapter :
    BaseQuickAdapter<CheckItemListBean, BaseViewHolder>(R.layout.item_change_alone), LoadMoreModule {
    //为0时显示选择图标
    var status:Int=0
    /**
     * When false, the assignee line stays empty even for assigned items.
     */
    var isShowAssign=true
    /**
     * Only forwards to the base. Implementing LoadMoreModule is what gives this adapter a
     * load-more module.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(baseQuickAdapter)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CheckItemListBean) {
        if (status==0) {
            holder.itemView.findViewById<ImageView>(R.id.ivChooseChangeAlone).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.ivChooseChangeAlone).visibility = View.GONE
        }
        if (isShowAssign) {
            if (item.isAssign) {
                holder.itemView.findViewById<TextView>(R.id.tvAssignChangeAlone).text ="已指派：${item?.assignName}"
            }else{
                // The text is cleared rather than left alone, because a recycled row may still
                // hold a previous item's assignee.
                holder.itemView.findViewById<TextView>(R.id.tvAssignChangeAlone).text =""
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvAssignChangeAlone).text =""
        }
        holder.itemView.findViewById<TextView>(R.id.tvTitleChangeAlone).text =item.location
        holder.itemView.findViewById<TextView>(R.id.tvTypeChangeAlone).text =item.banLocation
        // The selected state follows item.isChoose even while status hides the icon.
        holder.itemView.findViewById<ImageView>(R.id.ivChooseChangeAlone).isSelected=item.isChoose
        val avatar = item.attachments
        GlideImageLoader.displayRoundedImage(context, avatar, holder.itemView.findViewById(R.id.ivShowChangeAlone), R.mipmap.common_img_def, 10)

    }

}
