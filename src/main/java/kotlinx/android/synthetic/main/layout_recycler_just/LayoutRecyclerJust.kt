// View properties of layout layout_recycler_just, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.layout_recycler_just

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.FragmentViews

val Fragment.mRecyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.mRecyclerView)
