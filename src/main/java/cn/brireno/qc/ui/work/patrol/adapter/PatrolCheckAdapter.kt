/*
 * Binds a flat list of patrol check items, each with a tree level, into RecyclerView rows and
 * reports taps to one listener as action codes. The base holder sets the name, the dividers, the
 * grouped card background and a default tap action. The subclass then resets the optional views.
 * For leaf rows it chooses the score display and buttons from four things: the item's score
 * method, whether the item has a score or issues, whether it has local data, and whether the list
 * is editable. Taps that are not inert reach OnItemClickListener with the position, the item and a
 * type code.
 */
package cn.brireno.qc.ui.work.patrol.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.qc.R
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import scoring.ScoreMethod

class PatrolCheckAdapter(private val context: Context, private val items: List<PatrolCheckItem>, private val editable: Boolean) : RecyclerView.Adapter<PatrolCheckAdapter.CheckItemViewHolder>() {

    /**
     * Only one listener is kept; while it is null, every tap and long press is silently dropped.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * The level is used as the view type, but onCreateViewHolder inflates the same layout whatever
     * the type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].level
    }

    override fun onBindViewHolder(holder: CheckItemViewHolder, position: Int) {
        holder.init(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.patrol_check_item_layout, parent, false)
        return CheckItemViewHolder(view)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * Binding order matters: super.init installs a default tap action first, so the assignments
     * made after it in init replace that default for leaf rows.
     */
    @SuppressLint("SetTextIblank")
    inner class CheckItemViewHolder(itemView: View) : BaseCheckItemViewHolder(itemView) {

        private val moreLabelView = itemView.findViewById<ImageView>(R.id.moreLabelIv)
        private val templateLayout = itemView.findViewById<View>(R.id.templateLt4)
        private val localTextView = itemView.findViewById<TextView>(R.id.localTv)
        private val scoreTextView = itemView.findViewById<TextView>(R.id.scoreTv)
        private val itemTextView1 = itemView.findViewById<TextView>(R.id.itemTv1)
        private val itemTextView2 = itemView.findViewById<TextView>(R.id.itemTv2)
        private val countTextView = itemView.findViewById<TextView>(R.id.countTv)
        private val labelView = itemView.findViewById<ImageView>(R.id.labelIv)

        @SuppressLint("SetTextI18n")
        override fun init(position: Int) {
            super.init(position)
            val item = items[position]
            // Indents the tree icon by the level in pixels; for example, level 2 gives 48 px of
            // left padding.
            labelView.setPadding(item.level * 24, 0, 0, 0)
            labelView.setImageResource(if (items[position].isOpen) R.mipmap.ic_patrol_tree_down else R.mipmap.ic_patrol_tree_row)
            // Holders are recycled, so every optional view is hidden here and each branch below
            // re-shows only what it needs.
            localTextView.visibility = View.GONE
            countTextView.visibility = View.GONE
            moreLabelView.visibility = View.INVISIBLE
            scoreTextView.visibility = View.GONE
            templateLayout.visibility = View.GONE
            itemTextView2.visibility = View.VISIBLE
            // A row is a leaf when its children list is null or empty; only leaves get scoring
            // controls and a long press.
            if (items[position].children == null || items[position].children!!.isEmpty()) {//末级
               if (editable){
                    contentLayout.setOnLongClickListener {
                        itemClickListener?.onItemLongClick(position, item)
                        return@setOnLongClickListener true
                    }
               }
                labelView.visibility = View.INVISIBLE
                moreLabelView.visibility = View.VISIBLE
                // A positive issue count is shown with a label suffix, so a count of 3 shows as
                // "3" followed by the label; zero or less leaves the view hidden.
                val issueCount = item.count
                if (issueCount > 0) {
                    countTextView.text = "$issueCount" + "个问题"
                    countTextView.visibility = View.VISIBLE
                }
                //如果是权重打分
                if (item.viewType == ScoreMethod.weightScore.name) {
                    val score = item!!.score
                    // An existing score or any issue means the item has already been assessed. A
                    // score of exactly 0.0 is shown as a pass and opens type 3, and any other case
                    // opens type 4. With issues but a null score, the score view stays hidden and
                    // the tap gives 4.
                    if (score != null || issueCount > 0) {
                        scoreTextView.visibility = if (score != null) View.VISIBLE else View.GONE
                        if (score == 0.0) {
                            scoreTextView.text = "合格"
                        } else {
                            scoreTextView.text = DataConvertUtil.formatDouble4(score)
                        }
                        templateLayout.visibility = View.GONE
                        contentLayout.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], if (score == 0.0) 3 else 4)
                        }
                    } else {
                        // Unassessed item. When editable, the two-button template is shown and a
                        // row tap does nothing, so the choice is made with the buttons. Read-only
                        // lists open the detail instead.
                        scoreTextView.visibility = View.GONE
                        if (editable){
                            templateLayout.visibility = View.VISIBLE
                            contentLayout.setOnClickListenerWithTrigger(EmptyDetailClickAction)
                        }else{
                            contentLayout.setOnClickListenerWithTrigger {
                                itemClickListener?.onItemAction(position, items[position], 4)
                            }
                        }
                        itemTextView1.text = "扣分"
                        itemTextView2.text = "合格"
                        itemTextView1.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 1)
                        }
                        itemTextView2.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 2)
                        }
                        // Local data replaces the inert or detail tap with the defect action (type
                        // 1), and this assignment runs after the ones above.
                        if (item.hasLocalData) {
                            contentLayout.setOnClickListenerWithTrigger {
                                itemClickListener?.onItemAction(position, items[position], 1)
                            }
                        }
                    }
                } else if (item.viewType == ScoreMethod.awardDeduct.name) {
                    val score = item.score
                    // Award or deduct items show the score as-is, including 0.0, and a tap always
                    // opens the detail.
                    if (score != null || issueCount > 0) {
                        scoreTextView.visibility = if (score != null) View.VISIBLE else View.GONE
                        scoreTextView.text = DataConvertUtil.formatDouble4(score)
                        templateLayout.visibility = View.GONE
                        contentLayout.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 4)
                        }
                    } else {
                        // No score and no issues: there is a single scoring button (type 0). The
                        // row tap keeps the base default, which yields 0 here because the score is
                        // null.
                        if (editable) templateLayout.visibility = View.VISIBLE
                        itemTextView2.visibility = View.GONE
                        itemTextView1.text = "打分"
                        itemTextView1.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 0)
                        }
                    }
                } else if (item.viewType == ScoreMethod.decideLevel.name) {
                    val score = item!!.score
                    if (score != null || issueCount > 0) {
                        scoreTextView.visibility = if (score != null) View.VISIBLE else View.GONE
                        if (score == 0.0) {
                            scoreTextView.text = "合格"
                        } else {
                            scoreTextView.text = DataConvertUtil.formatDouble4(score)
                        }
                        templateLayout.visibility = View.GONE
                        contentLayout.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], if (score == 0.0) 3 else 4)
                        }
                    } else {
                        // Same flow as the weight branch: an editable, unassessed item gets an
                        // inert row tap plus deduct and pass buttons, while a read-only item opens
                        // the detail.
                        if (editable) {
                            templateLayout.visibility = View.VISIBLE
                            contentLayout.setOnClickListenerWithTrigger(EmptyClickAction) //点击事件无效
                        }else{
                            contentLayout.setOnClickListenerWithTrigger {
                                itemClickListener?.onItemAction(position, items[position], 4)
                            }
                        }
                        itemTextView1.text = "扣分"
                        itemTextView2.text = "合格"
                        itemTextView1.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 1)
                        }
                        itemTextView2.setOnClickListenerWithTrigger {
                            itemClickListener?.onItemAction(position, items[position], 2)
                        }

                        if (item.hasLocalData) {
                            contentLayout.setOnClickListenerWithTrigger {
                                itemClickListener?.onItemAction(position, items[position], 1)
                            }
                        }

                    }
                } else {
                    templateLayout.visibility = View.GONE
                    val score = item!!.score
                    if (score != null) {
                        scoreTextView.visibility = View.VISIBLE
                        scoreTextView.text = DataConvertUtil.formatDouble4(score * 100) + "%"
                    } else {
                        scoreTextView.visibility = View.GONE
                    }
                    contentLayout.setOnClickListenerWithTrigger {
                        itemClickListener?.onItemAction(position, items[position], if (score == null) 0 else 4)
                    }
                }
                // Runs after the method branches and overrides them: pending local data hides both
                // the score and the template, whatever was decided above.
                if (item.hasLocalData) {
                    localTextView.visibility = View.VISIBLE
                    scoreTextView.visibility = View.GONE
                    templateLayout.visibility = View.GONE
                } else {
                    localTextView.visibility = View.GONE
                }
            } else {
                // The long-press listener is cleared because this holder may previously have shown
                // an editable leaf.
                contentLayout.setOnLongClickListener(null)
                labelView.visibility = View.VISIBLE
                moreLabelView.visibility = View.GONE
                val score = item!!.score
                if (score != null) {
                    scoreTextView.visibility = View.VISIBLE
                    // These methods hold ratios and are shown as percentages, like the leaf
                    // fallback branch; other parent rows show the raw value.
                    if (item.viewType == ScoreMethod.realMeasure.name||item.viewType == ScoreMethod.realMeasureCustom.name || item.viewType == ScoreMethod.qualityPoint.name) {
                        scoreTextView.text = DataConvertUtil.formatDouble4(score * 100) + "%"
                    }else{
                        scoreTextView.text = DataConvertUtil.formatDouble4(score)
                    }
                } else {
                    scoreTextView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Holds the views common to every row and binds the parts that do not depend on the score
     * method.
     */
    open inner class BaseCheckItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout = itemView.findViewById<View>(R.id.contentLt)
        private val nameTextView = itemView.findViewById<TextView>(R.id.nameTv)
        private val headerDivideLine = itemView.findViewById<View>(R.id.headerDivideLine)
        private val divideLine = itemView.findViewById<View>(R.id.divideLine)

        open fun init(position: Int) {
            nameTextView.text = items[position].name
            // Level 1 rows act as section headers: larger text, a header divider, and no regular
            // divider.
            if (items[position].level == 1) {
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            headerDivideLine.visibility = if (items[position].level == 1) View.VISIBLE else View.GONE
            divideLine.visibility = if (items[position].level == 1) View.GONE else View.VISIBLE

            //根据相邻项的层级选择背景
            contentLayout.setBackgroundResource(computeBackground(position))

            // Default tap action: parents and most leaves report 4 when scored, else 0. Weight and
            // decide-level leaves get nothing here because the subclass assigns their tap itself.
            contentLayout.setOnClickListenerWithTrigger {
                val score = items[position]!!.score
                if (!(items[position].children == null || items[position].children!!.isEmpty())) {
                    itemClickListener?.onItemAction(position, items[position], if (score != null) 4 else 0)
                } else {
                    val viewType = items[position].viewType
                    if (viewType != ScoreMethod.weightScore.name&&viewType != ScoreMethod.decideLevel.name) {
                        itemClickListener?.onItemAction(position, items[position], if (score != null) 4 else 0)
                    }
                }
            }
        }
    }

    /**
     * Picks a drawable so that each level 1 row and the rows under it look like one rounded card.
     * Example, levels [1,2,2,1]: top-rounded, plain, bottom-rounded, then fully rounded, since the
     * last row has no next row.
     */
    private fun computeBackground(position: Int): Int {
        val item = items[position]
        // The last row has no successor and is treated like one followed by a level 1 row, so its
        // bottom corners are rounded.
        val nextItem: PatrolCheckItem? = if (position < items.size - 1) items[position+1] else null
        if (item.level != 1) {
            return if (nextItem == null || nextItem.level == 1)
                R.drawable.shape_r8_bottom_white
            else R.drawable.bg_white
        } else{
            return if (nextItem == null || nextItem.level == 1)
                R.drawable.shape_r8_white else R.drawable.shape_r8_top_white
        }
    }


    interface OnItemClickListener {
        //0 打分;1:缺陷;2:合格;3:查看;4:详情
        fun onItemAction(position: Int, item: PatrolCheckItem, type: Int)
        /**
         * Fired only from leaf rows of an editable list, and the listener's return value is
         * ignored because the press is always consumed.
         */
        fun onItemLongClick(position: Int, item: PatrolCheckItem)
    }
}
