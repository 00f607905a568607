// View properties of layout activity_choose_item_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_choose_item_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.listRv get() = findViewById<RecyclerView>(R.id.listRv)
val Activity.parentNameTv get() = findViewById<TextView>(R.id.parentNameTv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
