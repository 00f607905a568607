/*
 * Lists places by name and marks at most one of them: the row whose position equals choosePos.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneChooseBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AlonePlacehooseAdapter: BaseQuickAdapter<AloneChooseBean, BaseViewHolder>(R.layout.item_place_alone) {
    /**
     * With -1 no row matches, so nothing is marked. With choosePos 2, only the third row shows the
     * mark once it is rebound.
     */
    var choosePos=-1

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneChooseBean) {
        holder.itemView.findViewById<TextView>(R.id.tvShowPlace).text=item.name
        if (choosePos==getItemPosition(item)) {
            holder.itemView.findViewById<ImageView>(R.id.ivPlaceAlone).visibility=View.VISIBLE
        }else{
            // INVISIBLE keeps the mark's space in the row.
            holder.itemView.findViewById<ImageView>(R.id.ivPlaceAlone).visibility=View.INVISIBLE
        }
    }

}
