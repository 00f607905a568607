// View properties of layout dialog_pile_type_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
// Files that share this layout name some of its views differently; those names are
// kept as further properties of the same view.
package kotlinx.android.synthetic.main.dialog_pile_type_layout

import android.app.Dialog
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout

val Dialog.cancelTv get() = findViewById<TextView>(R.id.cancelTv)
val Dialog.confirmTv get() = findViewById<TextView>(R.id.confirmTv)
val Dialog.titleTv get() = findViewById<TextView>(R.id.titleTv)
val Dialog.viewPager get() = findViewById<ViewPager2>(R.id.viewPager)
val Dialog.tabL get() = findViewById<TabLayout>(R.id.tabLayout)
