/*
 * Drives one patrol check-item screen. It builds the scoring view that matches the stored
 * template's score method and fills it with the item's conditions and any saved score. It can also
 * record a problem with location, severity, photos and assigned users. init starts loadTemplate
 * and hands its Job to loadCheckItemDetail, which waits on it, so the scoring view exists before
 * data is bound to it. Submitting validates the scores first. A problem with photos and a network
 * is uploaded through ImageCenter, any other problem is stored locally, and a score-only entry
 * goes through uploadMeasure. Picker, camera and location results update shared fields that the
 * JSON builders read later.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityPatrolTemplateMeasureBinding
import app.data.DataManager
import app.glide.GlideImageEngine
import app.picker.MimeType
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolCondition
import cn.brireno.qc.net.data.patrol.PatrolGroupScore
import cn.brireno.qc.net.data.patrol.PatrolInputCondition
import cn.brireno.qc.net.data.patrol.PatrolInputWightCondition
import cn.brireno.qc.net.data.patrol.PatrolPassCondition
import cn.brireno.qc.net.data.patrol.PatrolRankCondition
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.ui.work.patrol.template.TemplateInputView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureCustomView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureView
import cn.brireno.qc.ui.work.patrol.template.TemplatePassRateView
import cn.brireno.qc.ui.work.patrol.template.TemplateRankView
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.qc.core.image.ImageCenter
import callbacks.TaskCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhihu.matisse.Matisse
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import scoring.ScoreMethod

open class PatrolTemplateMeasureActivity : BaseActivityV2<ActivityPatrolTemplateMeasureBinding>() {


    /**
     * These request codes serve both permission requests and startActivityForResult. Keeping 1 and
     * 2 apart from the picker codes 200, 300 and 400 lets onActivityResult and
     * onRequestPermissionsResult dispatch on the code alone.
     */
    private val REQUEST_CAMERA = 0x01
    private val REQUEST_PICK_IMAGE = 0x02
    /**
     * onActivityResult reads a single "user" parcelable for 200 and 300, and a "users" parcelable
     * array for 400.
     */
    val REQUEST_SELECT_MODIFY_USER = 200
    val REQUEST_SELECT_CHECK_USER = 300
    val REQUEST_SELECT_COPY_USERS = 400

    /**
     * Set from intent extras in init, falling back to "" when an extra is absent. Every database
     * query and payload on this screen is keyed on these three ids.
     */
    lateinit var batchId: String
    lateinit var templateId: String
    lateinit var checkItemId: String
    /**
     * Key of a locally stored problem being edited. submitProblem and submitProblemDraft delete a
     * stored row only when this is non-zero.
     */
    private var problemKeyId = 0
    /**
     * Inspection guide text, replaced whenever a condition is bound or picked. When it is null or
     * empty, the descTv click shows a toast instead of the notice dialog.
     */
    var checkGuide: String? = null

    lateinit var mPhotoAdapter: PhotoAdapter2
    /**
     * Filled by loadTemplate. Its type string decides which scoring view exists and which branch
     * each validator and builder takes. While it is null, no branch matches.
     */
    private var template: PatrolTemplate? = null
    /**
     * Filled only for realMeasure and realMeasureCustom templates. showConditionPicker indexes it
     * by wheel position, so its order must match the names given to the dialog.
     */
    var mPatrolConditions: MutableList<PatrolCondition> = ArrayList()

    // 评分视图
    var measureView: TemplateMeasureView? = null
    /**
     * loadTemplate creates at most one of these views, because a type matches only one ScoreMethod
     * name. weightScore and awardDeduct templates share inputView.
     */
    private var inputView: TemplateInputView? = null
    private var passRateView: TemplatePassRateView? = null
    private var rankView: TemplateRankView? = null
    var customMeasureView: TemplateMeasureCustomView? = null

    // 问题相关
    var modifyUser: CheckUser? = null
    /**
     * The reviewer from the picker. Like modifyUser, validateBasicInfo requires it only while
     * modifyCb is checked.
     */
    var checkUser: CheckUser? = null
    /**
     * Location parts come from onNewIntent or a restored draft. buildProblemOptions leaves out
     * each part that is null, and a non-null mBuildingBean alone already counts as problem
     * content.
     */
    private var mBuildingBean: BuildingBean? = null
    private var mUnitBean: UnitBean? = null
    private var mImagePoint: ImagePoint? = null
    private var mRoomBean: RoomBean? = null
    private var mFloor: String? = null
    /**
     * The file handed to the camera app. onActivityResult adds its path only when the capture
     * returns RESULT_OK.
     */
    private var cameraFile: File? = null
    var imgUri: Uri? = null
    /**
     * cc recipients. buildProblemOptions sends them as copyProcessors only while modifyCb is
     * checked.
     */
    val copyUsers = mutableListOf<CheckUser>()
    /**
     * Local photo paths listed by mPhotoAdapter. Each change to this list is followed by
     * notifyDataSetChanged, and a non-empty list counts as problem content.
     */
    val imagePaths = mutableListOf<String>()
    /**
     * Remote URLs appended by uploadImages after an upload finishes. buildProblemOptions sends
     * them as imageUrls.
     */
    val imageUrls = mutableListOf<String>()

    override fun getContentViewBinding(): ActivityPatrolTemplateMeasureBinding {
        return ActivityPatrolTemplateMeasureBinding.inflate(layoutInflater)
    }

    /**
     * Wires every form control, then starts the loads. The template and check item load in
     * sequence, and the stored problem draft loads on its own.
     */
    override fun init() {
        // Missing extras become empty strings rather than null, so later queries still run, just
        // with "" as the key.
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        intent.getIntExtra("templateViewType", 0)
        contentBinding.tvClosePatrolBatch.setOnClickListenerWithTrigger(SaveClickAction(this))

        contentBinding.submit.setOnClickListenerWithTrigger {
            submit()
        }
        // The adapter gets imagePaths, and the code calls notifyDataSetChanged after every later
        // change to that list.
        mPhotoAdapter = PhotoAdapter2(this, imagePaths).apply {
            setDeleteListener(NoOpImageListener())
        }
        // Photos are laid out four per row.
        contentBinding.photoRv.layoutManager = GridLayoutManager(this, 4)
        contentBinding.photoRv.adapter = mPhotoAdapter
        contentBinding.photoRv.isNestedScrollingEnabled = true
        // The three severity buttons form one exclusive choice by setting isSelected by hand.
        // hasContent, validateBasicInfo and the problem builders all read these flags.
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
        // The rectification block is shown only while this is checked. The same flag decides
        // whether assignee and reviewer are required and sent.
        contentBinding.modifyCb.setOnCheckedChangeListener { _, isChecked ->
            contentBinding.modifyLt.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        contentBinding.cameraIv.setOnClickListenerWithTrigger {
            openImagePicker()
        }
        // Each edit of the extra description is copied into descTv, which otherwise shows the
        // check item's name.
        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contentBinding.descTv.text = s
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Opens PatrolBuildingListActivity with the batch id. Location extras delivered later
        // through onNewIntent fill the area fields.
        contentBinding.areaTv.setOnClickListenerWithTrigger {
            startActivity(Intent(this, PatrolBuildingListActivity::class.java).putExtra("batchId", batchId))
        }
        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            LaunchPrimaryUserPicker(this)(contentBinding.modifyPersonTv)
        }
        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            LaunchSecondaryUserPicker(this)(contentBinding.checkPersonTv)
        }
        contentBinding.copyPersonTv.setOnClickListenerWithTrigger {
            LaunchBothUsersPicker(this)(contentBinding.copyPersonTv)
        }
        // Only a non-empty checkGuide opens the notice dialog.
        contentBinding.descTv.setOnClickListenerWithTrigger {
            if (checkGuide.isNullOrEmpty()) {
                toast("暂无检查说明")
            } else {
                ShowNoticeDialog(this)(contentBinding.descTv)
            }
        }
        loadCheckItemDetail(loadTemplate())
        // loadProblemKey does not wait for the template job. It only restores problem fields,
        // never the scoring view.
        loadProblemKey(problemKeyId)
    }
    /**
     * 加载模板并创建对应的评分视图
     */
    private fun loadTemplate() =
        launch {
            // The container is cleared before anything is added, so it holds only the view for the
            // loaded type. A missing template or an unknown type leaves it empty and every view
            // field null, and then validateScores passes everything.
            template = DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
                .patrolTemplateDao()
                .getTemplateById(templateId)
            contentBinding.templateLt.removeAllViews()
            // 实测实量
            if (template?.type == ScoreMethod.realMeasure.name) {
                measureView = TemplateMeasureView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(measureView!!)
            }
            // 质量扣分
            if (template?.type == ScoreMethod.qualityPoint.name) {
                passRateView = TemplatePassRateView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(passRateView!!)
            }
            // 加权得分
            if (template?.type == ScoreMethod.weightScore.name) {
                inputView = TemplateInputView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(inputView!!)
            }
            // 加减扣分
            if (template?.type == ScoreMethod.awardDeduct.name) {
                inputView = TemplateInputView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(inputView!!)
            }
            // 等级得分
            if (template?.type == ScoreMethod.decideLevel.name) {
                rankView = TemplateRankView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(rankView!!)
            }
            // 实测实量(自定义)
            if (template?.type == ScoreMethod.realMeasureCustom.name) {
                customMeasureView = TemplateMeasureCustomView(this@PatrolTemplateMeasureActivity)
                contentBinding.templateLt.addView(customMeasureView!!)
            }
        }
    /**
     * 加载检查项内容
     */
    private fun loadCheckItemDetail(template: Job) {
        launch {
            // the item's condition and saved score go into the template's scoring view, so that view comes first
            template.join()
            // join returns whether the template job finished normally or was cancelled, so the
            // detail fetch runs in both cases.
            fetchCheckItemDetail()
        }
    }
    /**
     * 在主线程关闭加载框并提示错误
     */
    fun showErrorMessage(message: String) {
        // Wrapping the work in launch lets non-coroutine callers, such as the TaskCallback
        // methods, call it directly.
        launch {
            dismissLoadingDialog()
            toast(message)
        }
    }
    /**
     * 上传图片
     */
    private fun uploadImages(paths: List<String>) {
        // onCancel and onFailure only close the dialog and show an error toast. The problem and
        // score are sent only from onFinish, so a failed upload submits nothing.
        val imageCenter = ImageCenter(this)
        showLoadingDialog(
            ImageCenterReleaseAction(imageCenter),
            "图片上传中..."
        )
        imageCenter.uploadImages(paths, object : TaskCallback {
            override fun onSuccess(fileId: String, hashId: String) {
            }

            override fun onCancel() {
                showErrorMessage("图片上传失败")
            }

            override fun onFailure(fileName: String, error: String) {
                showErrorMessage("$fileName 图片上传失败：$error")
            }

            override fun onFinish(paths: List<String>, list: List<String>) {
                // Each returned URL is appended to imageUrls in the order given.
                // buildProblemOptions later drops any empty entries.
                list.forEach {
                    imageUrls.add(it)
                }
                // The dialog is closed before submitData starts in a new coroutine.
                dismissLoadingDialog()
                // 上传具体问题信息及分数
                launch {
                    submitData(this)
                }
            }
        })
    }
    /**
     * 从数据库加载本地问题
     */
    private fun loadProblemKey(problemKeyId: Int) {
        // Looks up the stored problem by key and restores the form from its JSON draft. When no
        // row matches, the form is left as it is.
        launch {
            val problemKey = DatabaseProvider.getDatabase(baseContext)
                .patrolProblemDetailDao()
                .getByKeyId(problemKeyId)
            if (problemKey != null) {
                try {
                    // 从本地草稿中恢复问题信息
                    val draft = Gson().fromJson(
                        problemKey.problemDraft,
                        PatrolProblemDraft::class.java
                    )
                    // A null or unreadable problemDraft throws at this point and is caught. Fields
                    // are applied in order inside one try, so a failure partway keeps whatever was
                    // set before it.
                    contentBinding.extraDescEt.setText(draft.content)
                    mBuildingBean = draft.buildingBean
                    mUnitBean = draft.unitBean
                    mFloor = draft.floor
                    mRoomBean = draft.roomBean
                    mImagePoint = draft.imagePoint
                    contentBinding.areaTv.text = problemKey.title
                    modifyUser = draft.modifyUser
                    contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""

                    checkUser = draft.checkedUser
                    contentBinding.checkPersonTv.text = checkUser?.name ?: ""

                    // Clearing first makes the restored cc list replace any earlier one. Names are
                    // joined by commas, so users A and B show as "A,B", and a null name adds an
                    // empty piece.
                    copyUsers.clear()
                    draft.copyUsers?.let { copyUsers.addAll(it) }
                    contentBinding.copyPersonTv.text = copyUsers.joinToString(",") { it.name ?: "" }

                    // A null ifPush counts as unchecked, and a null writeOffDays becomes an empty
                    // value.
                    contentBinding.modifyCb.isChecked = draft.ifPush == true
                    contentBinding.counterView.value = draft.writeOffDays ?: ""

                    // Draft image paths are appended after any photos already in the list.
                    draft.images?.let { imagePaths.addAll(it) }
                    mPhotoAdapter.notifyDataSetChanged()
                    // Importance values other than "1", "2" or "3" leave all three buttons as they
                    // were.
                    when (problemKey.importance) {
                        "1" -> {
                            contentBinding.levelRb1.isSelected = true
                            contentBinding.levelRb2.isSelected = false
                            contentBinding.levelRb3.isSelected = false
                        }
                        "2" -> {
                            contentBinding.levelRb1.isSelected = false
                            contentBinding.levelRb2.isSelected = true
                            contentBinding.levelRb3.isSelected = false
                        }
                        "3" -> {
                            contentBinding.levelRb1.isSelected = false
                            contentBinding.levelRb2.isSelected = false
                            contentBinding.levelRb3.isSelected = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析条件列表
     */
    private fun parseConditions(value: String?): List<PatrolCondition> {
        // Null, empty or malformed input all give an empty list instead of an error, so callers
        // can add the result without checks.
        return if (value.isNullOrEmpty()) {
            ArrayList()
        } else {
            try {
                // The TypeToken keeps the element type, so Gson builds PatrolCondition objects for
                // the list.
                val listType = object : TypeToken<List<PatrolCondition>>() {}.type
                Gson().fromJson(value, listType)
            } catch (e: Exception) {
                ArrayList()
            }
        }
    }
    /**
     * 构建提交数据
     */
    fun buildScoreJson(): String {
        // Scores come from whichever view matches the template type. Only the two realMeasure
        // types also send the condition name currently shown in conditionNameTv.
        var scores: List<PatrolGroupScore>? = null
        var condition: String? = null
        if (template?.type == ScoreMethod.realMeasure.name) {
            scores = measureView?.getValue()
            condition = contentBinding.conditionNameTv.text.toString()
        }

        if (template?.type == ScoreMethod.qualityPoint.name) {
            scores = passRateView?.getValue()
        }
        if (template?.type == ScoreMethod.weightScore.name) {
            scores = inputView?.getValue()
        }
        if (template?.type == ScoreMethod.awardDeduct.name) {
            scores = inputView?.getValue()
        }
        if (template?.type == ScoreMethod.decideLevel.name) {
            scores = rankView?.getValue()
        }
        if (template?.type == ScoreMethod.realMeasureCustom.name) {
            scores = customMeasureView?.getValue()
            condition = contentBinding.conditionNameTv.text.toString()
        }

        // With no template or an unknown type, scores and condition stay null. Gson leaves null
        // fields out by default, so only the three ids are written.
        val patrolScore = PatrolScore(
            batchId,
            templateId,
            checkItemId,
            scores,
            condition
        )
        return Gson().toJson(patrolScore)
    }
    /**
     * 构建问题提交参数
     */
    private fun buildProblemOptions(): String {
        // Builds the problem request as JSON text. Location parts are added only when set, so a
        // problem with only a building has banCode but no unit, floor or roomCode keys.
        val options = JSONObject()
        options.put("content", contentBinding.extraDescEt.text.toString())
        options.put("batchId", batchId)
        options.put("checkItemId", checkItemId)
        options.put("templateId", templateId)
        options.put("category", QcCategory.ZXXJ.code)
        mBuildingBean?.let { options.put("banCode", it.banCode) }
        mUnitBean?.let { options.put("unit", it.unitName) }
        mFloor?.let { options.put("floor", it) }
        mRoomBean?.let { options.put("roomCode", it.roomCode) }

        // problemInHouse holds the house-type image, its URL and the marked point's coordinates,
        // and is added only when a point was chosen.
        mImagePoint?.let {
            val imageJson = JSONObject()
            imageJson.put("houseTypeId", it.houseTypeId)
            imageJson.put("checkImageUrl", it.checkImageUrl)
            imageJson.put("pointX", it.pointX)
            imageJson.put("pointY", it.pointY)
            options.put("problemInHouse", imageJson)
        }

        // The imageUrls key appears only when at least one URL exists. Empty strings are skipped,
        // so ["", "u"] becomes an array of one.
        if (imageUrls.isNotEmpty()) {
            val array = JSONArray()
            imageUrls.forEach {
                if (it.isNotEmpty()) {
                    array.put(it)
                }
            }
            options.put("imageUrls", array)
        }

        // The when takes the first selected button in the order 1, 2, 3. With none selected,
        // importance is omitted.
        var checkGrid: String? = null
        when {
            contentBinding.levelRb1.isSelected -> {
                checkGrid = "1"
            }
            contentBinding.levelRb2.isSelected -> {
                checkGrid = "2"
            }
            contentBinding.levelRb3.isSelected -> {
                checkGrid = "3"
            }
        }
        checkGrid?.let {
            options.put("importance", it)
        }
        // The timestamp uses the device's default time zone and the pattern yyyy-MM-dd HH:mm:ss.
        val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        options.put("createTime", createTime)
        // 整改人
        if (contentBinding.modifyCb.isChecked) {
            // While pushing, ifPush and writeOffDays are always sent. processor and reProcessor
            // are sent only when their user is set.
            options.put("ifPush", true)
            options.put("writeOffDays", contentBinding.counterView.value)
            modifyUser?.let {
                val pUser = JSONObject()
                pUser.put("id", it.id)
                pUser.put("name", it.name)
                pUser.put("code", it.userCode)
                options.put("processor", pUser)
                // 整改人所属公司
                if (!it.companyGuid.isNullOrEmpty()) {
                    // Company fields are sent only when the assignee has a non-empty companyGuid,
                    // and that guid is sent alongside the name.
                    options.put("providerName", it.companyName)
                    options.put("providerGuid", it.companyGuid)
                }
            }
            checkUser?.let {
                val pUser = JSONObject()
                pUser.put("id", it.id)
                pUser.put("name", it.name)
                pUser.put("code", it.userCode)
                options.put("reProcessor", pUser) // 复核人
            }
            // While pushing, copyProcessors is always present, and it is an empty array when
            // nobody was chosen.
            val pUserArray = JSONArray()
            copyUsers.forEach {
                val pUser = JSONObject()
                pUser.put("id", it.id)
                pUser.put("name", it.name)
                pUser.put("code", it.userCode)
                pUserArray.put(pUser)
            }
            options.put("copyProcessors", pUserArray)
        } else {
            options.put("ifPush", false)
        }

        return options.toString()
    }
    /**
     * 检查是否存在问题
     */
    fun hasContent(): Boolean {
        // Any one of these marks the form as holding a problem: a building, a photo, description
        // text or a chosen severity. For example, picking only severity 2 returns true and makes
        // submit demand the area.
        var hasContent = mBuildingBean != null || imagePaths.isNotEmpty() || contentBinding.extraDescEt.text.isNotEmpty()
        if (contentBinding.levelRb1.isSelected
            || contentBinding.levelRb2.isSelected
            || contentBinding.levelRb3.isSelected) {
            hasContent = true
        }
        return hasContent
    }
    /**
     * 保存到草稿箱
     */
    fun onSaveClick() {
        launch {
            saveDraftDbCoroutine()
            toast("已保存到草稿箱!")
            sendUpdateBroadcast()
            finish()
        }
    }
    /**
     * 发送更新广播
     */
    fun sendUpdateBroadcast() {
        // Sent after each local save and after a successful score-only upload. Any receiver
        // registered for this exact action string gets it.
        sendBroadcast(Intent().apply {
            action = "cn.brireno.qc.patrol.update"
        })
    }
    /**
     * 选择条件
     */
    fun showConditionPicker(viewType: Int = 0) {
        // Names are collected in list order, so the wheel position maps straight back to
        // mPatrolConditions. viewType 0 binds the measure view and 1 the custom view, and any
        // other value only updates checkGuide.
        val names = mutableListOf<String>()
        mPatrolConditions.forEach {
            names.add(it.name)
        }

        SingleWheelDialog(this).apply {
            setItems(names)
            setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                override fun onDataChoose(value: String, position: Int) {
                    // 实测实量
                    if (viewType == 0) {
                        contentBinding.conditionNameTv.text = mPatrolConditions[position].name
                        measureView?.bindCondition(mPatrolConditions[position])
                    }
                    // 实测实量(自定义)
                    if (viewType == 1) {
                        contentBinding.conditionNameTv.text = mPatrolConditions[position].name
                        customMeasureView?.bindCondition(mPatrolConditions[position])
                    }
                    // 切换条件后更新检查说明
                    checkGuide = mPatrolConditions[position].checkGuide
                }
            })
        }
    }
    /**
     * 提交数据
     */
    fun submit() {
        // Scores are always checked first. With problem content, the basic info must also pass;
        // photos plus a network go to uploadImages, and any other case saves the problem locally.
        // Without problem content, only the score is uploaded.
        if (!validateScores()) return

        if (hasContent()) {
            if (!validateBasicInfo()) return
            if (imagePaths.isNotEmpty() && AppUtils.isNetworkConnected(this)) {
                uploadImages(imagePaths)
            } else {
                saveProblemLocally()
            }
        } else {
            launch {
                // uploadMeasure closes this dialog in its finally block after its upload attempt.
                showLoadingDialog("提交中...")
                uploadMeasure()
            }
        }
    }
    /**
     * 验证评分数值（必须填写）
     */
    private fun validateScores(): Boolean {
        // Each known type returns from its own check, so at most one check runs. A null template
        // or an unknown type returns true. realMeasureCustom shows the view's own tip text instead
        // of the shared message.
        if (template?.type == ScoreMethod.realMeasure.name) {
            if (measureView?.isAllFilled() != true) {
                toast("请填写所有评分值")
                return false
            } else return true
        }
        if (template?.type == ScoreMethod.qualityPoint.name) {
            if (passRateView?.isAllSelected() != true) {
                toast("请填写所有评分值")
                return false
            } else return true
        }
        if (template?.type == ScoreMethod.weightScore.name) {
            if (inputView?.hasValue() != true) {
                toast("请填写所有评分值")
                return false
            } else return true
        }

        //  加减扣分
        if (template?.type == ScoreMethod.awardDeduct.name) {
            if (inputView?.hasValue() != true) {
                toast("请填写所有评分值")
                return false
            } else return true
        }
        if (template?.type == ScoreMethod.decideLevel.name) {
            if (rankView?.isAllChecked() != true) {
                toast("请填写所有评分值")
                return false
            } else return true
        }
        // 实测实量(自定义)
        if (template?.type == ScoreMethod.realMeasureCustom.name) {
            if (customMeasureView?.isAllFilled() != true) {
                toast(customMeasureView?.getTipsMessage() ?: "")
                return false
            } else return true
        }

        return true
    }
    /**
     * 验证基本信息（问题部分验证）
     */
    private fun validateBasicInfo(): Boolean {
        // The checks run in order and stop at the first failure, so only one toast appears. The
        // order is area, then severity, then, only when modifyCb is checked, assignee and
        // reviewer.
        if (mBuildingBean == null) {
            toast("请选择检查区域")
            return false
        }
        if (!contentBinding.levelRb1.isSelected && !contentBinding.levelRb2.isSelected && !contentBinding.levelRb3.isSelected) {
            toast("请选择严重程度")
            return false
        }
        if (contentBinding.modifyCb.isChecked) {
            if (modifyUser == null) {
                toast("请选择整改人")
                return false
            }
            if (checkUser == null) {
                toast("请选择复验人")
                return false
            }
        }
        return true
    }
    /**
     * 将问题与分数保存到本地
     */
    fun saveProblemLocally() {
        // Stores the score draft first, then the problem through submitProblemCoroutine. An
        // exception shows its message and keeps the screen open. The finally block closes the
        // loading dialog either way.
        launch {
            try {
                showLoadingDialog("保存中")
                saveLocalDraft()
                submitProblemCoroutine()
                toast("问题保存到草稿箱成功")
                dismissLoadingDialog()
                sendUpdateBroadcast()
                finish()
            } catch (e: Exception) {
                toast("${e.message}")
            } finally {
                dismissLoadingDialog()
            }
        }
    }
    /**
     * 无网络时暂存分数
     */
    private fun saveMeasureLocally() {
        // Called when uploadMeasure finds no network. It starts its own coroutine, so
        // uploadMeasure returns right after calling it.
        launch {
            saveLocalDraft()
            sendUpdateBroadcast()
            finish()
        }
    }
    /**
     * 提交问题数据
     */
    suspend fun submitProblem() {
        try {
            if (AppUtils.isNetworkConnected(baseContext)) {
                val body = DataManager.createJsonBody(buildProblemOptions())
                val response = DataManager.getInstance(baseContext)
                    .addSpecialInspectionProblem(body)
                // The local copy is removed only when the response code equals "0000" and a stored
                // key exists, so a new problem never triggers a delete.
                if (response.code == "0000" && problemKeyId != 0) {
                    // 问题缓存删除（本地）
                    DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                        .deleteByKeyId(problemKeyId)
                }
            } else {
                // When offline, submitProblemCoroutine runs on the IO dispatcher, then a notice
                // toast follows. Exceptions from either path are caught below and passed to L.i,
                // so callers never see them.
                withContext(Dispatchers.IO) {
                    submitProblemCoroutine()
                }
                toast("网络不佳，数据已暂存，请稍后同步到服务器")
            }
        } catch (e: Exception) {
            L.i("submitProblem:$e")
        }
    }
    /**
     * Finds the saved score, loads the check item, then parses item.extension for the template
     * type and binds it, with that score, to the scoring view. A missing item or an empty
     * extension leaves the view unbound. Every exception is swallowed.
     */
    suspend fun fetchCheckItemDetail() {
        try {
            var localScore: PatrolScore? = null
            withContext(Dispatchers.IO) {
                // The Elvis chain tries the local row queried with 0, then the one queried with 1,
                // and asks the server only when both are null. Each fetcher returns null on error,
                // so a corrupt local row falls through to the next source.
                localScore = fetchLocalScore() ?: fetchLocalScoreAlt() ?: fetchPatrolScore()
            }
            val item = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity).patrolCheckItemDao()
                    .getCheckItem(templateId, checkItemId)
            }
            item?.let {
                contentBinding.descTv.text = it.name
                // Clearing before parsing ensures the list holds only this item's conditions.
                mPatrolConditions.clear()
                if (!it.extension.isNullOrEmpty()) {
                    if (template?.type == ScoreMethod.realMeasure.name) {
                        // 实测实量模板 - 解析条件列表
                        mPatrolConditions.addAll(parseConditions(it.extension))

                        contentBinding.conditionNameTv.setOnClickListenerWithTrigger {
                            showConditionPicker()
                        }
                        // 查找已保存分数对应的条件
                        var uploadCondition: PatrolCondition? = null
                        // The saved score names its condition. If several conditions share that
                        // name, the last one wins, because the loop keeps overwriting.
                        mPatrolConditions.forEach {
                            if (it.name == localScore?.realMeasureName) {
                                uploadCondition = it
                            }
                        }
                        if (uploadCondition != null) {
                            contentBinding.conditionNameTv.text = uploadCondition!!.name
                            measureView?.bindCondition(uploadCondition!!, localScore)
                            checkGuide = uploadCondition!!.checkGuide
                        } else {
                            // With several conditions and no saved match, the first is preset and
                            // the picker is prepared. With exactly one, it is bound directly. With
                            // none, nothing is bound and checkGuide keeps its value.
                            if (mPatrolConditions.size > 1) {
                                contentBinding.conditionNameTv.visibility = View.VISIBLE
                                contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                                showConditionPicker()
                            }
                            // 默认为第一个条件
                            if (mPatrolConditions.size > 0) {
                                contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                                measureView?.bindCondition(mPatrolConditions[0])
                                checkGuide = mPatrolConditions[0].checkGuide
                            }
                        }
                    } else if (template?.type == ScoreMethod.qualityPoint.name) {
                        // 质量扣分模板
                        val condition = Gson().fromJson(it.extension, PatrolPassCondition::class.java)
                        // The extension is decoded as one PatrolPassCondition, and its checkGuide
                        // replaces the guide.
                        checkGuide = condition?.checkGuide
                        passRateView?.bindCondition(condition, localScore)
                    } else if (template?.type == ScoreMethod.weightScore.name) {
                        // 加权得分
                        val condition =
                            Gson().fromJson(it.extension, PatrolInputWightCondition::class.java)
                        checkGuide = condition?.checkGuide
                        inputView?.bindWeightCondition(condition, localScore, true)
                    } else if (template?.type == ScoreMethod.awardDeduct.name) {
                        // 加减扣分
                        val condition =
                            Gson().fromJson(it.extension, PatrolInputCondition::class.java)
                        checkGuide = condition?.checkGuide
                        // computeRule falls back to "1" when the template or its arithmetic block
                        // is null.
                        val computeRule = template?.arithmetic?.computeRule ?: "1"
                        inputView?.bindCondition(condition, computeRule, localScore, true)
                    } else if (template?.type == ScoreMethod.decideLevel.name) {
                        // 等级得分
                        val condition = Gson().fromJson(it.extension, PatrolRankCondition::class.java)
                        checkGuide = condition?.checkGuide
                        rankView?.renderCondition(condition, localScore, true)
                    } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
                        // 实测实量(自定义)模板 - 解析条件列表
                        try {
                            // Unlike realMeasure, this extension is an object, and only its
                            // conditions array is parsed. A missing key or bad JSON leaves
                            // mPatrolConditions empty.
                            val json = JSONObject(it.extension)
                            if (json.has("conditions")) {
                                val conditionsArray = json.getJSONArray("conditions")
                                mPatrolConditions.addAll(parseConditions(conditionsArray.toString()))
                            }
                        } catch (e: Exception) {
                        }

                        contentBinding.conditionNameTv.setOnClickListenerWithTrigger {
                            showConditionPicker(1)
                        }
                        // 查找已保存分数对应的条件
                        var uploadCondition: PatrolCondition? = null
                        // The same name lookup and fallback as realMeasure, routed to
                        // customMeasureView and picker type 1.
                        mPatrolConditions.forEach {
                            if (it.name == localScore?.realMeasureName) {
                                uploadCondition = it
                            }
                        }
                        if (uploadCondition != null) {
                            contentBinding.conditionNameTv.text = uploadCondition!!.name
                            customMeasureView?.bindCondition(uploadCondition!!, localScore)
                            checkGuide = uploadCondition!!.checkGuide
                        } else {
                            if (mPatrolConditions.size > 1) {
                                contentBinding.conditionNameTv.visibility = View.VISIBLE
                                contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                                showConditionPicker(1)
                            }
                            // 默认为第一个条件
                            if (mPatrolConditions.size > 0) {
                                contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                                customMeasureView?.bindCondition(mPatrolConditions[0])
                                checkGuide = mPatrolConditions[0].checkGuide
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Queries the measure row for the current user, batch, template and item with 0 as the last
     * argument, then decodes its options JSON. A missing row, null options or bad JSON give null.
     * A missing user id is queried as "".
     */
    suspend fun fetchLocalScore(): PatrolScore? {
        var modelCehua: PatrolScore? = null
        try {
            modelCehua = Gson().fromJson(
                DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
                    .measureApi()
                    .findMeasureData(
                        SPHelper.getSP().userId
                            ?: "",
                        batchId,
                        templateId,
                        checkItemId,
                        0
                    )
                    ?.options,
                PatrolScore::class.java
            )
        } catch (e: Exception) {
        }
        return modelCehua
    }
    /**
     * The same query as fetchLocalScore, but with 1 as the last argument. It runs only when
     * fetchLocalScore yields null.
     */
    suspend fun fetchLocalScoreAlt(): PatrolScore? {
        var modelCehua: PatrolScore? = null
        try {
            modelCehua = Gson().fromJson(
                DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
                    .measureApi()
                    .findMeasureData(
                        SPHelper.getSP().userId
                            ?: "",
                        batchId,
                        templateId,
                        checkItemId,
                        1
                    )
                    ?.options,
                PatrolScore::class.java
            )
        } catch (e: Exception) {
        }
        return modelCehua
    }
    /**
     * Asks the server for the saved score. Any thrown error is swallowed and gives null, which
     * leaves the view unfilled.
     */
    suspend fun fetchPatrolScore(): PatrolScore? {
        var modelCehua: PatrolScore? = null
        try {
            val response = DataManager.getInstance(this@PatrolTemplateMeasureActivity)
                .getSpecialInspectionScoreDetail(batchId, templateId, checkItemId)
            modelCehua = response.body
        } catch (e: Exception) {
        }
        return modelCehua
    }
    /**
     * Rows matching the user, batch, template and item are deleted first. One row is then
     * inserted, built with 0, the value fetchLocalScore queries with, and holding the current
     * buildScoreJson output.
     */
    suspend fun saveLocalDraft() {
        val userId = SPHelper.getSP().userId ?: ""
        DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
            .measureApi()
            .deleteMeasureData(userId, batchId, templateId, checkItemId)
        DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
            .measureApi()
            .insertMeasureData(
                PatrolMeasureData(
                    batchId,
                    templateId,
                    checkItemId,
                    userId, 0, buildScoreJson()
                )
            )
    }
    /**
     * Returns at once when hasContent is false. Otherwise it stores the whole form as
     * PatrolProblemDraft JSON inside a new PatrolProblemDetail whose id is the current time in
     * milliseconds. loadProblemKey reads these same draft fields back.
     */
    suspend fun submitProblemDraft(content: String) {
        if (!hasContent()) return
        val draft = PatrolProblemDraft(
            buildingBean = mBuildingBean,
            unitBean = mUnitBean,
            floor = mFloor,
            content = contentBinding.extraDescEt.text.toString(),
            roomBean = mRoomBean,
            imagePoint = mImagePoint,
            modifyUser = modifyUser,
            checkedUser = checkUser,
            copyUsers = copyUsers,
            ifPush = contentBinding.modifyCb.isChecked,
            writeOffDays = contentBinding.counterView.value,
            images = imagePaths,
        )
        var checkGrid: String? = null
        when {
            contentBinding.levelRb1.isSelected -> {
                checkGrid = "1"
            }
            contentBinding.levelRb2.isSelected -> {
                checkGrid = "2"
            }
            contentBinding.levelRb3.isSelected -> {
                checkGrid = "3"
            }
        }
        val draftJson = Gson().toJson(draft)
        // The caller's content text goes into the detail row, while the draft keeps the
        // description field text. avatar is the first photo path, or "" when there are no photos.
        val problemDetail = PatrolProblemDetail(
            System.currentTimeMillis().toString(),
            batchId,
            templateId,
            contentBinding.areaTv.text.toString(),
            content,
            contentBinding.descTv.text.toString(),
            QcCategory.ZXXJ.code,
            UserUtils.mUserInfo?.user?.name ?: "",
            SPHelper.getSP().userName ?: "",
            SPHelper.getSP().userId ?: "",
            SPHelper.getSP().currentStageCode ?: "",
            null,
            0L,
            System.currentTimeMillis(),
            null,
            ckItemName = contentBinding.descTv.text.toString(),
            ckItemId = checkItemId,
            importance = checkGrid,
            problemDraft = draftJson,
            avatar = if (imagePaths.size > 0) imagePaths.get(0) else "",
        )
        // Deleting the old row before inserting means an edited problem is stored once, under a
        // new id.
        if (problemKeyId != 0) {
            DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                .deleteByKeyId(problemKeyId)
        }
        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
            .insert(problemDetail)
    }
    /**
     * Rechecks the scores with the same rules as validateScores. It then stores them when offline,
     * or posts buildScoreJson as a JSON body. A "0000" response code deletes the local score rows
     * and shows a success toast, and any other code shows the response message.
     */
    suspend fun uploadMeasure() {
        if (template?.type == ScoreMethod.realMeasure.name) {
            if (measureView?.isAllFilled() != true) {
                toast("请填写所有评分值")
                return
            }
        } else if (template?.type == ScoreMethod.qualityPoint.name) {
            if (passRateView?.isAllSelected() != true) {
                toast("请填写所有评分值")
                return
            }
        } else if (template?.type == ScoreMethod.weightScore.name) {
            if (inputView?.hasValue() != true) {
                toast("请填写所有评分值")
                return
            }
        } else if (template?.type == ScoreMethod.awardDeduct.name) {
            //  加减扣分
            if (inputView?.hasValue() != true) {
                toast("请填写所有评分值")
                return
            }
        } else if (template?.type == ScoreMethod.decideLevel.name) {
            if (rankView?.isAllChecked() != true) {
                toast("请填写所有评分值")
                return
            }
        } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
            // 实测实量(自定义)
            if (customMeasureView?.isAllFilled() != true) {
                toast(customMeasureView?.getTipsMessage() ?: "")
                return
            }
        }
        try {
            if (!AppUtils.isNetworkConnected(this)) {
                saveMeasureLocally()
                return
            }
            // 上传分数
            val scoreRequest = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                buildScoreJson()
            )
            val response = DataManager.getInstance(this)
                .submitSpecialInspection(scoreRequest)
            // The local rows are removed on the IO dispatcher, so the draft stays when the server
            // returns another code or the call throws.
            if (response.code == "0000") {
                // 删除本地暂存数据
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity)
                        .measureApi()
                        .deleteMeasureData(
                            SPHelper.getSP().userId ?: "",
                            batchId,
                            templateId,
                            checkItemId
                        )
                }
                toast("提交成功")
                // Only a score-only submission closes the screen here. When a problem is also
                // present, submitData closes it after the score upload.
                if (!hasContent()) {
                    sendUpdateBroadcast()
                    finish()
                }
            } else {
                toast(response.message.toString())
            }
        } catch (e: Exception) {
            L.i("Exception:$e")
        } finally {
            dismissLoadingDialog()
        }
    }
    /**
     * 打开相机
     */
    fun openCamera() {
        // Without the camera permission, this only asks for it, and onRequestPermissionsResult
        // calls back in when it is granted. With the permission, the photo goes to a new jpg named
        // by the current milliseconds, in a camera subfolder of the app's external pictures
        // folder.
        if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(Manifest.permission.CAMERA),
                REQUEST_CAMERA
            )
        } else {
            val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            // onActivityResult reads this field to learn which file the camera wrote.
            cameraFile = File(dir, "${System.currentTimeMillis()}.jpg")
            imgUri = GetCameraUtil.getUriForFile(this, cameraFile!!)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            intent.putExtra("return-data", false)
            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }
    /**
     * 打开图片选择器
     */
    fun openImagePicker() {
        // Asks for the storage permission first. Once it is granted, Matisse opens for JPEG and
        // PNG, limited to 30 minus the photos already attached, so 12 attached photos allow 18
        // more.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PICK_IMAGE
            )
        } else {
            Matisse
                .from(this)
                .choose(HashSet<MimeType>().apply {
                    add(MimeType.JPEG)
                    add(MimeType.PNG)
                })
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(30 - imagePaths.size)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(1f)
                .imageEngine(GlideImageEngine())
                .showSingleMediaType(false)
                .forResult(REQUEST_PICK_IMAGE)
        }
    }
    /**
     * Any result other than RESULT_OK is ignored, so a cancelled capture leaves imagePaths
     * untouched. The request code decides which field is updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CAMERA) {
            launch {
                // cameraFile is null only if openCamera never reached the capture step, and then
                // nothing is added.
                cameraFile?.let { imagePaths.add(it.absolutePath) }
                mPhotoAdapter.notifyDataSetChanged()
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            launch {
                imagePaths.addAll(Matisse.obtainPathResult(data))
                mPhotoAdapter.notifyDataSetChanged()
            }
        } else if (requestCode == REQUEST_SELECT_MODIFY_USER) { // 整改人
            // The assignee's company row is shown only when companyGuid is non-empty.
            modifyUser = data?.getParcelableExtra("user")
            contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
            if (modifyUser?.companyGuid.isNullOrEmpty()) {
                contentBinding.modifyCompanyLt.visibility = View.GONE
            } else {
                contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
            }
        } else if (requestCode == REQUEST_SELECT_CHECK_USER) { // 复验人
            checkUser = data?.getParcelableExtra("user")
            contentBinding.checkPersonTv.text = checkUser?.name ?: ""
        } else if (requestCode == REQUEST_SELECT_COPY_USERS) { // 抄送
            // Clearing first makes the picked set replace the old one, and a result with no users
            // leaves the list empty. Names are joined by commas, so A, B and C show as "A,B,C".
            copyUsers.clear()
            val users = data?.getParcelableArrayExtra("users")
            val sb = StringBuilder()
            users?.forEachIndexed { index, parcelable ->
                val copyUser = parcelable as CheckUser
                copyUsers.add(copyUser)
                sb.append(copyUser.name)
                if (index != users.size - 1) {
                    sb.append(",")
                }
            }
            contentBinding.copyPersonTv.text = sb.toString()
        }
    }
    /**
     * Each location part is reset when its extra is absent, so every new intent describes the
     * whole location. Present parts are joined into the label, so a building, unit 2 and floor 5
     * give banName followed by " - 2单元 - 5层". ImagePoint is stored without any text.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val sb = StringBuffer()
        if (intent?.hasExtra("BuildingBean") == true) {
            mBuildingBean = intent.getParcelableExtra("BuildingBean")
            sb.append(mBuildingBean?.banName.toString())
        } else {
            mBuildingBean = null
        }
        if (intent?.hasExtra("UnitBean") == true) {
            mUnitBean = intent.getParcelableExtra("UnitBean")
            sb.append(" - ${mUnitBean?.unitName}单元")
        } else {
            mUnitBean = null
        }
        if (intent?.hasExtra("floor") == true) {
            mFloor = intent.getStringExtra("floor")
            sb.append(" - ${mFloor}层")
        } else {
            mFloor = null
        }
        if (intent?.hasExtra("RoomBean") == true) {
            mRoomBean = intent.getParcelableExtra("RoomBean")
            sb.append(" - ${mRoomBean?.roomName}")
        } else {
            mRoomBean = null
        }
        if (intent?.hasExtra("ImagePoint") == true) {
            mImagePoint = intent.getParcelableExtra("ImagePoint")
        } else {
            mImagePoint = null
        }

        contentBinding.areaTv.text = sb
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array or a denied permission does nothing.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        when (requestCode) {
            // When granted, both branches re-enter the open method, which checks the permission
            // again before acting.
            REQUEST_CAMERA -> openCamera()
            REQUEST_PICK_IMAGE -> openImagePicker()
        }
    }
    companion object {
        /**
         * Starts the screen for a result, with requestCode 1000 by default. problemKeyId defaults
         * to 0, which the submit and draft code treat as no stored problem.
         */
        @JvmStatic
        fun launch(context: Activity,
                  batchId: String,
                  templateId: String,
                  checkItemId: String,
                  templateViewType: Int = 0,
                  problemKeyId: Int = 0,
                  requestCode: Int = 1000) {
            val intent = Intent(context, PatrolTemplateMeasureActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("templateId", templateId)
                .putExtra("checkItemId", checkItemId)
                .putExtra("templateViewType", templateViewType)
                .putExtra("problemKeyId", problemKeyId)
            context.startActivityForResult(intent, requestCode)
        }
    }


    private fun fetchProblemFromDraft(position: Int) {
        lifecycleScope.launch {
            val detail = withContext(Dispatchers.IO) {
                fetchProblemDetail(position)
            }
            try {
            if (detail == null) {
                return@launch
            }
            contentBinding.areaTv.text = detail.title
            when(detail.importance) {
                "1" -> contentBinding.levelRb1.isSelected = true
                "2" -> contentBinding.levelRb2.isSelected = true
                "3" -> contentBinding.levelRb3.isSelected = true
            }
            val patrolProblemDraft = Gson().fromJson<PatrolProblemDraft>(detail.problemDraft, PatrolProblemDraft::class.java)

            mBuildingBean = patrolProblemDraft?.buildingBean
            mUnitBean = patrolProblemDraft?.unitBean
            mFloor = patrolProblemDraft?.floor
            mRoomBean = patrolProblemDraft?.roomBean
            mImagePoint = patrolProblemDraft?.imagePoint
            modifyUser = patrolProblemDraft?.modifyUser
            checkUser = patrolProblemDraft?.checkedUser
            patrolProblemDraft?.copyUsers?.let {
                copyUsers.addAll(it)
            }
            contentBinding.extraDescEt.setText(patrolProblemDraft?.content ?: "")
            val ifPush = patrolProblemDraft?.ifPush ?: false
            var writeOffDays = patrolProblemDraft?.writeOffDays ?: ""
            patrolProblemDraft?.images?.let {
                imagePaths.addAll(it)
                mPhotoAdapter.notifyDataSetChanged()
            }

            if (ifPush) {
                contentBinding.modifyCb.isChecked = true
                contentBinding.counterView.value = writeOffDays
                contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""

                if (modifyUser?.companyGuid.isNullOrEmpty()) {
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else {
                    contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                    contentBinding.modifyCompanyTv.text = (modifyUser?.companyName ?: "")
                }
                contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                val builder = StringBuilder()
                copyUsers.forEachIndexed { index, copyUser ->
                    builder.append(copyUser.name)
                    if (index != copyUsers.size - 1) builder.append(",")
                }
                contentBinding.copyPersonTv.text = builder.toString()
            }
        } catch (e: Exception) {

        }

        }

    }

    // 提交测量过来的最终数据
    private suspend fun submitMeasure() {

        withContext(Dispatchers.IO) {
        val myUserId = SPHelper.getSP().userId.orEmpty()
            val patrolProblemDao =
                DatabaseProvider.getDatabase(this@PatrolTemplateMeasureActivity).measureApi()
            // The stored measure rows of this user, batch, template and check item are cleared on
            // the IO dispatcher. A missing user id is sent as "".
            patrolProblemDao.deleteMeasureData(myUserId, batchId, templateId, checkItemId)
        }

    }
}
