/*
 * Click handler that ignores the tapped TextView and calls confirmRectify on the activity held by
 * its parent.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView

class ConfirmRectifyAction(private val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        parent.activity.confirmRectify()
    }
}
