/*
 * Click handler that ignores the tapped TextView and forwards the click to confirmRectify on the
 * parent's activity.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView

class ConfirmRectifyActionFour(private val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        parent.activity.confirmRectify()
    }
}
