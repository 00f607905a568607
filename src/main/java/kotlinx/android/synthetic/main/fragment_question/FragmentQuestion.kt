// View properties of layout fragment_question, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.fragment_question

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.FragmentViews

val Fragment.tabLayout get() = FragmentViews.find<TabLayout>(this, R.id.tabLayout)
val Fragment.tvUpdate get() = FragmentViews.find<TextView>(this, R.id.tvUpdate)
val Fragment.viewPager get() = FragmentViews.find<ViewPager2>(this, R.id.viewPager)
