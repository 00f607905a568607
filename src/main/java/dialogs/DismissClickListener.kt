/*
 * Click listener that dismisses the HintDialog it was given on each click.
 */
package dialogs

import android.view.View
import app.dialog.HintDialog

internal class DismissClickListener(private val dialog: HintDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
