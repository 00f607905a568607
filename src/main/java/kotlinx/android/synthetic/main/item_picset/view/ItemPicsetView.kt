// View properties of layout item_picset, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_picset.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import cn.brireno.qc.R

val View.iv_more get() = findViewById<ImageView>(R.id.iv_more)
val View.iv_picset get() = findViewById<ImageView>(R.id.iv_picset)
val View.llOnePicset get() = findViewById<LinearLayout>(R.id.llOnePicset)
val View.switchOnePicset get() = findViewById<Switch>(R.id.switchOnePicset)
val View.switchTwoPicset get() = findViewById<Switch>(R.id.switchTwoPicset)
val View.tvShowPicset get() = findViewById<TextView>(R.id.tvShowPicset)
