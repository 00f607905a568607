/*
 * Shows a patrol measurement template and checks what is entered in it, with a layout chosen by
 * the condition's pass arithmetic code, "1" to "6". bindCondition stores the pass range and blast
 * threshold, clears the containers, and hands off to one of four builders: a grid of numeric
 * inputs per area, the same grid led by a standard-value field per area, a grid of tap-to-cycle
 * pass cells, or two numeric fields. The check routines read the shared inputMaps, colour each
 * EditText red or grey, and store a critical flag under tagKey. getValue reruns the checks that
 * apply and turns the current entries into PatrolGroupScore lists. Until bindCondition has run,
 * getValue returns null, isAllFilled returns false and getTipsMessage returns the generic prompt.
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
import listener.OnTemplateEditListener
import app.pass.PassBean
import kotlin.math.abs

/**
 * A LinearLayout that inflates its own content, so every constructor goes through initView before
 * any other member touches the lateinit views.
 */
class TemplateMeasureCustomView : LinearLayout {

    private lateinit var editTv: TextView
    private lateinit var conditionTv: TextView
    private lateinit var blastPlateTv: TextView
    private lateinit var countTv: TextView
    private lateinit var boardRv: RecyclerView
    private lateinit var boardLt: FlowLayout
    private lateinit var contentLt: View
    /**
     * Set only by buildPassGrid; the pass-cell click handler refreshes the whole grid through it.
     */
    private var adapter: CommonAdapter<PassBean>? = null
    private var condition: PatrolCondition? = null
    /**
     * countPerArea and areaNums are copied from areaCount on each build; the collectors loop over
     * areaNums areas.
     */
    private var countPerArea = 0
    private var areaNums = 0
    private var listener: OnTemplateEditListener? = null
    /**
     * One PassBean per cell in mode "5", stored area by area; type 0 means unset, 1 qualified and
     * 2 unqualified, and clicks change the beans in place.
     */
    private val beans: MutableList<PassBean> = arrayListOf()
    /**
     * Maps area index to slot index to field. Input boards use slots 0 to count-1. Standard boards
     * put the standard field at slot 0 and the measurements at 1 to count.
     */
    private var inputMaps: HashMap<Int, HashMap<Int, EditText>> = hashMapOf()
    private lateinit var valueEt: EditText
    private lateinit var totalValueEt: EditText
    /**
     * Blast threshold. With the MAX_VALUE default no finite value can exceed it, so no cell is
     * tagged critical.
     */
    private var blastValue = Double.MAX_VALUE
    /**
     * View-tag key for a Boolean critical flag that the check routines write and the collectors
     * read back as isCritical.
     */
    private var tagKey = R.id.template_id
    /**
     * Together with passMax this gives the pass range; the defaults cover every finite double, so
     * without a pass standard only the blast rule can turn a cell red.
     */
    private var passMin: Double = -Double.MAX_VALUE
    private var passMax: Double = Double.MAX_VALUE
    /**
     * Applied to each field or cell when it is created, so it has to be set before a board is
     * built.
     */
    private var editable = true

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    /**
     * Builds one group for each area from the answered cells; unset cells are skipped. Example: an
     * area with types [1,0,2] gives items qualified true and false, and an area with no answers
     * still gives an empty group.
     */
    private fun getValue5(): List<PatrolGroupScore> {
        val list = arrayListOf<PatrolGroupScore>()
        for (i in 0 until areaNums) {
            val items = arrayListOf<PatrolItemScore>()
            beans.forEach {
                if (it.type != 0 && it.areaIndex == i) {
                    items.add(PatrolItemScore(isQualified = it.type == 1))
                }
            }
            list.add(PatrolGroupScore(items))
        }
        return list
    }

    /**
     * Text that doesn't parse becomes "0". Parsing and printing again normalises input, so "12" is
     * stored as "12.0". The result is one group holding the qualified count and then the total.
     */
    private fun getValue6(): List<PatrolGroupScore> {
        val v1 = try {
            valueEt.text.toString().toDouble().toString()
        } catch (error: Exception) {
            "0"
        }
        val v2 = try {
            totalValueEt.text.toString().toDouble().toString()
        } catch (error: Exception) {
            "0"
        }
        val items = arrayListOf(
            PatrolItemScore(v1, isCritical = false),
            PatrolItemScore(v2, isCritical = false)
        )

        return arrayListOf(PatrolGroupScore(items))
    }

    //算法1
    private fun checkArithmetic1(area: Int) {
        val maps = inputMaps[area]
        val inputs = maps?.values
        // A missing or empty area leaves all fields as they are.
        if ((inputs?.size ?: 0) < 1) return
        //1 数据不完整
        var disable = false
        //2超过爆炸值。3 超边界 标记
        var exceedMax = false
        // First pass: any field that doesn't parse, including an empty one, marks the whole area
        // incomplete, and any value above blastValue marks it as blasted.
        inputs?.forEach {
            try {
                val value = it.text.toString().toDouble()
                if (value > blastValue) {
                    exceedMax = true
                }
            } catch (error: Exception) {
                disable = true
            }
        }
        // The tag is reset first, so a field that no longer exceeds the threshold loses its
        // critical flag.
        inputs?.forEachIndexed { index, editText ->
            editText.setTag(tagKey, false)
            // If the area is incomplete, every field is shown grey and nothing is marked red.
            if (disable) {
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                return@forEachIndexed
            }
            try {
                val value = editText.text.toString().toDouble()
                // Example with range [1,5] and blast 10 for values 3 and 12: 12 is red and
                // critical, and 3 is red but not critical because another value in the area
                // blasted.
                when {
                    value > blastValue -> {
                        editText.setTag(tagKey, true)
                        editText.isSelected = true
                        editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                    }
                    exceedMax || (value < passMin) || (value > passMax) -> {
                        //超过爆炸值 设置超边界
                        editText.isSelected = true
                        editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                    }
                    else -> {
                        editText.setTag(tagKey, false)
                        editText.isSelected = false
                        editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                    }
                }
            } catch (error: Exception) {
                editText.setTag(tagKey, false)
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
            }
        }
    }

    //算法2
    private fun checkArithmetic2(area: Int) {
        val maps = inputMaps[area]
        val inputs = maps?.values
        if ((inputs?.size ?: 0) < 1) return
        var min: Double? = null
        var exceedBlast = false
        var disable = false
        // First pass: an entry that doesn't parse disables colouring for the area, and any later
        // entry whose difference exceeds blastValue sets exceedBlast for all of them.
        inputs?.forEachIndexed { index, editText ->
            try {
                val value = editText.text.toString().toDouble()
                if (index == 0) {
                    min = value
                } else {
                    // min is null only when the first entry failed to parse, and in that case
                    // disable is already set.
                    if (min != null && (value - min!!) > blastValue) {
                        exceedBlast = true
                    }
                }
            } catch (error: Exception) {
                disable = true
            }
        }
        // If the area is disabled, every field including the base goes grey, and the critical tags
        // keep their earlier values.
        inputs?.forEachIndexed { index, editText ->
            if (disable) {
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                return@forEachIndexed
            }
            try {
                val value = editText.text.toString().toDouble()
                // The base field is not recoloured while it parses; only the entries after it are
                // judged.
                if (index == 0) {
                    min = value
                } else {
                    editText.setTag(tagKey, false)
                    min?.let { m ->
                        val diff = value - m
                        if (diff > blastValue) {
                            editText.setTag(tagKey, true)
                        }
                        //超过爆炸值 设置超边界
                        if (exceedBlast || diff < passMin || diff > passMax || diff > blastValue) {
                            editText.isSelected = true
                            editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                        } else {
                            editText.isSelected = false
                            editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                        }
                    } ?: run {
                        editText.isSelected = false
                        editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                    }

                }
            } catch (error: Exception) {
                editText.isSelected = false
                editText.setBackgroundResource(R.drawable.shape_r6_dadada)
            }
        }
    }

    //算法3
    private fun checkArithmetic3(area: Int) {
        val maps = inputMaps[area]
        var minValue = 0.0
        var disable = false
        var minEt: EditText? = null
        // With equal minimums, the first one found stays minEt because the comparison is strict;
        // the others are then judged with a difference of 0.
        maps?.forEach {
            try {
                val value = it.value.text.toString().toDouble()
                if (minEt == null) {
                    minValue = value
                    minEt = it.value
                } else {
                    if (value < minValue) {
                        minValue = value
                        minEt = it.value
                    }
                }
            } catch (error: Exception) {
                disable = true
            }
        }
        if (!disable) {
            // disableCell starts true and becomes false once any value exceeds the minimum by more
            // than blastValue, so true here means nothing blasted.
            var disableCell = true
            maps?.forEach {
                try {
                    val value = it.value.text.toString().toDouble()
                    if (value - minValue > blastValue) {
                        it.value.setTag(tagKey, true)
                        disableCell = false
                    } else {
                        it.value.setTag(tagKey, false)
                    }
                } catch (error: Exception) {
                }
            }
            maps?.forEach {
                // If nothing blasted, the minimum's field stays grey and the others turn red when
                // value minus minimum falls outside the pass range. If something blasted, every
                // field turns red, the minimum included.
                if (disableCell) {
                    if (it.value != minEt) {
                        try {
                            val value = it.value.text.toString().toDouble()
                            // Example with values 4, 6 and 9, range [0,3] and blast 10: 6 gives 2
                            // and stays grey, 9 gives 5 and turns red, and 4 stays grey. With
                            // blast 4, 9 is tagged critical and all three turn red.
                            if (value - minValue < passMin || value - minValue > passMax) {
                                it.value.isSelected = true
                                it.value.setBackgroundResource(R.drawable.shape_r6_de675f)
                            } else {
                                it.value.isSelected = false
                                it.value.setBackgroundResource(R.drawable.shape_r6_dadada)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        it.value.isSelected = false
                        it.value.setBackgroundResource(R.drawable.shape_r6_dadada)
                    }
                } else {
                    it.value.isSelected = true
                    it.value.setBackgroundResource(R.drawable.shape_r6_de675f)
                }
            }
        } else {
            // A field that doesn't parse leaves the whole area grey, and the tags are left
            // untouched.
            maps?.forEach {
                it.value.isSelected = false
                it.value.setBackgroundResource(R.drawable.shape_r6_dadada)
            }
        }
    }

    //算法4
    private fun checkArithmetic4(area: Int) {
        val maps = inputMaps[area]
        val inputs = maps?.values
        if ((inputs?.size ?: 0) < 1) return
        var baseValue = 0.0
        var hasBase = false
        var bStandard: Double? = null
        var disable = false
        var disableCell = false
        inputs?.forEachIndexed { index, editText ->
            try {
                val value = editText.text.toString().toDouble()
                if (index == 0) {
                    baseValue = value
                    hasBase = true
                } else {
                    editText.setTag(tagKey, false)
                    val standard = abs(value - baseValue)
                    // Any measurement more than blastValue away from the base is tagged critical
                    // and sets disableCell, which turns every measurement in the area red.
                    if (hasBase && standard > blastValue) {
                        editText.setTag(tagKey, true)
                        disableCell = true
                    } else {
                        editText.setTag(tagKey, false)
                    }
                    bStandard?.let {
                        bStandard = if (it < standard) {
                            standard
                        } else {
                            it
                        }
                    } ?: run {
                        bStandard = standard
                    }
                }
            } catch (error: Exception) {
                disable = true
            }
        }
        // Index 0, the base, is never recoloured here. A field that doesn't parse outweighs a
        // blast, because disable is checked first.
        inputs?.forEachIndexed { index, editText ->
            if (index != 0) {
                if (disable) {
                    editText.isSelected = false
                    editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                    return@forEachIndexed
                }
                if (disableCell) {
                    editText.isSelected = true
                    editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                    return@forEachIndexed
                }
                try {
                    val value = editText.text.toString().toDouble()
                    val diff = abs(value - baseValue)
                    // Example with base 10, range [0,1] and blast 3: 9.5 gives 0.5 and stays grey,
                    // 8 gives 2 and turns red, and 14 gives 4, so every measurement turns red.
                    if (diff < passMin || diff > passMax) {
                        //超过爆炸值 设置超边界
                        editText.isSelected = true
                        editText.setBackgroundResource(R.drawable.shape_r6_de675f)
                        return@forEachIndexed
                    }
                    editText.isSelected = false
                    editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                } catch (error: Exception) {
                    editText.isSelected = false
                    editText.setBackgroundResource(R.drawable.shape_r6_dadada)
                }
            }

        }
    }

    private fun collectInputValues(arithmetic: Int): List<PatrolGroupScore> {
        // Modes 1 and 3 re-run the check for every area so the blast tags are current before they
        // are read.
        if (arithmetic == 3) {
            repeat(areaNums) {
                checkArithmetic3(it)
            }
        } else if (arithmetic == 1) {
            repeat(areaNums) {
                checkArithmetic1(it)
            }
        }
        // Each area becomes a group of its non-empty texts as typed, not parsed, each with its
        // critical tag. Areas where every field is empty are left out, so group positions may not
        // match area indices.
        val result = arrayListOf<PatrolGroupScore>()
        inputMaps.keys.forEach {
            val values = arrayListOf<PatrolItemScore>()
            inputMaps[it]?.values?.forEach {
                val v = it.text.toString()
                if (v.isNotEmpty()) {
                    values.add(PatrolItemScore(v, isCritical = it.getTag(tagKey) as? Boolean ?: false))
                }
            }
            if (!values.isNullOrEmpty()) {
                result.add(PatrolGroupScore(values))
            }
        }
        return result
    }

    /**
     * Rechecks every area first. Any mode other than 2 takes the mode-4 check.
     */
    private fun collectStandardValues(arithmetic: Int): List<PatrolGroupScore> {
        repeat(areaNums) {
            if (arithmetic == 2) {
                checkArithmetic2(it)
            } else {
                checkArithmetic4(it)
            }
        }
        val result = arrayListOf<PatrolGroupScore>()
        inputMaps.keys.forEach { area ->
            val values = arrayListOf<PatrolItemScore>()
            val map = inputMaps[area]
            var designValue: String? = null
            map?.keys?.forEach {
                val v = map[it]?.text.toString()
                // Slot 0 is the standard field; its text becomes the group's design value and is
                // never added as an item.
                if (it == 0) {
                    designValue = v
                    return@forEach
                }
                if (v.isNotEmpty()) {
                    values.add(PatrolItemScore(v, isCritical = map[it]?.getTag(tagKey) as? Boolean ?: false))
                }
            }

            // An area with no measurements entered is dropped, even if its design value is filled.
            if (!values.isNullOrEmpty()) {
                result.add(PatrolGroupScore(values, designValue))
            }
        }
        return result
    }

    private fun buildInputBoard(
        patrolCondition: PatrolCondition,
        patrolScore: PatrolScore?
    ) {
        boardLt.visibility = View.VISIBLE
        areaNums = patrolCondition.areaCount.nums
        countPerArea = patrolCondition.areaCount.count
        inputMaps.clear()
        // Cells are a quarter of boardLt's width at bind time, so four fit in each row.
        val width = boardLt.width
        val itemWidth = width / 4
        val layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        repeat(areaNums) {
            val area = it
            val map: HashMap<Int, EditText> = hashMapOf()
            inputMaps[area] = map
            repeat(countPerArea) {
                val view =
                    LayoutInflater.from(this.context)
                        .inflate(R.layout.patrol_template_item_input_layout, null, false)
                val et = view.findViewById<EditText>(R.id.itemNameEt)
                val line = view.findViewById<View>(R.id.line)
                // The separator shows after the last cell of each area except the final one.
                // Example: with 2 areas of 3 cells, only cell (0,2) shows it.
                line.visibility = if (it == countPerArea - 1 && area != areaNums - 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                boardLt.addView(view, layoutParams)
                et.isEnabled = editable
                //回显分数
                patrolScore?.apply {
                    getValue(area, it)?.let {
                        et.setText(it)
                    }
                }
                // Holds this area's index for the listeners below.
                val i = area
                et.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Edits only trigger a recheck when the field becomes empty; a non-empty
                        // value is checked when the field loses focus.
                        if (et.text.isNullOrEmpty()) {
                            when (condition?.passArithmetic) {
                                "1" -> checkArithmetic1(i)
                                "3" -> checkArithmetic3(i)
                            }
                        }
                    }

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
                })
                et.onFocusChangeListener = object : OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (!hasFocus) {
                            try {
                                when (condition?.passArithmetic) {
                                    "1" -> checkArithmetic1(i)
                                    "3" -> checkArithmetic3(i)
                                }
                            } catch (error: Exception) {
                            }
                        }
                    }
                }
                map[it] = et
                // Once the area's last field is in the map, an initial check runs so that restored
                // scores are coloured straight away.
                if (it == countPerArea - 1) {
                    patrolCondition.passArithmetic?.let { arithmetic ->
                        when (arithmetic) {
                            "1" -> checkArithmetic1(area)
                            "3" -> checkArithmetic3(area)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each area begins with a standard field at slot 0, followed by countPerArea measurement
     * fields at slots 1 to count.
     */
    private fun buildStandardBoard(patrolCondition: PatrolCondition, patrolScore: PatrolScore?) {
        boardLt.visibility = View.VISIBLE
        areaNums = patrolCondition.areaCount.nums
        countPerArea = patrolCondition.areaCount.count
        inputMaps.clear()
        val width = boardLt.width
        val itemWidth = width / 4
        val layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        repeat(areaNums) {
            val area = it
            val map: HashMap<Int, EditText> = hashMapOf()
            inputMaps[area] = map
            var view =
                LayoutInflater.from(this.context)
                    .inflate(R.layout.patrol_template_item_standard_input_layout, null, false)
            val standardEt = view.findViewById<EditText>(R.id.standardEt)
            standardEt.isEnabled = editable
            //回显分数
            patrolScore?.apply {
                getDesignValue(area)?.let {
                    standardEt.setText(it)
                }
            }
            var i = area
            standardEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Unlike the measurement fields, the standard field rechecks its area on every
                    // change, because it moves the base for all measurements.
                    when (condition?.passArithmetic) {
                        "2" -> checkArithmetic2(i)
                        "4" -> checkArithmetic4(i)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            standardEt.onFocusChangeListener = object : OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (!hasFocus) {
                        when (condition?.passArithmetic) {
                            "2" -> checkArithmetic2(i)
                            "4" -> checkArithmetic4(i)
                        }
                    }
                }
            }
            boardLt.addView(view, layoutParams)
            map[0] = standardEt
            repeat(countPerArea) {
                view =
                    LayoutInflater.from(this.context)
                        .inflate(R.layout.patrol_template_item_input_layout, null, false)
                val et = view.findViewById<EditText>(R.id.itemNameEt)
                val line = view.findViewById<View>(R.id.line)
                line.visibility = if (it == countPerArea - 1 && area != areaNums - 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                boardLt.addView(view, layoutParams)
                et.isEnabled = editable
                //回显分数
                patrolScore?.apply {
                    getValue(area, it)?.let {
                        et.setText(it)
                    }
                }
                i = area
                et.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (et.text.isNullOrEmpty()) {
                            when (condition?.passArithmetic) {
                                "2" -> checkArithmetic2(i)
                                "4" -> checkArithmetic4(i)
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                et.onFocusChangeListener = object : OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (!hasFocus) {
                            when (condition?.passArithmetic) {
                                "2" -> checkArithmetic2(i)
                                "4" -> checkArithmetic4(i)
                            }
                        }
                    }
                }
                // Shifted by one because slot 0 holds the standard field.
                map[it + 1] = et
                // Runs the initial colouring once the area's last field is stored, the same way as
                // the input board.
                if (it == countPerArea - 1) {
                    patrolCondition.passArithmetic?.let { arithmetic ->
                        when (arithmetic) {
                            "2" -> checkArithmetic2(area)
                            "4" -> checkArithmetic4(area)
                        }
                    }
                }
            }
        }
    }

    private fun buildPassGrid(patrolCondition: PatrolCondition, patrolScore: PatrolScore?) {
        boardRv.visibility = View.VISIBLE
        areaNums = patrolCondition.areaCount.nums
        countPerArea = patrolCondition.areaCount.count
        beans.clear()
        repeat(areaNums) { part ->
            repeat(countPerArea) {
                val line = it == countPerArea - 1 && part != areaNums - 1
                // A true result starts a cell as qualified and false as unqualified; null, or no
                // score at all, leaves it unset.
                val qualified = patrolScore?.isQualified(part, it)
                val type = if (qualified == true) {
                    1
                } else if (qualified == false) {
                    2
                } else {
                    0
                }
                val title = if (qualified == true) {
                    "合格"
                } else if (qualified == false) {
                    "不合格"
                } else {
                    "请选择"
                }
                beans.add(PassBean(title, type, part, line))
            }
        }
        boardRv.layoutManager = GridLayoutManager(this.context, 4)
        val delegate = object : CommonAdapter.BaseAdapter<PassBean>() {
            override fun convertView(view: View, t: PassBean, position: Int) {
                val title = view.findViewById<TextView>(R.id.itemNameTv)
                val line = view.findViewById<View>(R.id.line)
                title.text = t.title
                line.visibility = if (t.showLine) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Unset cells show grey with light text, qualified cells grey with dark text, and
                // unqualified cells red with white text.
                when (t.type) {
                    0 -> {
                        title.setBackgroundResource(R.drawable.shape_r6_dadada)
                        title.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    }
                    1 -> {
                        title.setBackgroundResource(R.drawable.shape_r6_dadada)
                        title.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    }
                    else -> {
                        title.setBackgroundResource(R.drawable.shape_r6_de675f)
                        title.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                    }
                }
                title.isEnabled = editable
                // Each tap moves the cell through unset, qualified and unqualified, then back to
                // unset. The change is stored in the bean, so getValue5 sees it, and the whole
                // grid is redrawn.
                title.setOnClickListenerWithTrigger {
                    when (t.type) {
                        0 -> {
                            t.title = "合格"
                            t.type = 1
                        }
                        1 -> {
                            t.title = "不合格"
                            t.type = 2
                        }
                        2 -> {
                            t.title = "请选择"
                            t.type = 0
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        adapter =
            CommonAdapter(this.context, this.beans, R.layout.patrol_template_item_pass_layout, delegate)
        boardRv.adapter = adapter
    }

    /**
     * Fills the two fields from score slots (0,0) and (0,1), cut down to whole numbers: "7.9"
     * becomes "7". A value that doesn't parse leaves its field empty.
     */
    private fun showValueFields(patrolCondition: PatrolCondition, patrolScore: PatrolScore?) {
        contentLt.visibility = View.VISIBLE
        //回显分数
        patrolScore?.apply {
            try {
                getValue(0, 0)?.let {
                    valueEt.setText("${it.toDouble().toInt()}")
                }
            } catch (error: Exception) {
            }
        }
        patrolScore?.apply {
            try {
                getValue(0, 1)?.let {
                    totalValueEt.setText("${it.toDouble().toInt()}")
                }
            } catch (error: Exception) {
            }
        }
    }

    /**
     * Inflates without attaching and then adds the view, and sets every lateinit view here, so
     * these must exist before bindCondition or any check runs.
     */
    private fun initView() {
        val view = LayoutInflater.from(this.context)
            .inflate(R.layout.patrol_template_measure_layout, this, false)
        editTv = view.findViewById(R.id.editTv)
        countTv = view.findViewById(R.id.countTv)
        conditionTv = view.findViewById(R.id.conditionTv)
        blastPlateTv = view.findViewById(R.id.blastPlateTv)
        boardRv = view.findViewById(R.id.boardRv)
        boardLt = view.findViewById(R.id.boardLt)
        contentLt = view.findViewById(R.id.contentLt)
        totalValueEt = view.findViewById(R.id.totalValueEt)
        valueEt = view.findViewById(R.id.valueEt)
        editTv.setOnClickListenerWithTrigger {
            listener?.onEdit()
        }
        addView(view)
    }

    /**
     * In mode "6" this returns the specific validation message, which is empty when the input is
     * valid; every other mode, or no condition, gets the generic fill-all prompt.
     */
    fun getTipsMessage(): String {
        return if (condition?.passArithmetic == "6") {
            checkScoreMessage()
        } else {
            "请填写所有评分值"
        }
    }

    /**
     * Dispatches on the mode code; an unknown code or an unbound view gives null.
     */
    fun getValue(): List<PatrolGroupScore>? {
        return condition?.passArithmetic?.let {
            when (it) {
                "1" -> {
                    collectInputValues(1)
                }
                "2" -> {
                    collectStandardValues(2)
                }
                "3" -> {
                    collectInputValues(3)
                }
                "4" -> {
                    collectStandardValues(4)
                }
                "5" -> {
                    getValue5()
                }
                "6" -> {
                    getValue6()
                }
                else -> {
                    null
                }
            }
        }
    }

    fun setOnTemplateEditListener(listener: OnTemplateEditListener) {
        this.listener = listener
    }

    /**
     * Returns the first failing check; an empty field fails to parse. Example: 8 qualified of 10
     * gives "", while 12 of 10 gives the count-exceeds-total message.
     */
    fun checkScoreMessage(): String {
        val v1 = try {
            valueEt.text.toString().toDouble()
        } catch (error: Exception) {
            return "请输入有效的合格点数"
        }
        val v2 = try {
            totalValueEt.text.toString().toDouble()
        } catch (error: Exception) {
            return "请输入有效的总点数"
        }
        if (v2 < v1) {
            return "合格点数不能大于总点数"
        }
        return ""
    }

    fun isAllFilled(): Boolean {
        return when (condition?.passArithmetic) {
            "1", "2", "3", "4" -> {// 输入
                var result = true
                inputMaps.values.forEach {
                    it.values.forEach {
                        try {
                            val text = it.text.toString()
                            if (text.isNotEmpty()) {
                                text.toDouble()
                            } else {
                                result = false
                            }
                        } catch (error: Exception) {
                            result = false
                        }
                    }
                }
                result
            }
            "5" -> {
                // 点选
                var disable = false
                // Filled only when no cell is left unset; an empty grid counts as filled.
                beans.forEach {
                    if (it.type == 0) {
                        disable = true
                    }
                }
                !disable
            }
            "6" -> {
                //总点数 和合格点数
                checkScoreMessage().isEmpty()
            }
            else -> {
                false
            }
        }
    }

    fun bindCondition(
        patrolCondition: PatrolCondition,
        patrolScore: PatrolScore? = null,
        editable: Boolean = true,
        showEdit: Boolean = false
    ) {
        // Stored before building, because the builders read it for each new field.
        this.editable = editable
        editTv.visibility = if (showEdit) View.VISIBLE else View.GONE
        this.condition = patrolCondition
        // Range and label come from passStandard when it is present.
        patrolCondition.passStandard?.let {
            this.conditionTv.text = "评判标准：[${it.passMin},${it.passMax}]"
            this.conditionTv.visibility = View.VISIBLE
            // Range and blast values are stored before the board is built, because building runs
            // an initial check with them. Without a pass standard, the default range is used.
            this.passMin = it.passMin
            this.passMax = it.passMax
        } ?: run {
            this.conditionTv.visibility = View.GONE
            this.passMin = -Double.MAX_VALUE
            this.passMax = Double.MAX_VALUE
        }
        val arithmetic6 = patrolCondition.passArithmetic == "6"
        if (!arithmetic6) {
            this.countTv.visibility = View.VISIBLE
            this.countTv.text = "测区数：${patrolCondition.areaCount.nums}"
            // Reset for every binding so that a threshold from an earlier condition doesn't carry
            // over when this one has none.
            blastValue = Double.MAX_VALUE
            patrolCondition.blastPlate.let {
                if (!it.isNullOrEmpty()) {
                    this.blastPlateTv.text = "爆板值：${patrolCondition.blastPlate}"
                    this.blastPlateTv.visibility = View.VISIBLE
                    // An unparsable blast value leaves blastValue at its default.
                    try {
                        blastValue = patrolCondition.blastPlate!!.toDouble()
                    } catch (error: Exception) {
                    }
                }
            }
        } else {
            this.countTv.visibility = View.GONE
            this.blastPlateTv.visibility = View.GONE
        }
        // Clears the previous board views and hides every container. The builders clear their own
        // maps and beans, and an unknown code leaves everything hidden.
        this.boardLt.removeAllViews()
        this.boardLt.visibility = View.GONE
        this.boardRv.visibility = View.GONE
        this.contentLt.visibility = View.GONE
        patrolCondition.passArithmetic?.let {
            when (it) {
                "1" -> {
                    buildInputBoard(patrolCondition, patrolScore)
                }
                "2" -> {
                    buildStandardBoard(patrolCondition, patrolScore)
                }
                "3" -> {
                    buildInputBoard(patrolCondition, patrolScore)
                }
                "4" -> {
                    buildStandardBoard(patrolCondition, patrolScore)
                }
                "5" -> {
                    this.blastPlateTv.visibility = View.GONE
                    buildPassGrid(patrolCondition, patrolScore)
                }
                "6" -> {
                    this.blastPlateTv.visibility = View.GONE
                    showValueFields(patrolCondition, patrolScore)
                }
            }
        }


    }

}
