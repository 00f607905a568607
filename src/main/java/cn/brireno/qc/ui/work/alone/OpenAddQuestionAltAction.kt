/*
 * Click handler that opens AloneAddQstActivity for the activity's qstId, with requestCodeRefresh
 * so the result comes back to that activity.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView

class OpenAddQuestionAltAction(private val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override  fun invoke(it: TextView) {
        AloneAddQstActivity.launch(parent.activity, parent.activity.qstId, parent.activity.requestCodeRefresh)
    }
}
