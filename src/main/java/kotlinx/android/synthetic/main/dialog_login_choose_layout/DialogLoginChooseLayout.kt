// View properties of layout dialog_login_choose_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
package kotlinx.android.synthetic.main.dialog_login_choose_layout

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.qc.R

val Dialog.ivAvatarManager get() = findViewById<ImageView>(R.id.ivAvatarManager)
val Dialog.ivAvatarSupplier get() = findViewById<ImageView>(R.id.ivAvatarSupplier)
val Dialog.managerTv get() = findViewById<TextView>(R.id.managerTv)
val Dialog.supplierTv get() = findViewById<TextView>(R.id.supplierTv)
val Dialog.tvCancel get() = findViewById<TextView>(R.id.tvCancel)
val Dialog.tvShow get() = findViewById<TextView>(R.id.tvShow)
