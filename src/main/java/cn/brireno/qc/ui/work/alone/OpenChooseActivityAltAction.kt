/*
 * Click handler that opens AloneChooseActivity titled with title_place2, passing the activity's
 * category and the bean's providerGuid, with the result returned under requestCodeAssign.
 */
package cn.brireno.qc.ui.work.alone

import android.widget.TextView
import cn.brireno.qc.R

class OpenChooseActivityAltAction(private val parent: GetUserTypeDataCoroutine) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        AloneChooseActivity.launch(parent.activity, parent.activity.getString(R.string.title_place2), parent.activity.category, parent.activity.requestCodeAssign, parent.bean.providerGuid)
    }
}
