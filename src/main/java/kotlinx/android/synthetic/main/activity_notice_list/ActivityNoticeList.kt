// View properties of layout activity_notice_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_notice_list

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.listRv get() = findViewById<RecyclerView>(R.id.listRv)
val Activity.refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
val Activity.searchEt get() = findViewById<EditText>(R.id.searchEt)
val Activity.timeTv get() = findViewById<TextView>(R.id.timeTv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
val Activity.typeTv get() = findViewById<TextView>(R.id.typeTv)
