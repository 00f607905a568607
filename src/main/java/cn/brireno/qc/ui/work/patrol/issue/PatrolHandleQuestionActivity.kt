/*
 * Lets a user answer a patrol problem with a text and photos, then either submit it online or
 * cache it locally for later. Photos come from the camera or a picker and pass through an edit
 * dialog. Each saved edit is watermarked with the user's job name and handed to PhotoAdapter,
 * which was built with the images list. On confirm, the photos are uploaded through ImageSyncTask
 * and the problem id, text and returned URLs are posted to one of four DataManager calls chosen by
 * type. With no network, a PatrolModifyBean is written to the local database instead. Either way,
 * an accepted result sets RESULT_OK and closes the screen.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.check.CheckAction
import app.binding.CheckHandleQuestionBinding
import app.data.DataManager
import app.dialog.ImageEditDialog
import dialog.PhotoChooseDialog
import app.glide.GlideImageEngine
import app.picker.MimeType
import app.picker.PickerBuilder
import listener.ImageSyncListener
import app.support.ImageSyncTask
import analysis.DatabaseProvider
import upload.OssUploader
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.io.File

class PatrolHandleQuestionActivity : BaseActivityV2<CheckHandleQuestionBinding>() {

    /**
     * Created in init and then used by convertBitmap to append each finished photo path.
     */
    private var mAdapter: PhotoAdapter? = null

    // 问题ID
    private lateinit var problemId: String

    // 批次ID
    private lateinit var batchId: String

    // 巡检类型
    private var type = 0

    /**
     * Set by openCamera just before the capture intent starts. onActivityResult reads cameraUri
     * back, because the capture writes to this location rather than returning the image.
     */
    private var cameraFile: File? = null
    private var cameraUri: Uri? = null
    private val cameraRequestCode = 100
    private val galleryRequestCode = 200
    /**
     * Photo paths, given to PhotoAdapter. The code treats an entry equal to "ADD" as not being a
     * photo: it is removed before upload and caching, and skipped when deleting files.
     */
    private var images = arrayListOf<String>()
    /**
     * Remote URLs from the last successful image sync. Each success replaces the whole list, and
     * the submit methods send it as imageUrls.
     */
    private var mUrls = arrayListOf<String>()

    /**
     * Colors only the last character of the label. The span covers [length-1, length), so "图片*"
     * (length 3) colors index 2. A label of one character or none is returned uncolored.
     */
    private fun buildRedSuffixText(label: String): SpannableString {
        val ss = SpannableString(label)
        if (label.length > 1) {
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#F35A58")), label.length - 1, label.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return ss
    }

    override fun init() {
        // The type extra holds a CheckAction ordinal written by launch(). If it is missing, the
        // default 0 stands for whichever CheckAction comes first.
        type = intent.getIntExtra("type", 0)
        batchId = intent.getStringExtra("batchId") ?: ""
        problemId = intent.getStringExtra("problemId") ?: ""
        contentBinding.projectNameTv.text = intent.getStringExtra("checkItemName") ?: ""
        // 图片标签末尾字符标红
        contentBinding.imageLabelTv.text = buildRedSuffixText(contentBinding.imageLabelTv.text.toString())

        // MODIFY and FINISH share a title. Any ordinal other than the three named, CLOSE included,
        // gets the abnormal-close title.
        val title = when (type) {
            CheckAction.MODIFY.ordinal, CheckAction.FINISH.ordinal -> "完成整改"
            CheckAction.RE_MODIFY.ordinal -> "重新整改"
            else -> "非正常关闭"
        }
        setToolbarTitle(title)
        contentBinding.cancelTv.setOnClickListenerWithTrigger {
            finish()
        }

        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // A list with exactly one entry counts as having no photo. For example, ["ADD"] stops
            // here with a prompt to upload images.
            if (images.size == 1) {
                toast("请上传图片")
                return@setOnClickListenerWithTrigger
            }

            // 离线保存
            if (!AppUtils.isNetworkConnected(this)) {
                saveData()
                return@setOnClickListenerWithTrigger
            }

            uploadImagesAndSubmit()
        }
        // The 30 is passed through to PhotoAdapter unchanged. The add tile opens a chooser that
        // leads to either the camera path or the picker path below.
        mAdapter = PhotoAdapter(this, images, 30).apply {
            setAddClickListener(object : PhotoAdapter.AddClickListener {
                override fun addClicked() {
                    PhotoChooseDialog(this@PatrolHandleQuestionActivity)
                        .apply { show() }
                        .setListener(object : PhotoChooseDialog.OnChooseListener {
                            override fun onTakePhoto() {
                                checkCameraPermissionAndOpen()
                            }

                            override fun onPickPhoto() {
                                checkStoragePermissionAndPickImages()
                            }
                        })
                }
            })
        }
        // Photos are shown in a three-column grid.
        contentBinding.imageRv.layoutManager = GridLayoutManager(baseContext, 3)
        contentBinding.imageRv.adapter = mAdapter
        contentBinding.imageRv.setNestedScrollingEnabled(false)

        // Starts uploader setup when the screen opens. It runs in a coroutine and nothing waits
        // for it to finish.
        launch {
            OssUploader.init(baseContext)
        }
    }

    private fun checkCameraPermissionAndOpen() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is used for both the camera and the storage requests.
            // onRequestPermissionsResult tells them apart by the permission names, not by the
            // code.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        } else {
            openCamera()
        }
    }

    /**
     * Watermarking and saving run on Dispatchers.Default. The adapter is then updated back in the
     * activity's coroutine scope. If getWaterBitmap returns null, or the saved path is null or
     * empty, no photo is added.
     */
    internal fun convertBitmap(path: String) {
        launch {
            val newPath = withContext(Dispatchers.Default) {
                val result = ImageUtils.getWaterBitmap(baseContext, path, UserUtils.mUserInfo?.userJob?.name.orEmpty())
                if (result != null) {
                    FileUtils.saveBitmap(baseContext, result)
                } else {
                    null
                }
            }
            if (!newPath.isNullOrEmpty()) {
                mAdapter?.setData(newPath)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun checkStoragePermissionAndPickImages() {
        // Until storage permission is granted, this only asks for it. The user has to tap the add
        // tile again to open the picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            // Limited to one JPEG or PNG, with the picker's own capture button turned off. The
            // result comes back in onActivityResult under galleryRequestCode.
            PickerBuilder.from(this)
                .selectMimeTypes(hashSetOf(MimeType.JPEG, MimeType.PNG))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(1)
                .thumbnailScale(1.0f)
                .imageEngine(GlideImageEngine())
                .capture(false)
                .forResult(galleryRequestCode)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both sources, so nothing is added.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == cameraRequestCode) {
            // The result intent is not read here. The path is resolved from the Uri stored by
            // openCamera, and the edit dialog opens only if that file exists.
            cameraUri?.let {
                val path = GetCameraUtil.getRealPathFromUri(this, it)
                if (!path.isNullOrEmpty()) {
                    val file = File(path)
                    if (file.exists()) {
                        ImageEditDialog(this).apply {
                            // Camera shots get DeleteTempImageCallback, so the raw capture is
                            // removed once the edited copy is saved. Picked images use a plain
                            // callback that leaves the source file in place.
                            setCallback(DeleteTempImageCallback(path, this@PatrolHandleQuestionActivity))
                            showImage(path)
                        }
                    }
                }
            }
        } else if (requestCode == galleryRequestCode) {
            // maxSelectable(1) limits this to one Uri in practice. Null entries and paths that
            // cannot be resolved or do not exist are skipped without any message.
            val models: MutableList<Uri?> = PickerBuilder.obtainResult(data)
            for (model in models) {
                if (model == null) continue
                val path = GetCameraUtil.getRealPathFromUri(this, model)
                if (!path.isNullOrEmpty()) {
                    val file = File(path)
                    if (file.exists()) {
                        ImageEditDialog(this).apply {
                            setCallback(object : ImageEditDialog.SaveCallback {
                                override fun onSaved(filePath: String) {
                                    convertBitmap(filePath)
                                }
                            })
                            showImage(path)
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the raw camera file at path and then watermarks the edited file at filePath. Any
     * failure while deleting is swallowed, so the watermark step still runs.
     */
    private class DeleteTempImageCallback(
        private val path: String,
        private val activity: PatrolHandleQuestionActivity
    ) : ImageEditDialog.SaveCallback {
        override fun onSaved(filePath: String) {
            try {
                val f = File(path)
                if (f.exists()) f.delete()
            } catch (e: Exception) {
            }
            activity.convertBitmap(filePath)
        }
    }

    private fun openCamera() {
        // Captures go into a "camera" folder under the app's external Pictures directory. Names
        // use the current millisecond time, so each shot gets a new file.
        val path = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!path.isDirectory) path.mkdirs()
        cameraFile = File(path, "${System.currentTimeMillis()}.jpg")
        cameraUri = getFileUri(this, cameraFile!!)
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            putExtra("return-data", false)
            startActivityForResult(this, cameraRequestCode)
        }
    }

    /**
     * Only the camera request is acted on. A grant opens the camera straight away. A denial where
     * no rationale should be shown (typically "don't ask again") shows a toast asking the user to
     * enable the camera permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.CAMERA) && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            openCamera()
        } else if (permissions.contains(Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            toast("请开启应用相机权限！")
        }
    }

    private fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context.applicationContext, "cn.brireno.qc.fileprovider", file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun uploadImagesAndSubmit() {
        showLoadingDialog("数据上传中...")
        // Works on a copy, so removing "ADD" leaves the images list untouched. remove drops only
        // the first "ADD" entry.
        val uploadPaths = arrayListOf<String>()
        uploadPaths.addAll(images)
        uploadPaths.remove("ADD")
        ImageSyncTask().startSync(uploadPaths, object : ImageSyncListener {
            override fun onSuccess(list: List<String>) {
                mUrls.clear()
                mUrls.addAll(list)
                // Picks the endpoint from type. The loading dialog shown above is closed by that
                // method's finally block, or by onFailed.
                when (type) {
                    CheckAction.MODIFY.ordinal -> doProblem()
                    CheckAction.FINISH.ordinal -> normalShutdown()
                    CheckAction.RE_MODIFY.ordinal -> reHandleProblem()
                    CheckAction.CLOSE.ordinal -> unNormalShutdown()
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {
            }

            override fun onFailed() {
                dismissLoadingDialog()
                toast("图片上传失败")
            }
        })
    }

    // 删除临时图片文件
    private fun deleteUploadedImages() {
        // A single try wraps the whole loop, so one exception stops the remaining deletions
        // without any error being shown.
        try {
            // The upload copies are deleted once the submit is accepted. The offline path
            // keeps them, because the cached record refers to them.
            for (path in images) {
                if (path == "ADD") continue
                val f = File(path)
                if (f.exists()) f.delete()
            }
        } catch (e: Exception) {
        }
    }

    // 处理问题
    private fun doProblem() {
        // On code "0000" the local photo files are deleted, RESULT_OK is set and the screen
        // closes. Any other code shows the server message and keeps the screen and its files, so
        // the user can confirm again. Exceptions are logged and shown as a failure toast, and the
        // loading dialog is always dismissed.
        launch {
            try {
                val json = JsonObject()
                json.addProperty("id", problemId)
                json.addProperty("content", contentBinding.descEt.text.toString())
                val array = JsonArray()
                for (path in mUrls) {
                    array.add(path)
                }
                json.add("imageUrls", array)
                val body =
                    RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json.toString())
                val response = DataManager.getInstance(this@PatrolHandleQuestionActivity).doProblem(body)
                if (response.code == "0000") {
                    deleteUploadedImages()
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    // 非正常关闭
    private fun unNormalShutdown() {
        // Same request and result handling as doProblem. Only the DataManager call differs.
        launch {
            try {
                val json = JsonObject()
                json.addProperty("id", problemId)
                json.addProperty("content", contentBinding.descEt.text.toString())
                val array = JsonArray()
                for (path in mUrls) {
                    array.add(path)
                }
                json.add("imageUrls", array)
                val body =
                    RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json.toString())
                val response = DataManager.getInstance(this@PatrolHandleQuestionActivity).unNormalShutdown(body)
                if (response.code == "0000") {
                    deleteUploadedImages()
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    // 重新处理
    private fun reHandleProblem() {
        // Same request and result handling as doProblem, sent to reHandleProblem.
        launch {
            try {
                val json = JsonObject()
                json.addProperty("id", problemId)
                json.addProperty("content", contentBinding.descEt.text.toString())
                val array = JsonArray()
                for (path in mUrls) {
                    array.add(path)
                }
                json.add("imageUrls", array)
                val body =
                    RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json.toString())
                val response = DataManager.getInstance(this@PatrolHandleQuestionActivity).reHandleProblem(body)
                if (response.code == "0000") {
                    deleteUploadedImages()
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    // 正常关闭
    private fun normalShutdown() {
        // Same request and result handling as doProblem. It is reached when type is FINISH.
        launch {
            try {
                val json = JsonObject()
                json.addProperty("id", problemId)
                json.addProperty("content", contentBinding.descEt.text.toString())
                val array = JsonArray()
                for (path in mUrls) {
                    array.add(path)
                }
                json.add("imageUrls", array)
                val body =
                    RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json.toString())
                val response = DataManager.getInstance(this@PatrolHandleQuestionActivity).normalShutdown(body)
                if (response.code == "0000") {
                    deleteUploadedImages()
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    private fun saveData() {
        launch {
            // Maps type to the stage number stored with the record. For example, RE_MODIFY gives
            // 5, and CLOSE or any unlisted ordinal gives 4.
            val stage = when (type) {
                CheckAction.MODIFY.ordinal -> 3
                CheckAction.FINISH.ordinal -> 6
                CheckAction.RE_MODIFY.ordinal -> 5
                else -> 4
            }
            val modifyImages = arrayListOf<String>()
            modifyImages.addAll(images)
            modifyImages.remove("ADD")
            // A missing stage code or user id from SPHelper is stored as an empty string, not
            // null.
            val bean = PatrolModifyBean(
                modifyImages,
                contentBinding.descEt.text.toString(),
                SPHelper.SP.currentStageCode ?: "",
                stage,
                null,
                problemId,
                SPHelper.SP.userId ?: "",
                batchId
            )
            // The database insert runs on Dispatchers.IO. The broadcast, toast and finish wait
            // until it has completed.
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@PatrolHandleQuestionActivity).checkItemDao().insert(bean)
            }
            // Lets screens listening for this action refresh after the local cache changes. The
            // caller gets RESULT_OK here just as it does after an online submit.
            sendUpdateBroadcast()
            toast("数据已缓存")
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun sendUpdateBroadcast() {
        val broadIntent = Intent()
        broadIntent.action = "cn.brireno.qc.patrol.question.update"
        sendBroadcast(broadIntent)
    }


    override fun getContentViewBinding(): CheckHandleQuestionBinding {
        return CheckHandleQuestionBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * @param context     上下文
         * @param batchId     批次id
         * @param problemId   问题id
         * @param checkItemName  检查项名称
         * @param type        问题类型
         * @param requestCode  请求码
         */
        @JvmStatic
        fun launch(
            context: Activity, batchId: String, problemId: String, checkItemName: String, type: CheckAction, requestCode: Int = type.ordinal
        ) {

            val intent = Intent(context, PatrolHandleQuestionActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("problemId", problemId)
                .putExtra("checkItemName", checkItemName)
                .putExtra("type", type.ordinal)
            // requestCode defaults to type.ordinal, so the caller's onActivityResult can tell
            // which action returned. The same ordinal is sent as the "type" extra that init reads.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
