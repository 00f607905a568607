// View properties of layout activity_patrol_norm, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_patrol_norm

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.ivUpload get() = findViewById<ImageView>(R.id.ivUpload)
val Activity.mRecycler1PatrolNorm get() = findViewById<RecyclerView>(R.id.mRecycler1PatrolNorm)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
