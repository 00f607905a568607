/*
 * Popup window that shows the common_window_tips layout at its content size, with an animation
 * style. It closes on touches outside it and takes focus. showDialog switches it between shown and
 * dismissed.
 */
package cn.brireno.librarycommon.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.brireno.librarycommon.R

class TipsPopupWindow(var mContext: Activity) : PopupWindow() {
    init {
        //引用的xml布局
        val inflater: View = (mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.common_window_tips, null)
        val titleTv = inflater.findViewById<TextView>(R.id.titleTv)
        contentView = inflater
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        this.isOutsideTouchable = true

        this.animationStyle = R.style.common_anim_style
        this.isTouchable = true
        this.isFocusable = true

        update()
    }

    fun showDialog(parent: View, x: Int, y: Int) {
        // Each call flips the state: a call while the popup is showing dismisses it. Otherwise it
        // opens with Gravity.TOP over parent's window, shifted by x and y.
        if (!this.isShowing) {
            this.showAtLocation(parent, Gravity.TOP, x, y)
        } else {
            dismiss()
        }
    }
}
