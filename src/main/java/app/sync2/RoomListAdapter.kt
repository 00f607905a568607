/*
 * Shows rooms grouped under header rows in one list, where each RoomAdapterBean's isHeader flag
 * picks the row kind. getItemViewType maps headers to 0 and rooms to 1, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then routes to the holder's init by its class.
 * Only room rows forward clicks, to a listener set through setOnItemClickListener.
 */
package app.sync2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.RoomAdapterBean

class RoomListAdapter(private val context: Context, private val beans: List<RoomAdapterBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until set; clicks on room rows do nothing while it is null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder
        // Any viewType other than 0 gets the room layout.
        if (viewType == 0) {  //标题
            holder = RoomHeaderHolder(LayoutInflater.from(context).inflate(R.layout.room_header_item_layout, parent, false))
        } else {
            holder = RoomViewHolder(LayoutInflater.from(context).inflate(R.layout.room_item_layout, parent, false))
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        if (beans[position].isHeader)
            return 0
        return 1
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * Each init reads the bean at the given position again, so text, background colour and click
     * target all come from the same entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomViewHolder -> holder.init(position)
            is RoomHeaderHolder -> holder.init(position)
        }
    }

    inner class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val roomView = view.findViewById<TextView>(R.id.roomTv)
        fun init(position: Int) {
            val bean = beans[position]
            // A null desc shows as empty text, so a recycled row never keeps the previous room's
            // name.
            roomView.text = bean.desc ?: ""
            itemView.setBackgroundColor(bean.backgroundColor)
            itemView.setOnClickListenerWithTrigger {
                onItemClickListener?.onItemClick(bean)
            }
        }
    }

    inner class RoomHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerView = view.findViewById<TextView>(R.id.headerTv)
        fun init(position: Int) {
            headerView.text = beans[position].desc ?: ""
            itemView.setBackgroundColor(beans[position].backgroundColor)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: RoomAdapterBean)
    }
}
