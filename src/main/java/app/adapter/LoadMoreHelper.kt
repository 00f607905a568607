/*
 * Decides whether reaching a list position should ask for more data: checkLoadMore calls the
 * callback only when enabled, not already loading, and position is at most threshold, so with
 * threshold 1 positions 0 and 1 fire.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import listener.LoadMoreCallback

open class LoadMoreHelper(baseQuickAdapter: BaseQuickAdapter<*, *>) {
    private var callback: LoadMoreCallback? = null
    private var enabled = false
    private var loading = false
    private var threshold = 1

    fun checkLoadMore(position: Int) {
        if (!enabled || loading) {
            return
        }
        if (position <= threshold) {
            callback?.onLoadMore()
        }
    }
}
