/*
 * Renders a flat list of RoomAdapterBean items as header rows mixed with clickable room rows in
 * one RecyclerView. getItemViewType maps each bean's isHeader flag to type 0 or 1, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then calls the holder's init,
 * which reads the bean at that position for its text and background color. Only room rows report
 * clicks, through a listener supplied with setListener.
 */
package app.ui.check

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.RoomAdapterBean

class RoomListAdapter(private val context: Context, private val beans: List<RoomAdapterBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setListener is called; clicks on room rows before then do nothing.
     */
    private var listener: RoomClickListener? = null
    fun setListener(listener: RoomClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun getItemViewType(position: Int): Int {
        val bean = beans[position]
        // Headers get 0 and rooms get 1; onCreateViewHolder matches on 0 and treats any other
        // value as a room.
        return if (!bean.isHeader) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomViewHolder -> {
                holder.init(position)
            }
            is HeaderViewHolder -> {
                holder.init(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HeaderViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.room_header_item_layout, parent, false)
                )
            }
            else -> {
                RoomViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.room_item_layout, parent, false)
                )
            }
        }
    }

    inner class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val roomTv = itemView.findViewById<TextView>(R.id.roomTv)
        fun init(position: Int) {
            val bean = beans[position]
            roomTv.text = bean.desc ?: ""
            // The color is set on every bind so a recycled row does not keep another bean's
            // background.
            itemView.setBackgroundColor(bean.backgroundColor)
            // The listener is read when the click happens, so a listener set after binding still
            // receives clicks.
            itemView.setOnClickListenerWithTrigger {
                listener?.onRoomClick(bean)
            }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerTv = itemView.findViewById<TextView>(R.id.headerTv)
        /**
         * Headers set only text and background and get no click handler.
         */
        fun init(position: Int) {
            headerTv.text = beans[position].desc ?: ""
            itemView.setBackgroundColor(beans[position].backgroundColor)
        }
    }

    interface RoomClickListener {
        fun onRoomClick(bean: RoomAdapterBean)
    }
}
