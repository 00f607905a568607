/*
 * Shows one numeric score field under a caption that states whether the problem adds or deducts
 * points and its upper limit, and turns the entry into a signed score list. Either bind method
 * sets the limit, the rule label and the enabled state before writing any prefilled text, so the
 * text watcher clamps that text against the new limit. The watcher caps typed values at the limit
 * and shows a toast. getValue later reads the field, and an edit link forwards taps to the
 * registered listener.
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
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolInputCondition
import cn.brireno.qc.net.data.patrol.PatrolInputWightCondition
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import cn.brireno.qc.net.data.patrol.PatrolScore
import listener.OnTemplateEditListener
import kotlin.math.absoluteValue

class TemplateInputView : LinearLayout {

    private lateinit var valueEditText: EditText
    private lateinit var descView: TextView
    private lateinit var editView: TextView


    private lateinit var contentLayout: View
    /**
     * Upper bound for the entered score; a value of zero or less turns clamping off in the
     * watcher.
     */
    private var limit = 0.0

    private var ruleLabel: String? = null

    /**
     * Only "2" makes getValue report a positive score; null, which is what bindWeightCondition
     * leaves when it runs first, counts as a deduction.
     */
    private var computeRule: String? = null


    private var editListener: OnTemplateEditListener? = null

    /**
     * Checked by the watcher, so a disabled view shows bound text as it is, with no clamping and
     * no toast.
     */
    private var enabled = true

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
        val view =
            LayoutInflater.from(context).inflate(R.layout.patrol_template_input_layout, this, false)
        descView = view.findViewById(R.id.descTv)
        editView = view.findViewById(R.id.editTv)
        valueEditText = view.findViewById(R.id.valueEt)

        contentLayout = view.findViewById(R.id.contentLt)
        valueEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Because enabled is set before any setText in the bind methods, a stored score
                // above the limit stays unchanged on a disabled view.
                if (!enabled) return
                try {
                    if (valueEditText.isEnabled && !valueEditText.text.isNullOrEmpty()) {
                        val value = valueEditText.text.toString().toDouble()
                        // Clamp the entered score to the configured upper limit
                        if (limit > 0 && value > limit) {
                            showToast(
                                context, "此问题${ruleLabel}（上限${DataConvertUtil.formatDouble4(limit)}分）"
                            )
                            // Writing the limit back re-enters this watcher, but the new value
                            // equals the limit and is not clamped again. Example: limit 5, typed 7
                            // gives a toast and the field becomes 5.
                            valueEditText.setText(DataConvertUtil.formatDouble4(limit).toString())
                            valueEditText.setSelection(valueEditText.length())
                        }
                    }
                } catch (e: Exception) {
                    // Reached for text that does not parse as a number, such as a lone ".".
                    showToast(context, "请输入有效的数字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        editView.setOnClickListenerWithTrigger {
            editListener?.onEdit()
        }
        addView(view)
    }

    /**
     * True only when the text is non-empty and parses as a double; the parsed result is discarded.
     */
    fun hasValue(): Boolean {
        try {
            val value = valueEditText.text.toString()
            if (value.isNotEmpty()) {
                val result = value.toDouble()
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Empty or unparsable text yields "0". Otherwise the entry is negated unless the rule is "2".
     * Example: rule "1" with entry 3.5 gives "-3.5". The result is always a single group holding a
     * single item.
     */
    fun getValue(): List<PatrolGroupScore> {
        var value = "0"
        try {
            val result = valueEditText.text.toString().toDouble()
            // Rule "2" adds points, every other rule deducts them
            value = (result * if (computeRule.equals("2")) 1 else -1).toString()
        } catch (e: Exception) {
        }
        return listOf(PatrolGroupScore(listOf(PatrolItemScore(value))))
    }


    fun bindCondition(
        patrolCondition: PatrolInputCondition,
        computeRule: String,
        score: PatrolScore? = null,
        enable: Boolean = true,
        visible: Boolean = false,
    ) {
        this.enabled = enable
        valueEditText.isEnabled = enable
        editView.visibility = if (visible) View.VISIBLE else View.GONE
        this.limit = patrolCondition.limit
        this.computeRule = computeRule
        // The label appears both in the caption and in the over-limit toast.
        ruleLabel = if (this.computeRule.equals("2")) {
            "加分"
        } else {
            "扣分"
        }
        descView.text = "此问题${
            ruleLabel
        }（上限${DataConvertUtil.formatDouble4(limit)}分）"

        // Stored scores carry a sign from getValue, so the absolute value is shown. For example,
        // "-3.5" displays as 3.5 and is then clamped by the watcher if it exceeds the limit.
        score?.getValue(0, 0)?.let {
            try {
                valueEditText.setText(DataConvertUtil.formatDouble4(it.toDouble().absoluteValue))
            } catch (e: Exception) {
            }
        }

    }

    fun bindWeightCondition(
        patrolCondition: PatrolInputWightCondition,
        score: PatrolScore? = null,
        enable: Boolean = true,
        visible: Boolean = false,
    ) {
        this.enabled = enable
        editView.visibility = if (visible) View.VISIBLE else View.GONE
        valueEditText.isEnabled = enable
        // Weight conditions use the deduction limit and always label the problem as a deduction.
        limit = patrolCondition.deductLimit
        ruleLabel = "扣分"
        descView.text = "此问题${
            ruleLabel
        }（上限${DataConvertUtil.formatDouble4(limit)}分）"

        // With the edit link shown and no stored score, the entry area is hidden.
        if (visible && score == null) {
            contentLayout.visibility = View.GONE
        }

        // The problem's default deduction is prefilled first, and a stored score below replaces it
        // when present.
        if (patrolCondition.problemDeduct > 0) {
            valueEditText.setText(
                patrolCondition.problemDeduct.toString()
            )
        }

        score?.getValue(0, 0)?.let {
            try {
                val result = DataConvertUtil.formatDouble4(it.toDouble().absoluteValue)
                valueEditText.setText(result)
            } catch (e: Exception) {
            }
        }


    }

    fun setOnTemplateEditListener(onTemplateEditListener: OnTemplateEditListener) {
        this.editListener = onTemplateEditListener
    }

}
