// View properties of layout activity_room_detail, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
// Files that share this layout name some of its views differently; those names are
// kept as further properties of the same view.
package kotlinx.android.synthetic.main.activity_room_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.librarycommon.view.ViewPagerIndicator
import cn.brireno.qc.R
import cn.brireno.qc.view.MyViewpager

val Activity.indicator get() = findViewById<ViewPagerIndicator>(R.id.indicator)
val Activity.labelTv get() = findViewById<TextView>(R.id.labelTv)
val Activity.nextIv get() = findViewById<ImageView>(R.id.nextIv)
val Activity.preIv get() = findViewById<ImageView>(R.id.preIv)
val Activity.titleBar get() = findViewById<TitleBar>(R.id.titleBar)
val Activity.viewPager get() = findViewById<MyViewpager>(R.id.viewPager)
val Activity.clearTv get() = findViewById<TextView>(R.id.clear_tv)
val Activity.confirmTv get() = findViewById<TextView>(R.id.right_tv)
val Activity.resetTv get() = findViewById<TextView>(R.id.clear_tv)
