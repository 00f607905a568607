// View properties of layout item_worknew, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_worknew.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.qc.R

val View.imgWorkNew get() = findViewById<ImageView>(R.id.imgWorkNew)
val View.tvShowWork get() = findViewById<TextView>(R.id.tvShowWork)
