/*
 * Caps the extra-description field at 200 characters and keeps its counter label in step after
 * each edit; only afterTextChanged does any work.
 */
package cn.brireno.qc.ui.work.patrol

import android.text.Editable
import android.text.TextWatcher

class ExtraDescWatcher(private val activity: PatrolTemplateMeasureActivity) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        with(activity.contentBinding) {
            if (extraDescEt.length() > 200) {
                // setText fires afterTextChanged again with 200 characters, and that pass only
                // updates the counter; pasting 250 characters keeps the first 200.
                extraDescEt.setText(extraDescEt.text.toString().subSequence(0, 200))
            }
            extraDescCountTv.text = extraDescEt.length().toString() + "/200"
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
