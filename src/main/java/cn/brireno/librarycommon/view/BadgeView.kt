/*
 * Styles a text view as a round red count badge entirely in code, so it needs no layout
 * attributes.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A red round badge with a count in white, such as the unread messages on the task tab. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Sizes are in dp and multiplied by density. At density 3.0 the 16dp minimum is 48px and
        // the 8dp corner radius is 24px, half the minimum height. So a one-digit badge is a circle
        // and a longer count stretches into a pill.
        val density = resources.displayMetrics.density
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        minWidth = (16 * density).toInt()
        minHeight = (16 * density).toInt()
        setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#F35A58"))
            cornerRadius = 8 * density
        }
    }
}
