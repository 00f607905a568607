// View properties of layout activity_design_detail, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_design_detail

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.llBottomDesiginDetail get() = findViewById<LinearLayout>(R.id.llBottomDesiginDetail)
val Activity.rvDetail get() = findViewById<RecyclerView>(R.id.rvDetail)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
val Activity.tvAllotDesignDetail get() = findViewById<TextView>(R.id.tvAllotDesignDetail)
val Activity.tvCloseDesignDetail get() = findViewById<TextView>(R.id.tvCloseDesignDetail)
