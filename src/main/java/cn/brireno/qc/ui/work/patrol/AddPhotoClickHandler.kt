/*
 * Click handler for the add-photo view: at 30 stored image paths it shows a toast and stops,
 * otherwise it opens the photo chooser wired to PhotoDialogListener.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.ImageView
import cn.brireno.librarycommon.extension.toast
import dialog.PhotoChooseDialog

class AddPhotoClickHandler(private val activity: PatrolTemplateMeasureActivity) : Function1<ImageView, Unit> {

    override fun invoke(it: ImageView) {
        if (activity.imagePaths.size == 30) {
            activity.toast("最多上传30张图片")
            return
        }
        val dialog = PhotoChooseDialog(activity)
        dialog.show()
        dialog.setListener(PhotoDialogListener(activity))
    }
}
