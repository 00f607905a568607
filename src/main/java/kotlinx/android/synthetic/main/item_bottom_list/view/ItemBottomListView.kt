// View properties of layout item_bottom_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_bottom_list.view

import android.view.View
import android.widget.TextView
import cn.brireno.qc.R

val View.tvShowBottomList get() = findViewById<TextView>(R.id.tvShowBottomList)
