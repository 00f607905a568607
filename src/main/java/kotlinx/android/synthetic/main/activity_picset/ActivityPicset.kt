// View properties of layout activity_picset, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_picset

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.mRecyclerViewPicset get() = findViewById<RecyclerView>(R.id.mRecyclerViewPicset)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
