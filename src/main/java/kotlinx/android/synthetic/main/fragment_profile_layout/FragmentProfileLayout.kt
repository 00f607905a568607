// View properties of layout fragment_profile_layout, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the fragment's layout.
package kotlinx.android.synthetic.main.fragment_profile_layout

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.FragmentViews

/**
 * Each read calls FragmentViews.find afresh, so these properties are null while the fragment has
 * no view.
 */
val Fragment.email get() = FragmentViews.find<TextView>(this, R.id.email)
val Fragment.icon get() = FragmentViews.find<ImageView>(this, R.id.icon)
val Fragment.llWechat get() = FragmentViews.find<LinearLayout>(this, R.id.llWechat)
val Fragment.ll_about_us get() = FragmentViews.find<LinearLayout>(this, R.id.ll_about_us)
val Fragment.ll_clear_storage get() = FragmentViews.find<LinearLayout>(this, R.id.ll_clear_storage)
val Fragment.ll_pic get() = FragmentViews.find<LinearLayout>(this, R.id.ll_pic)
val Fragment.ll_privacy get() = FragmentViews.find<LinearLayout>(this, R.id.ll_privacy)
val Fragment.ll_update get() = FragmentViews.find<LinearLayout>(this, R.id.ll_update)
val Fragment.ll_user_agreement get() = FragmentViews.find<LinearLayout>(this, R.id.ll_user_agreement)
/**
 * name and position are extensions on Fragment; inside a Fragment subclass that has a member of
 * the same name, that member wins, since Kotlin resolves members before extensions.
 */
val Fragment.name get() = FragmentViews.find<TextView>(this, R.id.name)
/**
 * The views at the ids used by networkSwitchBtn and pushSwitchBtn need to be android.widget.Switch
 * or a subclass of it.
 */
val Fragment.networkSwitchBtn get() = FragmentViews.find<Switch>(this, R.id.networkSwitchBtn)
val Fragment.phone get() = FragmentViews.find<TextView>(this, R.id.phone)
val Fragment.position get() = FragmentViews.find<TextView>(this, R.id.position)
val Fragment.pushSwitchBtn get() = FragmentViews.find<Switch>(this, R.id.pushSwitchBtn)
val Fragment.switchTv get() = FragmentViews.find<TextView>(this, R.id.switchTv)
val Fragment.tv_logout get() = FragmentViews.find<TextView>(this, R.id.tv_logout)
val Fragment.tv_send_notification get() = FragmentViews.find<TextView>(this, R.id.tv_send_notification)
val Fragment.tv_wechat_share get() = FragmentViews.find<TextView>(this, R.id.tv_wechat_share)
val Fragment.versionTv get() = FragmentViews.find<TextView>(this, R.id.versionTv)
