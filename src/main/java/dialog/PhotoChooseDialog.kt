/*
 * Shows a full-width dialog pinned to the bottom with three choices: take a photo, pick a photo or
 * cancel. Each of the first two calls the matching OnChooseListener method and then dismisses. If
 * setListener was never called, these choices just close the dialog.
 */
package dialog

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class PhotoChooseDialog(activity: Activity) : BaseDialog(activity) {

    init {
        setContentView(R.layout.dialog_photo_choose)
    }

    private var listener: OnChooseListener? = null

    fun setListener(onChooseListener: OnChooseListener) {
        listener = onChooseListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAtBottom()
        setFullScreenWidth()
        findViewById<TextView>(R.id.takePhotoTv).setOnClickListenerWithTrigger {
            listener?.onTakePhoto()
            dismiss()
        }
        findViewById<TextView>(R.id.pickPhotoTv).setOnClickListenerWithTrigger {
            listener?.onPickPhoto()
            dismiss()
        }
        // cancel rather than dismiss, so any cancel listener on the dialog also runs, and the
        // choose listener is not told.
        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger{
            cancel()
        }
    }

    interface OnChooseListener{
        fun onTakePhoto()
        fun onPickPhoto()
    }
}
