/*
 * Multi-type list of WorkBean entries: type 1 rows are section titles, type 2 rows show a name
 * with an icon. The adapter picks each row's layout from the registered type, and convert fills
 * views by the holder's view type.
 */
package cn.brireno.qc.ui.adapter

import android.annotation.SuppressLint
import cn.brireno.qc.R
import cn.brireno.qc.net.data.WorkBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_title_worknew.view.*
import kotlinx.android.synthetic.main.item_worknew.view.*

class WorkNewAdapter(data: MutableList<WorkBean>) :
    BaseMultiItemQuickAdapter<WorkBean, BaseViewHolder>(data) {

    // Both layouts must be registered before binding; the adapter selects them from each item's
    // type, so items must carry 1 or 2.
    init {
        addItemType(1, R.layout.item_title_worknew)
        addItemType(2, R.layout.item_worknew)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WorkBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.itemView.tvTitleWork.text = item.proName
                when {
                    // A title row with an empty proName has its compound drawables cleared;
                    // non-empty titles leave them as they are.
                    item.proName.isEmpty() -> {
                        holder.itemView.tvTitleWork.setCompoundDrawables(null, null, null, null)
                        return
                    }
                }
            }
            2 -> {
                holder.itemView.tvShowWork.text = item.proName
                // itemRid is used directly as a drawable resource id for the icon.
                holder.itemView.imgWorkNew.setImageResource(item.itemRid)
            }
        }
    }
}
