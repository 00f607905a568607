/*
 * Binds task batch rows, showing each batch's name and, for batches flagged isAddQst, a sync
 * status made of an icon, a progress bar and a label. The full convert draws that status from
 * syncType. The payload convert redraws it during partial refreshes and adds the progress
 * percentage while syncing. The library calls the payload version instead of the plain one when a
 * row is notified with payloads, so a change notified with the Int payload 1 updates the status
 * without a full rebind.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.alone.AloneBatchesBean

class TaskBatchesAdapter : BaseQuickAdapter<AloneBatchesBean, BaseViewHolder>(R.layout.item_task_batches) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneBatchesBean) {
        // Stores the batch id on the name view's tag, where it can be read back from the view.
        holder.itemView.findViewById<TextView>(R.id.tvShowTaskBatches).tag = item.id
        holder.itemView.findViewById<TextView>(R.id.tvShowTaskBatches).text = item.batchListName

        // Batches without isAddQst hide all three sync views; the sync states are drawn only for
        // flagged batches.
        if (item.isAddQst) {
            holder.itemView.findViewById<TextView>(R.id.tvSync).visibility = View.VISIBLE
            // syncType 0 shows the gray idle icon, 1 swaps the icon for the progress bar, and 2
            // shows the finished icon and text. Any other value sets nothing, so a recycled row
            // keeps its previous sync views.
            when (item.syncType) {
                0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.VISIBLE
                    holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.ivSync).setImageResource(R.mipmap.task_batches_sync_gray)
                    holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_sync_task_batches)
                    holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }
                1 -> {
                    //同步中
                    holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.INVISIBLE
                    holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_sync_task_batches)
                    holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_0D9869))
                }
                2 -> {
                    holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.VISIBLE
                    holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.ivSync).setImageResource(R.mipmap.task_batches_sync_over)
                    holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_over)
                    holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_0D9869))
                }
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.GONE
            holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvSync).visibility = View.GONE
        }
    }

    override fun setList(list: Collection<AloneBatchesBean>?) {
        viewHolderList.clear()
        super.setList(list)
    }

    override fun setNewInstance(list: MutableList<AloneBatchesBean>?) {
        viewHolderList.clear()
        super.setNewInstance(list)
    }

    private val viewHolderList = ArrayList<BaseViewHolder>()

    /**
     * Only the first payload is read, and it must be an Int, since the cast fails on any other
     * type.
     */
    override fun convert(holder: BaseViewHolder, item: AloneBatchesBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            val data = payloads[0] as Int
            // Payload 1 redraws the sync status. Unlike the full bind, this path does not check
            // isAddQst, so it makes the label visible even for batches that are not flagged.
            if(data == 1){
                holder.itemView.findViewById<TextView>(R.id.tvSync).visibility = View.VISIBLE
                when (item.syncType) {
                    0 -> {
                        holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.VISIBLE
                        holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.ivSync).setImageResource(R.mipmap.task_batches_sync_gray)
                        holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_sync_task_batches)
                        holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    }
                    1 -> {
                        //同步中
                        holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.INVISIBLE
                        holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.VISIBLE
                        // Appends the progress to the label. For example, proShow 45 gives the
                        // syncing text followed by "45%".
                        holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_sync_task_batches) + item.proShow + "%"
                        holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_0D9869))
                    }
                    2 -> {
                        holder.itemView.findViewById<ImageView>(R.id.ivSync).visibility = View.VISIBLE
                        holder.itemView.findViewById<ProgressBar>(R.id.priTaskBatches).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.ivSync).setImageResource(R.mipmap.task_batches_sync_over)
                        holder.itemView.findViewById<TextView>(R.id.tvSync).text = context.getString(R.string.tv_over)
                        holder.itemView.findViewById<TextView>(R.id.tvSync).setTextColor(ContextCompat.getColor(context, R.color.color_0D9869))
                    }
                }
            }
        }
    }
}
