/*
 * Click handler that opens AloneDisposeActivity for the parent's bean with the fixed code 3.
 * Unlike its siblings it is typed for AppCompatTextView rather than TextView.
 */
package cn.brireno.qc.ui.work.alone

import androidx.appcompat.widget.AppCompatTextView

class DisposeWithCode3Action(private val parent: GetUserTypeDataCoroutine) : (AppCompatTextView) -> Unit {
    override fun invoke(it: AppCompatTextView) {
        // A null batchId becomes an empty string.
        AloneDisposeActivity.launch(parent.activity, parent.bean.id, parent.bean.status, parent.bean.category, parent.bean.batchId
                ?: "", parent.bean.banCode, 3, parent.activity.requestCodeEdit)
    }
}
