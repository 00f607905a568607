/*
 * Screen for registering a process-inspection problem: the user gathers photos, an inspection
 * area, a severity level, a rectifier, a reviewer, a description and a deadline. When started with
 * a non-zero problemKeyId it first reloads a locally stored problem, and it fills the check
 * context (section, check, project, stage) from the local check table. Save stores the form as a
 * local row, while Submit uploads the photos through OssManager and posts JSON built by
 * getSubmitJson. With no network, Submit stores the row locally instead. Each save or successful
 * submit broadcasts an update action and closes the screen.
 */
package cn.brireno.qc.ui.work.process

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
import androidx.recyclerview.widget.GridLayoutManager
import app.data.QcApiService
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import com.brireno.librarydb.bean.process.ProcessProblemDraft
import analysis.DatabaseProvider
import app.binding.ProcessProblemAddBinding
import app.dialog.ImageEditDialog
import com.google.gson.Gson
import app.picker.PickerBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessProblemAddActivity : BaseActivityV2<ProcessProblemAddBinding>() {

    /**
     * Zero means a new problem; any other value is the key of a stored row, which makes
     * saveProblemData update instead of insert and makes a successful submit delete that row.
     */
    private var problemKeyId: Int = 0
    private var checkedUser: CheckUser? = null
    private var modifyUser: CheckUser? = null
    private var mBuildingBean: BuildingBean? = null
    private var mUnitBean: UnitBean? = null
    private var mImagePoint: ImagePoint? = null
    private var mRoomBean: RoomBean? = null
    private var mFloor: String? = null
    internal var imgFile: File? = null
    private var cameraImageUri: Uri? = null

    private lateinit var mPhotoAdapter: PhotoAdapter2
    private var detailId = ""
    private var flowId = ""
    private var sectionId = ""
    private var checkId = ""
    private var checkName = ""
    private var checkPathName = ""
    private var projectCode = ""
    private var projectName = ""
    private var stageCode = ""
    private var stageName = ""
    /**
     * Local file paths of the chosen photos, shown by the grid adapter and stored in the draft;
     * the adapter is built over this same list, so changes here only need a notifyDataSetChanged.
     */
    private val mSelectPaths = mutableListOf<String>()
    /**
     * Remote URLs filled by fetchPhoto, in the same order as mSelectPaths; getSubmitJson sends
     * them as the picture array.
     */
    private val mPhotos = mutableListOf<String>()
    /**
     * Used both as the camera-permission request code in openCamera and as the photo-picker case
     * in onActivityResult.
     */
    private val REQUEST_PICK_PHOTO = 1
    /**
     * The two user-picker codes are matched in onActivityResult to tell which person field the
     * returned "user" extra fills.
     */
    private val REQUEST_MODIFY_USER = 0xC8
    private val REQUEST_CHECK_USER = 0x12C

    private fun applyCheckBean() {
        // Runs asynchronously, so the check fields stay empty strings until the database read
        // returns; a missing row, or a row whose status is 0, leaves them unchanged.
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val checkBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .processCheckDao().findCheck(detailId, userId)
            } ?: return@launch
            if (checkBean.status != 0){
                sectionId = checkBean.sectionId
                checkId = checkBean.checkId
                checkName = checkBean.checkName
                checkPathName = checkBean.checkPathName
                projectCode = checkBean.projectCode
                projectName = checkBean.projectName
                stageCode = checkBean.stageCode
                stageName = checkBean.stageName
            }


        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that is missing, so only one
     * toast appears per tap, for example no photos before no area.
     */
    private fun checkData() = if (mSelectPaths.isEmpty()) {
        toast("请选择图片")
        false
    } else if (mBuildingBean == null) {
        toast("请选择检查区域")
        false
    } else if (modifyUser == null) {
        toast("请选择整改人")
        false
    } else if (checkedUser == null) {
        toast("请选择复验人")
        false
    } else true

    /**
     * Stamps the current user's job name onto the image off the main thread and saves it as a new
     * file; if the watermark or the save yields nothing, or the file is absent, no photo is added.
     */
    internal fun convertBitmap(path: String) {
        launch {
            val targetPath = withContext(Dispatchers.Default) {
                val user = UserUtils.mUserInfo
                val inspectPerson = user?.userJob?.name ?: ""
                val waterBitmap =
                    ImageUtils.getWaterBitmap(applicationContext, path, inspectPerson)
                waterBitmap?.run {
                    FileUtils.saveBitmap(applicationContext, this)
                }
            }
            if (!targetPath.isNullOrEmpty() && File(targetPath).exists()) {
                mSelectPaths.add(targetPath)
                mPhotoAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun fetchProblemFromDraft(id: Int) {
        launch {
            // The database read suspends the coroutine, so the rest runs after init has created
            // mPhotoAdapter and preselected level 1; that is why severities 2 and 3 clear levelRb1
            // explicitly.
            val bean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .processProblemDao().findProblemById(id)
            } ?: return@launch
            //返回数据
            try {
                contentBinding.areaTv.text = bean.partName
                when (bean.severity) {
                    "1" -> contentBinding.levelRb1.isSelected = true
                    "2" -> {
                        contentBinding.levelRb1.isSelected = false
                        contentBinding.levelRb2.isSelected = true
                    }
                    "3" -> {
                        contentBinding.levelRb1.isSelected = false
                        contentBinding.levelRb3.isSelected = true
                    }
                }
                // The draft's form state is kept as a Gson JSON string in problemDraft and is
                // restored into the same fields that getSubmitJson and saveProblemData read later.
                val problemBean = Gson().fromJson(
                    bean.problemDraft,
                    ProcessProblemDraft::class.java
                )
                mBuildingBean = problemBean?.buildingBean
                mUnitBean = problemBean?.unitBean
                mFloor = problemBean?.floor
                mRoomBean = problemBean?.roomBean
                mImagePoint = problemBean?.imagePoint
                modifyUser = problemBean?.modifyUser
                checkedUser = problemBean?.checkedUser
                // Any exception while restoring is swallowed, so a malformed draft leaves the form
                // partly filled rather than failing.
                contentBinding.extraDescEt.setText(problemBean?.content ?: "")
                val days = problemBean?.writeOffDays ?: ""
                problemBean?.images?.run {
                    mSelectPaths.addAll(this)
                    mPhotoAdapter.notifyDataSetChanged()
                }
                contentBinding.deadlineView.value = days
                contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                contentBinding.checkPersonTv.text = checkedUser?.name ?: ""
                contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                contentBinding.modifyCompanyLt.visibility =
                    if (modifyUser?.companyGuid.isNullOrEmpty()) View.GONE else View.VISIBLE
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds the request body from the form and the check context; optional groups (building,
     * unit, floor, room, image point, pictures, severity, people) are added only when present, so
     * absent ones are left out rather than sent as null.
     */
    private fun getSubmitJson(): String {
        val json = JSONObject()
        val content = contentBinding.extraDescEt.text.toString()
        json.put("userId", SPHelper.getSP().userId ?: "")
        val user = UserUtils.mUserInfo
        json.put("realName", user?.userJob?.name ?: "")
        val supplier = UserUtils.getCurrentSupplier()
        // JSONObject.put with a null value removes the key, so a missing supplier leaves out
        // companyGuid and companyName.
        json.put("companyGuid", supplier?.id)
        json.put("companyName", supplier?.name)
        json.put("detailId", detailId)
        json.put("flowId", flowId)
        json.put("sectionId", sectionId)
        json.put("checkId", checkId)
        json.put("checkName", checkName)
        json.put("checkPathName", checkPathName)
        json.put("partName", contentBinding.areaTv.text.toString())
        json.put("projectCode", projectCode)
        json.put("projectName", projectName)
        json.put("stageCode", stageCode)
        json.put("stageName", stageName)
        json.put("remark", content)
        json.put("category", QcCategory.GXYS_ISSUE.code)
        mBuildingBean?.run {
            json.put("banCode", banCode)
            json.put("banName", banName)
        }
        mUnitBean?.run {
            json.put("unit", unitName)
        }
        mFloor?.run {
            json.put("floor", this)
        }
        mRoomBean?.run {
            json.put("roomCode", roomCode)
            json.put("roomName", rooms)
        }
        mImagePoint?.run {
            json.put("houseTypeId", houseTypeId)
            json.put("checkImageUrl", checkImageUrl)
            json.put("pointX", pointX.toFloat())
            json.put("pointY", pointY.toFloat())
        }
        // mPhotos is empty on the offline path, because no upload ran there, so the locally stored
        // submit JSON then carries no picture array unless an earlier upload attempt filled it.
        if (mPhotos.isNotEmpty()) {
            val array = JSONArray()
            mPhotos.forEach {
                array.put(it)
            }
            json.put("picture", array)
        }
        // Maps the selected level button to "1", "2" or "3"; fetchProblemFromDraft maps the same
        // strings back onto the buttons.
        var degree: String? = null
        if (contentBinding.levelRb1.isSelected) {
            degree = "1"
        } else if (contentBinding.levelRb2.isSelected) {
            degree = "2"
        } else if (contentBinding.levelRb3.isSelected) {
            degree = "3"
        }
        degree?.run {
            json.put("severity", this)
        }
        // Uses the device's default time zone and locale and the pattern year-month-day
        // hour:minute:second.
        val current = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        json.put("submitTime", current)
        json.put("deadlineDay", contentBinding.deadlineView.value)

        modifyUser?.run {
            json.put("rectifyUserId", id)
            json.put("rectifyRealName", name)
            json.put("rectifyCompanyName", companyName)
            json.put("rectifyCompanyGuid", companyGuid)
        }
        checkedUser?.run {
            json.put("reviewUserId", id)
            json.put("reviewRealName", name)
        }
        return json.toString()
    }

    override fun getContentViewBinding(): ProcessProblemAddBinding =
        ProcessProblemAddBinding.inflate(layoutInflater)

    /**
     * Any one of these counts as content. The severity is not counted because init preselects
     * level 1.
     */
    private fun hasProblemContent(): Boolean {
        return mSelectPaths.isNotEmpty() || mBuildingBean != null || contentBinding.extraDescEt.length() > 0
    }

    /**
     * Refuses to save an empty form, stores the row with draft status "DB0" on the IO dispatcher,
     * then broadcasts and closes.
     */
    private fun saveDraft() {
        launch {
            if (!hasProblemContent()) {
                toast("请完善问题信息")
                return@launch
            }
            withContext(Dispatchers.IO) { saveProblemData("DB0") }
            updateQuestion()
            toast("暂存成功")
            finish()
        }
    }

    private fun updateQuestion() {
        // Notifies any receiver registered for this action string that the problem list changed;
        // sent after a draft save, an offline save and a successful submit.
        sendBroadcast(Intent().apply {
            action = "cn.brireno.qc.process.question.update"
        })
    }

    /**
     * Validation runs first; online, all photos must upload before the JSON is posted, and a
     * failed upload stops without posting. Offline skips the upload, and submitData stores the
     * problem locally.
     */
    private fun submit() {
        if (!checkData())
            return
        launch {
            val network = AppUtils.isNetworkConnected(baseContext)
            if (!network) {
                submitData()
                return@launch
            }

            val success = fetchPhoto(mSelectPaths)
            if (!success) {
                return@launch
            }
            submitData()
        }
    }

    override fun init() {
        // The extras read here are the ones written by start in the companion object.
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        flowId = intent.getStringExtra("flowId") ?: ""
        detailId = intent.getStringExtra("detailId") ?: ""
        setToolbarTitle("登记问题")
        // Loading the draft and the check bean are both launched before the adapter and buttons
        // are set up; their results arrive later and overwrite the defaults set below.
        contentBinding.descTv.text = ProcessFlowHelper.getDescText()?:""
        if (problemKeyId!= 0){
            fetchProblemFromDraft(problemKeyId)
        }
        applyCheckBean()
        mPhotoAdapter = PhotoAdapter2(this, mSelectPaths)
        // The delete callback does nothing here, so the list change on delete depends on how
        // PhotoAdapter2 handles its own list.
        mPhotoAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(path: String) {

            }
        })
        contentBinding.photoRv.layoutManager = GridLayoutManager(this, 4)
        contentBinding.photoRv.adapter = mPhotoAdapter
        contentBinding.photoRv.isNestedScrollingEnabled = true

        // Level 1 is the default severity; the three click handlers keep exactly one button
        // selected.
        contentBinding.levelRb1.isSelected = true
        contentBinding.levelRb1.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = true
            contentBinding.levelRb2.isSelected = false
            contentBinding.levelRb3.isSelected = false
        }
        contentBinding.levelRb2.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = false
            contentBinding.levelRb2.isSelected = true
            contentBinding.levelRb3.isSelected = false
        }
        contentBinding.levelRb3.setOnClickListenerWithTrigger {
            contentBinding.levelRb1.isSelected = false
            contentBinding.levelRb2.isSelected = false
            contentBinding.levelRb3.isSelected = true
        }


        contentBinding.takePhotoIv.setOnClickListenerWithTrigger {
            // Only the photo count is checked against the limit, so at 9 photos the camera is not
            // opened.
            if (mSelectPaths.size == 9) {
                toast("最多上传9张图片")
                return@setOnClickListenerWithTrigger
            }
            openCamera()
        }

        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                // Cutting to 200 calls setText, which fires this watcher again; on that second
                // pass the length is 200, so it only updates the counter. Pasting 250 characters
                // leaves the first 200 and shows "200/200".
                if (contentBinding.extraDescEt.length() > 200) {
                    contentBinding.extraDescEt.setText(contentBinding.extraDescEt.text.toString().subSequence(0, 200))
                }
                contentBinding.extraDescCountTv.text = "${contentBinding.extraDescEt.length()}/200"
            }
        })

        contentBinding.areaTv.setOnClickListenerWithTrigger {
            // The building list is started without a result; the chosen area comes back through
            // onNewIntent.
            val intent = Intent(this, PatrolBuildingListActivity::class.java)
            intent.putExtra("type", 3)
            startActivity(intent)
        }

        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
                // Both person pickers are opened with roleType 0 and the current stage and
                // section; only the code passed as resultCode tells them apart in
                // onActivityResult.
                ProcessUserSingleListActivity.start(
                    this,
                    stageCode,
                    sectionId,
                    roleType = 0,
                    resultCode = REQUEST_MODIFY_USER
                )
        }

        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
                ProcessUserSingleListActivity.start(
                    this,
                    stageCode, sectionId,
                    roleType = 0,
                    resultCode = REQUEST_CHECK_USER
                )
        }

        contentBinding.saveTv.setOnClickListenerWithTrigger {
            saveDraft()
        }

        contentBinding.submitTv.setOnClickListenerWithTrigger { submit() }

    }

    /**
     * Shows a loading dialog that the finally block always dismisses. An exception during the
     * request shows a failure toast, except for coroutine cancellation, which is also caught here
     * but stays silent.
     */
    private suspend fun submitData() {
        try {
            showLoadingDialog("正在提交问题")
            val network = AppUtils.isNetworkConnected(baseContext)
            // The network is checked again here, so a connection lost after the upload still falls
            // back to storing the problem locally with status "DB1".
            if (!network){
                withContext(Dispatchers.IO){
                    saveProblemData("DB1")
                }
                updateQuestion()
                this.finish()
                return
            }
            val requestBody = getSubmitJson().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val response = withContext(Dispatchers.IO){
                QcApiService.getInstance(baseContext).submitProcessProblem(requestBody)
            }
            // Only the response code "0000" counts as success; any other code keeps the local
            // files and the stored row.
            if (response.code == "0000"){
                try {
                    // Removes the local image files after a successful post; errors while deleting
                    // are ignored so the screen still closes.
                    mSelectPaths.forEach {
                        val file = File(it)
                        if (file.exists()){
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                }
                if (problemKeyId != 0){
                    DatabaseProvider.getDatabase(baseContext).processProblemDao().deleteProblemById(problemKeyId)
                }
                updateQuestion()
                finish()
            }else{
                toast("提交失败")
            }
        }catch (e:Exception){
            if (e !is CancellationException) toast("提交失败")
        }finally {
            dismissLoadingDialog()
        }
    }

    /**
     * Uploads the paths one at a time in list order; the first blank URL or exception stops the
     * loop and returns false, leaving mPhotos with only the URLs uploaded so far.
     */
    private suspend fun fetchPhoto(list: List<String>): Boolean {
        try {
            showLoadingDialog(this, "图片上传中...")
            val ossManager = OssManager.getInstance(baseContext)
            if (!ossManager.isValidate()) {
                toast("图片服务配置错误，请重试！")
                return false
            }
            mPhotos.clear()
            for (itm in list) {
                val url = withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext).uploadFile(itm)
                }
                if (url.isBlank()) {
                    toast("上传图片失败，请重试")
                    return false
                }
                mPhotos.add(url)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            dismissLoadingDialog()
        }
    }

    /**
     * The draft argument becomes the stored status, "DB0" for a saved draft or "DB1" for an
     * offline submit; an empty form is silently skipped.
     */
    private  suspend fun saveProblemData(draft: String) {
        if (!hasProblemContent()) {
            return
        }

        // Form state for reloading the screen; it is serialised alongside the full submit JSON so
        // that both can be restored or sent later.
        val problemBean = ProcessProblemDraft(
            buildingBean = mBuildingBean,
            unitBean = mUnitBean,
            floor = mFloor,
            content = contentBinding.extraDescEt.text.toString(),
            roomBean = mRoomBean,
            imagePoint = mImagePoint,
            modifyUser = modifyUser,
            checkedUser = checkedUser,
            writeOffDays = contentBinding.deadlineView.value,
            images = mSelectPaths
        )
        val degree = if (contentBinding.levelRb1.isSelected) {
            "1"
        } else if (contentBinding.levelRb2.isSelected) {
            "2"
        } else if (contentBinding.levelRb3.isSelected) {
            "3"
        } else null

        val jsonStr = Gson().toJson(problemBean)
        // The current time in milliseconds is the row's string key, and keyID carries problemKeyId
        // so that an edited draft is updated rather than duplicated.
        val key = System.currentTimeMillis().toString()
        val partName = contentBinding.areaTv.text.toString()
        val inspectPerson = SPHelper.getSP().userName ?: ""
        val inspectPersonId = SPHelper.getSP().userId ?: ""
        // This local stageCode comes from preferences and shadows the field, so the stored row's
        // stage can differ from the stageCode inside submitJson.
        val stageCode = SPHelper.getSP().currentStageCode ?: ""
        val inspectDateTime = System.currentTimeMillis()
        val banCode = mBuildingBean?.banCode
        val banName = mBuildingBean?.banName
        val submitJson = getSubmitJson()
        // The first photo path, or an empty string when there are no photos.
        val image = if (mSelectPaths.size > 0) mSelectPaths[0] else ""
        val problemDataBean = ProcessProblemDetail(
            key,
            detailId,
            flowId,
            sectionId,
            checkId,
            checkName,
            checkPathName,
            partName,
            draft,
            inspectPerson,
            inspectPersonId,
            stageCode,
            null,
            0L,
            "",
            inspectDateTime,
            null,
            severity = degree,
            banCode = banCode,
            banName = banName,
            draftJson = submitJson,
            problemDraft = jsonStr,
            keyID = problemKeyId
        )
        val dao = DatabaseProvider.getDatabase(baseContext)
            .processProblemDao()
        if (problemKeyId != 0){
            dao.updateProblem(problemDataBean)
        }else{
            dao.insertProblem(problemDataBean)
        }
    }

    private fun openCamera() {
        // Without the camera permission this call only requests it and opens no camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_PICK_PHOTO)
        } else {
            // Photos go to a camera folder in the app's external pictures directory, named by the
            // current time in milliseconds, and the file URI is given to the camera app as the
            // output target.
            val pictureDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera").apply {
                if (!isDirectory) mkdirs()
            }
            imgFile = File(pictureDir, "${System.currentTimeMillis()}.jpg")
            cameraImageUri = GetCameraUtil.getUriForFile(this, imgFile!!)
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                putExtra("return-data", false)
            }
            startActivityForResult(captureIntent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // 相机
                    val imagePath = GetCameraUtil.getRealPathFromUri(this, cameraImageUri ?: return)
                    if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
                        val imageEditDialog = ImageEditDialog(this)
                        // The camera original is removed once the edited copy is converted.
                        imageEditDialog.setCallback(FileSelectCallback(imagePath, this))
                        imageEditDialog.showImage(imagePath)
                    }
                }

                REQUEST_PICK_PHOTO -> {
                    // 相册
                    val paths = PickerBuilder.obtainResult(data)
                    // Each picked image gets its own edit dialog, and each saved edit goes through
                    // convertBitmap, so one pick can add several photos.
                    paths.forEach { uri ->
                        val imagePath = GetCameraUtil.getRealPathFromUri(this, uri ?: return@forEach)
                        if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
                            val imageEditDialog = ImageEditDialog(this)
                            imageEditDialog.setCallback(object : ImageEditDialog.SaveCallback {
                                override fun onSaved(filePath: String) {
                                    convertBitmap(filePath)
                                }
                            })
                            imageEditDialog.showImage(imagePath)
                        }
                    }
                }

                REQUEST_MODIFY_USER -> {
                    // 整改人
                    modifyUser = data?.getParcelableExtra("user")
                    contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                    contentBinding.modifyCompanyLt.visibility = if (modifyUser?.companyGuid.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                REQUEST_CHECK_USER -> {
                    // 复验人
                    checkedUser = data?.getParcelableExtra("user")
                    contentBinding.checkPersonTv.text = checkedUser?.name ?: ""
                }
            }
        }
    }

    /**
     * Receives the area chosen in the building list. Every absent extra resets its field to null,
     * so a new selection fully replaces the old one; for example banName "B1", unitName "2", floor
     * "5" and rooms "501" show as "B1 - 2单元 - 5层 - 501".
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val sb = StringBuffer()

        if (intent != null && intent.hasExtra("BuildingBean")) {
            mBuildingBean = intent.getParcelableExtra("BuildingBean")
            sb.append("${mBuildingBean?.banName}")
        } else mBuildingBean = null

        if (intent != null && intent.hasExtra("UnitBean")) {
            mUnitBean = intent.getParcelableExtra("UnitBean")
            sb.append(" - ${mUnitBean?.unitName}单元")
        } else mUnitBean = null

        if (intent != null && intent.hasExtra("floor")) {
            mFloor = intent.getStringExtra("floor")
            sb.append(" - ${mFloor}层")
        } else mFloor = null

        if (intent != null && intent.hasExtra("RoomBean")) {
            mRoomBean = intent.getParcelableExtra("RoomBean")
            sb.append(" - ${mRoomBean?.rooms}")
        } else mRoomBean = null

        if (intent != null && intent.hasExtra("ImagePoint")) {
            mImagePoint = intent.getParcelableExtra("ImagePoint")
        } else mImagePoint = null

        contentBinding.areaTv.text = sb
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, flowId: String, detailId: String, problemKeyId: Int = 0, requestCode: Int = 1000) {
            context.startActivityForResult(Intent(context, ProcessProblemAddActivity::class.java).apply {
                    putExtra("problemKeyId", problemKeyId)
                    putExtra("detailId", detailId)
                    putExtra("flowId", flowId)
            }, requestCode)
        }
    }
}
