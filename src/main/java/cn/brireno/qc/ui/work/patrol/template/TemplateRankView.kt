/*
 * A LinearLayout that shows one row of rank options for each area of a patrol rank condition and
 * records which rank is picked in each area. renderCondition rebuilds all rows, preselects the
 * options that match a saved score and gives each row a grid adapter whose clicks write into the
 * shared checkedMaps. After each click the row is redrawn and the total score is recomputed from
 * that map. isAllChecked and getValue read the same map, and they depend on areaCount, which only
 * renderCondition sets.
 */
package cn.brireno.qc.ui.work.patrol.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.DeductRule
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import cn.brireno.qc.net.data.patrol.PatrolRankCondition
import cn.brireno.qc.net.data.patrol.PatrolScore
import kotlin.jvm.internal.Ref
import listener.OnTemplateEditListener

class TemplateRankView : LinearLayout {

    private lateinit var boardLayout: LinearLayout
    private lateinit var editView: TextView
    private lateinit var totalScoreView: TextView

    /**
     * areaIndex -> 扣分标准
     */
    private val checkedMaps = hashMapOf<Int, DeductRule>()

    /**
     * 该通报分为多少个区域
     */
    private var areaCount = 0

    private var onTemplateEditListener: OnTemplateEditListener? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    /**
     * Inflates without attaching and then calls addView, so the layout root becomes this view's
     * only child.
     */
    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.patrol_template_rank_layout, this, false)
        boardLayout = view.findViewById(R.id.boardLt)
        editView = view.findViewById(R.id.editTv)
        totalScoreView = view.findViewById(R.id.totalScoreTv)
        editView.setOnClickListenerWithTrigger {
            onTemplateEditListener?.onEdit()
        }
        addView(view)
    }

    /**
     * Averages only over the areas that have a selection, not over areaCount. For example, with
     * three areas and only two picked at 90 and 80, the total shows 85.
     */
    private fun updateTotalScore() {
        val allScoreSum = checkedMaps.size
        if (allScoreSum == 0) {
            totalScoreView.text = "0分"
        } else {
            var checkedScoreSum = 0.0
            checkedMaps.values.forEach { deductRule ->
                checkedScoreSum += deductRule.score
            }
            totalScoreView.text = "${DataConvertUtil.formatDouble4(checkedScoreSum / allScoreSum)}分"
        }
    }

    /**
     * Returns false when areaCount is 0, because the map is then empty.
     */
    fun isAllChecked(): Boolean {
        return checkedMaps.isNotEmpty() && checkedMaps.size == areaCount
    }

    /**
     * Each call discards the earlier rows and selections. When enabled is false, clicks are
     * ignored but the preselection from score is still shown.
     */
    fun renderCondition(patrolCondition: PatrolRankCondition, score: PatrolScore?, enabled: Boolean = true, showEdit: Boolean = false) {
        editView.visibility = if (showEdit) View.VISIBLE else View.GONE
        boardLayout.removeAllViews()
        checkedMaps.clear()
        val deductRule = patrolCondition.markStandard?.deductRules
        val count = patrolCondition.areaCount
        areaCount = count
        for (i in 0 until count) {
            val view = LayoutInflater.from(context).inflate(R.layout.patrol_template_item_rank_layout1, this, false)
            // Each area gets its own copy of the rule list, and a null deductRules gives an empty
            // row.
            val list = arrayListOf<DeductRule>()
            if (deductRule != null) {
                list.addAll(deductRule)
            }
            val lineView = view.findViewById<View>(R.id.line)
            val rankRv = view.findViewById<RecyclerView>(R.id.rankRv)
            rankRv.isNestedScrollingEnabled = true
            rankRv.layoutManager = GridLayoutManager(context, 3)
            // The selected position for this area, or -1 for none. The binding and the click
            // handler both capture it, so it survives across redraws of this row.
            var index = -1
            // Only the mark at (i, 0) of the saved score is compared. If several rules share that
            // mark, the last one wins both index and the map entry.
            list.forEachIndexed { ruleIndex, rule ->
                if (score?.getMarkValue(i, 0) == rule.mark) {
                    index = ruleIndex
                    checkedMaps[i] = rule
                }
            }
            // The holder lets the click handler reach the CommonAdapter, which is created only
            // after this inner adapter.
            val adapterRef = Ref.ObjectRef<CommonAdapter<DeductRule>>()
            val adapter = object : CommonAdapter.BaseAdapter<DeductRule>() {
                override fun convertView(view: View, bean: DeductRule, position: Int) {
                    val nameView = view.findViewById<TextView>(R.id.itemNameTv)
                    nameView.isSelected = index == position

                    nameView.text = "${bean.mark}级：${DataConvertUtil.formatDouble4(bean.score)}分"
                    nameView.setOnClickListenerWithTrigger {
                        if (!enabled) return@setOnClickListenerWithTrigger
                        // Clicking the already selected option clears the area. Clicking any other
                        // option moves the selection to it.
                        if (checkedMaps.containsKey(i)) {
                            if (index == position) {
                                checkedMaps.remove(i)
                                index = -1
                            } else {
                                index = position
                                checkedMaps[i] = bean
                            }
                        } else {
                            index = position
                            checkedMaps[i] = bean
                        }
                        // A full refresh is needed so that the previously selected option loses
                        // its selected state.
                        adapterRef.element?.notifyDataSetChanged()
                        updateTotalScore()
                    }
                }

            }
            adapterRef.element = CommonAdapter(context, list, R.layout.patrol_template_item_rank_score_layout, adapter)
            rankRv.adapter = adapterRef.element

            // Shows the divider between rows but not after the last row.
            if (i != count - 1 && count > 1) {
                lineView.visibility = View.VISIBLE
            }
            boardLayout.addView(view)
        }
        updateTotalScore()
    }

    /**
     * Adds one group per selected area, in area order, and skips areas with no selection. List
     * positions can therefore differ from area indices. Each score is sent as its string form.
     */
    fun getValue(): List<PatrolGroupScore> {
        val list = arrayListOf<PatrolGroupScore>()
        for (i in 0 until areaCount) {
            if (checkedMaps.containsKey(i)) {
                val checkedList = arrayListOf<PatrolItemScore>()
                val deductRule = checkedMaps[i]
                checkedList.add(PatrolItemScore("${deductRule?.score}", deductRule?.mark))
                list.add(PatrolGroupScore(checkedList))
            }
        }
        return list
    }

    /**
     * Only one listener is kept, and a new call replaces it.
     */
    fun setOnTemplateEditListener(listener: OnTemplateEditListener) {
        this.onTemplateEditListener = listener
    }

}
