/*
 * Abstract RecyclerView adapter that inflates every row from ItemKeyBinding and wraps it in an
 * inner holder exposing that binding. The item count follows the list given at construction, and
 * subclasses must supply onBindViewHolder to fill each row.
 */
package cn.brireno.qc.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemKeyBinding

abstract class BindingListAdapter<T>(context: Context, list: List<T>) :
    RecyclerView.Adapter<BindingListAdapter<T>.BindingViewHolder>() {

    private val items = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = ItemKeyBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class BindingViewHolder(val binding: ItemKeyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
