// View properties of layout item_title_worknew, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_title_worknew.view

import android.view.View
import android.widget.TextView
import cn.brireno.qc.R

val View.tvTitleWork get() = findViewById<TextView>(R.id.tvTitleWork)
