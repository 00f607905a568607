/*
 * Flips the fragment's addMode and refills extraSteps, the list the adapter shows, from steps: the
 * first ten when collapsing, all of them when expanding. The toggle icon is swapped to match.
 */
package templaterecord

import android.widget.ImageView
import cn.brireno.qc.R

class ToggleListListener(
    private val fragment: TemplateRecordFragment
) : (ImageView) -> Unit {
    // Switches between showing the first 10 steps and showing all of them.
    override fun invoke(it: ImageView) {
        if (fragment.addMode) {
            fragment.addMode = false
            // extraSteps is cleared and refilled in place rather than replaced, so the same list
            // object keeps the new contents.
            fragment.extraSteps.clear()
            // subList(0, 10) requires steps to hold at least ten entries, and it throws
            // IndexOutOfBoundsException otherwise.
            fragment.extraSteps.addAll(fragment.steps.subList(0, 10))
            fragment.binding.stepToggleIv.setImageResource(R.mipmap.patrol_choose_one_down)
        } else {
            fragment.addMode = true
            fragment.extraSteps.clear()
            fragment.extraSteps.addAll(fragment.steps)
            fragment.binding.stepToggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
        }
        // A full refresh is used because the whole contents of the list change.
        fragment.adapter?.notifyDataSetChanged()
    }
}
