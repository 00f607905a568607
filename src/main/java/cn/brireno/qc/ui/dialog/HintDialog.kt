/*
 * Message dialog with hint text, an optional cancel button and a confirm button, and by default
 * both buttons just dismiss it. setDismissible stores its flag so onCreate can apply it again. The
 * other setters reach the layout's views directly, so they need the dialog to have been created
 * first.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.dialog_hint.*

/**
 * 消息提示
 */
class HintDialog(private val context: Context) : BaseDialog(context) {

    private var dismissible = true

    fun setDismissible(cancelable: Boolean) {
        dismissible = cancelable
        // The flags are applied at once and also kept, because onCreate sets them again from the
        // field.
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    fun setHintText(hintShow: String) {
        tvHint.text = hintShow
    }

    fun setCancelButtonVisible(visible: Boolean) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        if (visible) tvCacnel.visibility = View.VISIBLE else tvCacnel.visibility = View.GONE
    }

    fun setOnConfirmClickListener(onClickListener: View.OnClickListener) {
        tvConfirm.setOnClickListenerWithTrigger(onClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the setDismissible value, including a call made before the dialog is created.
        setCancelable(dismissible)
        setCanceledOnTouchOutside(dismissible)
        setContentView(R.layout.dialog_hint)
        tvCacnel.setOnClickListenerWithTrigger { dismiss() }
        tvConfirm.setOnClickListenerWithTrigger { dismiss() }
    }
}
