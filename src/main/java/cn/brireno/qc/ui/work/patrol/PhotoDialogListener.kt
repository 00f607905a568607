/*
 * Routes the chooser's choices to the activity: the camera for taking a photo, the image picker
 * for picking one.
 */
package cn.brireno.qc.ui.work.patrol

import dialog.PhotoChooseDialog

class PhotoDialogListener(private val activity: PatrolTemplateMeasureActivity) : PhotoChooseDialog.OnChooseListener {

    override fun onTakePhoto() {
        activity.openCamera()
    }

    override fun onPickPhoto() {
        activity.openImagePicker()
    }
}
