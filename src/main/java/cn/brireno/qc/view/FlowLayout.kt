/*
 * Arranges children left to right and wraps them onto a new row when the next one would pass the
 * content width, sizing itself to the rows unless given an exact size. onMeasure measures every
 * child and sums row widths and heights. onLayout then regroups the measured children with the
 * same wrap test and places them top-aligned, each row as tall as its tallest child. Child margins
 * are parsed but not used in either pass.
 */
package cn.brireno.qc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Rebuilt on every layout pass; entries pair by index, one height per row.
     */
    private val rows: MutableList<MutableList<View>> = ArrayList()
    private val rowHeights: MutableList<Int> = ArrayList()

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        rows.clear()
        rowHeights.clear()
        val selfWidth = width

        var lineViews: MutableList<View> = ArrayList()
        var lineWidth = 0
        var lineHeight = 0

        val cCount = childCount
        for (i in 0..<cCount) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // 如果需要换行
            if (childWidth + lineWidth > selfWidth - paddingLeft - paddingRight) {
                rowHeights.add(lineHeight)
                rows.add(lineViews)
                lineWidth = 0
                lineHeight = childHeight
                lineViews = ArrayList()
            }
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
            lineViews.add(child)
        }
        rowHeights.add(lineHeight)
        rows.add(lineViews)

        var left = paddingLeft
        var top = paddingTop

        for (i in rows.indices) {
            val rowViews = rows[i]
            val rowHeight = rowHeights[i]
            val viewNum = rowViews.size
            for (j in 0..<viewNum) {
                val child = rowViews[j]
                // GONE children are skipped without moving left, though their measured width still
                // counted when the rows were split.
                if (child.visibility == GONE) {
                    continue
                }
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val lc = left
                val tc = top
                val rc = lc + childWidth
                val bc = tc + childHeight
                child.layout(lc, tc, rc, bc)
                left += childWidth
            }
            left = paddingLeft
            top += rowHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        var selfHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)

        val cCount = childCount

        var lineWidth = 0
        var lineHeight = 0
        var maxLineWidth = 0
        var totalHeight = 0

        for (i in 0..<cCount) {
            val childView = getChildAt(i)
            // Passes this view's own specs; measureChild subtracts only padding, so margins are
            // ignored.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight

            // 如果需要换行
            if (childWidth + lineWidth > selfWidth - paddingLeft - paddingRight) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth)
                totalHeight += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }
            // The last child closes the final row; with no children both totals stay 0 and a
            // non-exact size reduces to padding.
            if (i == cCount - 1) {
                maxLineWidth = Math.max(lineWidth, maxLineWidth)
                totalHeight += lineHeight
            }
        }
        // Only EXACTLY keeps the given size; when an UNSPECIFIED spec carries size 0, every child
        // wraps onto its own row.
        selfWidth = if (widthModel == MeasureSpec.EXACTLY) {
            selfWidth
        } else {
            maxLineWidth + paddingLeft + paddingRight
        }
        selfHeight = if (heightModel == MeasureSpec.EXACTLY) {
            selfHeight
        } else {
            totalHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(selfWidth, selfHeight)
    }
}
