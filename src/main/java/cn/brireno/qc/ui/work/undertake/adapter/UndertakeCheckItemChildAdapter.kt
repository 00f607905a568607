/*
 * Shows a tree of check items as nested RecyclerViews. A row with no children is a leaf with
 * pass/fail controls. A row with children builds a new instance of this adapter for them, with a
 * deeper indent, and a tap on the row shows or hides that nested list. Actions from any depth
 * bubble up through chained listeners to the listener on the top adapter, with -1 for a row tap, 0
 * for fail and 1 for success. Binding also writes each item's parent link.
 */
package cn.brireno.qc.ui.work.undertake.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckItemChildBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild

/**
 * `parent` is the item whose children are listed here and may be null. `indent` is a pixel margin
 * that grows by the dp_5 offset per level.
 */
class UndertakeCheckItemChildAdapter(
    private val context: Context,
    private val parent: UndertakeCheckItemChild?,
    private val children: List<UndertakeCheckItemChild>,
    private val indent: Int = 0
) : RecyclerView.Adapter<UndertakeCheckItemChildAdapter.CheckItemChildViewHolder>() {
    /**
     * Read only when a click happens, so it may be set after rows are bound. Nested adapters
     * forward their events to this field.
     */
    var listener: OnItemActionListener<UndertakeCheckItemChild>? = null
    override fun onBindViewHolder(holder: CheckItemChildViewHolder, position: Int) {
        //每个条目的缩进
        val layoutParams = holder.binding.ivCheckItemChildHierarchy.layoutParams as ConstraintLayout.LayoutParams
        // Indentation is done by shifting the hierarchy icon; the params are reassigned so the
        // view lays out again with the new margin.
        layoutParams.leftMargin = indent
        holder.binding.ivCheckItemChildHierarchy.layoutParams = layoutParams
        val child = children[position]
        // Links the model to its parent as a side effect of binding.
        child.parent = parent
        // Reset to visible first because holders are recycled. The count is then hidden only for
        // nested rows (indent not 0) with a count of 0 or less, so top-level rows still show "0".
        holder.binding.tvCheckItemChildProblemNumber.visibility = View.VISIBLE
        if (child.issueCount <= 0) {
            if (indent != 0) {
                holder.binding.tvCheckItemChildProblemNumber.visibility = View.GONE
            }
        }
        holder.binding.tvCheckItemChildName.text= child.name
        holder.binding.tvCheckItemChildProblemNumber.text = "${child.issueCount}"
        // Both null and an empty child list make the row a leaf.
        if (child.child.isNullOrEmpty()){
            //不存在子问题
            holder.binding.ivCheckItemChildHierarchy.visibility = View.INVISIBLE
            holder.binding.ivCheckItemChildMore.visibility = View.VISIBLE
            holder.binding.rvCheckItemChild.visibility = View.GONE
            holder.binding.rvCheckItemChild.isEnabled = false
            // Status 1 shows success as bold 14sp text with no background and hides fail. Status 2
            // shows only fail. Any other value shows both, with success restyled as a 12sp
            // normal-weight button. Each branch that shows success restyles it, so a recycled
            // holder keeps no stale style.
            when (child.status){
                //合格
                1 -> {
                    holder.binding.tvCheckItemChildSuccess.run {
                        background = null
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        visibility = View.VISIBLE
                    }
                    holder.binding.tvCheckItemChildFail.visibility = View.GONE
                }
                2 -> {
                    holder.binding.tvCheckItemChildSuccess.visibility = View.GONE
                    holder.binding.tvCheckItemChildFail.visibility = View.VISIBLE
                }
                else -> {
                    holder.binding.tvCheckItemChildSuccess.run {
                        background = context.getDrawable(R.drawable.shape_r6_e7f1ed_s1)
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                        this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        visibility = View.VISIBLE
                    }
                    holder.binding.tvCheckItemChildFail.visibility = View.VISIBLE
                }
            }
            // The action code tells the listener what was tapped: -1 for the whole row, 0 for
            // fail, 1 for success.
            holder.binding.root.setOnClickListenerWithTrigger{
                listener?.onItemAction(child, -1)
            }
            holder.binding.tvCheckItemChildFail.setOnClickListenerWithTrigger {
                listener?.onItemAction(child, 0)
            }
            holder.binding.tvCheckItemChildSuccess.setOnClickListenerWithTrigger {
                listener?.onItemAction(child, 1)
            }
        }else{
            //存在子问题
            holder.binding.ivCheckItemChildHierarchy.visibility = View.VISIBLE
            holder.binding.ivCheckItemChildHierarchy.setImageResource(R.mipmap.ic_patrol_tree_down)
            holder.binding.rvCheckItemChild.visibility = View.VISIBLE
            holder.binding.rvCheckItemChild.isEnabled = true
            holder.binding.tvCheckItemChildSuccess.visibility = View.GONE
            holder.binding.tvCheckItemChildFail.visibility = View.GONE
            holder.binding.ivCheckItemChildMore.visibility = View.GONE
            // A new child adapter is built on every bind. Its indent is this level's plus dp_5:
            // top rows use 0, children use one offset and grandchildren use two.
            val adapter = UndertakeCheckItemChildAdapter(
                context, child, child.child!! as MutableList<UndertakeCheckItemChild>,
                indent + context.resources.getDimensionPixelOffset(R.dimen.dp_5)
            )
            // Reads the outer `listener` at call time, so an event from any depth reaches whatever
            // listener the top adapter holds at that moment.
            adapter.listener = object : OnItemActionListener<UndertakeCheckItemChild>{
                override fun onItemAction(item: UndertakeCheckItemChild, position: Int) {
                    listener?.onItemAction(item, position)
                }
            }
            holder.binding.rvCheckItemChild.adapter = adapter
            // Toggles the nested list and swaps the arrow icon. The list starts expanded because
            // the lines above set it visible, so a collapsed branch reopens when it is rebound.
            holder.binding.root.setOnClickListenerWithTrigger {
                if (holder.binding.rvCheckItemChild.visibility == View.VISIBLE){
                    holder.binding.rvCheckItemChild.visibility = View.GONE
                    holder.binding.ivCheckItemChildHierarchy.setImageResource(R.mipmap.ic_patrol_tree_row)
                }else{
                    holder.binding.rvCheckItemChild.visibility = View.VISIBLE
                    holder.binding.ivCheckItemChildHierarchy.setImageResource(R.mipmap.ic_patrol_tree_down)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckItemChildViewHolder {
        val binding = CheckItemChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckItemChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return children.size
    }

    inner class CheckItemChildViewHolder(val binding: CheckItemChildBinding) :
        RecyclerView.ViewHolder(binding.root)
}
