package cn.brireno.qc.ui.work.patrol

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.extension.toast
import dialog.PhotoChooseDialog

class PatrolTemplateMeasureRetryActivity : PatrolTemplateMeasureActivity() {

    /**
     * Acts like a radio group that can be emptied: levels one and three are cleared and level two
     * toggles, so a second tap leaves none selected.
     */
    private class LevelTwoSelector(private val activity: PatrolTemplateMeasureRetryActivity) : (TextView) -> Unit {
        override fun invoke(view: TextView) {
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb2.isSelected = !activity.contentBinding.levelRb2.isSelected
            activity.contentBinding.levelRb3.isSelected = false
        }
    }

    /**
     * Same rule as LevelTwoSelector, applied to level three.
     */
    private class LevelThreeSelector(private val activity: PatrolTemplateMeasureRetryActivity) : (TextView) -> Unit {
        override fun invoke(view: TextView) {
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb2.isSelected = false
            activity.contentBinding.levelRb3.isSelected = !activity.contentBinding.levelRb3.isSelected
        }
    }

    private class ModifyVisibilityListener(private val activity: PatrolTemplateMeasureRetryActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // GONE rather than INVISIBLE, so the modify section takes no space while unchecked.
            activity.contentBinding.modifyLt.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    private class PhotoAddClickListener(private val activity: PatrolTemplateMeasureRetryActivity) : (ImageView) -> Unit {
        override fun invoke(view: ImageView) {
            // At most 30 photos can be attached
            if (activity.photoPaths.size == 30) {
                activity.toast("最多上传30张图片")
                return
            }
            val dialog = PhotoChooseDialog(activity)
            dialog.show()
            // Setting the listener after show() still works, because taps reach the dialog only
            // after this method returns.
            dialog.setOnChooseListener(PhotoPickCallback(this))
        }

        /**
         * Sends the dialog's choice to the activity's camera or album flow.
         */
        class PhotoPickCallback(private val clickListener: PhotoAddClickListener) : PhotoChooseDialog.OnChooseListener {

            override fun onTakePhoto() {
                clickListener.activity.openCamera()
            }

            override fun onPickPhoto() {
                clickListener.activity.openAlbum()
            }
        }
    }
}
