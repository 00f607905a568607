// View properties of layout activity_building_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_building_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.labelTv get() = findViewById<TextView>(R.id.labelTv)
val Activity.listRv get() = findViewById<RecyclerView>(R.id.listRv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
