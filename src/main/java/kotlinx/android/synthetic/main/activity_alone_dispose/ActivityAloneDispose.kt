// View properties of layout activity_alone_dispose, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_alone_dispose

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.edtMoreDispose get() = findViewById<EditText>(R.id.edtMoreDispose)
val Activity.imageLabelTv get() = findViewById<TextView>(R.id.imageLabelTv)
val Activity.mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
val Activity.tvCancel get() = findViewById<TextView>(R.id.tvCancel)
val Activity.tvSubmit get() = findViewById<TextView>(R.id.tvSubmit)
