/*
 * Lists RoomAdapterBean entries as header rows or clickable room rows, chosen by each bean's
 * isHeader flag. getItemViewType maps the flag to a view type and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then calls that holder's init, which reads the bean at the
 * position for its text and background colour. Only room rows report clicks, through the listener
 * set with setOnItemClickListener.
 */
package qc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.RoomAdapterBean

class RoomAdapter(
    private val context: Context,
    private val beans: List<RoomAdapterBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Stays null until set, and clicks made before then do nothing.
     */
    private var listener: OnRoomClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnRoomClickListener) {
        listener = onItemClickListener
    }

    override fun getItemCount() = beans.size

    override fun getItemViewType(position: Int): Int {
        // Example: isHeader true gives TYPE_HEADER (0), and false gives TYPE_ITEM (1).
        return if (!beans[position].isHeader) TYPE_ITEM else TYPE_HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomViewHolder) {
            holder.init(position)
        } else if (holder is HeaderViewHolder) {
            holder.init(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(context).inflate(R.layout.room_header_item_layout, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.room_item_layout, parent, false)
            RoomViewHolder(view)
        }
    }

    inner class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val roomView = itemView.findViewById<TextView>(R.id.roomTv)
        fun init(position: Int) {
            val bean: RoomAdapterBean = beans[position]
            // A null desc shows as empty text.
            roomView.text = bean.desc ?: ""
            itemView.setBackgroundColor(bean.backgroundColor)
            // The bean is captured at bind time, so a click reports the entry this holder was last
            // bound to.
            itemView.setOnClickListenerWithTrigger {
                listener?.onItemClick(bean)
            }
        }
    }

    /**
     * Header rows get no click handler.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerView = itemView.findViewById<TextView>(R.id.headerTv)
        fun init(position: Int) {
            headerView.text = beans[position].desc ?: ""
            itemView.setBackgroundColor(beans[position].backgroundColor)
        }
    }

    interface OnRoomClickListener {
        fun onItemClick(bean: RoomAdapterBean)
    }
}
