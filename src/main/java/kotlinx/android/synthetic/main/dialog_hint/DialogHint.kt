// View properties of layout dialog_hint, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
// Files that share this layout name some of its views differently; those names are
// kept as further properties of the same view.
package kotlinx.android.synthetic.main.dialog_hint

import android.app.Dialog
import android.widget.TextView
import cn.brireno.qc.R

val Dialog.dialogTvConfirm get() = findViewById<TextView>(R.id.dialogTvConfirm)
val Dialog.tvCacnel get() = findViewById<TextView>(R.id.tvCacnel)
val Dialog.tvHint get() = findViewById<TextView>(R.id.tvHint)
val Dialog.tvConfirm get() = findViewById<TextView>(R.id.dialogTvConfirm)
