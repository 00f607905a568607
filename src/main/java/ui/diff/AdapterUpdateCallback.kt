/*
 * Forwards DiffUtil list changes to a BaseQuickAdapter, shifting each position by the adapter's
 * header count so that data index 0 lands after any header rows.
 */
package ui.diff

import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter

class AdapterUpdateCallback(private val adapter: BaseQuickAdapter<*, *>) : ListUpdateCallback {
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(
            fromPosition + adapter.headerLayoutCount,
            toPosition + adapter.headerLayoutCount
        )
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(
            position + adapter.headerLayoutCount,
            count
        )
    }

    override fun onRemoved(position: Int, count: Int) {
        // When load more is enabled and the adapter reports no items, one extra row is removed
        // along with the range. For example, position 0 and count 3 with one header gives a
        // removal notice for 4 rows starting at 1.
        if (adapter.mLoadMoreModule?.isLoadMoreEnabled == true && adapter.itemCount == 0) {
            //连同 load more view 一起移除
            adapter.notifyItemRangeRemoved(
                position + adapter.headerLayoutCount,
                count + 1
            )

        } else {
            adapter.notifyItemRangeRemoved(
                position + adapter.headerLayoutCount,
                count
            )
        }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(
            position + adapter.headerLayoutCount,
            count,
            payload
        )
    }

}
