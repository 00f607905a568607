package cn.brireno.librarycommon.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import cn.brireno.librarycommon.R

/**
 * The app's dialogs: no title, a transparent window for the layout to draw its own card, dimmed
 * behind. Subclasses set their layout and may pin it to the bottom at full width.
 */
open class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.common_dialog) :
    Dialog(context, themeResId) {

    /** The window sits at the bottom of the screen. */
    fun setAtBottom() {
        window?.setGravity(Gravity.BOTTOM)
    }

    /** The window spans the screen's width. */
    fun setFullScreenWidth() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
