/*
 * Displays a flattened tree of TemplateCheckItem rows whose level drives text size, dividers,
 * indentation and rounded backgrounds. BaseItemHolder binds the shared name, divider and
 * background logic plus the click callback, and TemplateItemViewHolder adds the expand arrow and
 * the status label. pickBackground looks one item ahead so that consecutive child rows form one
 * card under their level-1 header. Clicks reach the listener registered by setItemClickListener,
 * along with the bound position and item.
 */
package templatecheck

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.template.TemplateCheckItem

class TemplateCheckAdapter(private var context: Context, private var items: List<TemplateCheckItem>) : RecyclerView.Adapter<TemplateCheckAdapter.TemplateItemViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    /**
     * The level is returned as the view type, so rows are only recycled among items of the same
     * level; onCreateViewHolder receives it in its position parameter but inflates the same layout
     * for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].level
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TemplateItemViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.template_check_item_layout, parent, false)
        return TemplateItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TemplateItemViewHolder, i: Int) {
        holder.init(i)
    }

    open inner class BaseItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var contentView: View
        private var nameText: TextView
        private var headerDivideLine: View
        private var divideLine: View

        /**
         * Level 1 rows get 16sp text and a header divider; any other level gets 14sp text and the
         * regular divider instead.
         */
        open fun init(position: Int) {
            nameText.text = items[position].name
            if (items[position].level == 1) {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            headerDivideLine.visibility = if (items[position].level == 1) View.VISIBLE else View.GONE
            divideLine.visibility = if (items[position].level == 1) View.GONE else View.VISIBLE
            contentView.setBackgroundResource(pickBackground(position))
            // The lambda captures the position from this bind, so it reports whatever item sits at
            // that index when clicked.
            contentView.setOnClickListenerWithTrigger {
                itemClickListener?.onItemClick(position, items[position])
            }
        }

        init {
            contentView = itemView.findViewById<View>(R.id.contentLt)
            nameText = itemView.findViewById<TextView>(R.id.nameTv)
            headerDivideLine = itemView.findViewById<View>(R.id.headerDivideLine)
            divideLine = itemView.findViewById<View>(R.id.divideLine)
        }
    }

    inner class TemplateItemViewHolder(itemView: View) : BaseItemHolder(itemView) {
        private var labelImage: ImageView
        private var moreLabelImage: ImageView
        private var statusText: TextView

        override fun init(position: Int) {
            super.init(position)
            val item = items[position]
            // Left padding is in pixels and grows with depth: level 1 gives 24 and level 2 gives
            // 48.
            labelImage.setPadding(24 * item.level, 0, 0, 0)
            labelImage.setImageResource(if (items[position].isOpen) R.mipmap.ic_patrol_tree_down else R.mipmap.ic_patrol_tree_row)
            moreLabelImage.visibility = View.INVISIBLE
            // Rows with children show only the expand arrow, which points down when isOpen; leaf
            // rows hide it and show either a status label or the more arrow.
            if (!item.children.isNullOrEmpty()) {
                labelImage.visibility = View.VISIBLE
                moreLabelImage.visibility = View.INVISIBLE
                statusText.visibility = View.GONE
            } else {
                labelImage.visibility = View.INVISIBLE
                // A draft takes precedence over any status value.
                if (item.hasDraft) {
                    statusText.visibility = View.VISIBLE
                    moreLabelImage.visibility = View.GONE
                    statusText.text = "草稿"
                    statusText.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusText.setTextColor(Color.parseColor("#666666"))
                }else{
                    // A null status, like an unknown one in the else branch, shows the more arrow
                    // instead of a label.
                    if (item.status == null){
                        statusText.visibility = View.GONE
                        moreLabelImage.visibility = View.VISIBLE
                    }else{
                        statusText.visibility = View.VISIBLE
                        moreLabelImage.visibility = View.GONE
                        when (item.status) {
                            "1" -> {
                                //待验收
                                statusText.text = "待验收"
                                statusText.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                                statusText.setTextColor(Color.parseColor("#D79313"))
                            }
                            "2" -> {
                                //已完成
                                statusText.text = "已完成"
                                statusText.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                                statusText.setTextColor(Color.parseColor("#0D9869"))
                            }
                            "3" -> {
                                statusText.text = "已退回"
                                statusText.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                                statusText.setTextColor(Color.parseColor("#E74747"))
                            }
                            else -> {
                                statusText.visibility = View.GONE
                                moreLabelImage.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

        }

        init {
            labelImage = itemView.findViewById(R.id.labelIv)
            moreLabelImage = itemView.findViewById<ImageView>(R.id.moreLabelIv)
            statusText = itemView.findViewById<TextView>(R.id.statusTv)

        }
    }

    /**
     * Chooses the corner shape from the current level and from whether the next row exists and is
     * a child. For levels [1, 2, 2, 1], index 0 gets the top-rounded shape and index 1 the plain
     * one. Index 2 gets the bottom-rounded shape because a level-1 row follows, and index 3 gets
     * the fully rounded shape because it is last.
     */
    private fun pickBackground(position: Int): Int {
        var result: Int
        val currentItem = items[position]
        var nextItem: TemplateCheckItem? = null
        // The last row has no successor, so nextItem stays null and the row is treated like one
        // followed by a header.
        if (position < items.size - 1) {
            nextItem = items[position + 1]
        }

        result = if (currentItem.level == 1) {
            if (nextItem != null && nextItem.level != 1) {
                R.drawable.shape_r8_top_white
            } else {
                R.drawable.shape_r8_white
            }
        } else {
            if (nextItem != null && nextItem.level != 1) {
                R.drawable.bg_white
            } else {
                R.drawable.shape_r8_bottom_white
            }
        }
        return result
    }

    /**
     * 设置item 点击事件
     */
    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: TemplateCheckItem)
    }
}
