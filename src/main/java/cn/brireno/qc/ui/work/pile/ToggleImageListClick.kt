/*
 * Builds a click handler that shows or hides a point's image list and its remark together and
 * switches the arrow icon to match.
 */
package cn.brireno.qc.ui.work.pile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

internal fun toggleImageListClick(
    mRecycleView: RecyclerView,
    mPointRemarkTV: TextView,
    mPointMoreIV: ImageView
): (View) -> Unit = {
    if (mRecycleView.visibility == View.VISIBLE) {
        mRecycleView.visibility = View.GONE
        mPointRemarkTV.visibility = View.GONE
        mPointMoreIV.setImageResource(R.mipmap.patrol_choose_one_down)
    } else {
        mRecycleView.visibility = View.VISIBLE
        mPointRemarkTV.visibility = View.VISIBLE
        mPointMoreIV.setImageResource(R.mipmap.patrol_choose_one_up)
    }
}
