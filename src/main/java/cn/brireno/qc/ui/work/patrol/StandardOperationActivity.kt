/*
 * Shows the nine stages of a patrol batch, each with a grid of photos. Users who are check users
 * of an unfinished batch can add stage photos with the camera or delete them. The screen loads in
 * sequence: init reads batchId, getBatchDetail sets canEdit from the local database, then
 * findAction loads the action and renderStageItems builds one row per stage. A capture uses the
 * stage index as its request code. onActivityResult hands the file to fetchPhoto for upload, and
 * actionSubmit then posts that stage's comma-joined URL list and reloads the rows.
 */
package cn.brireno.qc.ui.work.patrol

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.patrol.PatrolAction
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import upload.ImageSyncer
import upload.OssUploader
import upload.SyncCallback
import java.io.File

class StandardOperationActivity : AppBaseActivity() {

    /**
     * The action from the last successful findAction. It is null until then, and actionSubmit
     * appends new uploads to its per-stage image lists.
     */
    private var patrolAction: PatrolAction? = null

    /**
     * Read from the launching intent. When it is null, the edit check is skipped and requests send
     * an empty string instead.
     */
    private var batchId: String? = null

    /**
     * Set by launchCamera before each capture. onActivityResult reads photoUri back, so a newer
     * capture replaces the target of an older one.
     */
    private var cameraFile: File? = null
    private var photoUri: Uri? = null

    /**
     * Decides whether the add button shows and whether PhotoAdapter2 is editable. It stays false
     * if the batch is missing or the lookup throws.
     */
    private var canEdit: Boolean = false

    /**
     * Position is the shared key for request codes, getImages and getImageKey. For example, index
     * 3 is the progress-photo stage and maps to "progressImg".
     */
    private val stages = listOf("到场拍照", "评估启动会及公开承诺", "测区抽选", "形象进度拍照", "仪器校准", "评估总结会", "过程评估快报及确认单", "翻包检查及廉洁会签", "离场拍照")

    override fun init() {
        batchId = intent.getStringExtra("batchId")
        val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
        setBackEnable(titleBar)

        getBatchDetail()

    }

    /**
     * The database read runs inside withContext on IO, so findAction only starts after canEdit is
     * settled. A null batchId leaves that block early, but findAction still runs.
     */
    private fun getBatchDetail() = launch {

        try {
            withContext(Dispatchers.IO) {

                if (batchId == null) {
                    return@withContext
                }

                val patrolBatch =
                    DatabaseProvider.getDatabase(this@StandardOperationActivity).patrolBatchDao()
                        .getById(batchId!!)

                if (patrolBatch != null) {
                    val currentUserId = SPHelper.getSP().userId

                    val checkUsers = patrolBatch.checkUsers
                    for (user in checkUsers) {
                        // Only ever sets canEdit to true, never back to false. Any matching check
                        // user on a batch with finish == false is enough.
                        if (currentUserId == user.userId && patrolBatch.finish == false) {
                            canEdit = true
                        }
                    }

                }
            }

            try {
                findAction()
            } catch (_: Exception) {
            }

        } catch (_: Exception) {
        }
    }


    /**
     * Only code "0000" replaces patrolAction and rebuilds the rows. Any other code or an exception
     * leaves the current screen unchanged.
     */
    private fun findAction() = launch {
        try {
            val actionModel =
                DataManager.getInstance(this@StandardOperationActivity).findSpecialInspectionAction(
                    batchId ?: ""
                )
            if (actionModel.code == "0000") {
                patrolAction = actionModel.body as PatrolAction?
                renderStageItems()

            }
        } catch (_: Exception) {
        }
    }

    private fun renderStageItems() {
        val v = findViewById<LinearLayout>(R.id.lowerV)
        // Clears the old rows first, so a reload after a submit does not stack a second set of
        // nine rows.
        v.removeAllViews()
        for (index in stages.indices) {
            addStageItem(index)
        }
    }


    /** 添加阶段项
     *  index：阶段的位置
     * */
    private fun addStageItem(index: Int) {
        val item = LayoutInflater.from(this).inflate(R.layout.layout_patrol_item_standard, null)

        val startIv = item.findViewById<ImageView>(R.id.startIv)
        val titleTv = item.findViewById<TextView>(R.id.titleTv)
        val startRv = item.findViewById<RecyclerView>(R.id.startRv)

        titleTv.text = stages[index]

        // The add button is shown only to editors.
        startIv.visibility = if (canEdit) View.VISIBLE else View.GONE


        startIv.setOnClickListenerWithTrigger {

            if (batchId.isNullOrEmpty()) {
                toast("批次ID为空，无法上传图片")
                return@setOnClickListenerWithTrigger
            }

            // Passing the stage index through as the request code lets onActivityResult know which
            // stage the photo belongs to.
            requestCameraPermission(index)
        }

        // Takes a copy of the stage's images, so the adapter can change its list without touching
        // patrolAction.
        val images = patrolAction?.getImages(index)?.toMutableList() ?: ArrayList()
        val adapter = PhotoAdapter2(this, images, canEdit, false)
        adapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {
                val dialog =
                    ConfirmDialog.ConfirmDialogBuilder(this@StandardOperationActivity).setTitle("提示")
                        .setSubTitle("是否确认删除图片？").setConfirmLabel("确认").setCancelLabel("取消")
                        .setOnRightAction {
                            // The grid updates at once, before the server answers; findAction
                            // later redraws it from the server's data.
                            adapter.images.remove(image)
                            adapter.notifyDataSetChanged()

                            val action = patrolAction
                            if (action != null) {
                                // Submits the loaded list minus the removed image, with
                                // upload=false so the old list is not prepended. For example,
                                // [a,b,c] minus b sends "a,c".
                                val images = action.getImages(index).toMutableList()
                                images.remove(image)
                                actionSubmit(index, images, false)
                            }
                        }.create()
                dialog.show()
            }
        })
        // Photos are laid out four per row.
        startRv.layoutManager = GridLayoutManager(this, 4)
        startRv.adapter = adapter
        startRv.isNestedScrollingEnabled = false

        val v = findViewById<LinearLayout>(R.id.lowerV)
        v.addView(item)
    }

    private fun requestCameraPermission(requestCode: Int) {
        // Both storage and camera permission are required. When either is missing, both are
        // requested with code 1 and the camera is not opened on this tap.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera(requestCode)
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                ), 1
            )
        }
    }

    private fun launchCamera(requestCode: Int) {
        // Photos go to a "camera" folder under the app's external Pictures directory, which is
        // created if absent. Each file is named by the current millisecond time.
        val pictureDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!pictureDir.isDirectory) {
            pictureDir.mkdirs()
        }
        cameraFile = File(pictureDir, "${System.currentTimeMillis()}.jpg")
        photoUri = GetCameraUtil.getUriForFile(this, cameraFile!!)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // EXTRA_OUTPUT makes the camera app write the full image to photoUri rather than return a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        intent.putExtra("return-data", false)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture ends here, leaving no upload.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (photoUri != null) {
            // An empty path or a missing file stops the flow silently, with no toast.
            val imagePath = GetCameraUtil.getRealPathFromUri(this, photoUri!!)
            if (imagePath.isNullOrEmpty()) {
                return
            }
            if (!File(imagePath).exists()) {
                return
            }
            fetchPhoto(requestCode, mutableListOf(imagePath))
        }
    }

    /**
     * Shows the loading dialog and initialises OssUploader, then syncs the given paths. On success
     * the dialog is left open for actionSubmit's finally block to close; on failure or an
     * exception it is dismissed here.
     */
    private fun fetchPhoto(index: Int, paths: MutableList<String>) = launch {
        try {
            showLoadingDialog("图片上传中...")

            OssUploader.init(this@StandardOperationActivity)

            val syncer = ImageSyncer()
            syncer.syncImages(paths, object : SyncCallback {
                override fun onSuccess(
                    newUrls: List<String>
                ) {

                    try {
                        // Deletes the local copies once they are uploaded; deletion errors are
                        // ignored.
                        for (path in paths) {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    } catch (_: Exception) {
                    }

                    // Posted to the UI thread, so the submit coroutine is launched from there.
                    runOnUiThread {
                        actionSubmit(index, newUrls.toMutableList())
                    }
                }

                override fun onFailed() {
                    dismissLoadingDialog()
                }

                override fun onProgress(uploadedBytes: Long, totalBytes: Long) {

                }
            })
        } catch (_: Exception) {
            runOnUiThread {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * upload：是否上传。true=上传；false=删除
     * */
    private fun actionSubmit(index: Int, newUrls: MutableList<String>, upload: Boolean = true) = launch {
        try {
            val json = JSONObject()
            json.put("batchId", batchId ?: "")

            val stringBuffer = StringBuffer()

            patrolAction?.let {
                if (upload) {
                    for (url in it.getImages(index)) {
                        stringBuffer.append(url)
                        stringBuffer.append(",")
                    }
                }
            }
            // A comma goes between new URLs but not after the last one, so an empty newUrls on
            // delete yields an empty value.
            for (index in newUrls.indices) {
                val img = newUrls[index]
                stringBuffer.append(img)
                if (index != newUrls.size - 1) {
                    stringBuffer.append(",")
                }
            }
            json.put(getImageKey(index), stringBuffer)
            val param = json.toString()

            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val body = RequestBody.create(mediaType, param)

            val model = DataManager.getInstance(this@StandardOperationActivity).submitSpecialInspectionAction(body)
            if (model.code == "0000") {
                toast(if (upload) "图片上传成功" else "图片删除成功")
            } else {
                toast(if (upload) "图片上传失败" else "图片删除失败")
            }
            // Reloads whatever the response, so the rows reflect the server's current lists.
            findAction()
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                toast(if (upload) "图片上传失败" else "图片删除失败")
            }
        } finally {
            // Runs on every path, including deletes, where no loading dialog was shown.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Any index above 7 falls to "departureImg", which is also the key for the last stage, index
     * 8.
     */
    private fun getImageKey(index: Int): String {
        return when (index) {
            0 -> "arriveImg"
            1 -> "startImg"
            2 -> "selectImg"
            3 -> "progressImg"
            4 -> "calibrationImg"
            5 -> "summaryImg"
            6 -> "confirmImg"
            7 -> "honestImg"
            else -> "departureImg"
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_patrol_standard
    }
}
