/*
 * Lets the user attach photos and a remark to one problem and submit a new status for it. init
 * turns the "type" extra into a numeric status and sets up a photo grid whose list, images, is
 * shared with PhotoAdapter. A photo comes from the camera or the Matisse picker, passes through
 * ImageEditDialog, and then goes to a save callback. The callback calls convertBitmap, which
 * watermarks the image, saves it, and adds the new path through the adapter. On confirm, a
 * connected device uploads the photos through ImageSyncTask and posts JSON through DataManager;
 * otherwise the same JSON, holding local paths, is cached in templateModifyDao, and both paths
 * broadcast an update and finish with RESULT_OK.
 */
package cn.brireno.qc.ui.work.template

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
import listener.ImageSyncListener
import dialog.PhotoChooseDialog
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
import com.brireno.librarydb.bean.template.TemplateModifyBean
import com.zhihu.matisse.Matisse
import app.picker.MimeType
import analysis.DatabaseProvider
import app.binding.CheckHandleQuestionBinding
import app.dialog.ImageEditDialog
import app.glide.GlideImageEngine
import app.support.ImageSyncTask
import app.data.DataManager
import upload.OssUploader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class TemplateHandleProblemActivity : BaseActivityV2<CheckHandleQuestionBinding>() {

    /**
     * Falls back to an empty string when the "problemId" extra is missing, and is then sent as-is
     * in the JSON "id" field.
     */
    private lateinit var problemId: String
    private var mAdapter: PhotoAdapter? = null
    private var imgFile: File? = null
    private var imageUri: Uri? = null
    /**
     * The two request codes let onActivityResult tell camera results from picker results.
     * Permission requests use code 1 instead, and onRequestPermissionsResult goes by permission
     * name, not code.
     */
    private val requestCameraCode = 100
    private val requestPickCode = 200
    /**
     * This same list object is passed to PhotoAdapter, so paths added through mAdapter.setData
     * show up here. An entry equal to "ADD" is treated as a placeholder, not a photo, when
     * uploading or caching.
     */
    private var images = mutableListOf<String>()
    /**
     * Holds the remote URLs from the most recent successful upload; it is cleared and refilled on
     * each success.
     */
    private var mUrls = mutableListOf<String>()
    /**
     * The value 1 is only a starting value, because init always overwrites it.
     */
    private var status = 1

    override fun init() {
        val handleType = intent.getIntExtra("type", 0)
        // For example, CheckAction.RE_MODIFY sends status 2 and FINISH sends 5, while any ordinal
        // not listed here sends 4.
        status = when (handleType) {
            CheckAction.MODIFY.ordinal -> 3
            CheckAction.FINISH.ordinal -> 5
            CheckAction.RE_MODIFY.ordinal -> 2
            else -> 4
        }
        problemId = intent.getStringExtra("problemId") ?: ""
        contentBinding.projectNameTv.text = intent.getStringExtra("checkItemName") ?: ""
        contentBinding.imageLabelTv.text = highlightLabel(contentBinding.imageLabelTv.text.toString())
        // MODIFY and FINISH share a title even though they map to different statuses (3 and 5).
        setToolbarTitle(
            if (handleType == CheckAction.MODIFY.ordinal || handleType == CheckAction.FINISH.ordinal) {
                "完成整改"
            } else if (handleType == CheckAction.RE_MODIFY.ordinal) {
                "重新整改"
            } else {
                "非正常关闭"
            }
        )
        contentBinding.cancelTv.setOnClickListenerWithTrigger {
            finish()
        }
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // A one-entry list is treated as having no photo, since that single entry is expected
            // to be the "ADD" placeholder.
            if (images.size == 1) {
                toast("请上传图片")
                return@setOnClickListenerWithTrigger
            }
            // Connectivity picks the path: upload and submit now, or cache the JSON with local
            // file paths for later.
            if (AppUtils.isNetworkConnected(this)) {
                uploadImages()
            } else {
                saveData()
            }
        }
        mAdapter = PhotoAdapter(this, images, 9).apply {
            setAddClickListener(object : PhotoAdapter.AddClickListener {
                override fun addClicked() {
                    // MODIFY goes straight to the camera; every other type offers a choice between
                    // camera and gallery.
                    if (handleType == CheckAction.MODIFY.ordinal) {
                        // 拍照
                        checkCameraPermission()
                    } else {
                        val dialog = PhotoChooseDialog(this@TemplateHandleProblemActivity)
                        dialog.show()
                        dialog.setListener(object : PhotoChooseDialog.OnChooseListener {
                            override fun onTakePhoto() {
                                checkCameraPermission()
                            }

                            override fun onPickPhoto() {
                                pickImages()
                            }
                        })
                    }
                }
            })
        }
        contentBinding.imageRv.apply {
            layoutManager = GridLayoutManager(this@TemplateHandleProblemActivity, 3)
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }
        launch {
            OssUploader.init(this@TemplateHandleProblemActivity)
        }
    }

    private fun checkCameraPermission() {
        // When permission is missing this only asks for it; the camera is then opened from
        // onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@TemplateHandleProblemActivity,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else {
            // 拍照
            openCamera()
        }
    }

    private fun pickImages() {
        // onRequestPermissionsResult reacts only to CAMERA, so after storage access is granted
        // here the picker does not open by itself and the user must tap add again.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@TemplateHandleProblemActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            val mineTypeSets = HashSet<MimeType>()
            mineTypeSets.add(MimeType.JPEG)
            mineTypeSets.add(MimeType.PNG)
            // The picker is limited to JPEG and PNG and to a single selection.
            Matisse.from(this)
                .choose(mineTypeSets)
                .theme(R.style.Matisse_Dracula) // 样式
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(1)
                .thumbnailScale(1f)
                .imageEngine(GlideImageEngine()) // 图片加载
                .showSingleMediaType(false)
                .forResult(requestPickCode) // request code
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This goes by permission name regardless of request code. When the user denies and
        // shouldShowRequestPermissionRationale returns false, which is typical once the user chose
        // not to be asked again, a toast points them to settings.
        if (permissions.contains(Manifest.permission.CAMERA) && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            openCamera()
        } else if (permissions.contains(Manifest.permission.CAMERA)) {
            //提示应该如何去设置权限了
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA
                )
            ) {
                toast("请开启应用相机权限！")
            }
        }
    }

    private fun openCamera() {
        // Captures go to a "camera" folder under the app's own external pictures directory, named
        // by the current millisecond time, for example 1700000000000.jpg.
        val captureDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!captureDir.isDirectory) {
            captureDir.mkdirs()
        }
        imgFile = File(captureDir, "${System.currentTimeMillis()}.jpg")
        // The file and Uri are kept in fields because, with EXTRA_OUTPUT set, the camera writes to
        // this Uri and returns no image data. onActivityResult reads imageUri back, and
        // GalleryCompressCallback reads imgFile.
        imageUri = getFileUri(this, imgFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("return-data", false)
        this.startActivityForResult(intent, requestCameraCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves any empty capture file created for
        // that attempt in place.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == requestCameraCode) {
                // The Uri is resolved back to a file path, and the edit dialog opens only when
                // that file really exists.
                imageUri?.let {
                    //通过Uri获取文件
                    val filePath = GetCameraUtil.getRealPathFromUri(this, it)
                    if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                        val dialog = ImageEditDialog(this)
                        dialog.setCallback(CameraCompressCallback(filePath, this))
                        dialog.showImage(filePath)
                    }
                }
            } else if (requestCode == requestPickCode) {
                // Each selected Uri gets its own edit dialog; with maxSelectable(1) there is at
                // most one.
                val mSelected: List<Uri?> = Matisse.obtainResult(data)
                mSelected.forEach {
                    if (it != null) {
                        val realPathFromUri = GetCameraUtil.getRealPathFromUri(this, it)
                        if (!realPathFromUri.isNullOrEmpty() && File(realPathFromUri).exists()) {
                            val dialog = ImageEditDialog(this)
                            dialog.setCallback(GalleryCompressCallback(realPathFromUri, this))
                            dialog.showImage(realPathFromUri)
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws NullPointerException on a null context or file. On API 24 and later it returns a
     * FileProvider content Uri, whose authority must match a provider declared in the manifest;
     * older versions get a plain file Uri.
     */
    private fun getFileUri(context: Context?, file: File?): Uri {
        if (context == null || file == null) throw NullPointerException()
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context.applicationContext,
                "cn.brireno.qc.fileprovider", file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    // 拍照
    class CameraCompressCallback(
        private val sourcePath: String,
        private val activity: TemplateHandleProblemActivity
    ) : ImageEditDialog.SaveCallback {
        /**
         * The editor has saved its own copy at filePath, so the raw capture is deleted first, with
         * any failure swallowed. The edited copy is then watermarked.
         */
        override fun onSaved(filePath: String) {
            try {
                val src = File(sourcePath)
                if (src.exists()) src.delete()
            } catch (ignore: Exception) {
            }
            activity.convertBitmap(filePath)
        }
    }

    /**
     * Watermarking and saving run on Dispatchers.Default, using the user's job name or "" as the
     * watermark text. The path is added to the adapter back on the launching scope, and only when
     * saveBitmap produced a non-empty path, so a failed bitmap adds nothing.
     */
    private fun convertBitmap(path: String) {
        launch {
            val filePath = withContext(Dispatchers.Default) {
                val sourceBitmap = ImageUtils.getWaterBitmap(
                    baseContext,
                    path,
                    UserUtils.mUserInfo?.userJob?.name ?: ""
                )
                if (sourceBitmap != null) {
                    FileUtils.saveBitmap(baseContext, sourceBitmap)
                } else {
                    null
                }
            }
            if (!filePath.isNullOrEmpty()) {
                mAdapter?.setData(filePath)
            }
        }
    }

    // 图库
    class GalleryCompressCallback(
        private val sourcePath: String,
        private val activity: TemplateHandleProblemActivity
    ) : ImageEditDialog.SaveCallback {
        override fun onSaved(filePath: String) {
                // convertBitmap only reads filePath, so deleting the last camera file afterwards
                // does not affect it.
                activity.convertBitmap(filePath)
                if (activity.imgFile != null && activity.imgFile!!.exists()) {
                    activity.imgFile?.delete()
                }
        }
    }

    /**
     * Only the first "ADD" entry is removed from the copy, so the shared images list itself keeps
     * its placeholder.
     */
    private fun uploadImages() {
        showLoadingDialog("数据上传中...")
        val uploadSet = mutableListOf<String>()
        uploadSet.addAll(images)
        uploadSet.remove("ADD")
        ImageSyncTask().startSync(uploadSet, object : ImageSyncListener {
            override fun onFailed() {
                dismissLoadingDialog()
                toast("图片上传失败")
            }

            override fun onProgress(current: Long, total: Long) {
                L.i("onProgress:${current}/${total}")
            }

            // Null or empty URLs are dropped, so the picture array can be shorter than the number
            // of files uploaded, for example 2 URLs out of 3 photos.
            override fun onSuccess(urls: List<String>) {
                mUrls.clear()
                urls.forEach {
                    if (!it.isNullOrEmpty()) {
                        mUrls.add(it)
                    }
                }
                handleProblem()
            }

        })
    }

    /**
     * Runs after a successful upload and sends the remote URLs from mUrls. The loading dialog
     * opened in uploadImages is closed in finally, whatever the outcome.
     */
    private fun handleProblem() {
        launch {
            try {
                val userId = SPHelper.getSP().userId ?: ""
                val userName = UserUtils.mUserInfo?.userJob?.name ?: ""
                val model = JSONObject()
                model.put("id", problemId)
                model.put("status", status)
                model.put("userId", userId)
                model.put("remark", contentBinding.descEt.text.toString())
                model.put("realName", userName)
                // With org.json, putting a null value removes the key, so companyGuid and
                // companyName are left out when there is no current supplier.
                model.put("companyGuid", UserUtils.getCurrentSupplier()?.id)
                model.put("companyName", UserUtils.getCurrentSupplier()?.name)
                model.put(
                    "submitTime",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                )
                val picArray = JSONArray()
                mUrls.forEach {
                    picArray.put(it)
                }
                model.put("picture", picArray)

                val response = DataManager.getInstance(this@TemplateHandleProblemActivity)
                    .rectifyTemplateQuestion(
                        RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), model.toString())
                    )
                // "0000" is the only response code treated as success. The local photo files are
                // then deleted, since they are no longer needed once uploaded.
                if (response.code == "0000") {
                    toast("处理成功")
                    images.forEach {
                        FileUtils.deleteFile(it)
                    }
                    sendUpdateBroadcast()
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

    /**
     * Builds the same JSON as handleProblem, except that "picture" holds local file paths instead
     * of remote URLs.
     */
    private fun saveData() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val userName = UserUtils.mUserInfo?.userJob?.name ?: ""
            val model = JSONObject()
            model.put("id", problemId)
            model.put("status", status)
            model.put("userId", userId)
            model.put("remark", contentBinding.descEt.text.toString())
            model.put("realName", userName)
            model.put("companyGuid", UserUtils.getCurrentSupplier()?.id)
            model.put("companyName", UserUtils.getCurrentSupplier()?.name)
            model.put(
                "submitTime",
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            )
            val picArray = JSONArray()
            images.forEach {
                if (it != "ADD") {
                    picArray.put(it)
                }
            }
            model.put("picture", picArray)
            val stageCode = SPHelper.getSP().currentStageCode ?: ""
            val bean = TemplateModifyBean(userId, stageCode, model.toString(), problemId)
            // Deleting by problemId before inserting leaves at most one cached entry per problem,
            // so the latest submission replaces any earlier one.
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHandleProblemActivity)
                    .templateModifyDao().deleteById(problemId)
                DatabaseProvider.getInstance(this@TemplateHandleProblemActivity)
                    .templateModifyDao().insert(bean)
            }
            // Runs after the database work finishes, so listeners see the cached entry when the
            // broadcast arrives.
            sendUpdateBroadcast()
            toast("数据已缓存")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Sends the "cn.brireno.qc.process.template.update" action after both online submission and
     * offline caching.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.process.template.update"
        sendBroadcast(intent)
    }

    /**
     * Colours only the last character, for example index 4 to 5 of a five-character label. Text of
     * length 0 or 1 is returned without a span.
     */
    private fun highlightLabel(text: String): SpannableString {
        val span = SpannableString(text)
        if (text.length > 1) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#F35A58")),
                text.length - 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return span
    }

    /**
     * Callers should open the screen through this helper so that the three extras read in init are
     * set.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            problemId: String,
            checkItemName: String,
            type: CheckAction,
            requestCode: Int = type.ordinal
        ) {
            // requestCode defaults to the action's ordinal, so the caller's onActivityResult can
            // tell which action finished.
            val intent = Intent(context, TemplateHandleProblemActivity::class.java)
            intent.putExtra("problemId", problemId)
            intent.putExtra("checkItemName", checkItemName)
            intent.putExtra("type", type.ordinal)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentViewBinding() = CheckHandleQuestionBinding.inflate(layoutInflater)
}
