/*
 * Shows or hides a row's image list and description together, and sets the arrow icon to down when
 * they hide and up when they show.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

/**
 * 打开或者关闭图片展示
 */
class ToggleImageListener(private val imageRv: RecyclerView,private val descTv: TextView,private val iconView: ImageView) : (View) -> Unit {
    override fun invoke(_view: View) {
        // Only the image list's visibility is checked, so on each tap the description is set to
        // match it.
        if (imageRv.visibility == View.VISIBLE) {
            imageRv.visibility = View.GONE
            descTv.visibility = View.GONE
            iconView.setImageResource(R.mipmap.patrol_choose_one_down)
        } else {
            imageRv.visibility = View.VISIBLE
            descTv.visibility = View.VISIBLE
            iconView.setImageResource(R.mipmap.patrol_choose_one_up)
        }
    }
}
