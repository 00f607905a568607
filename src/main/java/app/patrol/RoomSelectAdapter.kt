/*
 * Turns a flat list of RoomAdapterBean into a RecyclerView with two row kinds, header rows and
 * room rows, chosen by isHeader. Room rows just forward taps to the listener. Header rows act as
 * single-choice items: the adapter keeps one selectedBean, a tap toggles it and reports the
 * change, and the whole list is redrawn so that only the chosen header shows the checked icon.
 */
package app.patrol

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.RoomAdapterBean

class RoomSelectAdapter(private val context: Context, private val data: List<RoomAdapterBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The chosen header, or null. It is compared with ==, so beans that are equal count as the
     * same choice.
     */
    private var selectedBean: RoomAdapterBean? = null
    private var onItemClickListener: OnRoomClickListener? = null

    interface OnRoomClickListener {
        fun onRoomClick(roomBean: RoomAdapterBean)
        fun onRoomSelected(roomBean: RoomAdapterBean,isChecked:Boolean)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // 0 picks the header layout and 1 the room layout in onCreateViewHolder.
        return if (data[position].isHeader) 0 else 1
    }

    fun setOnRoomClickListener(listener: OnRoomClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomViewHolder) {
            holder.init(position)
        } else if (holder is HeaderViewHolder) {
            holder.init(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.patrol_room_header_item_layout, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.room_item_layout, parent, false)
            RoomViewHolder(view)
        }
    }

    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val roomTv = itemView.findViewById<TextView>(R.id.roomTv)

        fun init(position: Int) {
            val bean = data[position]
            roomTv.text = bean.desc ?: ""
            itemView.setBackgroundColor(bean.backgroundColor)
            // Room rows keep no selection state; the tap is only passed on.
            itemView.setOnClickListenerWithTrigger {
                onItemClickListener?.onRoomClick(bean)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val headerTv = itemView.findViewById<TextView>(R.id.headerTv)
        private val checkIv = itemView.findViewById<ImageView>(R.id.checkIv)

        fun init(position: Int) {
            val bean = data[position]
            headerTv.text = bean.desc ?: ""
            // Headers with no description get no check icon and, further down, ignore taps.
            if (bean.desc.isNullOrEmpty()) {
                checkIv.visibility = View.GONE
            } else {
                checkIv.visibility = View.VISIBLE
            }
            itemView.setBackgroundColor(bean.backgroundColor)
            if (selectedBean == bean) {
                checkIv.setImageResource(R.mipmap.ic_patrol_circle_checked)
            } else {
                checkIv.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
            }
            itemView.setOnClickListenerWithTrigger {
                if (bean.desc.isNullOrEmpty()) return@setOnClickListenerWithTrigger
                // Tapping the chosen header clears the choice, and tapping another one replaces
                // it, so at most one header is selected.
                if (selectedBean == bean) {
                    selectedBean = null
                    onItemClickListener?.onRoomSelected(bean,false)
                } else {
                    selectedBean = data[position]
                    onItemClickListener?.onRoomSelected(bean,true)
                }
                // A full refresh is needed because the previously chosen header, elsewhere in the
                // list, must redraw with the unchecked icon.
                notifyDataSetChanged()
            }
        }
    }

}
