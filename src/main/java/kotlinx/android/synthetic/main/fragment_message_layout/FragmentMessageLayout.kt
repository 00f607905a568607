// View properties of layout fragment_message_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.fragment_message_layout

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.FragmentViews

val Fragment.checkAllCb get() = FragmentViews.find<CheckBox>(this, R.id.checkAllCb)
val Fragment.checkLt get() = FragmentViews.find<LinearLayout>(this, R.id.checkLt)
val Fragment.commitTv get() = FragmentViews.find<TextView>(this, R.id.commitTv)
val Fragment.dateCategoryTv get() = FragmentViews.find<TextView>(this, R.id.dateCategoryTv)
val Fragment.mRecyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.mRecyclerView)
val Fragment.refreshLayout get() = FragmentViews.find<SmartRefreshLayout>(this, R.id.refreshLayout)
val Fragment.typeCategoryTv get() = FragmentViews.find<TextView>(this, R.id.typeCategoryTv)
