/*
 * Shared click listener whose every click throws; the settings screen below uses it for crash
 * testing.
 */
package cn.brireno.qc.ui.login

import android.view.View
import cn.brireno.librarycommon.utils.L

internal object ClickLogger : View.OnClickListener {
    override fun onClick(view: View?) {
        // Deliberately fails with a NullPointerException.
        val message: String? = null
        L.i(message!!)
    }
}
