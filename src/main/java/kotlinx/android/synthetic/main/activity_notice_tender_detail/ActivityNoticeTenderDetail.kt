// View properties of layout activity_notice_tender_detail, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_notice_tender_detail

import android.app.Activity
import android.widget.TextView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.companyTv get() = findViewById<TextView>(R.id.companyTv)
val Activity.contactTv get() = findViewById<TextView>(R.id.contactTv)
val Activity.dateTv get() = findViewById<TextView>(R.id.dateTv)
val Activity.detailTv get() = findViewById<TextView>(R.id.detailTv)
val Activity.nameTv get() = findViewById<TextView>(R.id.nameTv)
val Activity.statusTv get() = findViewById<TextView>(R.id.statusTv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
