/*
 * Collects two numbers, an obtained value and a total, and packs them as one score group whose two
 * items keep that order. The view only inflates its layout and wires the edit link to the
 * registered listener. No binding is shown, so both fields start from whatever the layout
 * provides, and getValue is the single read path.
 */
package cn.brireno.qc.ui.work.patrol.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import listener.OnTemplateEditListener

class TemplatePointView : LinearLayout {

    private lateinit var valueEditText: EditText
    private lateinit var totalValueEditText: EditText
    private lateinit var editView: TextView

    private var editListener: OnTemplateEditListener? = null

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
            LayoutInflater.from(context).inflate(R.layout.patrol_template_point_layout, this, false)
        totalValueEditText = view.findViewById(R.id.totalValueEt)
        editView = view.findViewById(R.id.editTv)

        valueEditText = view.findViewById(R.id.valueEt)

        val contentLayout = view.findViewById<View>(R.id.contentLt)

        editView.setOnClickListenerWithTrigger {
            editListener?.onEdit()
        }
        addView(view)
    }

    /**
     * Each field is parsed on its own, so an invalid total does not affect the value. Empty or
     * unparsable text becomes "0".
     */
    fun getValue(): List<PatrolGroupScore> {
        var value = "0"
        var total = "0"
        try {
            val result = valueEditText.text.toString().toDouble()
            // Round-tripping through Double normalizes the text; for example, "5" becomes "5.0".
            value = result.toString()
        } catch (e: Exception) {
        }
        try {
            val result = totalValueEditText.text.toString().toDouble()
            total = result.toString()
        } catch (e: Exception) {
        }
        // Item order matters to readers of the result: index 0 is the value and index 1 is the
        // total, and both items pass false as the third argument.
        return listOf(
            PatrolGroupScore(
                listOf(
                    PatrolItemScore(
                        value, null, false
                    ),
                    PatrolItemScore(
                        total, null, false
                    )
                )
            )
        )
    }


    fun setOnTemplateEditListener(onTemplateEditListener: OnTemplateEditListener) {
        this.editListener = onTemplateEditListener
    }

}
