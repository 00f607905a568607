// View properties of layout fragment_notice_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.fragment_notice_layout

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import cn.brireno.librarycommon.view.ViewPagerIndicator
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.FragmentViews

/**
 * Each property goes through FragmentViews.find on every read, so it is null until the fragment's
 * view exists and again after that view is destroyed.
 */
val Fragment.banner get() = FragmentViews.find<BGABanner>(this, R.id.banner)
val Fragment.banner_indicator get() = FragmentViews.find<ViewPagerIndicator>(this, R.id.banner_indicator)
val Fragment.recruitNoticeRv get() = FragmentViews.find<RecyclerView>(this, R.id.recruitNoticeRv)
val Fragment.statusBarHolderLl get() = FragmentViews.find<LinearLayout>(this, R.id.statusBarHolderLl)
val Fragment.systemMore get() = FragmentViews.find<TextView>(this, R.id.systemMore)
val Fragment.systemTitleTv get() = FragmentViews.find<TextView>(this, R.id.systemTitleTv)
val Fragment.tenderNoticeRv get() = FragmentViews.find<RecyclerView>(this, R.id.tenderNoticeRv)
val Fragment.textRecruitMoreTv get() = FragmentViews.find<TextView>(this, R.id.textRecruitMoreTv)
val Fragment.textTenderMoreTv get() = FragmentViews.find<TextView>(this, R.id.textTenderMoreTv)
/**
 * Because nothing is cached, a read after the view is recreated finds the new view, while a
 * reference kept from before still points to the old one.
 */
val Fragment.topBannerLt get() = FragmentViews.find<FrameLayout>(this, R.id.topBannerLt)
