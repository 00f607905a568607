/*
 * Registers one problem against a check template detail, either posting it to the server or
 * keeping it as a row in the local database. init reads the launch extras and presets the reviewer
 * to the signed-in user. It also reloads a stored draft when a key id is given and fills section
 * and template data from the local check detail. Photos, area, rectifier and reviewer arrive
 * through activity results and onNewIntent, and collect in fields that both buildRequestJson and
 * saveProblemToDb read. Submitting validates the form, uploads every photo in order when online so
 * that uploadedPaths holds their URLs, then posts the JSON; when offline the form is stored with
 * status DB1, and the draft button stores it with DB0.
 */
package cn.brireno.qc.ui.work.template

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityTemplateProblemAddBinding
import app.dialog.ImageEditDialog
import app.picker.PickerBuilder
import analysis.DatabaseProvider
import app.data.DataManager
import upload.OssUploader
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import com.brireno.librarydb.bean.template.TemplateProblemDraft
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class TemplateProblemAddActivity : BaseActivityV2<ActivityTemplateProblemAddBinding>() {

    /**
     * Primary key of the draft row being edited; 0 means a new problem, and the value decides
     * insert versus update in saveProblemToDb and whether submitData deletes a row.
     */
    private var problemKeyId: Int = 0
    private var detailId: String = ""
    /**
     * Type 1 leaves the area row as the layout declares it and makes the area optional in
     * checkInput; any other value shows the row and requires a building.
     */
    private var type: Int = 1

    /**
     * The section, template and project values below are filled by applyCheckBean and copied as
     * they are into both the request JSON and the stored row.
     */
    private var sectionId: String = ""
    private var sectionName: String = ""
    private var checkId: String = ""
    private var checkName: String = ""
    private var checkPathName: String = ""
    private var projectCode: String = ""
    private var projectName: String = ""
    private var stageCode: String = ""
    private var stageName: String = ""
    private var orgCode: String = ""
    private var orgName: String = ""

    /**
     * Rectifier and reviewer chosen in the user picker; checkUser starts as the signed-in user in
     * init, while modifyUser starts empty and must be chosen before submitting.
     */
    private var modifyUser: CheckUser? = null
    private var checkUser: CheckUser? = null

    /**
     * Area selection from onNewIntent or a draft; any level can be null, and null levels are left
     * out of both the label and the JSON.
     */
    private var buildingBean: BuildingBean? = null
    private var unitBean: UnitBean? = null
    private var imagePoint: ImagePoint? = null
    private var roomBean: RoomBean? = null
    private var floor: String? = null

    private var imgFile: File? = null
    private var cameraUri: Uri? = null

    private lateinit var photoAdapter: PhotoAdapter2
    /**
     * Local file paths of the photos shown in the grid, in the order added; the first one becomes
     * the cover image of a stored row.
     */
    private val photoPaths = mutableListOf<String>()
    /**
     * Remote URLs returned by the uploader, one per photo in photoPaths order; only these go into
     * the request's picture array.
     */
    private val uploadedPaths = mutableListOf<String>()

    private val REQUEST_CHOOSE_PHOTO = 1
    /**
     * Request codes for the two user-picker results handled in onActivityResult.
     */
    private val REQUEST_MODIFY_USER = 200
    private val REQUEST_CHECK_USER = 300

    companion object {
        @JvmStatic
        fun start(context: Activity, type: Int, detailId: String, problemKeyId: Int = 0, requestCode: Int = 1000) {
            val intent = Intent(context, TemplateProblemAddActivity::class.java)
                .putExtra("problemKeyId", problemKeyId)
                .putExtra("detailId", detailId)
                .putExtra("type", type)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun init() {
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        type = intent.getIntExtra("type", 1)
        detailId = intent.getStringExtra("detailId") ?: ""

        setToolbarTitle("登记问题")

        if (type != 1) {
            contentBinding.areaLt.visibility = View.VISIBLE
        }

        val userJob = UserUtils.mUserInfo?.userJob
        val userId = SPHelper.getSP().userId ?: ""
        val realName = userJob?.name ?: ""
        val orgCode = UserUtils.currentSupplier?.id ?: ""
        val orgName = UserUtils.currentSupplier?.name ?: ""
        // The reviewer defaults to the current user id and job name, with the current supplier as
        // company, so checkInput normally passes on the reviewer.
        checkUser = CheckUser(userId, realName, "", orgCode, orgName)
        contentBinding.checkPersonTv.text = checkUser?.name ?: ""

        // The draft load and applyCheckBean each launch their own coroutine and set separate
        // fields, so their completion order does not change the values either one sets.
        if (problemKeyId != 0) {
            fetchProblemFromDraft(problemKeyId)
        }

        applyCheckBean()

        photoAdapter = PhotoAdapter2(this, photoPaths)
        photoAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {
            }
        })

        contentBinding.photoRv.layoutManager = GridLayoutManager(this, 4)
        contentBinding.photoRv.adapter = photoAdapter
        contentBinding.photoRv.isNestedScrollingEnabled = true

        contentBinding.cameraIv.setOnClickListenerWithTrigger {
            // The nine-photo cap is checked only here, before a pick starts; results and draft
            // restores append without checking it.
            if (photoPaths.size == 9) {
                toast("最多上传9张图片")
                return@setOnClickListenerWithTrigger
            }
            ChoosePhotoActivity.start(this, 1, 1)
        }

        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trims the text to 500 chars. The setText call fires this watcher again, but the
                // second pass sees exactly 500 and only updates the counter. Pasting 520 chars
                // leaves the first 500 and shows "500/500".
                if (contentBinding.extraDescEt.length() > 500) {
                    contentBinding.extraDescEt.setText(contentBinding.extraDescEt.text.toString().subSequence(0, 500))
                }
                contentBinding.extraDescCountTv.text = "${contentBinding.extraDescEt.length()}/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        contentBinding.areaTv.setOnClickListenerWithTrigger {
            // The area picker is started without a result; the chosen area extras are read in
            // onNewIntent, not in onActivityResult.
            val intent = Intent(this, PatrolBuildingListActivity::class.java)
            intent.putExtra("type", 4)
            startActivity(intent)
        }

        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            // Both user pickers are scoped by stageCode and sectionId, which stay empty until
            // applyCheckBean finishes.
            ProcessUserSingleListActivity.start(this, stageCode, sectionId, true, false, 0, null, REQUEST_MODIFY_USER)
        }

        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            ProcessUserSingleListActivity.start(this, stageCode, sectionId, true, false, 0, null, REQUEST_CHECK_USER)
        }

        contentBinding.tvClosePatrolBatch.setOnClickListenerWithTrigger {
            // The button is disabled for 1200 ms to absorb repeated taps; re-enabling runs on a
            // fixed timer, not when the save finishes.
            contentBinding.tvClosePatrolBatch.isEnabled = false
            saveDraft()
            contentBinding.extraDescEt.postDelayed({ contentBinding.tvClosePatrolBatch.isEnabled = true }, 1200)
        }

        contentBinding.submit.setOnClickListenerWithTrigger {
            // Same 1200 ms guard; re-enabling is independent of when fetchPhoto or submitData
            // finish.
            contentBinding.submit.isEnabled = false
            submitOrFinish()
            contentBinding.submit.postDelayed({ contentBinding.submit.isEnabled = true }, 1200)
        }
    }

    private fun applyCheckBean() {
        // Reads the check detail for detailId and the current user on the IO dispatcher, then
        // applies it on the launching context; a missing row leaves every field empty.
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val checkBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateProblemAddActivity).checkDetailRepository().findByDetailId(detailId, userId)
            }
            checkBean?.let {
                sectionId = it.sectionId
                sectionName = it.sectionName
                checkId = it.checkId
                checkName = it.checkName
                // Falls back to checkName when the path name is null or empty.
                checkPathName = if (it.checkPathName.isNullOrEmpty()) it.checkName else it.checkPathName ?: ""
                projectCode = it.projectCode
                projectName = it.projectName
                stageCode = it.stageCode
                // stageName comes from the current project's name, not from the check detail; with
                // no current project, toString on null yields the text "null".
                stageName = ProjectFactory.getCurrentProjectBean()?.projname.toString()
                orgCode = ProjectFactory.getCurrentProjectBean()?.orgcode ?: ""
                orgName = ProjectFactory.getCurrentProjectBean()?.orgname ?: ""

                contentBinding.checkSectionTv.text = it.sectionName
                contentBinding.templateNameTv.text = it.checkName
            }
        }
    }

    private fun submitOrFinish() {
        if (checkInput()) {
            // Online, the photos are uploaded first and fetchPhoto calls submitData after the last
            // one; offline, the upload is skipped and submitData stores the form locally.
            if (AppUtils.isNetworkConnected(this)) {
                fetchPhoto(photoPaths)
            } else {
                submitData()
            }
        }
    }

    private fun checkInput(): Boolean {
        // The first failing rule wins and shows one toast: photos, then area for non-1 types, then
        // rectifier, then reviewer.
        return when {
            photoPaths.isEmpty() -> {
                toast("请选择图片")
                false
            }
            type != 1 && buildingBean == null -> {
                toast("请选择检查区域")
                false
            }
            modifyUser == null -> {
                toast("请选择整改人")
                false
            }
            checkUser == null -> {
                toast("请选择复验人")
                false
            }
            else -> true
        }
    }

    private fun convertBitmap(imagePath: String) {
        // Watermarks the image with the user's job name on the Default dispatcher and saves a
        // copy; only a saved file that exists is appended to the grid, so a failed watermark drops
        // the photo without a message.
        launch {
            val filePath = withContext(Dispatchers.Default) {
                val realName = UserUtils.mUserInfo?.userJob?.name ?: ""
                val bitmap = ImageUtils.getWaterBitmap(this@TemplateProblemAddActivity, imagePath, realName)
                bitmap?.let {
                    FileUtils.saveBitmap(this@TemplateProblemAddActivity, it)
                }
            }
            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                photoPaths.add(filePath)
                photoAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun fetchPhoto(paths: List<String>) {
        launch {
            // If the uploader fails to initialise, the submit ends after closing the dialog, with
            // no toast.
            try {
                showLoadingDialog(this, "图片上传中...")
                OssUploader.init(this@TemplateProblemAddActivity)
            } catch (e: Exception) {
                dismissLoadingDialog()
                return@launch
            }

            try {
                // Clearing first keeps a retried submit from appending URLs twice; uploads run one
                // after another so the URLs keep the photo order.
                uploadedPaths.clear()
                for (imagePath in paths) {
                    val url = OssUploader.uploadSync(imagePath)
                    uploadedPaths.add(url)
                }
                // On success the loading dialog stays up; the finally block in submitData closes
                // it.
                submitData()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e !is CancellationException) toast("图片上传失败")
            }
        }
    }

    private fun fetchProblemFromDraft(problemId: Int) {
        launch {
            // Loads the stored row by key on IO; a null row leaves the form empty.
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateProblemAddActivity).templateProblemDetailDao().findByKeyId(problemId)
            }
            // Any exception while applying the draft is caught and ignored, so a malformed draft
            // can leave the form partly filled.
            try {
                detail?.let {
                    contentBinding.areaTv.text = it.partName ?: ""
                    // problemDraft is the Gson snapshot written by saveProblemToDb, so its fields
                    // restore what was on screen when it was saved.
                    val draft = Gson().fromJson(it.problemDraft, TemplateProblemDraft::class.java)
                    buildingBean = draft?.buildingBean
                    unitBean = draft?.unitBean
                    floor = draft?.floor
                    roomBean = draft?.roomBean
                    imagePoint = draft?.imagePoint
                    modifyUser = draft?.modifyUser
                    checkUser = draft?.checkedUser
                    contentBinding.extraDescEt.setText(draft?.content ?: "")
                    val writeOffDays = draft?.writeOffDays ?: ""
                    // Builds the same label format as onNewIntent; for example, banName "3#", unit
                    // "2", floor "5" and rooms "501" give "3# - 2单元 - 5层 - 501".
                    val arl = StringBuffer()
                    buildingBean?.let { arl.append(it.banName.toString()) }
                    unitBean?.let { arl.append(" - ${it.unitName}单元") }
                    floor?.let { arl.append(" - ${it}层") }
                    roomBean?.let { arl.append(" - ${it.rooms}") }
                    // Without a building, the label keeps the stored partName set above.
                    buildingBean?.let {
                        contentBinding.areaTv.text = arl.toString()
                        contentBinding.areaLt.visibility = View.VISIBLE
                    }
                    // Draft photos are appended to whatever photoPaths already holds.
                    draft?.images?.let { images ->
                        photoPaths.addAll(images)
                        photoAdapter.notifyDataSetChanged()
                    }
                    contentBinding.counterView.value = writeOffDays
                    contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                    contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                    contentBinding.modifyCompanyLt.visibility = if (modifyUser?.companyGuid.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds a snapshot of the whole form as the server request body, which is also stored as the
     * request of a local row. With org.json, putting a null value removes the key, so having no
     * current supplier leaves out companyGuid and companyName.
     */
    private fun buildRequestJson(): String {
        val json = JSONObject()
        val extraDesc = contentBinding.extraDescEt.text.toString()
        json.put("userId", SPHelper.getSP().userId ?: "")
        json.put("realName", UserUtils.mUserInfo?.userJob?.name ?: "")
        json.put("companyGuid", UserUtils.currentSupplier?.id)
        json.put("companyName", UserUtils.currentSupplier?.name)
        json.put("detailId", detailId)
        json.put("type", type)
        json.put("sectionId", sectionId)
        json.put("sectionName", sectionName)
        json.put("checkId", checkId)
        json.put("checkName", checkName)
        json.put("checkPathName", checkPathName)
        json.put("partName", contentBinding.areaTv.text.toString())
        json.put("projectCode", projectCode)
        json.put("projectName", projectName)
        json.put("stageCode", stageCode)
        json.put("stageName", stageName)
        json.put("orgCode", orgCode)
        json.put("orgName", orgName)
        json.put("remark", extraDesc)
        json.put("category", QcCategory.YBYS_ISSUE.code)

        buildingBean?.let {
            json.put("banCode", it.banCode)
            json.put("banName", it.banName)
        }
        unitBean?.let {
            json.put("unit", it.unitName)
        }
        floor?.let {
            json.put("floor", it)
        }
        roomBean?.let {
            json.put("roomCode", it.roomCode)
            json.put("roomName", it.rooms)
        }
        imagePoint?.let {
            json.put("houseTypeId", it.houseTypeId)
            json.put("checkImageUrl", it.checkImageUrl)
            json.put("pointX", it.pointX)
            json.put("pointY", it.pointY)
        }

        // picture is present only after uploads have filled uploadedPaths; a row saved before any
        // upload carries no picture array, and its local paths live in the draft JSON instead.
        if (uploadedPaths.isNotEmpty()) {
            val imageArray = JSONArray()
            for (path in uploadedPaths) {
                imageArray.put(path)
            }
            json.put("picture", imageArray)
        }

        // Uses local device time in the default time zone, to the second.
        json.put("submitTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
        // The write-off day counter value goes out as deadlineDay.
        json.put("deadlineDay", contentBinding.counterView.value)
        modifyUser?.let {
            json.put("rectifyUserId", it.id)
            json.put("rectifyRealName", it.name)
            json.put("rectifyCompanyName", it.companyName)
            json.put("rectifyCompanyGuid", it.companyGuid)
        }
        checkUser?.let {
            json.put("reviewUserId", it.id)
            json.put("reviewRealName", it.name)
        }
        return json.toString()
    }

    /**
     * Returns true as soon as any one of photos, building, description or rectifier is present.
     * The reviewer is not counted because it is preset to the current user.
     */
    private fun canSaveDraft(): Boolean {
        return !(photoPaths.isEmpty() && buildingBean == null && contentBinding.extraDescEt.text.isEmpty() && modifyUser == null)
    }

    private fun saveDraft() {
        launch {
            // The check runs here to show a toast; saveProblemToDb repeats it and returns without
            // a message.
            if (!canSaveDraft()) {
                toast("请完善问题信息")
            } else {
                withContext(Dispatchers.IO) {
                    saveProblemToDb("DB0")
                }
                // The broadcast is sent and the screen closed only after the IO write returns.
                sendBroadcastAction("cn.brireno.qc.template.question.update.finish")
                toast("暂存成功")
                finish()
            }
        }
    }

    /**
     * status is "DB0" for drafts and "DB1" for offline submits. The method returns without writing
     * when canSaveDraft fails; the offline submit path always passes that check because checkInput
     * requires a photo.
     */
    private suspend fun saveProblemToDb(status: String) {
        if (!canSaveDraft()) return
        val extraDesc = contentBinding.extraDescEt.text.toString()
        // The draft keeps the local photo paths so that fetchProblemFromDraft can restore the form
        // later.
        val draft = TemplateProblemDraft(buildingBean, unitBean, floor, extraDesc, roomBean, imagePoint, modifyUser, checkUser, contentBinding.counterView.value, photoPaths)
        val draftJson = Gson().toJson(draft)
        // The first argument is a fresh millisecond timestamp string, and the last is
        // problemKeyId, which ties an update to the existing row. The request JSON is built at
        // this moment, so it reflects uploadedPaths as they are at save time.
        val detail = TemplateProblemDetail(
            System.currentTimeMillis().toString(), detailId, type, sectionId, sectionName, checkId, checkName, checkPathName,
            contentBinding.areaTv.text.toString(), status, SPHelper.getSP().userName ?: "", SPHelper.getSP().userId ?: "",
            SPHelper.getSP().currentStageCode ?: "", stageName, projectName, null, "", System.currentTimeMillis(),
            null, null, null, "", buildingBean?.banCode, buildingBean?.banName, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, draftJson, buildRequestJson(),
            if (photoPaths.size > 0) photoPaths[0] else "", null, false, problemKeyId
        )

        // A nonzero key updates the draft that was opened; 0 inserts a new row.
        if (problemKeyId != 0) {
            DatabaseProvider.getInstance(this).templateProblemDetailDao().updateDetailAsync(detail)
        } else {
            DatabaseProvider.getInstance(this).templateProblemDetailDao().insertDetailAsync(detail)
        }
    }

    private fun sendBroadcastAction(action: String) {
        val intent = Intent()
        intent.action = action
        sendBroadcast(intent)
    }

    /**
     * Checks the network again here, so a call from submitOrFinish while offline and a call from
     * fetchPhoto both take the branch that matches connectivity at this moment.
     */
    private fun submitData() {
        launch {
            try {
                if (AppUtils.isNetworkConnected(this@TemplateProblemAddActivity)) {
                    val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), buildRequestJson())
                    val response = DataManager.getInstance(this@TemplateProblemAddActivity).addTemplateQuestion(body)
                    // Only "0000" counts as success; any other code keeps the local files and the
                    // draft and just shows a toast.
                    if (response.code == "0000") {
                        try {
                            // After a successful post, the local photo files are deleted; a failed
                            // delete is ignored.
                            for (path in photoPaths) {
                                val file = File(path)
                                if (file.exists()) {
                                    file.delete()
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // A reopened draft is removed once it has been submitted.
                        if (problemKeyId != 0) {
                            DatabaseProvider.getInstance(this@TemplateProblemAddActivity).templateProblemDetailDao().deleteByKeyId(problemKeyId)
                        }
                        sendBroadcastAction("cn.brireno.qc.process.template.update")
                        finish()
                    } else {
                        toast("提交失败")
                    }
                } else {
                    // Offline, the form becomes a DB1 row, and two broadcasts tell listeners to
                    // refresh.
                    withContext(Dispatchers.IO) {
                        saveProblemToDb("DB1")
                    }
                    sendBroadcastAction("cn.brireno.qc.template.update_ui")
                    sendBroadcastAction("cn.brireno.qc.template.question.update.finish")
                    finish()
                }
            } catch (e: Exception) {
                if (e !is CancellationException) toast("提交失败")
            } finally {
                // Closes the loading dialog opened by fetchPhoto on every outcome, including
                // success.
                dismissLoadingDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, leaving the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when {
                requestCode == 1 -> {
                    // A result under request code 1 carries a ready file path, which is appended
                    // directly, with no edit dialog and no watermark.
                    val filePath = data?.getStringExtra("path")
                    if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                        photoPaths.add(filePath)
                        photoAdapter.notifyDataSetChanged()
                    }
                }
                requestCode == 100 -> {
                    // Camera result: the photo opens in the edit dialog; after saving, the edited
                    // file is watermarked, and both imgFile and the original capture are deleted.
                    cameraUri?.let { uri ->
                        val imagePath = GetCameraUtil.getRealPathFromUri(this, uri)
                        if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
                            val dialog = ImageEditDialog(this)
                            dialog.setCallback(object : ImageEditDialog.SaveCallback {
                                override fun onSaved(filePath: String) {
                                    convertBitmap(filePath)
                                    imgFile?.let {
                                        if (it.exists()) {
                                            it.delete()
                                        }
                                    }
                                    File(imagePath).delete()
                                }
                            })
                            dialog.showImage(imagePath)
                        }
                    }
                }
                requestCode == REQUEST_CHOOSE_PHOTO -> {
                    // Each picked Uri gets its own edit dialog; each saved edit is then
                    // watermarked and added.
                    for (uri in PickerBuilder.obtainResult(data).filterNotNull()) {
                        val imagePath = GetCameraUtil.getRealPathFromUri(this, uri)
                        if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
                            val dialog = ImageEditDialog(this)
                            dialog.setCallback(object : ImageEditDialog.SaveCallback {
                                override fun onSaved(filePath: String) {
                                    convertBitmap(filePath)
                                }
                            })
                            dialog.showImage(imagePath)
                        }
                    }
                }
                requestCode == REQUEST_MODIFY_USER -> {
                    // A result without a "user" extra clears the rectifier. The company row is
                    // shown only when companyGuid is not empty.
                    modifyUser = data?.getParcelableExtra("user")
                    contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                    contentBinding.modifyCompanyLt.visibility = if (modifyUser?.companyGuid.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                requestCode == REQUEST_CHECK_USER -> {
                    // A result without a "user" extra clears the reviewer, which then fails
                    // checkInput.
                    checkUser = data?.getParcelableExtra("user")
                    contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rebuilds the area from the new intent, and each missing extra clears its level, so the
        // selection is replaced rather than merged. For example, building "3#" and floor "5" alone
        // give "3# - 5层", with unit and room set to null.
        val displayText = StringBuffer()
        if (intent?.hasExtra("BuildingBean") == true) {
            buildingBean = intent.getParcelableExtra("BuildingBean")
            displayText.append(buildingBean?.banName.toString())
        } else {
            buildingBean = null
        }
        if (intent?.hasExtra("UnitBean") == true) {
            unitBean = intent.getParcelableExtra("UnitBean")
            displayText.append(" - ${unitBean?.unitName}单元")
        } else {
            unitBean = null
        }
        if (intent?.hasExtra("floor") == true) {
            floor = intent.getStringExtra("floor")
            displayText.append(" - ${floor}层")
        } else {
            floor = null
        }
        if (intent?.hasExtra("RoomBean") == true) {
            roomBean = intent.getParcelableExtra("RoomBean")
            displayText.append(" - ${roomBean?.rooms}")
        } else {
            roomBean = null
        }
        // imagePoint is replaced the same way; the request carries it as house type, image URL and
        // point coordinates.
        imagePoint = if (intent?.hasExtra("ImagePoint") == true) intent.getParcelableExtra("ImagePoint") else null
        contentBinding.areaTv.text = displayText
    }

    override fun getContentViewBinding(): ActivityTemplateProblemAddBinding {
        return ActivityTemplateProblemAddBinding.inflate(layoutInflater)
    }
}
