/*
 * Lets the user close out one inspection problem with a remark and photos, then either submits it
 * to the server or caches it locally when offline. The start helper passes the problem id, item
 * name and action through the intent, and init turns the action into a numeric status and a
 * toolbar title. Photos come from the camera or the picker, go through ImageEditDialog and get a
 * watermark, and their paths sit in images, which the PhotoAdapter shares. On confirm, photos are
 * uploaded and their URLs go into urls before handleProblem posts, or saveData stores the same
 * fields in the database.
 */
package cn.brireno.qc.ui.work.process

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CheckHandleQuestionBinding
import listener.ImageSyncListener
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
import com.brireno.librarydb.bean.process.ProcessModifyBean
import analysis.DatabaseProvider
import dialog.PhotoChooseDialog
import app.dialog.ImageEditDialog
import app.glide.GlideImageEngine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.picker.MimeType
import app.picker.PickerBuilder
import app.data.DataManager
import app.support.ImageSyncTask
import upload.OssUploader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessHandleProblemActivity: BaseActivityV2<CheckHandleQuestionBinding>() {
    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            problemId: String,
            checkItemName: String,
            type: CheckAction,
            requestCode: Int = type.ordinal
        ) {
            context.startActivityForResult(
                Intent(context, ProcessHandleProblemActivity::class.java)
                    .putExtra("problemId", problemId)
                    .putExtra("checkItemName", checkItemName)
                    .putExtra("type", type.ordinal),
                requestCode
            )
        }
    }

    /**
     * Set in init from the intent extra, falling back to an empty string when the extra is
     * missing.
     */
    private lateinit var problemId: String

    private val cameraRequestCode = 100
    private val albumRequestCode = 200
    /**
     * Camera target file set by openCamera; CropAndDeleteListener later deletes it once an edited
     * album image is saved.
     */
    private var imgFile: File? = null

    /**
     * Content URI for imgFile that was handed to the camera app, read back in onActivityResult to
     * find the photo's path.
     */
    private var imageUri: Uri? = null

    private var adapter: PhotoAdapter? = null

    /**
     * Placeholder value; init always replaces it with 3, 5, 2 or 4 depending on the action.
     */
    private var status = 1

    /**
     * The same list object is passed to PhotoAdapter, so adapter changes show up here; other
     * methods strip an "ADD" entry from it before using the paths.
     */
    private var images = mutableListOf<String>()

    /**
     * Remote addresses returned by ImageSyncTask, which handleProblem sends as the picture array.
     */
    private var urls = mutableListOf<String>()

    /**
     * 申请相机权限
     */
    private fun requestCameraPermission() {
        // 检查相机权限
        val cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
        // Permission request code 1 is shared with pickImages, so onRequestPermissionsResult tells
        // the two apart by the permissions array, not by the code.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.CAMERA
                ), 1
            )
        } else {
            // 相机权限已经获取
            openCamera()
        }
    }

    /**
     * 选择图片
     */
    private fun pickImages() {
        // Without storage permission the picker is not opened here; onRequestPermissionsResult
        // calls pickImages again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 1)
        } else {
            val mimeTypeSet = HashSet<MimeType>().apply {
                add(MimeType.JPEG)
                add(MimeType.PNG)
            }
            // Only one JPEG or PNG can be chosen and in-picker capture is off, so
            // onActivityResult's album loop handles at most one image.
            PickerBuilder.from(this)
                .selectMimeTypes(mimeTypeSet)
                .theme(R.style.Matisse_Dracula)
                .countable(true).maxSelectable(1)
                .restrictOrientation(1).thumbnailScale(1f)
                .imageEngine(GlideImageEngine()).capture(false)
                .forResult(albumRequestCode)
        }
    }

    /**
     * 转换Bitmap, 添加水印
     */
    private fun convertBitmap(path: String) {
        // The watermarking and saving run on Dispatchers.Default, and control returns to the
        // launching context before the adapter is touched.
        launch {
            val result =
                withContext(Dispatchers.Default) {
                    // The watermark text is the current user's job name, or an empty string when
                    // user info is missing.
                    val name = "${UserUtils.mUserInfo?.userJob?.name?: ""}"
                    ImageUtils.getWaterBitmap(baseContext, path, name)?.let { waterBitmap ->
                        FileUtils.saveBitmap(baseContext, waterBitmap)
                    }
                }
            // A null result, meaning getWaterBitmap or saveBitmap produced nothing, is dropped
            // without a message.
            if (!result.isNullOrEmpty()) {
                adapter?.setData(result)
            }
        }
    }

    /**
     * 拍照图片编辑完成监听
     */
    private class CropListener(private val path: String, private val activity: ProcessHandleProblemActivity): ImageEditDialog.SaveCallback {

        override fun onSaved(file: String) {
            // Errors from deleting the original are swallowed so the edited image is still
            // watermarked.
            try {
                val compressedImageFile = File(path)
                if (compressedImageFile.exists()) {
                    compressedImageFile.delete()
                }
            } catch (e: Exception) {
            }
            activity.convertBitmap(file)
        }
    }

    /**
     * 相册图片编辑完成监听
     */
    private class CropAndDeleteListener(private val path: String, private val activity: ProcessHandleProblemActivity): ImageEditDialog.SaveCallback {
        override fun onSaved(file: String) {
            activity.convertBitmap(file)
            if (activity.imgFile != null && activity.imgFile!!.exists()) {
                activity.imgFile?.delete()
            }
        }
    }
    /**
     * 获取文件的Uri
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context.applicationContext, "cn.brireno.qc.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * 处理问题
     */
    private fun handleProblem() {
        // Online submit path; it is called directly or after uploadImagesThenHandle fills urls,
        // and its finally block closes the loading dialog that the upload step opened.
        launch {
            try {
                // Named companyGuid but holds the stored user id, and it is sent under "userId".
                val companyGuid = SPHelper.getSP().userId?:""
                val params = JSONObject().apply {
                    put("id", problemId)
                    put("status", status)
                    put("userId", companyGuid)
                    put("remark", contentBinding.descEt.text.toString())
                    put("realName", UserUtils.mUserInfo?.userJob?.name?:"")
                    put("companyGuid", UserUtils.currentSupplier?.id)
                    put("companyName", UserUtils.currentSupplier?.name)
                    // Timestamp is formatted in the device's default time zone, for example
                    // "2024-01-05 09:30:00" style.
                    put("submitTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
                }
                val imgJsonArray = JSONArray()
                urls.forEach {
                    imgJsonArray.put(it)
                }
                // The picture key is left out entirely when no URLs were uploaded.
                if (imgJsonArray.length() > 0) {
                    params.put("picture", imgJsonArray)
                }
                val reqBody = params.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                val resModel = DataManager.getInstance(this@ProcessHandleProblemActivity).rectifyProcessIssue(reqBody)
                // Only the code "0000" counts as success; any other code shows the server message
                // and keeps the screen open.
                if (resModel.code == "0000") {
                    sendUpdateBroadcast()
                    toast("处理成功")
                    // Local watermarked files are removed only after a successful submit; the
                    // "ADD" entry, if present, is also passed to deleteFile.
                    images.forEach {
                        FileUtils.deleteFile(it)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(resModel.message)
                }
            } catch (t: Exception) {
                L.i("$t")
                toast("处理失败")
            } finally {
                //隐藏加载对话框
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Offline path: it builds the same JSON as handleProblem, but picture holds local file paths,
     * because nothing has been uploaded.
     */
    private fun saveData() {
        launch {
            val userId = SPHelper.getSP().userId?:""
            val params = JSONObject().apply {
                put("id", problemId)
                put("status", status)
                put("userId", userId)
                put("remark", contentBinding.descEt.text.toString())
                put("realName", UserUtils.mUserInfo?.userJob?.name?:"")
                put("companyGuid", UserUtils.currentSupplier?.id)
                put("companyName", UserUtils.currentSupplier?.name)
                put("submitTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
            }
            val imgJsonArray = JSONArray()
            // Here every "ADD" entry is filtered out, unlike remove() in uploadImagesThenHandle,
            // which drops only the first.
            images.filterNot { it == "ADD" }.forEach {
                imgJsonArray.put(it)
            }
            if (imgJsonArray.length() > 0) {
                params.put("picture", imgJsonArray)
            }
            // The JSON is stored as a string, together with the user id, the current stage code
            // and the problem id.
            val bean = ProcessModifyBean(
                userId,
                SPHelper.getSP().currentStageCode?:"",
                "$params",
                problemId
            )
            // Deleting by problemId before inserting keeps at most one cached modification per
            // problem, so a second offline save replaces the first.
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@ProcessHandleProblemActivity).processModifyDao().deleteModifies(problemId)
                DatabaseProvider.getInstance(this@ProcessHandleProblemActivity).processModifyDao().insertModify(bean)
            }
            sendUpdateBroadcast()
            toast("数据已缓存")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Sent on both the online and the offline path so that listeners for this action string
     * refresh their problem list.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent().apply {
            action = "cn.brireno.qc.process.question.update"
        }
        sendBroadcast(intent)
    }

    /**
     * Colors only the last character, for example "图片*" (length 3) gets the span over index 2 to
     * 3; a string of length 0 or 1 is returned unstyled.
     */
    private fun buildHighlightedLabel(text: String): SpannableString {
        val spannable = SpannableString(text)
        if (text.length > 1) {
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F35A58")), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannable
    }

    private fun openCamera() {
        // Photos go to the app-specific external Pictures/camera folder, which is created on first
        // use.
        val saveDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!saveDir.isDirectory) {
            saveDir.mkdirs()
        }
        // The file name is the current time in milliseconds, so each shot gets a new file.
        val file = File(saveDir, "${System.currentTimeMillis()}.jpg")
        imgFile = file
        imageUri = getUriForFile(this@ProcessHandleProblemActivity, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("return-data", false)
        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * Shows the loading dialog that handleProblem later dismisses; on failure it is dismissed here
     * instead and nothing is submitted.
     */
    private fun uploadImagesThenHandle() {
        showLoadingDialog("数据上传中...")
        val list = mutableListOf<String>()
        // The paths are copied so that removing "ADD" leaves the adapter's list untouched.
        // remove() drops only the first "ADD".
        list.addAll(images)
        list.remove("ADD")

        ImageSyncTask().startSync(list, object : ImageSyncListener {
            override fun onSuccess(result: List<String>) {
                // Earlier URLs are cleared so a retry does not send duplicates, and empty results
                // are skipped.
                urls.clear()
                result.forEach {
                    if (!it.isNullOrEmpty()) {
                        urls.add(it)
                    }
                }
                handleProblem()
            }

            override fun onFailed() {
                dismissLoadingDialog()
                toast("图片上传失败")
            }

            override fun onProgress(current: Long, total: Long) {
            }
        })
    }

    override fun getContentViewBinding(): CheckHandleQuestionBinding = CheckHandleQuestionBinding.inflate(layoutInflater)

    override fun init() {
        // The status codes sent to the server are MODIFY → 3, FINISH → 5, RE_MODIFY → 2 and any
        // other action → 4; MODIFY and FINISH share the title "完成整改".
        val type = intent.getIntExtra("type", 0)
        status = when (type) {
            CheckAction.MODIFY.ordinal -> {
                3
            }

            CheckAction.FINISH.ordinal -> {
                5
            }

            CheckAction.RE_MODIFY.ordinal -> {
                2
            }

            else -> {
                4
            }
        }
        problemId = intent.getStringExtra("problemId")?:""

        contentBinding.projectNameTv.text = intent.getStringExtra("checkItemName")?:""
        // Recolors the last character of the label text already set in the layout.
        contentBinding.imageLabelTv.text = buildHighlightedLabel(contentBinding.imageLabelTv.text.toString())
        setToolbarTitle(
            when (type) {
                CheckAction.MODIFY.ordinal -> "完成整改"
                CheckAction.RE_MODIFY.ordinal -> "重新整改"
                CheckAction.FINISH.ordinal -> "完成整改"
                else -> "非正常关闭"
            }
        )

        contentBinding.cancelTv.setOnClickListenerWithTrigger {
            finish()
        }

        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // 完成整改需要有一张图片
            if (type == CheckAction.MODIFY.ordinal && images.size == 1) {
                toast("请上传图片")
                return@setOnClickListenerWithTrigger
            }
            // With a network, upload runs only when images holds more than one entry; without a
            // network, the data is cached and never uploaded from this screen.
            if (AppUtils.isNetworkConnected(this@ProcessHandleProblemActivity)) {
                if (images.size > 1) {
                    // 上传图片
                    uploadImagesThenHandle()
                } else {
                    handleProblem()
                }
            } else {
                saveData()
            }
        }

        // Up to 9 entries are allowed; MODIFY goes straight to the camera, while the other actions
        // let the user choose the camera or the album.
        adapter = PhotoAdapter(this, images, 9).apply {
            setAddClickListener(object : PhotoAdapter.AddClickListener {
                override fun addClicked() {
                    if (type == CheckAction.MODIFY.ordinal) {
                        requestCameraPermission()
                    } else {
                        // 弹出对话框，选择相机或相册
                        PhotoChooseDialog(this@ProcessHandleProblemActivity).let {
                            it.show()
                            it.setListener(object : PhotoChooseDialog.OnChooseListener {
                                override fun onTakePhoto() {
                                    requestCameraPermission()
                                }

                                override fun onPickPhoto() {
                                    pickImages()
                                }
                            })
                        }
                    }
                }
            })
        }
        contentBinding.imageRv.apply {
            layoutManager = GridLayoutManager(baseContext, 3)
            adapter = this@ProcessHandleProblemActivity.adapter
            isNestedScrollingEnabled = false
        }

        // The uploader is initialized in the background when the screen opens, before any upload
        // can start.
        launch {
            OssUploader.init(baseContext)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // The path comes from the imageUri saved by openCamera, since the capture intent
                // was given EXTRA_OUTPUT and the photo lands in that file.
                val imgPath = imageUri?.let { uri ->
                    GetCameraUtil.getRealPathFromUri(this@ProcessHandleProblemActivity, uri)
                }
                // Canceled captures or missing files leave the list unchanged and show no editor.
                if (!imgPath.isNullOrEmpty() && File(imgPath).exists()) {
                    ImageEditDialog(this).let {
                        it.setCallback(CropListener(imgPath, this))
                        it.showImage(imgPath)
                    }
                }
            } else if (requestCode == albumRequestCode) {
                // Null URIs in the picker result are skipped; each readable image opens its own
                // editor.
                for (uri in PickerBuilder.obtainResult(data)) {
                    if (uri == null) continue
                    val imgPath = GetCameraUtil.getRealPathFromUri(this, uri)

                    if (!imgPath.isNullOrEmpty() && File(imgPath).exists()) {
                        ImageEditDialog(this).let {
                            it.setCallback(CropAndDeleteListener(imgPath, this))
                            it.showImage(imgPath)
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Branches are checked in order: a granted camera opens the camera, granted storage opens
        // the picker, and a denied camera with "don't ask again" shows a hint to enable it in
        // settings.
        if (permissions.contains(android.Manifest.permission.CAMERA) && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            openCamera()
        } else if (permissions.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            pickImages()
        } else if (permissions.contains(android.Manifest.permission.CAMERA)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                toast("请开启应用相机权限！")
            }
        }
    }
}
