/*
 * Cancelable hint dialog with a message, a cancel button that can be hidden, and a confirm button;
 * by default both buttons dismiss it.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.dialog_hint.*

class HintDialog(activity: Activity) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true) //点击返回键可取消
        setCanceledOnTouchOutside(true) //点击外部可取消
        setContentView(R.layout.dialog_hint)

        tvCacnel.setOnClickListenerWithTrigger {
            dismiss()
        }

        dialogTvConfirm.setOnClickListenerWithTrigger {
            dismiss()
        }
    }

    // Turns back-key and outside-touch cancelling on or off together.
    fun setDismissable(dismiss: Boolean) {
        setCancelable(dismiss)//可点击返回键及dialog外部取消
        setCanceledOnTouchOutside(dismiss)
    }

    // These setters reach views from the layout set in onCreate, so they must be called after the
    // dialog is shown.
    fun setHint(hintShow: String) {
        tvHint.text = hintShow
    }

    fun setCancelVisible(visible: Boolean) {
        if(visible) {
            tvCacnel.visibility = View.VISIBLE
        }else {
            tvCacnel.visibility = View.GONE
        }
    }

    // Call this after show, because onCreate installs its own dismiss handler on this button when
    // the dialog is first shown.
    fun setConfirmClickListener(listener: View.OnClickListener){
        dialogTvConfirm.setOnClickListenerWithTrigger(listener)
    }

}
