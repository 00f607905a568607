/*
 * Shows a round grey clear mark at the right end of an edit field and empties the field when a
 * touch is released over that mark. A text watcher shows or hides the mark, but it only acts while
 * the hasFocus flag is true, and only sethasFocus sets that flag. sethasFocus alone neither shows
 * nor hides the mark. The right compound-drawable slot is the shared state: setClearIconVisible
 * fills or empties it, and onTouchEvent tests it.
 */
package cn.brireno.librarycommon.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/**
 * An input with a clear mark at its end: shown while it has focus and holds text; a tap on the
 * mark empties it.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    /**
     * setBounds is required because setCompoundDrawables draws with the drawable's own bounds; at
     * density 2.0 the oval is 36 px square.
     */
    private val clearDrawable: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#BCBCBC"))
        val size = (18 * resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }
    private var hasFocus = false

    init {
        setClearIconVisible(false)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While hasFocus is false the mark keeps its last state, whatever the text
                // becomes.
                if (hasFocus) setClearIconVisible(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /** The screen tells the input whether it has focus (it sets its own focus listener). */
    fun sethasFocus(hasFocus: Boolean) {
        this.hasFocus = hasFocus
    }

    fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        // Only slot 2 (right) changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearDrawable else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit strip lies between width - totalPaddingRight and width - paddingRight. With
        // width 400, paddingRight 20 and totalPaddingRight 56, it covers x from 344 to 380. Down
        // events still reach super, and a hidden mark (null slot) makes the strip inert.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x > width - totalPaddingRight && event.x < width - paddingRight
        ) {
            // The emptied text fires the watcher, which hides the mark when hasFocus is true.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
