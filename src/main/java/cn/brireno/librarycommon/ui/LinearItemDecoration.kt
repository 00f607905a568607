/*
 * Adds fixed gaps between items of a linear RecyclerView, and also before the first item. For
 * example, with space 8 in a vertical list, the first item gets 8 above and 8 below, and every
 * other item gets 8 below.
 */
package cn.brireno.librarycommon.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration(private val orientation: Int, private val rect: Rect) :
    RecyclerView.ItemDecoration() {

    /**
     * space has no default and comes after orientation, so a caller that omits orientation must
     * pass space by name.
     */
    constructor(orientation: Int = RecyclerView.VERTICAL, space: Int) : this(
        orientation,
        if (orientation == RecyclerView.VERTICAL) Rect(0, 0, 0, space)
        else Rect(0, 0, space, 0)
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        when (orientation) {
            RecyclerView.HORIZONTAL -> outRect.run {
                // The first horizontal item takes rect.right as its left gap as well.
                if (position == 0) this.set(rect.right, rect.top, rect.right, rect.bottom)
                else this.set(rect)
            }
            RecyclerView.VERTICAL -> outRect.run {
                // The first vertical item takes rect.bottom as its top gap. Any orientation value
                // other than the two handled leaves outRect as the superclass set it.
                if (position == 0) this.set(rect.left, rect.bottom, rect.right, rect.bottom)
                else this.set(rect)
            }
        }
    }
}
