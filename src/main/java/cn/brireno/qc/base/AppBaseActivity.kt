/*
 * Base activity that sets up a TitleBar's two left icons. configureTitleBar shows or hides them
 * and installs a click listener: the left icon finishes the activity, and the sub-left icon
 * restarts the main activity through homeProvider and then finishes. setBackEnable shows both
 * icons.
 */
package cn.brireno.qc.base

import android.view.View
import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.librarycommon.view.TitleBar

abstract class AppBaseActivity : BaseActivity() {

    protected fun configureTitleBar(titleBar: TitleBar, leftVisible: Boolean = true, subLeftVisible: Boolean = false) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        titleBar.leftIv.visibility = if (leftVisible) View.VISIBLE else View.GONE
        titleBar.subLeftIv.visibility = if (subLeftVisible) View.VISIBLE else View.GONE
        titleBar.setOnTitleBarClickListener(object : TitleBar.TitleBarClickListener() {
            override fun onLeftImageClicked() {
                super.onLeftImageClicked()
                finish()
            }

            override fun onLeftSubImageClicked() {
                super.onLeftSubImageClicked()
                homeProvider.restartMainActivity(getBaseContext())
                finish()
            }
        })
    }


    override fun setBackEnable(titleBar: TitleBar) {
        configureTitleBar(titleBar, true, true)
    }
}
