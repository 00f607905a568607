/*
 * Shows the modify section while the switch is checked and removes it from layout, via GONE, when
 * unchecked.
 */
package cn.brireno.qc.ui.work.patrol

import android.view.View
import android.widget.CompoundButton

class ModifyToggleListener(private val activity: PatrolTemplateMeasureActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.contentBinding.modifyLt.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
}
