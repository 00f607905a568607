/*
 * Defines what one item provider supplies to a multi-type list: it builds a view holder, binds an
 * item fully or by payloads, and may react to clicks, long clicks, attach, detach and failed
 * recycling. All of those hooks do nothing or return false by default, and two id lists for click
 * and long-click handling are built on first read.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T, VH : BaseViewHolder> {

    fun setAdapter(adapter: BaseBinderAdapter) {}

    fun setContext(context: Context) {}

    /**
     * Built lazily without locking, so use it from one thread only. allClickIds returns this same
     * list rather than a copy, so ids added through it change the provider's state, and the same
     * holds for longClickIds.
     */
    private val clickIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    private val longClickIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    val allClickIds: ArrayList<Int> get() =  clickIds
    val allLongClickIds: ArrayList<Int> get() = longClickIds

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun convert(helper: VH, item: T)

    open fun convertPayloads(holder: VH, item: T, payloads: List<Any>) {}

    /**
     * 点击事件
     * */
    open fun onItemClick(holder: VH, view: View, data: T, position: Int) {}

    open fun onItemChildClick(holder: VH, view: View, data: T, position: Int) {}



    open fun onItemLongClick(holder: VH, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onItemChildLongClick(holder: VH, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onViewAttachedToWindow(holder: VH) {}

    open fun onViewDetachedFromWindow(holder: VH) {}

    open fun onFailedToRecycleView(holder: VH): Boolean {
        return false
    }


}
