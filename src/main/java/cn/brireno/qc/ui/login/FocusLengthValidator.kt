/*
 * Shows an error on a TextInputLayout when its EditText loses focus with a text length outside
 * minLength..maxLength, and clears the error on any other focus change.
 */
package cn.brireno.qc.ui.login

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * editText输入框根据焦点与输入长度判断是否合理
 * 根据指定参数(minLength, maxLength) 如果 minLength = maxLength = 6 则表示长度为6
 * 不符合要求 设置inputLayout的setError(message)
 * 反之 清除inputLayout的error
 */
class FocusLengthValidator(private val minLength: Int,
                           private val maxLength: Int,
                           private val editText: EditText,
                           private val inputLayout: TextInputLayout,
                           private val message: String) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, focus: Boolean) {
        if (!focus) {
            val len = editText.editableText.length
            // Both bounds are inclusive. With minLength = maxLength = 6, a length of 5 or 7 sets
            // the error and returns early. A length of exactly 6 falls through to the clearing
            // step.
            if (minLength > len || maxLength < len) {
                inputLayout.error = message
                inputLayout.isErrorEnabled = true
                return
            }
        }
        // clear error
        inputLayout.isErrorEnabled = false
    }
}
