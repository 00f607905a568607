/*
 * Lets the user record how a standalone question was handled, with an optional note and photos
 * from the camera, then submits it. Online, any photos are uploaded first through ImageSyncTask,
 * the returned URLs go on the AloneSyncQstBean, and the bean is posted as JSON. On success,
 * syncThisQst pulls the question's server copy into the local database and finishes. Offline, the
 * bean is stored locally and the local question's status is changed instead. The dispose type goes
 * back to the caller in the result intent.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.recyclerview.widget.GridLayoutManager
import listener.ImageSyncListener as UploadCallback
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.adapter.ImgAdapter
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.brireno.librarydb.bean.alone.AloneSyncQstBean
import analysis.DatabaseProvider
import app.dialog.ImageEditDialog
import java.io.File
import kotlinx.android.synthetic.main.activity_alone_dispose.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.data.DataManager as DataRepository
import app.data.ResultManager as ResultRepository
import app.support.AppUtils2
import app.support.ImageSyncTask
import upload.OssUploader

class AloneDisposeActivity : AppBaseActivity() {

    companion object {
        /**
         * Opens the screen for a result under requestCode; a null qstId becomes an empty string in
         * init.
         */
        @JvmStatic
        fun launch(context: Activity,
                  qstId: String?,
                  qstState: String,
                  category: String,
                  batchId: String,
                  banCode: String,
                  type: Int,
                  requestCode: Int) {
            val intent = Intent(context, AloneDisposeActivity::class.java)
                .putExtra("qstId", qstId)
                .putExtra("qstState", qstState)
                .putExtra("category", category)
                .putExtra("batchId", batchId)
                .putExtra("banCode", banCode)
                .putExtra("type", type)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Dispose type from the intent: 1, 2, 3 and 9 choose the title, 3 makes the note mandatory,
     * and it picks the status written to the local question when offline.
     */
    private var type: Int = 0
    /**
     * One code is used for both the camera permission request and the photo capture, so
     * onRequestPermissionsResult and onActivityResult both match on it.
     */
    private val requestCode: Int = 101

    private var qstId: String = ""
    private var batchId: String = ""
    private var qstState: String = ""

    private val imgAdapter: ImgAdapter by lazy { ImgAdapter() }

    override fun getLayoutID(): Int {
        return R.layout.activity_alone_dispose
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()

        tvCancel.setOnClickListenerWithTrigger { finish() }
        tvSubmit.setOnClickListenerWithTrigger { submit() }
    }

    override fun init() {
        // Missing string extras become empty strings, so later code never sees null ids.
        qstId = intent.getStringExtra("qstId") ?: ""
        qstState = intent.getStringExtra("qstState") ?: ""
        val category = intent.getStringExtra("category") ?: ""
        batchId = intent.getStringExtra("batchId") ?: ""
        val banCode = intent.getStringExtra("banCode") ?: ""
        type = intent.getIntExtra("type", 0)

        setBackEnable(titleBarLayout)
        // Any other type leaves the title as the layout set it.
        when (type) {
            1 -> titleBarLayout.setTitle(getString(R.string.tv_pass_alone_qst_detail))
            2 -> titleBarLayout.setTitle(getString(R.string.tv_nopass_alone_qst_detail))
            3 -> titleBarLayout.setTitle(getString(R.string.tv_cancel_alone_qst_detail))
            9 -> titleBarLayout.setTitle(getString(R.string.tv_spot_nopass_alone_qst_detail))
        }

        initRecyclerView()

        imageLabelTv.text = "上传图片"
    }

    private fun submit() {
        // Works on a copy so that removing the placeholder does not change what the grid shows.
        val images = ArrayList<String>()
        images.addAll(imgAdapter.data)
        // The grid's ADD_IMG tile is a placeholder, not a photo path, and must not be uploaded;
        // remove drops only its first occurrence.
        images.remove("ADD_IMG")

        val extra = edtMoreDispose.text.toString()

        // Only type 3 requires the note; for example, type 2 with an empty note is still
        // submitted.
        if (type == 3 && extra.isEmpty()) {
            showToast("请填写补充说明")
            return
        }

        val bean = AloneSyncQstBean(extra, qstId, images, type)
        bean.status = qstState
        bean.batchId = batchId
        bean.clientId = SPHelper.getSP().userName ?: "" + AppUtils2.generateUuid()

        // Three paths: online without images posts at once, online with images uploads first, and
        // offline stores the bean locally.
        if (AppUtils.isNetworkConnected(this)) {
            if (images.isEmpty()) {
                // With no upload, the timestamp is set here; on the upload path onSuccess sets it
                // once the URLs arrive.
                bean.updateTime = System.currentTimeMillis()
                commitData(bean)
            } else {
                uploadImages(bean, images)
            }
        } else {
            saveData(bean)
        }
    }

    private fun commitData(bean: AloneSyncQstBean) {
        // A null model from onRequest leaves the screen open with no result set. On success the
        // result is set before syncThisQst, which finishes the activity.
        launch {
            val json = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val requestBody = RequestBody.create(json, Gson().toJson(bean))
            val model = ResultRepository.onRequest {
                DataRepository.getInstance(this@AloneDisposeActivity).reviewFhcyTicket(requestBody)
            }
            dismissLoadingDialog()
            if (null != model) {
                val intent = Intent()
                intent.putExtra("type", bean.type)
                setResult(Activity.RESULT_OK, intent)
                syncThisQst()
            }
        }
    }

    private fun saveData(bean: AloneSyncQstBean) {
        // The bean is saved to the sync table, then the local question is read back and its status
        // is overwritten so it shows the new state without the network.
        launch {
            bean.updateTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneSyncQstDao().saveSyncQst(bean)
            }
            val question = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneQuestionDao().findQuestionById(qstId)
            }
            // mark the local question with the status matching the dispose type
            if (bean.type == 1) {
                question?.status = "51"
            } else if (bean.type == 2 || bean.type == 9) {
                question?.status = "50"
            } else if (bean.type == 3) {
                question?.status = "52"
            }
            // Assumes the question row exists locally; if it is missing, findQuestionById returns
            // null and the !! throws.
            DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneQuestionDao().saveQuestion(question!!)

            dismissLoadingDialog()
            showToast("已保存至本地")

            val intent = Intent()
            intent.putExtra("type", bean.type)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initRecyclerView() {
        // Three thumbnails per row.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = imgAdapter
        // Starts with an empty list, so only images the user adds are submitted.
        imgAdapter.setNewInstance(ArrayList())
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as String
            // Tapping the placeholder begins the permission and camera flow; tapping a real image
            // opens it for viewing.
            if (item == "ADD_IMG")
                imgAdapter.checkCameraPermission(this@AloneDisposeActivity, requestCode)
            else
                imgAdapter.toPictureActivity(this@AloneDisposeActivity, item)
        }
        // The delete icon must be registered here, or the child click listener below never fires
        // for it.
        imgAdapter.addChildClickViewIds(R.id.deleteIv)
        imgAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteIv) {
                val item = adapter.getItem(position) as String
                imgAdapter.removeImg(item)
            }
        }
    }

    /**
     * Replaces the local copy of the question with the server's version. A stored sync bean is
     * deleted only when its status differs from the server status. The question row is removed and
     * reinserted with showTime built from updateTime. The finally block dismisses the dialog and
     * finishes, even when the fetch or a database step throws.
     */
    private fun syncThisQst() {
        launch {
            try {
                val model = DataRepository.getInstance(this@AloneDisposeActivity).getAloneQuestionDetail(qstId)
                if (ResultRepository.checkResult(model, true)) {
                    val alone = model.body as AloneQuestionBean?
                    val syncDao = DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneSyncQstDao()
                    val syncQstBean = syncDao.findSyncQst(alone!!.id)
                    if (null != syncQstBean && alone.status != syncQstBean.status) {
                        DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneSyncQstDao().deleteSyncQsts(alone.id)
                    }

                    DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneQuestionDao().removeQuestion(alone.id)
                    // showTime is the display form of the server's updateTime, formatted with the
                    // given date pattern.
                    alone.showTime = AppUtils2.formatTime(alone.updateTime, "yyyy年MM月dd日")
                    DatabaseProvider.getInstance(this@AloneDisposeActivity).aloneQuestionDao().insertQuestion(alone)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
                finish()
            }
        }
    }

    /**
     * Shows the loading dialog and initialises the uploader, then hands the local paths to
     * ImageSyncTask. The callbacks arrive later, and only onSuccess continues to commitData, which
     * dismisses the same dialog. After onFailed the screen stays open so the user can submit
     * again.
     */
    private fun uploadImages(bean: AloneSyncQstBean, images: List<String>) {
        launch {
            try {
                showLoadingDialog(this, "数据上传中...")

                OssUploader.init(this@AloneDisposeActivity)

                ImageSyncTask().startSync(images, object : UploadCallback {

                    override fun onProgress(currentSize: Long, totalSize: Long) {

                    }

                    override fun onFailed() {
                        showToast("上传失败，请稍后再试")
                        dismissLoadingDialog()
                    }

                    override fun onSuccess(urls: List<String>) {
                        // The server receives the uploaded URLs in imageUrls; the local paths stay
                        // in the bean's constructor field.
                        bean.imageUrls = urls
                        bean.updateTime = System.currentTimeMillis()
                        commitData(bean)
                    }

                })
            } catch (e: Exception) {
                e.printStackTrace()
                dismissLoadingDialog()
            }
        }
    }

    /**
     * After a capture under requestCode, the photo is opened in ImageEditDialog. Once the edit is
     * saved, the adapter converts the edited file, and then both the captured original and the
     * edited file are deleted. They are deleted only after convertBitmap has used them.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == requestCode) {
                val dialog = ImageEditDialog(this)
                dialog.setCallback(object : ImageEditDialog.SaveCallback {
                    override fun onSaved(filePath: String) {
                        launch {
                            imgAdapter.convertBitmap(this@AloneDisposeActivity, filePath)
                            if (null != imgAdapter.imgFile && imgAdapter.imgFile!!.exists()) {
                                imgAdapter.imgFile?.delete()
                            }

                            val file = File(filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                })

                // Requires imgAdapter.imgUri to be set and to resolve to a real path; either being
                // null throws here.
                val realPathFromUri = GetCameraUtil.getRealPathFromUri(this, imgAdapter.imgUri!!)!!
                dialog.showImage(realPathFromUri)
            }
        }
    }

    override fun onRequestPermissionsResult(reqCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults)
        if (reqCode == requestCode) {
            // Only the first grant result is checked. If it is granted, the camera opens with the
            // same request code so the capture comes back through onActivityResult.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imgAdapter.takePhoto(this, this.requestCode)
            }
        }
    }
}
