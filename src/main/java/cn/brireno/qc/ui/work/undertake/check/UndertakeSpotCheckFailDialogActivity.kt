/*
 * Collects photos and a remark for a failed spot check and returns them to the screen that opened
 * it. The add button opens ChoosePhotoActivity with request code 100, and each non-empty path it
 * returns is passed to the PhotoAdapter. Confirm sends the adapter's images as JSON under
 * "pictures" and the remark text under "remark" with RESULT_OK. Cancel closes the screen without
 * setting a result.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import app.binding.DialogUndertakeReviewFailBinding

class UndertakeSpotCheckFailDialogActivity: BaseActivityV2<DialogUndertakeReviewFailBinding>() {

    private val items = ArrayList<String>()

    private lateinit var reviewPictureListAdapter: PhotoAdapter
    override fun init() {
        reviewPictureListAdapter = PhotoAdapter(baseContext, items, 4);
        reviewPictureListAdapter.setAddClickListener(object : PhotoAdapter.AddClickListener {
            override fun addClicked() {
                // 100 is the request code that onActivityResult checks before taking the returned
                // photo path.
                ChoosePhotoActivity.start(
                    this@UndertakeSpotCheckFailDialogActivity,
                    1,
                    100
                )
            }
        })
        contentBinding.rvReviewFailPicture.adapter = reviewPictureListAdapter
        contentBinding.cancelButton.setOnClickListenerWithTrigger {
            // No setResult is called here, so the caller receives Android's default
            // RESULT_CANCELED.
            finish()
        }
        contentBinding.confirmButton.setOnClickListenerWithTrigger {
            val data = Intent()
            // getImages() is serialized to a JSON string, so the caller must decode the "pictures"
            // extra to read the photo list.
            data.putExtra("pictures", GsonUtil.toJson(reviewPictureListAdapter.getImages()))
            data.putExtra("remark", contentBinding.etReviewFailRemake.text.toString())
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes or a non-OK result code are ignored here, after the
        // base class has handled them.
        if (resultCode == RESULT_OK && requestCode == 100) {
            val photoPath = data?.getStringExtra("path") ?: ""
            // A missing Intent or a missing "path" extra becomes an empty string, so nothing is
            // added to the adapter.
            if (photoPath.isEmpty().not()) {
                reviewPictureListAdapter.setData(photoPath)
            }
        }
    }


    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            launch(activity, requestCode)
        }

        /**
         * Started with startActivityForResult, so the caller receives the pictures and remark in
         * its own onActivityResult under the requestCode it passed.
         */
        fun launch(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    UndertakeSpotCheckFailDialogActivity::class.java
                ), requestCode
            )
        }
    }

    override fun getContentViewBinding(): DialogUndertakeReviewFailBinding {
        return DialogUndertakeReviewFailBinding.inflate(layoutInflater)
    }
}
