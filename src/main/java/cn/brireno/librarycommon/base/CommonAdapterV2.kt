/*
 * Base RecyclerView adapter built on view binding. Subclasses create a binding for each row in
 * inflateView and fill it in bindView, while this class supplies the count and the holder.
 */
package cn.brireno.librarycommon.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 通用RecyclerView的adapter适配器
 */
abstract class CommonAdapterV2<T, VB : ViewBinding>(private val list: List<T>) :
    RecyclerView.Adapter<CommonAdapterV2<T, VB>.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView(holder, position)
    }

    abstract fun bindView(holder: ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflateView(parent))
    }


    abstract fun inflateView(parent: ViewGroup): VB

    /**
     * The holder types its binding as ViewBinding, so bindView must cast it to VB to reach the
     * row's views.
     */
    inner class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Item ids equal positions, and they only matter if stable ids are enabled.
     */
    override fun getItemId(position: Int) = position.toLong()
}
