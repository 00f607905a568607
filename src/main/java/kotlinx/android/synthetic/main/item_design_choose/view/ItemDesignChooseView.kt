// View properties of layout item_design_choose, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_design_choose.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.qc.R

val View.ivDesignChoose get() = findViewById<ImageView>(R.id.ivDesignChoose)
val View.tvNameDesignChoose get() = findViewById<TextView>(R.id.tvNameDesignChoose)
