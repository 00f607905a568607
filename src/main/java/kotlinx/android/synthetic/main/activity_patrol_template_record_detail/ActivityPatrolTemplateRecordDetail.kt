// View properties of layout activity_patrol_template_record_detail, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_patrol_template_record_detail

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.descTv get() = findViewById<TextView>(R.id.descTv)
val Activity.itemNameTv get() = findViewById<TextView>(R.id.itemNameTv)
val Activity.personTv get() = findViewById<TextView>(R.id.personTv)
val Activity.photoRv get() = findViewById<RecyclerView>(R.id.photoRv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
val Activity.tsStartInspect get() = findViewById<TextView>(R.id.tsStartInspect)
