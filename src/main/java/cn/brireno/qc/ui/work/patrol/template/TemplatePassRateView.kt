/*
 * Shows a grid of area cells, each cycling through unselected, qualified and unqualified on tap,
 * and converts the selections into per-row score groups. bindCondition rebuilds the flat items
 * list from the condition's row and column counts, seeding each cell from a stored score. The
 * adapter renders the same list, and taps mutate its beans in place. isAllSelected and getValue
 * read that list afterwards, so they reflect the most recent bind plus any taps since.
 */
package cn.brireno.qc.ui.work.patrol.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import cn.brireno.qc.net.data.patrol.PatrolPassCondition
import cn.brireno.qc.net.data.patrol.PatrolScore
import listener.OnTemplateEditListener
import app.pass.PassBean

class TemplatePassRateView : LinearLayout {

    private lateinit var boardView: RecyclerView
    private lateinit var countView: TextView
    private lateinit var editView: TextView
    private lateinit var adapter: CommonAdapter<PassBean>
    /**
     * Column and row counts from the last bindCondition call; getValue emits exactly rowCount
     * groups.
     */
    private var columnCount = 0
    private var rowCount = 0

    private var editListener: OnTemplateEditListener? = null

    /**
     * Flat row-major list shared with the adapter; cell order is row by row, column by column.
     */
    private val items = mutableListOf<PassBean>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.patrol_template_pass_rate_layout, this, false)
        boardView = view.findViewById(R.id.boardRv)
        countView = view.findViewById(R.id.countTv)
        editView = view.findViewById(R.id.editTv)
        // The grid always lays out four cells per line, independent of columnCount.
        boardView.layoutManager = GridLayoutManager(context, 4)
        adapter = CommonAdapter(context, items, R.layout.patrol_template_item_pass_layout,
            object : CommonAdapter.BaseAdapter<PassBean>() {
                override fun convertView(view: View, bean: PassBean, position: Int) {
                    val itemNameTv = view.findViewById<TextView>(R.id.itemNameTv)
                    val lineView = view.findViewById<View>(R.id.line)
                    itemNameTv.text = bean.title
                    lineView.visibility = if (bean.showLine) View.VISIBLE else View.GONE
                    // Type 0 is unselected and 1 is qualified; 2 and any other value use the red
                    // style.
                    when (bean.type) {
                        0 -> {
                            itemNameTv.setBackgroundResource(R.drawable.shape_r6_dadada)
                            itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                        }
                        1 -> {
                            itemNameTv.setBackgroundResource(R.drawable.shape_r6_dadada)
                            itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        }
                        2 -> {
                            itemNameTv.setBackgroundResource(R.drawable.shape_r6_de675f)
                            itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        }
                        else -> {
                            itemNameTv.setBackgroundResource(R.drawable.shape_r6_de675f)
                            itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        }
                    }

                    // Each tap cycles: unselected -> qualified -> unqualified -> unselected
                    itemNameTv.setOnClickListenerWithTrigger {
                        // The enabled flag is read at tap time, so a later bindCondition can lock
                        // the grid without rebuilding listeners.
                        if (!enabled) return@setOnClickListenerWithTrigger
                        when (bean.type) {
                            0 -> {
                                bean.title = "合格"
                                bean.type = 1
                            }
                            1 -> {
                                bean.title = "不合格"
                                bean.type = 2
                            }
                            2 -> {
                                bean.title = "请选择"
                                bean.type = 0
                            }
                        }
                        // The whole grid is rebound so the tapped cell picks up its new style and
                        // title.
                        adapter.notifyDataSetChanged()
                    }
                }

            })
        boardView.adapter = adapter
        editView.setOnClickListenerWithTrigger {
            editListener?.onEdit()
        }
        addView(view)
    }

    /**
     * Returns true for an empty list, for example before any bind or when either count is zero.
     */
    fun isAllSelected(): Boolean {
        var allSelected = true
        items.forEach {
            if (it.type == 0) {
                allSelected = false
            }
        }
        return allSelected
    }


    private var enabled = true

    fun bindCondition(
        patrolCondition: PatrolPassCondition,
        score: PatrolScore? = null,
        enabled: Boolean = true,
        visible: Boolean = false
    ) {
        this.enabled = enabled
        editView.visibility = if (visible) View.VISIBLE else View.GONE
        this.columnCount = patrolCondition.areaCount.count
        this.rowCount = patrolCondition.areaCount.nums
        countView.text = "测区数：$rowCount"
        items.clear()
        (0 until rowCount).forEach { row ->
            (0 until columnCount).forEach { column ->
                var showLine = false
                // A divider goes after the last cell of every row except the final one. Example: 2
                // rows by 3 columns gives 6 cells, and only row 0, column 2 shows the line.
                if (column == columnCount - 1 && row != rowCount - 1) {
                    showLine = true
                }
                // With no stored score this is null and the cell starts unselected.
                val qualified = score?.isQualified(row, column)
                var type = 0
                val title = if (qualified == true) {
                    type = 1
                    "合格"
                } else if (qualified == false) {
                    type = 2
                    "不合格"
                } else {
                    "请选择"
                }
                items.add(PassBean(title, type, row, showLine))
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds one group for each row index. Items are matched to a row through areaIndex, and
     * unselected cells are skipped, so a row with nothing chosen yields an empty group.
     */
    fun getValue(): List<PatrolGroupScore> {
        val board = mutableListOf<PatrolGroupScore>()
        (0 until rowCount).forEach { row ->
            val rows = mutableListOf<PatrolItemScore>()
            // The full item list is scanned once per row, so the cost is rows times cells.
            items.forEach { column ->
                if (column.type != 0 && column.areaIndex == row) {
                    // The fourth argument carries the verdict: true for qualified, false for
                    // unqualified.
                    val item = PatrolItemScore(null, null, null, column.type == 1)
                    rows.add(item)
                }
            }
            board.add(PatrolGroupScore(rows))
        }
        return board
    }


    fun setOnTemplateEditListener(onTemplateEditListener: OnTemplateEditListener) {
        this.editListener = onTemplateEditListener
    }

}
