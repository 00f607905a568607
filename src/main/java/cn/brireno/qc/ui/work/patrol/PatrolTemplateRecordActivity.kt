/*
 * Records the result of one patrol check item (a batch, a template and a check item) together with
 * an optional note of up to 200 characters and up to 30 photos. The caller starts it through
 * launch, which passes the three ids as extras. init reads those ids, wires up the photo grid, the
 * add-photo and submit buttons and the note counter, and then loads the title and the item name
 * from the local database. Camera and picker results come back through onActivityResult into
 * imagePaths, which the photo adapter also reads. On submit, an online device uploads any photos
 * first and then posts the score; an offline device stores the score locally instead.
 */
package cn.brireno.qc.ui.work.patrol

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import callbacks.TaskCallback
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolItemScore
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.google.gson.Gson
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.qc.core.image.ImageCenter
import app.data.DataManager
import dialog.PhotoChooseDialog
import app.glide.GlideImageEngine
import app.picker.MimeType
import app.picker.PickerBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PatrolTemplateRecordActivity : AppBaseActivity() {
    /**
     * Read from the intent extras in init and set to an empty string when an extra is missing. All
     * three lateinit ids must be set before any load, save or submit runs.
     */
    private lateinit var batchId: String
    private lateinit var templateId: String
    private lateinit var checkItemId: String
    private var template: PatrolTemplate? = null
    private lateinit var photoAdapter: PhotoAdapter2
    /**
     * The same list instance is passed to PhotoAdapter2, so adding or removing paths here changes
     * what the grid shows. After an add, notifyDataSetChanged is still needed.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Set in takePhoto just before the camera starts. onActivityResult reads photoUri back because
     * the camera writes to that URI through EXTRA_OUTPUT instead of returning the image in the
     * result intent.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null
    /**
     * These request codes are how onActivityResult tells a camera result apart from an album
     * result.
     */
    private val requestCamera: Int = 1
    private val requestAlbum: Int = 2

    companion object {
        @JvmStatic
        fun launch(
            context: Activity, batchId: String, templateId: String, checkItemId: String,
            requestCode: Int = 100
        ) {
            // The screen is started for a result with request code 100 by default, so the calling
            // activity receives onActivityResult when this screen finishes.
            context.startActivityForResult(
                Intent(
                    context,
                    PatrolTemplateRecordActivity::class.java
                ).putExtra("batchId", batchId)
                    .putExtra("templateId", templateId)
                    .putExtra("checkItemId", checkItemId),
                requestCode
            )
        }
    }

    private fun pickImages() {
        // If storage permission is missing, this call only requests it and opens nothing. The
        // picker opens on a later call, once the permission has been granted.
        if (ContextCompat.checkSelfPermission(
                this@PatrolTemplateRecordActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@PatrolTemplateRecordActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
        } else {
            // Only JPEG and PNG images can be chosen, one per pick, with in-picker capture turned
            // off. Each pick therefore adds at most one path.
            val formats: MutableSet<MimeType> = HashSet<MimeType>()
            formats.add(MimeType.JPEG)
            formats.add(MimeType.PNG)
            PickerBuilder.from(this@PatrolTemplateRecordActivity)
                .selectMimeTypes(formats)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .maxImageSelectable(1)
                .thumbnailScale(1f)
                .imageEngine(GlideImageEngine())
                .capture(false)
                .forResult(requestAlbum)
        }
    }

    private fun loadCheckItem() {
        // The database read runs on the IO dispatcher, and the label is set after withContext
        // returns. Any exception is swallowed, so the label keeps its layout text.
        launch {
            try {
                val checkItem = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@PatrolTemplateRecordActivity)
                        .patrolCheckItemDao().getCheckItem(templateId, checkItemId)
                }
                checkItem?.let {
                    val descTv = findViewById<TextView>(R.id.descTv)
                    descTv.text = it.name
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun uploadImages(list: MutableList<String>) {
        //上传影像资料
        val imageCenter = ImageCenter(this@PatrolTemplateRecordActivity)
        // Dismissing the loading dialog cancels the ImageCenter upload, which leads to onCancel
        // below.
        showLoadingDialog(
            { imageCenter.cancel() },
            "图片上传中..."
        )
        imageCenter.uploadImages(list, object : TaskCallback {
            override fun onSuccess(
                originalPaths: String,
                targetUrl: String
            ) {
            }

            // A failure for one image is only logged here. The overall flow still continues
            // through onFinish or onCancel.
            override fun onFailure(
                originalPaths: String,
                targetUrl: String
            ) {
                L.i("path:$originalPaths")
                L.i("targetUrl:$targetUrl")
            }

            override fun onCancel() {
                dismissLoadingDialog()
                toast("图片上传失败")
            }

            // The uploaded URLs are joined with commas and passed on to the submission. For
            // example, URLs "a" and "b" are sent as imgUrls "a,b".
            override fun onFinish(
                originalPaths: List<String>,
                targetUrls: List<String>
            ) {
                dismissLoadingDialog()
                submitData(targetUrls.joinToString(","))
            }
        })
    }

    private fun loadTemplate() {
        launch {
            try {
                // The template is stored in the field and its name becomes the title. On an
                // exception the field stays null and the title is left unchanged.
                template = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@PatrolTemplateRecordActivity)
                        .patrolTemplateDao().getTemplateById(templateId)
                }
                template?.let { findViewById<TitleBar>(R.id.titleBar).setTitle(it.name) }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The offline path. The whole database block runs on IO, and there is no try here, so a
     * failure there skips the toast, the broadcast and finish.
     */
    private fun saveMeasureData() {
        launch {
            withContext(Dispatchers.IO) {
                val userId = SPHelper.getSP().userId ?: ""
                // Any stored record for the same user, batch, template and check item is deleted
                // before the insert. A repeated offline save therefore leaves one new row rather
                // than adding another. userId falls back to an empty string when none is stored.
                DatabaseProvider.getDatabase(this@PatrolTemplateRecordActivity).measureApi()
                    .deleteMeasureData(
                        userId, batchId, templateId, checkItemId
                    )
                val extraDesc = findViewById<EditText>(R.id.extraDescEt).text.toString()
                // The JSON has the same shape as the online submission: one group holding one item
                // score "0" marked qualified. imgUrls here holds local file paths rather than
                // uploaded URLs, and an empty photo list becomes an empty string instead of null.
                val data = Gson().toJson(
                    PatrolScore(
                        batchId = batchId,
                        checkItemId = checkItemId,
                        templateId = templateId,
                        areas = listOf(
                            PatrolGroupScore(
                                scores = listOf(
                                    PatrolItemScore(
                                        "0",
                                        isQualified = true
                                    )
                                )
                            )
                        ),
                        content = if (extraDesc.isEmpty()) null else extraDesc,
                        imgUrls = imagePaths.joinToString(",")
                    )
                )
                DatabaseProvider.getDatabase(this@PatrolTemplateRecordActivity).measureApi()
                    .insertMeasureData(
                        PatrolMeasureData(
                            userId = userId,
                            batchId = batchId,
                            templateId = templateId,
                            checkItemId = checkItemId,
                            type = 1,
                            options = data
                        )
                    )
            }
            // Reached only after the IO block has completed, so the toast, the broadcast and
            // finish all run on the coroutine's launching context.
            toast("保存成功")
            sendPatrolUpdateBroadcast()
            finish()
        }
    }

    private fun sendPatrolUpdateBroadcast() {
        // The broadcast carries only this action string and no extras, so receivers learn only
        // that patrol data changed.
        val intent = Intent()
        intent.action = "cn.brireno.qc.patrol.update"
        sendBroadcast(intent)
    }

    /**
     * The score is built before the coroutine starts. imageUrls is null when there were no photos,
     * and an empty note is sent as a null content.
     */
    private fun submitData(imageUrls: String?) {
        val extraDesc = findViewById<EditText>(R.id.extraDescEt).text.toString()
        val score = PatrolScore(
            batchId = batchId,
            checkItemId = checkItemId,
            templateId = templateId,
            areas = listOf(
                PatrolGroupScore(
                    scores = listOf(
                        PatrolItemScore("0", isQualified = true)
                    )
                )
            ),
            content = if (extraDesc.isEmpty()) null else extraDesc,
            imgUrls = imageUrls
        )

        launch {
            try {
                showLoadingDialog(this, "数据上传中...")
                val json = Gson().toJson(score)
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
                val result =
                    DataManager.getInstance(this@PatrolTemplateRecordActivity)
                        .submitSpecialInspection(body)
                // The string "0000" is treated as success: the screen notifies listeners and
                // closes. Any other code shows the server's message and keeps the screen open so
                // the user can retry.
                if (result.code == "0000") {
                    toast("提交成功")
                    sendPatrolUpdateBroadcast()
                    finish()
                } else {
                    toast("${result.message}")
                }
            } catch (e: Exception) {
                toast("提交失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    private fun takePhoto() {
        // As with the picker, a missing camera permission only triggers the request, and the
        // camera opens on a later tap.
        if (ContextCompat.checkSelfPermission(this@PatrolTemplateRecordActivity, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@PatrolTemplateRecordActivity, arrayOf(Manifest.permission.CAMERA), 1
            )
        } else {
            // The photo is saved in the app-specific pictures directory under "camera". The file
            // is named with the current epoch milliseconds plus ".jpg", so successive captures do
            // not overwrite each other.
            val path = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
            if (!path.isDirectory) {
                path.mkdirs()
            }
            photoFile = File(path, System.currentTimeMillis().toString() + ".jpg")
            photoUri = GetCameraUtil.getUriForFile(this@PatrolTemplateRecordActivity, photoFile!!)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The write-permission flag lets the external camera app write into the URI from
            // GetCameraUtil. Setting "return-data" to false asks the camera not to return a bitmap
            // in the result.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            intent.putExtra("return-data", false)
            startActivityForResult(intent, requestCamera)
        }
    }

    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setBackEnable(titleBar)

        photoAdapter = PhotoAdapter2(this, imagePaths)
        // Deleting a photo removes its path from the shared list, so the next submit or save no
        // longer includes it.
        photoAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {
                imagePaths.remove(image)
            }
        })
        findViewById<RecyclerView>(R.id.photoRv).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.photoRv).adapter = photoAdapter
        findViewById<RecyclerView>(R.id.photoRv).isNestedScrollingEnabled = true
        findViewById<ImageView>(R.id.iv_add_image).setOnClickListenerWithTrigger {
            // The 30-photo limit is checked only here, before a new photo is added. Since each
            // camera shot or pick adds at most one path, the list can reach 30 but not pass it.
            if (imagePaths.size == 30) {
                toast("最多上传30张图片")
                return@setOnClickListenerWithTrigger
            }
            val dialog = PhotoChooseDialog(this)
            dialog.show()
            dialog.setListener(object : PhotoChooseDialog.OnChooseListener {
                override fun onTakePhoto() {
                    takePhoto()
                }

                override fun onPickPhoto() {
                    pickImages()
                }
            })
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListenerWithTrigger {
            // An online submit with no photos posts directly with null URLs; with photos, the
            // upload runs first and submitData follows from onFinish. The network check happens
            // once, at tap time.
            if (AppUtils.isNetworkConnected(this)) {
                if (imagePaths.isEmpty()) {
                    showLoadingDialog()
                    submitData(null)
                } else {
                    uploadImages(imagePaths)
                }
            } else {
                // Offline: keep the record in the local database
                saveMeasureData()
            }
        }
        findViewById<EditText>(R.id.extraDescEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // A note longer than 200 characters is cut back to its first 200. setText fires this
            // watcher again, but the second pass sees a length of 200 and does not cut. The
            // counter then reads, for example, "200/200".
            override fun afterTextChanged(editable: Editable?) {
                val editText = findViewById<EditText>(R.id.extraDescEt)
                if (editText.length() > 200) {
                    editText.setText(editText.text.toString().subSequence(0, 200))
                }
                val textView = findViewById<TextView>(R.id.extraDescCountTv)
                textView.text = "${findViewById<EditText>(R.id.extraDescEt).length()}/200"
            }
        })
        // Both loads run as separate coroutines, so their order of completion is not fixed.
        loadTemplate()
        loadCheckItem()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_patrol_template_record
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so a cancelled capture adds nothing to
        // imagePaths.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCamera) {
                // The path is resolved from the URI stored before the camera started. It is added
                // only if it is non-empty and the file actually exists, which skips cases where
                // the camera wrote nothing.
                if (photoUri != null) {
                    val photoPath = GetCameraUtil.getRealPathFromUri(this, photoUri!!)
                    if (!photoPath.isNullOrEmpty() && File(photoPath).exists()) {
                        imagePaths.add(photoPath)
                        photoAdapter.notifyDataSetChanged()
                    }
                }

            } else if (requestCode == requestAlbum) {
                // Null entries in the picker result are skipped, and each remaining URI goes
                // through the same non-empty and exists checks before it is added.
                val result = PickerBuilder.obtainResult(data)
                for (item in result) {
                    if (item != null) {
                        val path = GetCameraUtil.getRealPathFromUri(this, item)
                        if (!path.isNullOrEmpty() && File(path).exists()) {
                            imagePaths.add(path)
                            photoAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
