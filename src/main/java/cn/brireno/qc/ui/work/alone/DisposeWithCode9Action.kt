/*
 * Click handler that opens AloneDisposeActivity for the parent's bean with the fixed code 9, so
 * the result returns under requestCodeEdit.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView

class DisposeWithCode9Action(private val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override  fun invoke(it: TextView) {
        // A null batchId is sent as an empty string.
        AloneDisposeActivity.launch(parent.activity, parent.bean.id, parent.bean.status, parent.bean.category, parent.bean.batchId
                ?: "", parent.bean.banCode, 9, parent.activity.requestCodeEdit)
    }
}
