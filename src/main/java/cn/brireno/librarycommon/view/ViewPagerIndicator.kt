/*
 * Draws count dots as a centred row, 3dp in radius and 10dp apart, with the current page white and
 * the rest translucent white. setViewPager works for either pager type: it stores the count, marks
 * the pager's current item, and registers a page listener that routes to select. select stores the
 * index and invalidates, and onDraw reads count and current.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of dots under a pager: one dot a page, the current page's dot filled.
 */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count = 0
        private set
    var current = 0
        private set

    fun setViewPager(viewPager: ViewPager, count: Int) {
        setCount(count, viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    fun setViewPager(viewPager: ViewPager2, count: Int) {
        setCount(count, viewPager.currentItem)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun setCount(count: Int, current: Int) {
        this.count = count
        select(current)
    }

    /** Marks the page at [position]; a pager that loops pages past [count] wraps round. */
    private fun select(position: Int) {
        // The modulo wraps looping positions: with count 4, position 9 becomes 1. When count is 0
        // the index is 0, which also avoids dividing by zero.
        current = if (count > 0) position % count else 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        // This is the span between the first and last dot centres. For count 5 at density 2 it is
        // 80 px, so in a 300 px view startX is 110 and the centres run from 110 to 190.
        val width = (count - 1) * spacing
        val startX = (getWidth() - width) / 2f
        val y = height / 2f
        for (i in 0 until count) {
            // An alpha of 120 out of 255 dims the dots that are not selected.
            paint.color = if (i == current) Color.WHITE else Color.argb(120, 255, 255, 255)
            canvas.drawCircle(startX + i * spacing, y, radius, paint)
        }
    }
}
