/*
 * Binds problem records to rows of a selectable rectification list. The adapter-wide status field,
 * not a field of each item, decides whether every row shows a check mark and whether the
 * "assigned" label can appear, so it applies to all rows alike. Each row's check mark reflects the
 * item's own isSelected flag, and the title is the three check names joined by dashes.
 */
package cn.brireno.qc.ui.work.undertake.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

class UndertakeRectifyIssueAdapter : BaseQuickAdapter<UndertakeProblemResponse, BaseViewHolder>(
    R.layout.item_undertake_rectify_issue
) {

    /**
     * Shared by all rows; only "50" enables the check mark and the assignee label.
     */
    var status: String = "50"

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: UndertakeProblemResponse) {

        holder.itemView.findViewById<AppCompatImageView>(R.id.ivRectifyIssueCheck).run {
            if (status == "50") {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tvRectifyIssueStatus).run {
            // The label shows only when the current user is the item's duty user, someone else is
            // the processor and that processor has a non-blank name; otherwise the text is cleared
            // for the recycled row.
            if (status == "50" && item!!.dutyUserId == UserUtils.getUserId()
                && item.processorId != UserUtils.getUserId()!!
                && !item.processorName.isNullOrBlank()
            ) {
                text = "已指派: ${item.processorName}"
            } else {
                text = ""
            }
        }

        // All three names are joined without checks, so a null part is printed as text.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvRectifyIssueTitle).text = "${item.ckOneName}-${item.ckTwoName}-${item.ckItemName}"

        holder.itemView.findViewById<AppCompatTextView>(R.id.tvRectifyIssueArea).text = item.roomName
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivRectifyIssueCheck).isSelected = item.isSelected
        // Only the first image is loaded, and only when the list is non-null and non-empty.
        if (!item.orderImg.isNullOrEmpty())
            GlideImageLoader.displayRoundedImage(
                context,
                item.orderImg[0], holder.itemView.findViewById(R.id.ivRectifyIssue),
                R.mipmap.common_img_def, 10
            )

    }


}
