// View properties of layout activity_alone_qst_filtrate, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_alone_qst_filtrate

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

/**
 * Each property calls findViewById on every read and caches nothing, so it is null when the
 * activity's current content view has no view with that id.
 */
val Activity.llCheckList get() = findViewById<LinearLayout>(R.id.llCheckList)
val Activity.llDepList get() = findViewById<LinearLayout>(R.id.llDepList)
val Activity.rlAddMoreCheck get() = findViewById<RelativeLayout>(R.id.rlAddMoreCheck)
val Activity.rlAddMoreDep get() = findViewById<RelativeLayout>(R.id.rlAddMoreDep)
val Activity.tabFiltrate get() = findViewById<TitleBar>(R.id.tabFiltrate)
val Activity.tvAllCheck get() = findViewById<TextView>(R.id.tvAllCheck)
val Activity.tvAllDep get() = findViewById<TextView>(R.id.tvAllDep)
val Activity.tvAllState get() = findViewById<TextView>(R.id.tvAllState)
val Activity.tvAllTime get() = findViewById<TextView>(R.id.tvAllTime)
/**
 * tvCancel is declared with the same name for activity_alone_dispose; which one a call resolves to
 * depends on the package the caller imports, and both look up R.id.tvCancel.
 */
val Activity.tvCancel get() = findViewById<TextView>(R.id.tvCancel)
val Activity.tvCheckLabel get() = findViewById<TextView>(R.id.tvCheckLabel)
val Activity.tvCheckOne get() = findViewById<TextView>(R.id.tvCheckOne)
val Activity.tvDepLabel get() = findViewById<TextView>(R.id.tvDepLabel)
val Activity.tvDepOne get() = findViewById<TextView>(R.id.tvDepOne)
val Activity.tvInHand get() = findViewById<TextView>(R.id.tvInHand)
val Activity.tvInTime get() = findViewById<TextView>(R.id.tvInTime)
val Activity.tvOutHand get() = findViewById<TextView>(R.id.tvOutHand)
val Activity.tvOutTimeAsc get() = findViewById<TextView>(R.id.tvOutTimeAsc)
val Activity.tvOutTimeDesc get() = findViewById<TextView>(R.id.tvOutTimeDesc)
val Activity.tvPass get() = findViewById<TextView>(R.id.tvPass)
val Activity.tvPending get() = findViewById<TextView>(R.id.tvPending)
/**
 * The lookups go by id alone, so they work on any activity whose layout holds views with these
 * ids.
 */
val Activity.tvSureAloneQstFiltrate get() = findViewById<TextView>(R.id.tvSureAloneQstFiltrate)
