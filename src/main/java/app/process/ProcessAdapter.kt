/*
 * Shows a flat list of process beans in a RecyclerView, mixing header rows with item rows.
 * getItemViewType maps each bean to type 0 for a header and 1 otherwise, and onCreateViewHolder
 * inflates the layout for that type. onBindViewHolder then calls the holder's init, which reads
 * the bean at the same position from the shared list. Item rows report clicks to the listener
 * given through setOnItemClickListener.
 */
package app.process

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.process.ProcessItemBean

class ProcessAdapter(private val beans: List<ProcessItemBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until set; a click while it is null does nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        val bean = beans[position]
        return if (bean.isHeader) 0 else 1
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ProcessItemViewHolder -> holder.init(position)
            is HeaderViewHolder -> holder.init(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // Type 0 matches headers from getItemViewType; any other value gets the item layout.
            0 -> HeaderViewHolder(inflateItem(parent, R.layout.process_floor_header_item_layout))
            else -> ProcessItemViewHolder(inflateItem(parent, R.layout.process_item_check_layout))
        }
    }

    /**
     * Uses the parent for layout params without attaching, because RecyclerView attaches the view
     * itself.
     */
    private fun inflateItem(parent: ViewGroup, layoutId: Int) =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    override fun getItemCount(): Int {
        return beans.size
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerTv = itemView.findViewById<TextView>(R.id.headerTv)

        fun init(position: Int) {
            headerTv.text = beans[position].name.toString()
        }
    }

    inner class ProcessItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTv = itemView.findViewById<TextView>(R.id.titleTv)
        private val labelIv = itemView.findViewById<View>(R.id.labelIv)
        private val modifyIv = itemView.findViewById<View>(R.id.modifyIv)

        fun init(position: Int) {
            val bean = beans[position]
            titleTv.text = bean.name
            // The draft and modify markers are shown or hidden independently, each from its own
            // flag.
            labelIv.visibility = if (bean.hasDraftData) View.VISIBLE else View.GONE
            modifyIv.visibility = if (bean.hasModifyIssue) View.VISIBLE else View.GONE

            // The status picks the text colour and the rounded background. For example, status 3
            // uses #0D9869 with shape_r4_e6f4f0, and any status other than 1, 2 or 3 gets #333333
            // with shape_r4_f8f8f8.
            when (bean.status) {
                2 -> {
                    titleTv.setTextColor(Color.parseColor("#3091B4"))
                    titleTv.setBackgroundResource(R.drawable.shape_r4_e9f4f7)
                }
                1 -> {
                    titleTv.setTextColor(Color.parseColor("#C18139"))
                    titleTv.setBackgroundResource(R.drawable.shape_r4_fbf4ec)
                }
                3 -> {
                    titleTv.setTextColor(Color.parseColor("#0D9869"))
                    titleTv.setBackgroundResource(R.drawable.shape_r4_e6f4f0)
                }
                else -> {
                    titleTv.setTextColor(Color.parseColor("#333333"))
                    titleTv.setBackgroundResource(R.drawable.shape_r4_f8f8f8)
                }
            }
            // Each bind replaces the click handler with one that holds the current bean, and the
            // listener is read only at click time, so a listener set after binding still gets
            // clicks.
            itemView.setOnClickListenerWithTrigger {
                onItemClickListener?.onItemClick(bean)
            }
        }
    }

    /**
     * Receives the bean of a clicked item row; header rows set no click handler.
     */
    interface OnItemClickListener {
        fun onItemClick(bean: ProcessItemBean)
    }
}
