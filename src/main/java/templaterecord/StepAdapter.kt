/*
 * Binds each template step into a horizontal progress row, showing the user's name, the review
 * type, a status icon and connector lines on both sides. Tapping a row goes through
 * StepClickListener back to the fragment.
 */
package templaterecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.template.TemplateStep

class StepAdapter(
    private val fragment: TemplateRecordFragment
) : CommonAdapter.BaseAdapter<TemplateStep>() {
    override fun convertView(view: View, bean: TemplateStep, position: Int) {
        // The bound position is written back onto the step on every bind, so it follows the row's
        // latest position.
        bean.position = position
        val leftLine = view.findViewById<View>(R.id.leftLine)
        val rightLine = view.findViewById<View>(R.id.rightLine)
        val titleTv = view.findViewById<TextView>(R.id.titleTv)
        val typeTv = view.findViewById<TextView>(R.id.typeTv)
        val statusIv = view.findViewById<ImageView>(R.id.statusIv)
        titleTv.text = bean.userName
        // Type 1 maps to the first label, and every other type value falls through to the second.
        typeTv.text = if (bean.type == 1) {
            "发起点评"
        } else {
            "样板点评"
        }
        // Only the last entry of the full steps list is marked selected, which highlights the
        // latest step.
        if (fragment.steps.size - 1 == position) {
            titleTv.isSelected = true
            typeTv.isSelected = true
        } else {
            titleTv.isSelected = false
            typeTv.isSelected = false
        }
        // Status 0 shows the finish icon and 1 the refuse icon; any other value shows pending.
        when (bean.status) {
            0 -> statusIv.setImageResource(R.mipmap.ic_template_step_finish)
            1 -> statusIv.setImageResource(R.mipmap.ic_template_step_refuse)
            else -> statusIv.setImageResource(R.mipmap.ic_template_step_pending)
        }
        // Both lines are made visible first so each bind starts from a known state before the edge
        // checks hide one.
        leftLine.visibility = View.VISIBLE
        rightLine.visibility = View.VISIBLE
        if (0 == position) {
            leftLine.visibility = View.INVISIBLE
        }
        // The right edge is judged against extraSteps, the displayed list: with 3 shown steps,
        // position 0 hides its left line and position 2 hides its right.
        if (position == fragment.extraSteps.size - 1) {
            rightLine.visibility = View.INVISIBLE
        }
        // A new StepClickListener is made on each bind, so it holds the step bound most recently.
        view.setOnClickListenerWithTrigger { StepClickListener(fragment, bean)(it) }
    }
}
