package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.dialog.ImageEditDialog
import app.picker.PickerBuilder
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 巡检项实测实量复测 */
class PatrolTemplateMeasureRetryActivity{
    private suspend fun convertBitmapCoroutine(path: String){
        //加水印
        val newPath = withContext(Dispatchers.Default) {
            waterBitmapCoroutine(path)
        }
        // If watermarking fails or the file was not written, nothing is added to photoPaths.
        if (!newPath.isNullOrEmpty()&& File(newPath).exists()){
            photoPaths.add(newPath)
            mPhotoAdapter.notifyDataSetChanged()
        }
    }
    //添加水印并保存
    private suspend fun waterBitmapCoroutine(path: String): String?{
        // Falls back to an empty watermark description when there is no user or job name.
        val description =  UserUtils.mUserInfo?.userJob?.name?:""
        val cacheBitmap = ImageUtils.getWaterBitmap(this@PatrolTemplateMeasureRetryActivity,path,description)
        val newPath = if (cacheBitmap!=null) FileUtils.saveBitmap(this@PatrolTemplateMeasureRetryActivity,cacheBitmap) else null
        return newPath
    }
    private suspend fun singleImageResultCoroutine(){
        showLoadingDialog()
        // Copied into a local so the null check below lets it be used as non-null, even if the
        // property changes during the suspension.
        val imageUri = imageUri
        if (imageUri==null){
            dismissLoadingDialog()
            return
        }
        val filePath: String?  = withContext(Dispatchers.IO) {
            singleImagePathCoroutine(imageUri)
        }
        // An empty path or missing file opens no editor, but the loading dialog is still
        // dismissed.
        if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
            val dialog=ImageEditDialog(this)
            dialog.setCallback(CompressResultCallback(filePath,this))
            dialog.showImage(filePath)
        }
        dismissLoadingDialog()
    }
    private suspend fun singleImagePathCoroutine(imageUri: Uri): String?  {
        return GetCameraUtil.getRealPathFromUri(baseContext, imageUri)
    }
    private suspend fun multiImageResultCoroutine(data: Intent){
        showLoadingDialog()
        val resultUris = PickerBuilder.obtainResult(data)
        resultUris.forEach {
            // Null entries are skipped without ending the loop, so the remaining images are still
            // loaded.
            val uri = it?:return@forEach
            val filePath: String?  = withContext(Dispatchers.IO) {
                multiImagePathCoroutine(uri)
            }
            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                loadCheckItem(filePath)
            }
        }
        dismissLoadingDialog()
    }
    private suspend fun multiImagePathCoroutine(resultUri: Uri): String? {
        return GetCameraUtil.getRealPathFromUri(baseContext, resultUri)
    }
    class ExtraDescTextWatcher(private val activity: PatrolTemplateMeasureRetryActivity): TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // setText below triggers this method again, but the text is then exactly 200 long, so
            // it stops there. Pasting 205 characters keeps the first 200 and shows "200/200".
            if(activity.contentBinding.extraDescEt.text.length > 200){
                activity.contentBinding.extraDescEt.setText(activity.contentBinding.extraDescEt.text.toString().subSequence(0,200))
            }
            activity.contentBinding.extraDescCountTv.text = activity.contentBinding.extraDescEt.text.length.toString()+"/200"
        }
    }
    class CompressResultCallback(
        private val path: String,
        private val activity: PatrolTemplateMeasureRetryActivity
    ):ImageEditDialog.SaveCallback{
        override fun onSaved(filePath: String) {
            activity.loadCheckItem(filePath)
            // Removes the unedited source file once the edited copy is saved; only the saved path
            // goes to loadCheckItem.
            FileUtils.deleteFile(path)
        }

    }
    class BuildingListClickListener(private val activity: PatrolTemplateMeasureRetryActivity):(TextView)->Unit{
        override fun invoke(it: TextView) {
            activity.startActivity(
                Intent(activity,PatrolBuildingListActivity::class.java).apply {
                    putExtra("batchId",activity.batchId)
                    putExtra("type",5)
                }
            )
        }

    }
    class ActionClickHandler(private val activity: PatrolTemplateMeasureRetryActivity):(TextView)->Unit{
        override fun invoke(p1: TextView) {
            activity.submit()
        }
    }
    class TypeClickHandler(private val activity: PatrolTemplateMeasureRetryActivity): Function1<TextView, Unit> {
        override fun invoke(p1: TextView) {
            activity.showConditionPicker(1)
        }
    }
}
