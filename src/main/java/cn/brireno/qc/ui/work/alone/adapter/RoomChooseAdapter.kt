/*
 * Shows a mixed list of header rows and room rows built from AloneRoomAdapterBean items. The type
 * of each item picks which layout, registered in init, is inflated, and convert fills whichever
 * layout the holder was built from. Header rows show desc. Room rows show desc and set their label
 * background from the room's roomType.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneRoomAdapterBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RoomChooseAdapter(data:MutableList<AloneRoomAdapterBean>):BaseMultiItemQuickAdapter<AloneRoomAdapterBean, BaseViewHolder>(data){



    /**
     * Registration happens at construction, so both layouts exist before the first bind.
     */
    init {
        // 0: header row, 1: room row
        addItemType(0, R.layout.room_header_item_layout)
        addItemType(1, R.layout.item_room_choose)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneRoomAdapterBean) {
        // itemViewType follows the layout chosen for the item, so headerTv is only looked up on
        // header layouts and tvRoomShow only on room layouts.
        when(holder.itemViewType){
            0->{
                // A null desc shows empty text instead of "null".
                holder.itemView.findViewById<TextView>(R.id.headerTv).text = item.desc?:""
            }
            1->{
                holder.itemView.findViewById<TextView>(R.id.tvRoomShow).text = item.desc?:""
                // roomType 2 and 3 share one background. A null room or any other roomType leaves
                // the background unchanged.
                if (item.room?.roomType == 1){
                    holder.itemView.findViewById<TextView>(R.id.tvRoomShow).setBackgroundResource(R.drawable.shape_r2_bcbcbc)
                }else if (item.room?.roomType == 2){
                    holder.itemView.findViewById<TextView>(R.id.tvRoomShow).setBackgroundResource(R.drawable.shape_r2_d49957)
                }else if (item.room?.roomType == 3){
                    holder.itemView.findViewById<TextView>(R.id.tvRoomShow).setBackgroundResource(R.drawable.shape_r2_d49957)
                }else if (item.room?.roomType == 4){
                    holder.itemView.findViewById<TextView>(R.id.tvRoomShow).setBackgroundResource(R.drawable.shape_r2_0d9869)
                }
            }
        }
    }


}
