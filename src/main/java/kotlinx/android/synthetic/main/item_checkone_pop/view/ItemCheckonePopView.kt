// View properties of layout item_checkone_pop, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_checkone_pop.view

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.view.FlowLayout

val View.flowCheckOnePop get() = findViewById<FlowLayout>(R.id.flowCheckOnePop)
val View.ivUnfoldCheckOnePop get() = findViewById<ImageView>(R.id.ivUnfoldCheckOnePop)
val View.networkSwitchBtn get() = findViewById<Switch>(R.id.networkSwitchBtn)
val View.tvShowCheckOnePop get() = findViewById<TextView>(R.id.tvShowCheckOnePop)
