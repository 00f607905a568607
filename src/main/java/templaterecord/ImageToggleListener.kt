/*
 * Expands or collapses one section of a list row. The image list's current visibility is the only
 * state: visible means hide the list and description and show the down arrow, otherwise show both
 * and the up arrow.
 */
package templaterecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

internal class ImageToggleListener(
    private val imageRv: RecyclerView,
    private val descTv: TextView,
    private val toggleIv: ImageView
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (imageRv.visibility == View.VISIBLE) {
            imageRv.visibility = View.GONE
            descTv.visibility = View.GONE
            toggleIv.setImageResource(R.mipmap.patrol_choose_one_down)
        } else {
            imageRv.visibility = View.VISIBLE
            descTv.visibility = View.VISIBLE
            toggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
        }
    }
}
