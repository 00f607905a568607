/*
 * Shows one patrol measurement template, lets the user fill it in and collects the result as
 * scores. bindCondition reads a PatrolCondition, fills the labels, sets the pass range and the
 * blast-plate threshold, then builds one of three boards chosen by passArithmetic. Modes "1" and
 * "3" build a grid of numeric cells, modes "2" and "4" put a design-value field before each row's
 * cells, and mode "5" builds a grid of tap-to-cycle pass/fail cells. The highlightRow methods
 * recolour a row and tag each cell that exceeds the blast plate; they run when a row is built,
 * when a field loses focus and on some text changes. getValue turns the cells, their text and
 * their tags into PatrolGroupScore lists, isAllFilled checks completeness, and both depend on the
 * shared inputMaps, items and threshold fields that bindCondition sets up.
 */
package cn.brireno.qc.ui.work.patrol.template

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolCondition
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.view.FlowLayout
import kotlin.math.abs
import listener.OnTemplateEditListener
import app.pass.PassBean

class TemplateMeasureView : LinearLayout {


    /**
     * Shown only when bindCondition or setEditable is called with showEdit; a click forwards to
     * the listener's onEdit.
     */
    private lateinit var editTv: TextView
    private lateinit var countTv: TextView
    private lateinit var conditionTv: TextView
    private lateinit var blastPlateTv: TextView
    /**
     * boardRv holds the pass/fail grid of mode 5 and boardLt holds the numeric fields of modes 1
     * to 4; bindCondition hides both and the chosen builder shows one.
     */
    private lateinit var boardRv: RecyclerView
    private lateinit var boardLt: FlowLayout
    /**
     * Kept so that a cell click can refresh the whole pass grid after changing its bean.
     */
    private var boardAdapter: CommonAdapter<PassBean>? = null
    /**
     * The listeners and getValue read passArithmetic from here when they run, so it must be
     * assigned before a board is built.
     */
    private var condition: PatrolCondition? = null
    /**
     * Copied from areaCount.count and areaCount.nums by each builder; rowCount bounds the
     * re-highlight loops in the collectors.
     */
    private var columnCount: Int = 0
    private var rowCount: Int = 0
    private var listener: OnTemplateEditListener? = null
    /**
     * One PassBean per pass cell in row-major order; the adapter edits them in place, and
     * getValue5 and isAllFilled read them.
     */
    private val items: ArrayList<PassBean> = ArrayList()
    /**
     * Row index to a map of key to field. Input boards key cells by column; standard boards put
     * the design-value field at key 0 and the cells at column + 1, so a row of 3 cells has keys 0
     * to 3.
     */
    private val inputMaps: HashMap<Int, HashMap<Int, EditText>> = HashMap()
    /**
     * Inclusive pass range: a value or difference below passMin or above passMax is marked red.
     * The defaults leave the range unbounded.
     */
    private var passMin: Double = -Double.MAX_VALUE
    private var passMax: Double = Double.MAX_VALUE
    /**
     * Blast-plate threshold; at MAX_VALUE no finite value exceeds it, so no cell is tagged.
     */
    private var blastPlateValue: Double = Double.MAX_VALUE
    /**
     * View tag key under which each field stores a Boolean that is true when it exceeds the blast
     * plate; the collectors send it as isCritical.
     */
    private var tagKey = R.id.template_id
    /**
     * Read only when fields are built and when pass cells are bound.
     */
    private var editable: Boolean = true

    /**
     * Each constructor calls initViews, so the lateinit views are set before any other method can
     * run.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Marks the cells of a mode 1 row against absolute limits. A first pass learns whether any
     * cell is blank or not a number and whether any exceeds the blast plate; a second pass tags
     * and colours each cell. Example with range [1, 5] and blast 10: row 3, 12, 4 tags only 12 but
     * turns all three red; row 3, 6 turns only 6 red.
     */
    private fun highlightRowByMax(row: Int) {

        val rowMap = inputMaps[row]
        // A row that was never built, or has no cells, is left as it is.
        val elements = rowMap?.values ?: return
        if (elements.size < 1) {
            return
        }
        var hasNotNum = false
        var hasBiggerThanBlastPlate = false
        elements.forEach { editText ->
            var elementValue: Double? = null
            try {
                elementValue = editText.text.toString().toDouble()
            } catch (e: java.lang.Exception) {
                hasNotNum = true
            }
            if (elementValue != null) {
                if (elementValue > blastPlateValue) {
                    hasBiggerThanBlastPlate = true
                }
            }
        }
        elements.forEach { element ->
            element.setTag(tagKey, false)
            // One blank or non-numeric cell greys the whole row, so a half-filled row shows no
            // red.
            if (hasNotNum) {
                element.isSelected = false
                element.setBackgroundResource(R.drawable.shape_r6_dadada)
            } else {
                try {
                    val value = element.text.toString().toDouble()
                    if (value > blastPlateValue) {
                        element.setTag(tagKey, true)
                        element.isSelected = true
                        element.setBackgroundResource(R.drawable.shape_r6_de675f)
                    } else {
                        element.setTag(tagKey, false)
                        // One cell over the blast plate turns every cell of the row red, though
                        // only that cell carries the true tag.
                        if (hasBiggerThanBlastPlate) {
                            element.isSelected = true
                            element.setBackgroundResource(R.drawable.shape_r6_de675f)
                        } else {
                            if (value < passMin || value > passMax) {
                                element.isSelected = true
                                element.setBackgroundResource(R.drawable.shape_r6_de675f)
                            } else {
                                element.isSelected = false
                                element.setBackgroundResource(R.drawable.shape_r6_dadada)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    element.setTag(tagKey, false)
                    element.isSelected = false
                    element.setBackgroundResource(R.drawable.shape_r6_dadada)
                }
            }

        }
    }

    /**
     * Marks the cells of a mode 2 row by signed difference from the design value, which is the
     * first value iterated; buildStandardBoard stores that field under key 0. Example with base
     * 100, range [-2, 2] and no blast plate: 103 gives 3 and turns red, 98 gives -2 and stays
     * grey. With blast 5, a cell of 106 gives 6, tags itself and turns every cell after the base
     * red.
     */
    private fun highlightRowByDiff(row: Int) {
        val rowMap = inputMaps[row]
        val elements = rowMap?.values ?: return
        if (elements.size < 1) {
            return
        }
        var base: Double? = null
        var hasNotNum = false
        var hasBiggerThanBlastPlate = false
        elements.forEachIndexed { index, editText ->
            var elementValue: Double? = null
            try {
                elementValue = editText.text.toString().toDouble()
            } catch (e: java.lang.Exception) {
                // A non-numeric design value leaves base null, so no difference is taken in this
                // pass.
                hasNotNum = true
            }
            if (elementValue != null) {
                if (index == 0) {
                    base = elementValue
                } else {
                    val diff: Double? = base
                    if (diff != null) {
                        // Only cells after the base are compared, so the design value itself can
                        // never trigger the blast plate.
                        if (elementValue - diff > blastPlateValue) {
                            hasBiggerThanBlastPlate = true
                        }
                    }
                }
            }
        }
        elements.forEachIndexed { index, editText ->

            if (hasNotNum) {
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
            } else {
                var elementValue: Double? = null
                try {
                    elementValue = editText.text.toString().toDouble()
                } catch (e: java.lang.Exception) {

                }
                if (elementValue == null) {
                    editText.isSelected = false
                    editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                } else {
                    // The design-value field is never restyled here; it only supplies the base for
                    // the cells after it.
                    if (index == 0) {
                        base = elementValue
                    } else {
                        editText.setTag(tagKey, false)
                        var diff: Double? = base
                        if (diff != null) {
                            diff = elementValue - diff
                            if (diff > blastPlateValue) {
                                editText.setTag(tagKey, true)
                            }
                            if (hasBiggerThanBlastPlate) {
                                editText.isSelected = true
                                editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                            } else {
                                // The difference is signed, so a cell below the base is compared
                                // with passMin as a negative number.
                                if (diff < passMin || diff > passMax || diff > blastPlateValue) {
                                    editText.isSelected = true
                                    editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                                } else {
                                    editText.isSelected = false
                                    editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                                }
                            }
                        } else {
                            editText.isSelected = false
                            editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the cells of a mode 3 row by their difference from the smallest value in the row.
     * Example with range [0, 3] and no blast plate: row 10, 12, 15 has minimum 10 and differences
     * 0, 2 and 5, so only 15 turns red; with blast 4, 15 is tagged and all three cells, the
     * minimum included, turn red.
     */
    private fun highlightRowByMin(row: Int) {
        val rowMap = inputMaps[row]
        // There is no early return here: for a missing row every safe-call loop simply does
        // nothing.
        var base: Double? = null
        var minElement: EditText? = null
        var hasNotNum = false
        rowMap?.values?.forEach { editText ->
            var elementValue: Double? = null
            try {
                elementValue = editText.text.toString().toDouble()
            } catch (e: java.lang.Exception) {

            }
            // A blank or non-numeric cell is skipped in the minimum search, but the flag alone
            // decides that the row is greyed.
            if (elementValue == null) {
                hasNotNum = true
                return@forEach
            } else if (minElement == null || elementValue < base!!) {
                base = elementValue
                minElement = editText
            }
        }
        // Reaching here with any cell means every cell parsed, so base holds the minimum and the
        // 0.0 fallbacks below are not used.
        if (!hasNotNum) {
            var hasDiffBiggerThanBlastPlate = false
            rowMap?.values?.forEach { editText ->
                var value = 0.0
                try {
                    value = editText.text.toString().toDouble()
                } catch (e: java.lang.Exception) {

                }
                // Every cell, the minimum included, gets a fresh tag in this pass.
                if (value - base!! > blastPlateValue) {
                    editText.setTag(tagKey, true)
                    hasDiffBiggerThanBlastPlate = true
                } else {
                    editText.setTag(tagKey, false)
                }
            }
            rowMap?.values?.forEach { editText ->
                if (hasDiffBiggerThanBlastPlate) {
                    editText.isSelected = true
                    editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                } else {
                    // The minimum cell is not range-checked, so it stays grey even when passMin is
                    // above 0.
                    if (editText != minElement) {
                        var value = 0.0
                        try {
                            value = editText.text.toString().toDouble()
                        } catch (e: java.lang.Exception) {

                        }
                        val diff = value - base!!
                        if (diff < passMin || diff > passMax) {
                            editText.isSelected = true
                            editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                        } else {
                            editText.isSelected = false
                            editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                        }
                    } else {
                        editText.isSelected = false
                        editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                    }
                }

            }
        } else {
            // With a blank cell the whole row is grey and the tags keep their previous values.
            rowMap?.values?.forEach { editText ->
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
            }
        }
    }

    /**
     * Marks the cells of a mode 4 row by absolute distance from the design value, the first value
     * iterated. Example with base 50 and range [0, 2]: 48 and 52 give 2 and stay grey, 53 gives 3
     * and turns red. With blast 2.5, 53 is tagged and every cell after the base turns red.
     */
    private fun highlightRowByAbsDiff(row: Int) {
        val rowMap = inputMaps[row]
        val elements = rowMap?.values ?: return
        if (elements.size < 1) {
            return
        }
        var baseAll: Double? = null
        var base = 0.toDouble()
        var hasBase = false
        var hasNotNum = false
        var hasBiggerThanBlastPlate = false
        elements.forEachIndexed { index, editText ->
            var elementValue: Double = 0.toDouble()
            try {
                elementValue = editText.text.toString().toDouble()
            } catch (e: java.lang.Exception) {
                hasNotNum = true
                // Ends work for this cell only; later cells are still read.
                return@forEachIndexed
            }
            if (index == 0) {
                base = elementValue
                hasBase = true
            } else {
                editText.setTag(tagKey, false)
                val diff = abs(elementValue - base)
                // hasBase is false only when the design value did not parse; base then stays 0.0
                // and no cell is tagged, while hasNotNum already greys the row.
                if (hasBase && diff > blastPlateValue) {
                    editText.setTag(tagKey, true)
                    hasBiggerThanBlastPlate = true
                } else {
                    editText.setTag(tagKey, false)
                }
                baseAll = if (baseAll == null) {
                    diff
                } else if (baseAll!! < diff) {
                    diff
                } else {
                    baseAll
                }
            }
        }
        elements.forEachIndexed { index, editText ->
            if (index == 0) {
                return@forEachIndexed
            }
            if (hasNotNum) {
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
            } else {
                // Any tagged cell turns every cell but the design value red.
                if (hasBiggerThanBlastPlate) {
                    editText.isSelected = true
                    editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                } else {
                    var elementValue = 0.0
                    try {
                        elementValue = editText.text.toString().toDouble()
                    } catch (e: java.lang.Exception) {

                    }
                    val diff = abs(elementValue - base)
                    if (diff < passMin || diff > passMax) {
                        editText.isSelected = true
                        editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                    } else {
                        editText.isSelected = false
                        editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                    }
                }

            }

        }

    }

    /**
     * Builds mode 5 results: one group per row, holding an item for each cell of that row that has
     * a choice, qualified when its type is 1. Cells still at type 0 are left out, yet a row
     * without choices still yields an empty group. Example: a row with types 1, 0, 2 gives two
     * items, qualified then not qualified.
     */
    private fun getValue5(): List<PatrolGroupScore> {
        val groups = ArrayList<PatrolGroupScore>()
        for (rowIdx in 0 until rowCount) {
            val itemScores = ArrayList<PatrolItemScore>()
            items.forEach {
                if (it.type != 0 && it.areaIndex == rowIdx) {
                    itemScores.add(PatrolItemScore(isQualified = it.type == 1))
                }
            }
            groups.add(PatrolGroupScore(itemScores))
        }
        return groups
    }


    /**
     * Rows are re-evaluated first so the blast tags match the current text.
     */
    private fun collectValueScores(mode: Int): List<PatrolGroupScore> {
        // Rows are re-checked against the row minimum for mode 3 and against absolute limits for
        // any other mode; getValue passes only 1 or 3.
        for (index in 0 until rowCount) {
            if (mode == 3) {
                highlightRowByMin(index)
            } else {
                highlightRowByMax(index)
            }
        }
        val groups = ArrayList<PatrolGroupScore>()
        // Rows come in the map's key order; a row whose fields are all blank adds no group.
        for (i in inputMaps.keys) {
            val itemScores = ArrayList<PatrolItemScore>()
            inputMaps[i]?.values?.forEach { editText ->
                val value = editText.text.toString()
                // Blank fields are skipped, but text that is not a number is still sent as it is.
                if (value.isNotEmpty()) {
                    val tag = editText.getTag(tagKey)
                    // A missing tag counts as not critical.
                    val blast = tag is Boolean && tag
                    itemScores.add(
                        PatrolItemScore(value, isCritical = blast)
                    )
                }
            }
            if (itemScores.isNotEmpty()) {
                groups.add(PatrolGroupScore(itemScores))
            }
        }
        return groups
    }

    /**
     * Builds mode 2 and 4 results: rows are re-checked by signed difference for mode 2 and by
     * absolute difference otherwise. For each row the key-0 text becomes designValue and each
     * non-blank cell becomes an item with its blast tag. Example: design value 100 with cells 103
     * and blank gives one group with designValue "100" and the single item "103".
     */
    private fun collectStandardScores(mode: Int): List<PatrolGroupScore> {
        for (index in 0 until rowCount) {
            if (mode == 2) {
                highlightRowByDiff(index)
            } else {
                highlightRowByAbsDiff(index)
            }
        }
        val groups = ArrayList<PatrolGroupScore>()
        for (i in inputMaps.keys) {
            val itemScores = ArrayList<PatrolItemScore>()
            var base: String? = null
            inputMaps[i]?.keys?.forEach { key ->
                val value = inputMaps[i]?.get(key)?.text.toString()
                if (key == 0) {
                    // The design value is taken as raw text, even when blank.
                    base = value
                } else {
                    if (value.isNotEmpty()) {
                        val tag = inputMaps[i]?.get(key)?.getTag(tagKey)
                        val blast = tag is Boolean && tag
                        itemScores.add(
                            PatrolItemScore(value, isCritical = blast)
                        )
                    }
                }
            }
            // A row with no filled cells is dropped together with its design value.
            if (itemScores.isNotEmpty()) {
                groups.add(PatrolGroupScore(itemScores, designValue = base))
            }
        }
        return groups
    }

    /**
     * Builds the mode 1 and 3 board: rowCount times columnCount input cells are added one after
     * another to boardLt and registered in inputMaps under their row and column. Saved values from
     * score are filled in first, and each cell re-checks its row on focus loss and when its text
     * is emptied.
     */
    private fun buildInputBoard(condition: PatrolCondition, score: PatrolScore?) {
        boardLt.visibility = View.VISIBLE
        rowCount = condition.areaCount.nums
        columnCount = condition.areaCount.count
        inputMaps.clear()
        // Each cell is a quarter of the board's width as of its most recent layout.
        val width = boardLt.width / 4
        val layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        for (row in 0 until rowCount) {
            val rowMap = HashMap<Int, EditText>()
            inputMaps[row] = rowMap
            for (column in 0 until columnCount) {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.patrol_template_item_input_layout, null, false)
                val itemNameEt = view.findViewById<EditText>(R.id.itemNameEt)
                val line = view.findViewById<View>(R.id.line)
                // The separator below the last cell of each row marks the row's end; the last row
                // gets none.
                if (column == columnCount - 1 && row != rowCount - 1) {
                    line.visibility = View.VISIBLE
                } else {
                    line.visibility = View.GONE
                }
                boardLt.addView(view, layoutParams)
                itemNameEt.isEnabled = editable
                // Saved text is set before the watcher is attached, so loading it triggers no
                // highlight.
                score?.getValue(row, column)?.apply {
                    itemNameEt.setText(this)
                }
                itemNameEt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Typing re-checks the row only once the field is emptied; other edits
                        // wait for focus loss.
                        if (itemNameEt.text.isNullOrEmpty()) {
                            // This board serves only modes 1 and 3; any other value does nothing.
                            when (this@TemplateMeasureView.condition?.passArithmetic) {
                                "1" -> {
                                    highlightRowByMax(row)
                                }
                                "3" -> {
                                    highlightRowByMin(row)
                                }
                                else -> {

                                }
                            }
                        }
                    }

                })
                // Leaving a field re-checks the whole row, since one value can change the colour
                // of every cell through the blast plate or the row minimum.
                itemNameEt.setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        try {
                            when (this@TemplateMeasureView.condition?.passArithmetic) {
                                "1" -> {
                                    highlightRowByMax(row)
                                }
                                "3" -> {
                                    highlightRowByMin(row)
                                }
                                else -> {

                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
                // The field must be in the map before the row is evaluated, because the highlight
                // methods read only from inputMaps.
                rowMap[column] = itemNameEt
                if (column == columnCount - 1) {
                    // the row is complete in rowMap now, so it can be evaluated
                    when (this.condition?.passArithmetic) {
                        "1" -> {
                            highlightRowByMax(row)
                        }
                        "3" -> {
                            highlightRowByMin(row)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the mode 2 and 4 board: for each row a design-value field followed by columnCount
     * input cells, stored in inputMaps under key 0 and keys column + 1. Example: 2 rows of 3 cells
     * add 8 views, and each row map holds keys 0 to 3.
     */
    private fun buildStandardBoard(condition: PatrolCondition, score: PatrolScore?) {
        boardLt.visibility = View.VISIBLE
        rowCount = condition.areaCount.nums
        columnCount = condition.areaCount.count
        inputMaps.clear()
        val width = boardLt.width / 4
        val layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        for (row in 0 until rowCount) {
            val rowMap = HashMap<Int, EditText>()
            inputMaps[row] = rowMap
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.patrol_template_item_standard_input_layout, null, false)
            val standardEt = view.findViewById<EditText>(R.id.standardEt)
            standardEt.isEnabled = editable
            // A saved design value is filled in before the watcher is attached, so it triggers no
            // highlight.
            score?.getDesignValue(row)?.apply {
                standardEt.setText(this)
            }
            standardEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Unlike the cells, the design field re-checks its row on every change, as every
                // difference in the row depends on it.
                override fun afterTextChanged(s: Editable?) {
                    when (this@TemplateMeasureView.condition?.passArithmetic) {
                        "2" -> {
                            highlightRowByDiff(row)
                        }
                        "4" -> {
                            highlightRowByAbsDiff(row)
                        }
                        else -> {

                        }
                    }
                }

            })
            standardEt.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    when (this@TemplateMeasureView.condition?.passArithmetic) {
                        "2" -> {
                            highlightRowByDiff(row)
                        }
                        "4" -> {
                            highlightRowByAbsDiff(row)
                        }
                        else -> {

                        }
                    }
                }
            }
            boardLt.addView(view, layoutParams)
            // Key 0 is where the highlight methods and collectStandardScores expect the design
            // value.
            rowMap[0] = standardEt
            for (column in 0 until columnCount) {
                val inputView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.patrol_template_item_input_layout, null, false)
                val itemNameEt = inputView.findViewById<EditText>(R.id.itemNameEt)
                val line = inputView.findViewById<View>(R.id.line)
                if (column == columnCount - 1 && row != rowCount - 1) {
                    line.visibility = View.VISIBLE
                } else {
                    line.visibility = View.GONE
                }
                boardLt.addView(inputView, layoutParams)
                itemNameEt.isEnabled = editable
                score?.getValue(row, column)?.apply {
                    itemNameEt.setText(this)
                }
                itemNameEt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Cells re-check their row only when emptied; other edits wait for focus
                        // loss.
                        if (itemNameEt.text.isNullOrEmpty()) {
                            when (this@TemplateMeasureView.condition?.passArithmetic) {
                                "2" -> {
                                    highlightRowByDiff(row)
                                }
                                "4" -> {
                                    highlightRowByAbsDiff(row)
                                }
                                else -> {

                                }
                            }
                        }
                    }

                })
                itemNameEt.setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        when (this@TemplateMeasureView.condition?.passArithmetic) {
                            "2" -> {
                                highlightRowByDiff(row)
                            }
                            "4" -> {
                                highlightRowByAbsDiff(row)
                            }
                            else -> {

                            }
                        }
                    }
                }
                // Shifted by one so key 0 stays reserved for the design value.
                rowMap[column + 1] = itemNameEt
                if (column == columnCount - 1) {
                    // the row is complete in rowMap now, so it can be evaluated
                    when (this.condition?.passArithmetic) {
                        "2" -> {
                            highlightRowByDiff(row)
                        }
                        "4" -> {
                            highlightRowByAbsDiff(row)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the mode 5 board: one PassBean per cell in row-major order, shown in a four-column
     * grid where each tap cycles a cell from type 0 to 1 to 2 and back to 0. A saved qualified
     * state picks the starting type: true gives 1, false gives 2, and no saved state gives 0.
     */
    private fun buildPassBoard(condition: PatrolCondition, score: PatrolScore?) {
        boardRv.visibility = View.VISIBLE
        rowCount = condition.areaCount.nums
        columnCount = condition.areaCount.count
        items.clear()
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                // Same rule as the numeric boards: a separator after the last cell of every row
                // but the last.
                val showLine = column == columnCount - 1 && row != rowCount - 1
                val qualified = score?.isQualified(row, column)
                val title: String
                val type: Int
                if (qualified == true) {
                    title = "合格"
                    type = 1
                } else if (qualified == false) {
                    title = "不合格"
                    type = 2
                } else {
                    title = "请选择"
                    type = 0
                }
                // The row index is kept on the bean so getValue5 can regroup the flat list by row.
                val item = PassBean(title, type, row, showLine)
                items.add(item)
            }
        }
        // Four columns, matching the quarter-width cells of the numeric boards.
        boardRv.layoutManager = GridLayoutManager(context, 4)
        // The adapter changes the same PassBean objects that items holds, so getValue5 and
        // isAllFilled see each tap directly.
        val adapter = object : CommonAdapter.BaseAdapter<PassBean>() {
            override fun convertView(view: View, item: PassBean, position: Int) {
                val itemNameTv = view.findViewById<TextView>(R.id.itemNameTv)
                val line = view.findViewById<View>(R.id.line)
                itemNameTv.text = item.title
                if (item.showLine) {
                    line.visibility = View.VISIBLE
                } else {
                    line.visibility = View.GONE
                }
                // Type 0 shows grey text, type 1 dark text, and any other type white text on red.
                when (item.type) {
                    0 -> {
                        itemNameTv.setBackgroundResource(R.drawable.shape_r6_dadada)
                        itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    }
                    1 -> {
                        itemNameTv.setBackgroundResource(R.drawable.shape_r6_dadada)
                        itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    }
                    else -> {
                        itemNameTv.setBackgroundResource(R.drawable.shape_r6_de675f)
                        itemNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                    }
                }
                itemNameTv.isEnabled = editable
                // The bean is changed and the whole list refreshed, so convertView redraws the
                // cell from its new type and title.
                itemNameTv.setOnClickListenerWithTrigger {
                    when (item.type) {
                        0 -> {
                            item.title = "合格"
                            item.type = 1
                        }
                        1 -> {
                            item.title = "不合格"
                            item.type = 2
                        }
                        2 -> {
                            item.title = "请选择"
                            item.type = 0
                        }
                        else -> {

                        }
                    }
                    boardAdapter?.notifyDataSetChanged()
                }
            }

        }
        boardAdapter = CommonAdapter<PassBean>(context, items, R.layout.patrol_template_item_pass_layout, adapter)
        boardRv.adapter = boardAdapter
    }

    /**
     * Inflates the layout without attaching it, looks up the child views, then adds the layout to
     * this view. A click on editTv does nothing until a listener is set.
     */
    private fun initViews() {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.patrol_template_measure_layout, this, false)
        editTv = contentView.findViewById(R.id.editTv)
        countTv = contentView.findViewById(R.id.countTv)
        conditionTv = contentView.findViewById(R.id.conditionTv)
        blastPlateTv = contentView.findViewById(R.id.blastPlateTv)
        boardRv = contentView.findViewById(R.id.boardRv)
        boardLt = contentView.findViewById(R.id.boardLt)

        editTv.setOnClickListenerWithTrigger {
            listener?.onEdit()
        }
        addView(contentView)
    }

    /**
     * Dispatches on passArithmetic: modes 1 and 3 give value scores, modes 2 and 4 give scores
     * with design values, mode 5 gives pass/fail scores. For modes 1 to 4 it also recolours every
     * row as a side effect. Returns null when no condition is bound or the mode is none of these.
     */
    fun getValue(): List<PatrolGroupScore>? {
        when (condition?.passArithmetic) {
            "1" -> {
                return collectValueScores(1)
            }
            "2" -> {
                return collectStandardScores(2)
            }
            "3" -> {
                return collectValueScores(3)
            }
            "4" -> {
                return collectStandardScores(4)
            }
            "5" -> {
                return getValue5()
            }
            else -> {

            }
        }
        return null
    }

    /**
     * For modes 1 to 4 every field in inputMaps, design values included, must hold text that
     * parses as a Double; one blank or bad field gives false. For mode 5 every cell needs a
     * choice. Any other mode, or no condition, gives false, and a board with no rows counts as
     * filled.
     */
    fun isAllFilled(): Boolean {
        when (condition?.passArithmetic) {
            "1", "2", "3", "4" -> {
                var all = true
                inputMaps.values.forEach { rowMap ->
                    rowMap.values.forEach { editText ->
                        try {
                            if (editText.text.toString().isEmpty()) {
                                all = false
                            } else {
                                // The parse is the test: text such as "1.5" passes, while "abc"
                                // throws and sets all to false.
                                val value = editText.text.toString().toDouble()
                            }
                        } catch (e: Exception) {
                            all = false
                        }
                    }
                }
                return all
            }
            "5" -> {
                return items.all { it.type != 0 }
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnTemplateEditListener(onTemplateEditListener: OnTemplateEditListener) {
        this.listener = onTemplateEditListener
    }

    /**
     * Resets the view for a new condition: labels, pass range and blast plate are set first, then
     * the old board is cleared and the builder for passArithmetic runs. condition and the
     * thresholds must be assigned before the build, because the builders evaluate each row as soon
     * as it is complete. score, when given, pre-fills the cells, and editable decides whether the
     * new fields can be edited.
     */
    fun bindCondition(patrolCondition: PatrolCondition, score: PatrolScore? = null, editable: Boolean = true, showEdit: Boolean = false) {
        this.editable = editable
        if (showEdit) {
            editTv.visibility = View.VISIBLE
        } else {
            editTv.visibility = View.GONE
        }
        this.condition = patrolCondition
        // Inside apply, passMin and passMax in the label are the standard's own bounds. apply
        // returns its non-null receiver, so the elvis branch runs only when passStandard is null
        // and widens the range to every value.
        patrolCondition.passStandard?.apply {
            conditionTv.text = "评判标准：[$passMin,$passMax]"
            conditionTv.visibility = View.VISIBLE
            this@TemplateMeasureView.passMin = this.passMin
            this@TemplateMeasureView.passMax = this.passMax
        } ?: apply {
            conditionTv.visibility = View.GONE
            this@TemplateMeasureView.passMin = -Double.MAX_VALUE
            this@TemplateMeasureView.passMax = Double.MAX_VALUE
        }
        // The count label shows the number of rows, areaCount.nums.
        countTv.text = "测区数：" + patrolCondition.areaCount.nums
        val blastPlate = patrolCondition.blastPlate
        // Reset on every bind so a threshold from an earlier condition does not carry over.
        this.blastPlateValue = Double.MAX_VALUE
        if (!blastPlate.isNullOrEmpty()) {
            blastPlateTv.text = "爆板值：${patrolCondition.blastPlate}"
            blastPlateTv.visibility = View.VISIBLE
            // A non-numeric blastPlate is still shown in the label but leaves blastPlateValue
            // at Double.MAX_VALUE.
            try {
                val blastPlateValue = patrolCondition.blastPlate.toDouble()
                this.blastPlateValue = blastPlateValue
            } catch (e: Exception) {

            }
        }
        // Old fields are removed from the layout; inputMaps and items are cleared only by the
        // builder that refills them. For an unknown mode both boards stay hidden and nothing is
        // built.
        boardLt.removeAllViews()
        boardLt.visibility = View.GONE
        boardRv.visibility = View.GONE
        when (patrolCondition.passArithmetic) {
            "1" -> {
                buildInputBoard(patrolCondition, score)
            }
            "2" -> {
                buildStandardBoard(patrolCondition, score)
            }
            "3" -> {
                buildInputBoard(patrolCondition, score)
            }
            "4" -> {
                buildStandardBoard(patrolCondition, score)
            }
            "5" -> {
                // Pass/fail cells hold no numbers, so the blast-plate label is hidden.
                blastPlateTv.visibility = View.GONE
                buildPassBoard(patrolCondition, score)
            }
            else -> {

            }
        }

    }

    /**
     * Only updates the flag and editTv; numeric fields already built keep their enabled state
     * until the board is rebuilt, while pass cells read the flag again whenever they are bound.
     */
    fun setEditable(editable: Boolean, showEdit: Boolean) {
        this.editable = editable
        if (showEdit) {
            editTv.visibility = View.VISIBLE
        } else {
            editTv.visibility = View.GONE
        }
    }
}
