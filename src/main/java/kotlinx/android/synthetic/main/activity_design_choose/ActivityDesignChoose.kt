// View properties of layout activity_design_choose, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_design_choose

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.edtSearchDesginChoose get() = findViewById<EditText>(R.id.edtSearchDesginChoose)
val Activity.ivClear get() = findViewById<ImageView>(R.id.ivClear)
val Activity.mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
val Activity.tvSure get() = findViewById<TextView>(R.id.tvSure)
