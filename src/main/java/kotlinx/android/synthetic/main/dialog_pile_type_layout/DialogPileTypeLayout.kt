// View properties of layout dialog_pile_type_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
package kotlinx.android.synthetic.main.dialog_pile_type_layout

import android.app.Dialog
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout

val Dialog.cancelTv get() = findViewById<TextView>(R.id.cancelTv)
val Dialog.confirmTv get() = findViewById<TextView>(R.id.confirmTv)
val Dialog.tabLayout get() = findViewById<TabLayout>(R.id.tabLayout)
val Dialog.titleTv get() = findViewById<TextView>(R.id.titleTv)
val Dialog.viewPager get() = findViewById<ViewPager2>(R.id.viewPager)
