// View properties of layout fragment_summary_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.fragment_summary_layout

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.FragmentViews

val Fragment.containerL get() = FragmentViews.find<LinearLayout>(this, R.id.containerL)
val Fragment.topLayout get() = FragmentViews.find<LinearLayout>(this, R.id.topLayout)
