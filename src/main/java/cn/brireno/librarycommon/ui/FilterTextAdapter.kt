/*
 * RecyclerView adapter that shows FilterTextData items as labelled chips, and each chip's
 * background reflects the item's value flag, which is its selection state. Selection lives in the
 * list's own items: select and selectAll change them in place and then redraw every row, and
 * getSelectedList and getUnselectedList read the same flags. A row click does not change selection
 * by itself. It only reports the position and the toggled value to onItemClickListener, which must
 * call select for the change to take effect.
 */
package cn.brireno.librarycommon.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.databinding.CommonItemFilterTextBinding
import cn.brireno.librarycommon.utils.L

class FilterTextAdapter(private val context: Context,
                        val list: List<FilterTextData>):
    RecyclerView.Adapter<FilterTextAdapter.ViewHolder>(){

    var onItemClickListener: OnItemClickListener? = null

    private lateinit var binding: CommonItemFilterTextBinding
    private val inflater: LayoutInflater by lazy {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns a new list in the original order, holding the same item objects, so later selection
     * changes show through it.
     */
    fun getSelectedList(): List<FilterTextData>{
        val l = ArrayList<FilterTextData>()
        list.forEach {
            if (it.value){
                l.add(it)
            }
        }
        return l
    }

    fun getUnselectedList(): List<FilterTextData>{
        val l = ArrayList<FilterTextData>()
        list.forEach {
            if (!it.value){
                l.add(it)
            }
        }
        return l
    }

    /**
     * pos must be a valid index of list, or the access throws.
     */
    fun select(pos: Int, isSelect: Boolean){
        list[pos].value = isSelect
        notifyDataSetChanged()
    }


    fun selectAll(isSelect: Boolean){
        for (i in list.indices){
            list[i].value = isSelect
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d =  list[position]
        holder.binding.tvFilter.text = d.key
        if(d.value){
            holder.binding.root.setBackgroundResource(R.drawable.common_shape_rect_4bdea1)
        }else{
            holder.binding.root.setBackgroundResource(R.drawable.common_shape_rect_999999)
        }
        holder.binding.root.setOnClickListener {
            L.i("FilterTextAdapter onItemClick ${position}")
            onItemClickListener?.onItemClick(position)
            // !d.value is read when the row is clicked, so it is the value the item would take if
            // toggled now.
            onItemClickListener?.onItemClick(position, !d.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = CommonItemFilterTextBinding.inflate(inflater,parent,false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: CommonItemFilterTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
