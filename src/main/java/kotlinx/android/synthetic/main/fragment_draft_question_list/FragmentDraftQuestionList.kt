// View properties of layout fragment_draft_question_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
// Files that share this layout name some of its views differently; those names are
// kept as further properties of the same view.
package kotlinx.android.synthetic.main.fragment_draft_question_list

import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.FragmentViews

val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
val Fragment.refreshLayout get() = FragmentViews.find<SmartRefreshLayout>(this, R.id.refreshLayout)
val Fragment.searchEt get() = FragmentViews.find<EditText>(this, R.id.searchEt)
val Fragment.img_clear get() = FragmentViews.find<ImageView>(this, R.id.clearIv)
val Fragment.ivClear get() = FragmentViews.find<ImageView>(this, R.id.clearIv)
val Fragment.smartRefreshLayout get() = FragmentViews.find<SmartRefreshLayout>(this, R.id.refreshLayout)
