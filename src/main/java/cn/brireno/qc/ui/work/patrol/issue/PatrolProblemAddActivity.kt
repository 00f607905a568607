/*
 * Lets a user register one patrol-inspection problem and then submit it to the server or keep it
 * as a local draft. A problem carries photos, a single template and check item, an area, a
 * severity level and, optionally, a rectification owner, a re-inspector and copied users. Form
 * state lives in the private vars and the bound views. Pickers report back through
 * onActivityResult (people, camera, gallery) and onNewIntent (area, check item). Submitting runs
 * validateInput and, when online, uploadImages, whose onFinish fills uploadedUrls before
 * submitData builds the JSON; offline, submitData stores a draft instead. A nonzero problemKeyId
 * reloads a stored draft, and saving again replaces that row.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.ActivityPatrolProblemAddBinding
import app.data.DataManager
import app.dialog.ImageEditDialog
import app.glide.GlideImageEngine
import app.patrol.PatrolCheckDialog
import app.picker.MimeType
import app.picker.PickerBuilder
import analysis.DatabaseProvider
import callbacks.TaskCallback
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.SingleWheelDialog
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
import cn.brireno.qc.ui.work.patrol.PatrolUserSingleListActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate
import com.brireno.qc.core.image.ImageCenter
import dialog.PhotoChooseDialog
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

/**
 * Every field below is filled either by the pickers or by fetchProblemFromDraft, and is read back
 * by validateInput, buildSubmitJson, hasInput and saveProblemDataToDraft.
 */
class PatrolProblemAddActivity : BaseActivityV2<ActivityPatrolProblemAddBinding>() {

    //巡检批次Id
    private lateinit var batchId: String
    /**
     * Patrol template passed in by launch. Its singleTemplates fill the template wheel, and it is
     * passed back when reopening PatrolProblemListActivity.
     */
    private var templateId: String = ""
    /**
     * Id of the single template picked from the wheel or restored from a draft. Empty means none
     * is chosen: validateInput rejects that, and the check-item picker refuses to open.
     */
    private var singleTemplateId: String = ""   //检查模板Id
    /**
     * 0 means a new problem. Any other value is the key of a stored PatrolProblemDetail row, which
     * is deleted after a successful submit or replaced when the draft is saved again.
     */
    private var problemKeyId = 0
    private var modifyUser: CheckUser? = null   //整改负责人
    private var checkedUser: CheckUser? = null   //复验人
    private val copyUsers = mutableListOf<CheckUser>()   //抄送人
    private var mBuildingBean: BuildingBean? = null  //楼栋
    private var mUnitBean: UnitBean? = null  //单元
    private var mFloor: String? = null   //楼层
    private var mRoomBean: RoomBean? = null  //房间
    /**
     * Set only from onNewIntent extras or a restored draft, and sent as the problemInHouse object
     * when present.
     */
    private var mImagePoint: ImagePoint? = null
    private var checkItem: PatrolCheckItem? = null
    /**
     * Target file for the latest camera capture, given a fresh millisecond-based name on each
     * openCamera call.
     */
    var imgFile: File? = null
    /**
     * URI handed to the camera app. onActivityResult resolves it back to a path for request code
     * 100.
     */
    private var cameraUri: Uri? = null

    private lateinit var mPhotoAdapter: PhotoAdapter2
    /**
     * Local image paths, capped at 30 by the camera button and the picker limit. The same list is
     * passed to PhotoAdapter2 in init, and each addition here is followed by notifyDataSetChanged.
     */
    private val photoPaths = mutableListOf<String>()
    /**
     * Server URLs from the last upload. They are replaced wholesale in onFinish, and when the list
     * is empty imageUrls is left out of the JSON.
     */
    private val uploadedUrls = mutableListOf<String>()

    /**
     * Gallery result code. The camera uses the literal 100, and permission requests use 1 (camera)
     * and 2 (storage) on a separate callback.
     */
    private val pickImageRequestCode = 1
    private val modifyUserRequestCode = 200
    private val checkUserRequestCode = 300
    private val copyUsersRequestCode = 400

    companion object {
        /**
         * Starts this screen for a result with the three extras that init reads back. A
         * problemKeyId of 0 opens an empty form, and the default requestCode is 1000.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            batchId: String,
            templateId: String,
            problemKeyId: Int = 0,
            requestCode: Int = 1000
        ) {
            val intent = Intent(context, PatrolProblemAddActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("templateId", templateId)
                .putExtra("problemKeyId", problemKeyId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentViewBinding()=ActivityPatrolProblemAddBinding.inflate(layoutInflater)

    /**
     * Checks the required fields in a fixed order and stops at the first missing one, so only one
     * toast shows at a time. Rectification owner and re-inspector are required only while modifyCb
     * is checked; copied users are never required.
     */
    private fun validateInput(): Boolean {
        val imagePaths = photoPaths
        if (imagePaths.isEmpty()) {
            toast("请选择图片")
            return false
        }
        val templateId = singleTemplateId
        if (templateId.isEmpty()) {
            toast("请选择模板类型")
            return false
        }
        val checkItemId = checkItem
        if (checkItemId == null) {
            toast("请选择检查项")
            return false
        }
        val buildingBean = mBuildingBean
        if (buildingBean == null) {
            toast("请选择检查区域")
            return false
        }
        // Severity uses the views' selected state, not a checked state. The click handlers in init
        // keep at most one of the three selected.
        if (!contentBinding.levelRb1.isSelected
            && !contentBinding.levelRb2.isSelected
            && !contentBinding.levelRb3.isSelected
        ) {
            toast("请选择严重程度")
            return false
        }
        if (contentBinding.modifyCb.isChecked) {
            if (modifyUser == null) {
                toast("请选择整改人")
                return false
            }
            if (checkedUser == null) {
                toast("请选择复验人")
                return false
            }
        }
        return true
    }

    /**
     * Without storage permission it requests it with code 2, and onRequestPermissionsResult calls
     * back here once granted. Otherwise it opens the JPEG/PNG picker. The limit is whatever is
     * left of 30, e.g. 12 photos already held allow 18 more.
     */
    private fun openImagePicker() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2
            )
        } else {
            PickerBuilder.from(this)
                .selectMimeTypes(
                    hashSetOf(
                        MimeType.JPEG,
                        MimeType.PNG
                    )
                )
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(30 - photoPaths.size)
                .spanCount(1)
                .thumbnailScale(1f)
                .imageEngine(GlideImageEngine())
                .showPreview(false)
                .forResult(pickImageRequestCode)
        }
    }

    /**
     * Stamps a watermark with the user's job name (empty when no user info is loaded) on a
     * Default-dispatcher thread and saves the result as a new file. Back in the coroutine, the
     * saved path is added to photoPaths only if that file exists.
     */
    fun convertBitmap(path: String) {
        launch {
            val savePath = withContext(Dispatchers.Default) {
                val user = UserUtils.mUserInfo?.userJob?.name ?: ""
                val bitmap = ImageUtils.getWaterBitmap(baseContext, path, user)
                // A null bitmap makes the whole block yield null, so nothing is added for that
                // image.
                bitmap?.let {
                    FileUtils.saveBitmap(baseContext, it)
                }

            }
            if (!savePath.isNullOrEmpty()) {
                val savePathFile = File(savePath)
                if (savePathFile.exists()) {
                    photoPaths.add(savePath)
                    mPhotoAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Uploads every local path through ImageCenter behind a loading dialog. The dialog also gets a
     * ClearImagesAction built on the same ImageCenter. Per-file success and failure only log;
     * onFinish carries the collected URLs on to submitData, while onCancel stops the submit with a
     * toast.
     */
    private fun uploadImages(files: List<String>) {
        val imageCenter = ImageCenter(this)
        showLoadingDialog(ClearImagesAction(imageCenter), "图片上传中...")
        imageCenter.uploadImages(files, object : TaskCallback {
            override fun onSuccess(path: String, targetUrl: String) {
            }

            override fun onFailure(path: String, targetUrl: String) {
                L.i("path:$path")
                L.i("targetUrl:$targetUrl")
            }

            override fun onFinish(path: List<String>, targetUrls: List<String>) {
                dismissLoadingDialog()
                // Clearing first keeps URLs from an earlier attempt out of a repeated submit.
                uploadedUrls.clear()
                uploadedUrls.addAll(targetUrls)
                submitData()
            }

            override fun onCancel() {
                dismissLoadingDialog()
                toast("图片上传失败")
            }
        })
    }

    /**
     * Restores a draft row by key on the IO dispatcher. A missing row leaves the form empty.
     */
    private fun fetchProblemFromDraft(problemKeyId: Int) {
        launch {
            val problemDetail = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                    .getByKeyId(problemKeyId)
            }
            try {
                if (problemDetail == null) {
                    return@launch
                }
                // The saved title is the area label that was on screen when the draft was written,
                // so it is shown as is.
                contentBinding.areaTv.text = problemDetail.title
                // Must be set before the template and check-item lookups below, since both query
                // by this id.
                singleTemplateId = problemDetail.templateId
                val template = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao()
                        .getTemplateById(singleTemplateId)
                }
                template?.let {
                    contentBinding.templateTv.text = it.name
                }
                checkItem = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolCheckItemDao()
                        .getCheckItem(
                            singleTemplateId,
                            problemDetail.ckItemId ?: ""
                        )
                }
                contentBinding.checkItemTv.text = checkItem?.name ?: ""

                //设置严重程度
                when (problemDetail.importance) {
                    "1" -> contentBinding.levelRb1.isSelected = true
                    "2" -> contentBinding.levelRb2.isSelected = true
                    "3" -> contentBinding.levelRb3.isSelected = true
                }
                // The draft object holds the remaining fields as Gson JSON written by
                // saveProblemDataToDraft. Any field missing from it stays null or empty.
                val draft = Gson().fromJson(
                    problemDetail.problemDraft,
                    PatrolProblemDraft::class.java
                )
                mBuildingBean = draft?.buildingBean
                mUnitBean = draft?.unitBean
                mFloor = draft?.floor
                mRoomBean = draft?.roomBean
                mImagePoint = draft?.imagePoint
                modifyUser = draft?.modifyUser
                checkedUser = draft?.checkedUser
                // Appends rather than replaces; this runs once on open, when copyUsers is still
                // empty.
                draft?.copyUsers?.let {
                    copyUsers.addAll(it)
                }
                contentBinding.extraDescEt.setText(draft?.content ?: "")
                val ifPush = draft?.ifPush ?: false
                val writeOffDays = draft?.writeOffDays ?: ""
                // These are the paths stored with the draft, typically the watermarked copies made
                // by convertBitmap.
                draft?.images?.let {
                    photoPaths.addAll(it)
                    mPhotoAdapter.notifyDataSetChanged()
                }

                // modifyUser and checkedUser are restored either way, but their labels and the
                // push checkbox are filled in only when the draft was saved with push on.
                if (ifPush) {
                    contentBinding.modifyCb.isChecked = true
                    contentBinding.counterView.value = writeOffDays
                    contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                    // The company row shows only for a user with a non-empty company guid,
                    // matching what onActivityResult does for a freshly picked owner.
                    val companyGuid = modifyUser?.companyGuid
                    if (companyGuid.isNullOrEmpty()) {
                        contentBinding.modifyCompanyLt.visibility = View.GONE
                    } else {
                        contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                        contentBinding.modifyCompanyTv.text =
                            modifyUser?.companyName ?: ""
                    }
                    contentBinding.checkPersonTv.text = checkedUser?.name ?: ""
                    // Joins the copied users' names with commas and no trailing separator, e.g.
                    // three users give "A,B,C".
                    val sb = StringBuilder()
                    copyUsers.forEachIndexed { index, checkUser ->
                        sb.append(checkUser.name)
                        if (index != copyUsers.size - 1) {
                            sb.append(",")
                        }
                    }
                    contentBinding.copyPersonTv.text = sb.toString()

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds the request body from the current form. Area parts, the image point and importance
     * are added only when set. Only uploaded URLs are sent as images, never local paths.
     * createTime is the device's current time as yyyy-MM-dd HH:mm:ss.
     */
    private fun buildSubmitJson(): String {
        return JSONObject().apply {
            put("content", contentBinding.extraDescEt.text.toString())
            put("batchId", batchId)
            put("checkItemId", checkItem?.id)
            put("templateId", singleTemplateId)
            put("category", QcCategory.ZXXJ.code)
            mBuildingBean?.let {
                put("banCode", it.banCode)
            }
            mUnitBean?.let {
                put("unit", it.unitName)
            }
            mFloor?.let {
                put("floor", it)
            }
            mRoomBean?.let {
                put("roomCode", it.roomCode)
            }
            //是否使用问题图片标记
            mImagePoint?.let {
                put(
                    "problemInHouse", JSONObject().apply {
                        put("houseTypeId", it.houseTypeId)
                        put("checkImageUrl", it.checkImageUrl)
                        put("pointX", it.pointX)
                        put("pointY", it.pointY)

                    }
                )
            }
            // Empty strings in uploadedUrls are skipped, so a file that failed to upload does not
            // add a blank entry.
            if (uploadedUrls.isNotEmpty()) {
                put(
                    "imageUrls",
                    JSONArray().apply {
                        uploadedUrls.forEach {
                            if (it.isNotEmpty()) {
                                this.put(it)
                            }
                        }
                    }
                )
            }
            // Same mapping as in saveProblemDataToDraft and fetchProblemFromDraft: first, second
            // and third severity view become "1", "2" and "3".
            val importance = when {
                contentBinding.levelRb1.isSelected -> "1"
                contentBinding.levelRb2.isSelected -> "2"
                contentBinding.levelRb3.isSelected -> "3"
                else -> null
            }
            importance?.let {
                put("importance", it)
            }
            put("createTime",
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
            // With push on, the owner, re-inspector and copied users are sent as id/name/code
            // objects, and writeOffDays comes from the counter view. With push off, only
            // ifPush=false is sent.
            if (contentBinding.modifyCb.isChecked) {
                put("ifPush", true)
                put("writeOffDays", contentBinding.counterView.value)
                modifyUser?.let {
                    put(
                        "processor", JSONObject().apply {
                            put("id", it.id)
                            put("name", it.name)
                            put("code", it.userCode)
                        }
                    )
                    // Provider fields are added only when the owner has a non-empty company guid.
                    val companyGuid = it.companyGuid
                    if (!companyGuid.isNullOrEmpty()) {
                        put("providerName", it.companyName)
                        put("providerGuid", it.companyGuid)
                    }
                }
                checkedUser?.let {
                    put(
                        "reProcessor", JSONObject().apply {
                            put("id", it.id)
                            put("name", it.name)
                            put("code", it.userCode)
                        }
                    )
                }
                // copyProcessors is always present when pushing, even as an empty array.
                put(
                    "copyProcessors", JSONArray().apply {
                        copyUsers.forEach {
                            put(
                                JSONObject().apply {
                                    put("id", it.id)
                                    put("name", it.name)
                                    put("code", it.userCode)
                                }
                            )
                        }
                    }
                )
            } else {
                put("ifPush", false)
            }
        }.toString()
    }

    /**
     * True when any severity is selected, the description is non-empty, or at least one of photos,
     * template, check item or building is set. isPictureEmpty is true only when all four of those
     * are absent. Example: a single photo and nothing else makes hasData true, so the result is
     * true.
     */
    private fun hasInput(): Boolean {
        val isPictureEmpty = photoPaths.isEmpty()
                && singleTemplateId.isEmpty()
                && checkItem == null
                && mBuildingBean == null
        val hasDescription = contentBinding.extraDescEt.text.isNotEmpty()
        val hasData = (!isPictureEmpty || hasDescription)
        val result =
            contentBinding.levelRb1.isSelected
                    || contentBinding.levelRb2.isSelected
                    || contentBinding.levelRb3.isSelected
        return result || hasData
    }

    /**
     * Saves the form as a draft, then broadcasts a refresh, reopens the problem list and closes
     * this screen. An empty form only gets a toast and stays open.
     */
    private fun saveDraft() {
        launch {
            if (!hasInput()) {
                toast("请完善问题信息")
            } else {
                // saveProblemDataToDraft repeats the hasInput check, but it already holds here.
                withContext(Dispatchers.IO) {
                    saveProblemDataToDraft("DB0")
                }
                //发送刷新广播
                sendUpdateBroadcast()
                toast("暂存成功")
                PatrolProblemListActivity.launch(this@PatrolProblemAddActivity, batchId, templateId)
                finish()
            }
        }
    }

    /**
     * Sends an implicit broadcast with a fixed action string. Both the draft save and the
     * successful submit path send it.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.patrol.update"
        sendBroadcast(intent)
    }

    /**
     * When online with photos, the upload runs first and its onFinish calls submitData. With no
     * photos or no network, submitData runs directly, and offline it falls back to saving a draft.
     */
    private fun submit() {
        if (validateInput()) {
            //开始上传图片
            if (photoPaths.isNotEmpty() && AppUtils.isNetworkConnected(this)) {
                uploadImages(photoPaths)
            } else {
                submitData()
            }
        }
    }

    /**
     * The finally block dismisses the loading dialog on every path, including the early return
     * after a rejected response and any exception.
     */
    private fun submitData() {
        launch {
            try {
                showLoadingDialog(this, "数据上传中...")
                // Connectivity is checked again here, so a connection lost after the upload still
                // ends in a draft save rather than a failed request.
                if (!AppUtils.isNetworkConnected(this@PatrolProblemAddActivity)) {
                    withContext(Dispatchers.IO) {
                        //保存草稿箱
                        saveProblemDataToDraft("DB1")
                    }
                } else {
                    val body = RequestBody.create(
                        "application/json;charset=UTF-8".toMediaTypeOrNull(),
                        buildSubmitJson()
                    )
                    val result = DataManager.getInstance(this@PatrolProblemAddActivity)
                        .addSpecialInspectionProblem(body)
                    // Only the code "0000" counts as success. On success the old draft row is
                    // removed and the local photo files are deleted, since the server now holds
                    // the uploaded copies.
                    if (result.code == "0000") {
                        //删除草稿箱
                        if (problemKeyId != 0) {
                            DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                                .deleteByKeyId(problemKeyId)
                        }
                        //删除原始图片
                        FileUtils.deleteFiles(photoPaths)
                    } else {
                        toast("提交失败")
                        return@launch
                    }
                }
                // The form is not cleared after submitting, so this still sees the entered data
                // and leaves for the list.
                if (hasInput()) {
                    PatrolProblemListActivity.launch(this@PatrolProblemAddActivity, batchId, templateId)
                    sendUpdateBroadcast()
                    finish()
                }
            } catch (e: Exception) {
                toast("提交失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Missing string extras become empty strings, and a missing key id becomes 0, which means a
     * new problem.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        setToolbarTitle("登记问题")
        if (problemKeyId != 0) {
            fetchProblemFromDraft(problemKeyId)
        }
        // Lists the names of the patrol template's single templates in a wheel. The chosen
        // position indexes the same list, so names and ids stay aligned. Picking one clears the
        // check item, since check items are looked up under a single template id.
        contentBinding.templateTv.setOnClickListenerWithTrigger {
            launch {
                val template = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao()
                        .getTemplateById(templateId)
                }
                val list = mutableListOf<PatrolSingleTemplate>()
                template?.singleTemplates?.let {
                    list.addAll(it)
                }
                val items = mutableListOf<String>()
                list.forEach {
                    items.add(it.singleTemplateName)
                }
                SingleWheelDialog(this@PatrolProblemAddActivity).apply {
                    setItems(items)
                    setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                        override fun onDataChoose(value: String, position: Int) {
                            if (contentBinding.templateTv.text.toString() != value) {
                                contentBinding.templateTv.text = value
                            }
                            contentBinding.checkItemTv.text = ""
                            checkItem = null
                            singleTemplateId = list[position].singleTemplateId
                        }
                    })
                }
            }
        }
        // Requires a single template first, because PatrolCheckDialog loads its items by that id.
        // The chosen item's type path becomes the label.
        contentBinding.checkItemTv.setOnClickListenerWithTrigger {
            if (singleTemplateId.isEmpty()) {
                toast("请先选择模板类型")
                return@setOnClickListenerWithTrigger
            }
            PatrolCheckDialog(this, singleTemplateId).apply {
                show()
                setOnItemCheckedListener(object : PatrolCheckDialog.OnItemCheckedListener {
                    override fun onItemChecked(patrolCheckItem: PatrolCheckItem, typePath: String) {
                        checkItem = patrolCheckItem
                        contentBinding.checkItemTv.text = typePath
                    }
                })
            }

        }
        // The adapter gets the same photoPaths list, shown in a four-column grid. Deletions go
        // through ImageClickListener.
        mPhotoAdapter = PhotoAdapter2(this, photoPaths)
        mPhotoAdapter.setDeleteListener(ImageClickListener())
        contentBinding.photoRv.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 4)
        contentBinding.photoRv.adapter = mPhotoAdapter
        contentBinding.photoRv.isNestedScrollingEnabled = true
        // Each severity view toggles itself and clears the other two, so at most one is selected
        // and a second click on the selected one clears all three.
        contentBinding.levelRb1.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = !contentBinding.levelRb1.isSelected
            contentBinding.levelRb2.isSelected = false
            contentBinding.levelRb3.isSelected = false
        }
        contentBinding.levelRb2.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = false
            contentBinding.levelRb2.isSelected = !contentBinding.levelRb2.isSelected
            contentBinding.levelRb3.isSelected = false
        }
        contentBinding.levelRb3.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = false
            contentBinding.levelRb2.isSelected = false
            contentBinding.levelRb3.isSelected = !contentBinding.levelRb3.isSelected
        }
        // Shows the people and deadline section only while push is checked.
        contentBinding.modifyCb.setOnCheckedChangeListener { _, isChecked ->
            contentBinding.modifyLt.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Blocks new photos at exactly 30. The gallery picker limits itself to the remaining
        // count.
        contentBinding.cameraIv.setOnClickListenerWithTrigger {
            if (photoPaths.size == 30) {
                toast("最多上传30张图片")
                return@setOnClickListenerWithTrigger
            }
            PhotoChooseDialog(this).apply {
                show()
                setListener(object : PhotoChooseDialog.OnChooseListener {
                    override fun onPickPhoto() {
                        openImagePicker()
                    }

                    override fun onTakePhoto() {
                        openCamera()
                    }
                })
            }
        }
        // Caps the description at 200 characters. Truncating calls setText, which re-enters
        // afterTextChanged once with length 200, so the loop stops. The counter then reads e.g.
        // "57/200".
        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                val inputNumber = contentBinding.extraDescEt.length()
                if (inputNumber > 200) {
                    contentBinding.extraDescEt.setText(
                        contentBinding.extraDescEt.text.toString().subSequence(0, 200)
                    )
                }
                contentBinding.extraDescCountTv.text = "${contentBinding.extraDescEt.length()}/200"
            }

        })
        // Opens the building list with type 1 through a plain startActivity. The chosen area's
        // extras are read in onNewIntent.
        contentBinding.areaTv.setOnClickListenerWithTrigger {
            val intent = Intent(this@PatrolProblemAddActivity, PatrolBuildingListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        // Passes as shieldIds the ids already used in the other two roles; the result comes back
        // under modifyUserRequestCode.
        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            startActivityForResult(Intent(this@PatrolProblemAddActivity, PatrolUserSingleListActivity::class.java).apply {
                putExtra("batchId", batchId)

                val arrayList = arrayListOf<String>()
                checkedUser?.let {
                    arrayList.add(it.id)
                }
                copyUsers.forEach {
                    arrayList.add(it.id)
                }
                putExtra("shieldIds", arrayList)
            }, modifyUserRequestCode)
        }
        // Re-inspector picker: shieldIds holds the owner and the copied users.
        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            startActivityForResult(Intent(this@PatrolProblemAddActivity, PatrolUserSingleListActivity::class.java).apply {
                putExtra("batchId", batchId)
                val arrayList = arrayListOf<String>()
                modifyUser?.let {
                    arrayList.add(it.id)
                }
                copyUsers.forEach {
                    arrayList.add(it.id)
                }
                putExtra("shieldIds", arrayList)
            }, checkUserRequestCode)
        }
        // Copied-user picker in multi-select mode, shielding the owner and the re-inspector. It
        // returns a "users" array instead of a single "user".
        contentBinding.copyPersonTv.setOnClickListenerWithTrigger {
            startActivityForResult(Intent(this@PatrolProblemAddActivity, PatrolUserSingleListActivity::class.java).apply {
                putExtra("batchId", batchId)
                val arrayList = arrayListOf<String>()
                modifyUser?.let {
                    arrayList.add(it.id)
                }
                checkedUser?.let {
                    arrayList.add(it.id)
                }
                putExtra("shieldIds", arrayList)
                putExtra("isSingleMode", false)
            }, copyUsersRequestCode)
        }
        // This button saves a draft; it does not submit.
        contentBinding.tvClosePatrolBatch.setOnClickListenerWithTrigger {
            saveDraft()
        }

        contentBinding.submit.setOnClickListenerWithTrigger {
            submit()
        }
    }

    /**
     * Only RESULT_OK results are handled. Cancelled pickers leave every field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: if the captured file exists, it is shown in ImageEditDialog, with
            // FileSelectCallback holding the path and this activity.
            if (requestCode == 100) {
                cameraUri?.let { uri ->
                    val imageFilePath = GetCameraUtil.getRealPathFromUri(this@PatrolProblemAddActivity, uri)
                    if (!imageFilePath.isNullOrEmpty()) {
                        val imageFile = File(imageFilePath)
                        if (imageFile.exists()) {
                            ImageEditDialog(this).apply {
                                setCallback(FileSelectCallback(imageFilePath, this@PatrolProblemAddActivity))
                                showImage(imageFilePath)
                            }
                        }
                    }

                }
            } else if (requestCode == pickImageRequestCode) {
                // Each picked URI that resolves to an existing file is watermarked separately
                // through convertBitmap.
                val mSelected = PickerBuilder.obtainResult(data)
                mSelected.forEach {
                    if (it != null) {
                        val imageFilePath = GetCameraUtil.getRealPathFromUri(this@PatrolProblemAddActivity, it)
                        if (!imageFilePath.isNullOrEmpty() && File(imageFilePath).exists()) {
                            convertBitmap(imageFilePath)
                        }
                    }
                }
            } else if (requestCode == modifyUserRequestCode) {
                // apply runs on the nullable result, so a missing "user" extra sets modifyUser to
                // null and blanks the label and the company row.
                modifyUser = data?.getParcelableExtra<CheckUser>("user").apply {
                    contentBinding.modifyPersonTv.text = this?.name ?: ""
                    val companyGuid = this?.companyGuid
                    if (companyGuid.isNullOrEmpty()) {
                        contentBinding.modifyCompanyLt.visibility = View.GONE
                    } else {
                        contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                        contentBinding.modifyCompanyTv.text = this?.companyName ?: ""
                    }
                }
            } else if (requestCode == checkUserRequestCode) {
                checkedUser = data?.getParcelableExtra<CheckUser>("user").apply {
                    contentBinding.checkPersonTv.text = this?.name ?: ""
                }
            } else if (requestCode == copyUsersRequestCode) {
                // Cleared first so the returned selection replaces the previous one rather than
                // merging with it.
                copyUsers.clear()
                val parcelableArrayExtra = data?.getParcelableArrayExtra("users")
                val sb = StringBuilder()
                parcelableArrayExtra?.forEachIndexed { index, it ->
                    val checkUser = it as CheckUser
                    copyUsers.add(checkUser)
                    sb.append(checkUser.name)
                    if (index != parcelableArrayExtra.size - 1) {
                        sb.append(",")
                    }
                }
                contentBinding.copyPersonTv.text = sb.toString()
            }
        }
    }

    /**
     * Handles two kinds of intent: a check item with its label, or an area. In the area case, each
     * part without an extra is set to null, so a new area fully replaces the old one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("PatrolCheckItem")) {
            checkItem = intent.getParcelableExtra("PatrolCheckItem")
            val label = intent.getStringExtra("label") ?: ""
            contentBinding.checkItemTv.text = label
        } else {
            // Builds the area label from the parts present, e.g. building "A", unit "2", floor "5"
            // and room "501" give "A - 2单元 - 5层 - 501".
            val sb = StringBuffer()
            mBuildingBean = if (intent!=null&&intent.hasExtra("BuildingBean")) {
                intent.getParcelableExtra<BuildingBean?>("BuildingBean").apply {
                    sb.append(this?.banName.toString())
                }
            } else {
                null
            }
            mUnitBean = if (intent!=null&&intent.hasExtra("UnitBean")) {
                intent.getParcelableExtra<UnitBean?>("UnitBean").apply {
                    sb.append(" - " + this?.unitName + "单元")
                }
            } else {
                null
            }
            mFloor = if (intent!=null&&intent.hasExtra("floor")) {
                intent.getStringExtra("floor").apply {
                    sb.append(" - " + this + "层")
                }
            } else {
                null
            }
            mRoomBean = if (intent!=null&&intent.hasExtra("RoomBean")) {
                intent.getParcelableExtra<RoomBean?>("RoomBean").apply {
                    sb.append(" - " + this?.roomName)
                }
            } else {
                null
            }
            mImagePoint = if (intent!=null&&intent.hasExtra("ImagePoint")) {
                intent.getParcelableExtra<ImagePoint>("ImagePoint")
            } else {
                null
            }
            contentBinding.areaTv.text = sb
        }
    }

    /**
     * Code 1 is the camera request and 2 is the storage request. When granted, each reopens its
     * flow, which checks the permission again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since each request asks for a single permission.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        when (requestCode) {
            1 -> {
                openCamera()
            }
            2 -> {
                openImagePicker()
            }
        }
    }

    /**
     * Without camera permission it requests it with code 1. Otherwise it creates a timestamped
     * JPEG under the app's external Pictures/camera folder and asks the camera app to write there,
     * with result code 100.
     */
    private fun openCamera() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else {
            val path = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
            // The folder is created on first use, because the camera cannot write into a missing
            // directory.
            if (!path.isDirectory) {
                path.mkdirs()
            }
            imgFile = File(path, "${System.currentTimeMillis()}.jpg")
            imgFile?.let {
                cameraUri = GetCameraUtil.getUriForFile(this@PatrolProblemAddActivity, it)
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    putExtra("return-data", false)
                }.also {
                    startActivityForResult(it, 100)
                }
            }
        }
    }

    //保存问题数据
    private suspend fun saveProblemDataToDraft(option: String) {
        // Callers run this on the IO dispatcher, because it writes to the database. An empty form
        // writes nothing.
        if (!hasInput()) {
            return
        }
        // Snapshot of the form that fetchProblemFromDraft parses back: area parts, description,
        // people, push flag, deadline and photo paths.
        val draft = PatrolProblemDraft(
            mBuildingBean,
            mUnitBean,
            mFloor,
            contentBinding.extraDescEt.text.toString(),
            mRoomBean,
            mImagePoint,
            modifyUser,
            checkedUser,
            copyUsers,
            contentBinding.modifyCb.isChecked,
            contentBinding.counterView.value,
            photoPaths
        )
        //保存问题
        val importance = when {
            contentBinding.levelRb1.isSelected -> "1"
            contentBinding.levelRb2.isSelected -> "2"
            contentBinding.levelRb3.isSelected -> "3"
            else -> null
        }
        // Every save gets a new millisecond-based key; the row it replaces is found by
        // problemKeyId, not by this key.
        val problemKey = System.currentTimeMillis().toString()
        val title = contentBinding.areaTv.text.toString()
        val templateName = checkItem?.name ?: ""
        val problemCategory = QcCategory.ZXXJ.code
        val problemCategoryName = UserUtils.mUserInfo?.user?.name ?: ""

        val problemDetail = PatrolProblemDetail(
            problemKey,
                batchId,
            singleTemplateId,
            title,
                option,
                templateName,
                problemCategory,
                problemCategoryName,
                SPHelper.getSP().userName ?: "",
                SPHelper.getSP().userId ?: "",
                SPHelper.getSP().currentStageCode ?: "",
                null,
                0L,
                System.currentTimeMillis(),
                null,
                ckItemName = checkItem?.name,
                ckItemId = checkItem?.id,
                importance = importance,
                banCode = mBuildingBean?.banCode,
                banName = mBuildingBean?.banName,
                problemDraft = Gson().toJson(draft),
                avatar = photoPaths.firstOrNull() ?: ""
        )
        // The old row is deleted before inserting, so re-saving an edited draft leaves one row
        // instead of two.
        if (problemKeyId != 0) {
            DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                .deleteByKeyId(problemKeyId)
        }
        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().insert(problemDetail)
    }
}
