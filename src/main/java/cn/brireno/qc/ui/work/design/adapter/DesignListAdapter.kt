/*
 * Binds DesignQstBean rows into the item_list_design layout. A full bind sets the expiry tag, the
 * rounded product image, the title line, the status chip, the project line and a static sync
 * indicator. A partial refresh whose first payload is 1 updates only the sync indicator by
 * syncType, and starts or stops a rotation on the sync icon. The rotation is one ObjectAnimator
 * field for the whole adapter, so at most one rotation runs at a time. Status values map to a
 * background and a text colour through two private lookups.
 */
package cn.brireno.qc.ui.work.design.adapter

import adapter.AnimatableAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.design.DesignQstBean
import cn.brireno.qc.R.id as DrawableIds

class DesignListAdapter : BaseQuickAdapter<DesignQstBean, BaseViewHolder>(R.layout.item_list_design),AnimatableAdapter {

    /**
     * The adapter holds this, not each holder. It is created on the first syncType 2 refresh and
     * set back to null on syncType 1 or 3, so while it exists a second syncing row starts no new
     * rotation.
     */
    var objectAnimator: ObjectAnimator? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignQstBean) {
        // Both branches set visibility because holders are recycled; setting only VISIBLE would
        // leave the tag showing on later rows that have not expired.
        if (item.ifExpire){
            holder.itemView.findViewById<TextView>(DrawableIds.tvPastDueDesign).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(DrawableIds.tvPastDueDesign).visibility = View.GONE
        }
        // The first entry of productImgs is shown; an empty list loads an empty path instead.
        val s = item.productImgs.firstOrNull() ?: ""
        GlideImageLoader.displayRoundedImage1(
            context,
            s,
            holder.itemView.findViewById<ImageView>(DrawableIds.ivShowDesign),
            6
        )
        // The three fields are joined with hyphens, e.g. professional "A", issue "B", issueReason
        // "C" gives "A-B-C".
        holder.itemView.findViewById<TextView>(DrawableIds.tvNameDesign).text =
            "${item.professional}-${item.issue}-${item.issueReason}"
        holder.itemView.findViewById<TextView>(DrawableIds.tvTypeDesign).text =
            item.getStatusShow()
        // Background and text colour come from the same status, so the chip stays matched. Status
        // 5 gives shape_r6_e6f4f0 with color_0D9869, and any status other than 5 or 6 gets the
        // third pair.
        holder.itemView.findViewById<TextView>(DrawableIds.tvTypeDesign).setBackgroundResource(
            getStatusBackResId(
                item.status
            )
        )
        holder.itemView.findViewById<TextView>(DrawableIds.tvTypeDesign)
            .setTextColor(ContextCompat.getColor(context, getStatusColorShow(item.status)));
        // Project and stage names are joined with no separator between them.
        holder.itemView.findViewById<TextView>(DrawableIds.tvprojectDesign).text =
            "${item.projectName}${item.stageName}"
        // The full bind only separates syncType 1 (gray icon and label) from all other values.
        // INVISIBLE keeps the space in the layout. Progress and the animation are left to the
        // payload overload.
        when (item.syncType) {
            1 -> {
                holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign)
                    .setText(R.string.tv_sync_task_batches)
                holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_999999
                    )
                )
                holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign)
                    .setImageResource(R.mipmap.ic_synchronize_gray);
            }
            else -> {
                holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).visibility =
                    View.INVISIBLE
                holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                    View.INVISIBLE
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DesignQstBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // An empty payload list means a full rebind, so nothing more is done here.
        if (payloads.isNotEmpty()) {
            // Only the first payload is read, and it must be an Int or the cast throws
            // ClassCastException. Only flag 1 changes the sync indicator.
            val flag = payloads[0] as Int
            if (flag == 1) {
                when (item.syncType) {
                    1 -> {
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign)
                            .setImageResource(R.mipmap.ic_synchronize_gray);
                        holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_999999
                            )
                        )
                        // This cancels the shared rotation even when a different row started it.
                        if (objectAnimator != null){
                            objectAnimator?.cancel()
                            objectAnimator = null
                        }
                    }
                    //同步中
                    2 -> {
                        holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_0D9869
                            )
                        )
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign)
                            .setImageResource(R.mipmap.ic_synchronize_green);
                        // The label gets the progress appended, e.g. syncPro 40 shows the
                        // tv_sync_task_batches text followed by " 40%".
                        holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).text =
                            context.getString(R.string.tv_sync_task_batches) + " ${item.syncPro}%"
                        // The rotation starts only when none exists. It turns 0 to 360 degrees
                        // every 2000 ms and repeats without end. The linear interpolator keeps the
                        // speed constant, with no easing at each turn.
                        if (objectAnimator == null) {
                            objectAnimator = ObjectAnimator.ofFloat(
                                holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign), "rotation", 0f, 360f
                            )
                            objectAnimator?.duration = 2000
                            objectAnimator?.repeatCount = ValueAnimator.INFINITE

                            objectAnimator?.interpolator = LinearInterpolator()
                            objectAnimator?.start()
                        }
                    }
                    // syncType 0 hides only the icon and leaves the label text and any running
                    // animator as they are.
                    0 -> {
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                            View.INVISIBLE
                    }
                    //同步完成
                    3 -> {
                        holder.itemView.findViewById<ImageView>(DrawableIds.ivAnimatiionDesign).visibility =
                            View.INVISIBLE
                        // The icon is hidden and the label is replaced by tv_over before the
                        // shared animator is released.
                        holder.itemView.findViewById<TextView>(DrawableIds.tvSyncDesign).text =
                            context.getString(R.string.tv_over);
                        if (objectAnimator != null){
                            objectAnimator?.cancel()
                            objectAnimator = null
                        }
                    }
                }

            }
        }
    }

    /**
     * Only 5 and 6 have their own background, and every other status, including unknown ones, gets
     * shape_r6_fff7e9.
     */
    private fun getStatusBackResId(status: Int): Int {
        return when (status) {
            5 -> R.drawable.shape_r6_e6f4f0
            6 -> R.drawable.shape_r6_fcecec
            else -> R.drawable.shape_r6_fff7e9
        }
    }

    private fun getStatusColorShow(status: Int): Int {
        return when (status) {
            5 -> R.color.color_0D9869
            6 -> R.color.color_E74747
            else -> R.color.color_D79313
        }
    }

}
