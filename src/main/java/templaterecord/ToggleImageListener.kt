/*
 * Click handler that shows or hides an image list together with its description text and swaps the
 * arrow icon to match. Only the image list's visibility decides the direction, so the description
 * is always set along with it to keep the two in step.
 */
package templaterecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

class ToggleImageListener(
    private val imageRv: RecyclerView,
    private val descTv: TextView,
    private val arrowIv: ImageView
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (imageRv.visibility == View.VISIBLE) {
            imageRv.visibility = View.GONE
            descTv.visibility = View.GONE
            arrowIv.setImageResource(R.mipmap.patrol_choose_one_down)
        } else {
            imageRv.visibility = View.VISIBLE
            descTv.visibility = View.VISIBLE
            arrowIv.setImageResource(R.mipmap.patrol_choose_one_up)
        }
    }
}
