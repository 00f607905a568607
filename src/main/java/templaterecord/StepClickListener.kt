/*
 * Forwards a tap on a step to the fragment's item click listener, if one is set, except when the
 * step's status is 3.
 */
package templaterecord

import android.view.View
import com.brireno.librarydb.bean.template.TemplateStep

class StepClickListener(
    private val fragment: TemplateRecordFragment,
    private val step: TemplateStep
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (step.status != 3) {
            fragment.itemClickListener?.onStepClick(step)
        }
    }
}
