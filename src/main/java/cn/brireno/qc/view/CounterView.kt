/*
 * Builds a numeric stepper from an inflated layout, with minus and plus icons around an EditText
 * that holds the count as text. Bounds, start value and editability come from XML attributes in
 * the two-argument constructor, and initViews must run after they are set because it writes the
 * start value into the field. Button taps go through step, which moves by one inside the bounds
 * and notifies the listener. Typed or programmatic text goes through the TextWatcher, which strips
 * leading zeros and resets out-of-range numbers via clampValue.
 */
package cn.brireno.qc.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import cn.brireno.qc.R

class CounterView : LinearLayout {

    private var minValue = 1  // 最小值
    private var maxValue = Int.MAX_VALUE // 最大值
    private var defaultValue = 3 // 默认值，默认是3
    private var enabled = false // 是否可以编辑

    private lateinit var plusIv: ImageView // +
    private lateinit var minusIv: ImageView // -
    private lateinit var modifyDayEt: EditText // 编号

    private var onValueChangeListener: OnValueChangeListener? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CounterView)
        // Attributes are read by raw index, so 0 default, 1 enabled, 2 max and 3 min must match
        // the order of the declared styleable.
        minValue = a.getInt(3, 1)
        maxValue = a.getInt(2, Int.MAX_VALUE)
        defaultValue = a.getInt(0, 3)
        enabled = a.getBoolean(1, false)
        if (defaultValue < minValue) {
            defaultValue = minValue
        }
        a.recycle()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {

        // Inflated without attaching so the listeners can be wired up first; addView at the end
        // puts it into this layout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this, false)

        minusIv = rootView.findViewById(R.id.countMinusIv)
        plusIv = rootView.findViewById(R.id.countPlusIv)
        modifyDayEt = rootView.findViewById(R.id.countModifyDayEt)

        // 设置默认值
        modifyDayEt.setText(defaultValue.toString())
        // Disabling blocks only typing; the plus and minus icons still change the value.
        modifyDayEt.isEnabled = enabled

        minusIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                step(false)
            }
        })

        plusIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                step(true)
            }
        })

        modifyDayEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // setText re-enters this watcher, so zeros fall off one per pass: "007" becomes "07",
            // then "7", which is then clamped, while a lone "0" ends as empty text.
            override fun afterTextChanged(s: Editable?) {
                val str = modifyDayEt.text.toString()
                if (str.startsWith("0")) {
                    modifyDayEt.setText(str.substring(1))
                    modifyDayEt.setSelection(modifyDayEt.text.length)
                } else if (str.isNotEmpty()) {
                    clampValue()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        this.addView(rootView)

    }

    /**
     * Out-of-range values reset to defaultValue, not the nearest bound: with min 1, max 10 and
     * default 3, typing 15 shows 3. Unparsable or overflowing input counts as 0 and resets unless
     * 0 is in range.
     */
    private fun clampValue() {
        // 无法解析时按0处理
        val value = try {
            modifyDayEt.text.toString().toInt()
        } catch (e: Exception) {
            0
        }
        if (value !in minValue..maxValue) {
            modifyDayEt.setText(defaultValue.toString())
            modifyDayEt.setSelection(modifyDayEt.text.length)
        }
    }

    private fun step(isPlus: Boolean) {
        val value = try {
            modifyDayEt.text.toString().toInt()
        } catch (e: Exception) {
            0
        }
        val newVal = if (isPlus) {
            if (value < maxValue) value + 1 else value
        } else {
            if (value > minValue) value - 1 else value
        }
        modifyDayEt.setText(newVal.toString())
        modifyDayEt.setSelection(modifyDayEt.text.length)

        // Fires on every tap, even when a bound left the value unchanged; typed edits never
        // notify.
        onValueChangeListener?.onValueChanged(newVal)

    }

    fun setOnValueChangeListener(onValueChangeListener: OnValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener
    }

    /**
     * Set text goes through the watcher, so leading zeros are stripped and out-of-range values
     * reset.
     */
    var value: String
        get() {
            return modifyDayEt.text.toString()
        }
        set(value) {
            modifyDayEt.setText(value)
        }

    interface OnValueChangeListener {
        fun onValueChanged(value: Int)
    }

}
