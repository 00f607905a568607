package cn.brireno.librarycommon.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A password input with an eye mark at its end: a tap on the mark shows the password as text or
 * hides it again. The mark is green while the password shows, grey while it is hidden.
 */
class PassWordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val eye = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        val size = (18 * resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }
    var isPasswordVisible = false
        private set

    init {
        showPassword(false)
    }

    private fun showPassword(visible: Boolean) {
        isPasswordVisible = visible
        val selection = selectionEnd
        inputType = InputType.TYPE_CLASS_TEXT or
                if (visible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        eye.setColor(Color.parseColor(if (visible) "#0D9869" else "#BCBCBC"))
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], eye, drawables[3])
        if (selection >= 0) setSelection(selection.coerceAtMost(text?.length ?: 0))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP &&
            event.x > width - totalPaddingRight && event.x < width - paddingRight
        ) {
            showPassword(!isPasswordVisible)
            return true
        }
        return super.onTouchEvent(event)
    }
}
