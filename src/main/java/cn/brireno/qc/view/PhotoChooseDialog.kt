/*
 * A bottom dialog at full screen width with take-photo, album and cancel options. The first two
 * call the listener and then close the dialog. Cancel closes it without calling the listener. With
 * no listener set, every option just closes the dialog.
 */
package cn.brireno.qc.view

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class PhotoChooseDialog(context: Context) : BaseDialog(context) {

    private var chooseListener: PhotoChooseListener? = null

    init {
        // The layout is set at construction, so the views looked up in onCreate exist.
        setContentView(R.layout.dialog_photo_choose)
    }

    fun setChooseListener(onChooseListener: PhotoChooseListener) {
        chooseListener = onChooseListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAtBottom()
        setFullScreenWidth()

        findViewById<TextView>(R.id.takePhotoTv).setOnClickListenerWithTrigger {
            chooseListener?.takePhoto()
            dismiss()
        }

        findViewById<TextView>(R.id.albumTv).setOnClickListenerWithTrigger {
            chooseListener?.chooseAlbum()
            dismiss()
        }

        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger {
            // cancel() also runs any cancel listener before the dialog is dismissed.
            cancel()
        }
    }

    interface PhotoChooseListener {
        fun takePhoto()

        fun chooseAlbum()
    }
}
