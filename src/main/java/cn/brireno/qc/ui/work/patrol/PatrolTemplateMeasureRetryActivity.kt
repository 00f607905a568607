/*
 * Lets a user re-submit a patrol problem together with the score for its check item. On start it
 * reads the ids from the launching intent and loads the template row, whose type decides which
 * single score view goes into templateLt. It then loads a saved score and binds the check item's
 * conditions into that view, while loadProblem separately fills the form from the stored problem
 * row. Submitting runs validateScores and validateForm, uploads local photos through ImageCenter,
 * and then refreshConditionView posts the problem. It posts the score only when it differs from
 * the loaded one, then opens the problem list and finishes. Offline, the problem is stored as a
 * draft row and the score as a local options row; photoPaths, uploadedUrls, score, template,
 * problemDetail, the picked users and the location are shared across these steps.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.PatrolTemplateMeasureRetryBinding
import app.data.DataManager
import app.dialog.ImageEditDialog
import app.glide.GlideImageEngine
import app.picker.MimeType
import app.picker.PickerBuilder
import callbacks.TaskCallback
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils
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
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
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
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.qc.core.image.ImageCenter
import com.google.gson.reflect.TypeToken
import dialog.PhotoChooseDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import scoring.ScoreMethod

/**
 * 问题重新提交页面  特巡所有模板类型
 */
class PatrolTemplateMeasureRetryActivity : BaseActivityV2<PatrolTemplateMeasureRetryBinding>() {

    companion object {
        /**
         * Puts the four ids into string extras and starts this screen for a result. problemId
         * defaults to an empty string, and init treats a blank id as a missing problem and closes
         * the screen.
         */
        @JvmStatic
        fun start(context: Activity, batchId: String, templateId: String, checkItemId: String, problemId: String = "", requestCode: Int = 1001) {
            val intent =
                Intent(context, PatrolTemplateMeasureRetryActivity::class.java)
                    .putExtra("batchId", batchId)
                    .putExtra("templateId", templateId)
                    .putExtra("checkItemId", checkItemId)
                    .putExtra("problemId", problemId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Content Uri of the camera target file. openCamera sets it and singleImageResultCoroutine
     * reads it back to resolve a file path.
     */
    private var imgUri: Uri? = null

    /**
     * Inspection guide text of the condition currently bound. The descTv dialog shows it only when
     * it is non-blank, and applyCheckItem and the condition picker update it.
     */
    private var checkGuide: String? = null

    /**
     * Read once when the activity is constructed and falls back to an empty string. Every database
     * query and write in this screen uses it as the owner key.
     */
    val userId = SPHelper.getSP().userId ?: ""

    /**
     * Score loaded at start by loadScore and applyCheckItem. It prefills the score views, and
     * hasScoreChanged compares the edited score against it to decide whether the score is posted
     * again.
     */
    var score: PatrolScore? = null

    /**
     * Created in init over photoPaths itself, so notifyDataSetChanged after any change to that
     * list redraws the grid.
     */
    private lateinit var mPhotoAdapter: PhotoAdapter2

    /**
     * Holds local file paths and also the remote entries restored from the problem's attachments;
     * uploadImages tells them apart by an http prefix. PhotoAddClickListener stops adding at 30
     * entries, and saveDraft uses the first entry as the avatar.
     */
    val photoPaths = mutableListOf<String>()

    /**
     * Rebuilt on each uploadImages call from the remote entries of photoPaths, then extended by
     * onFinish with the URLs returned for uploaded files. buildOptionsJson sends it as imageUrls.
     */
    private val uploadedUrls = mutableListOf<String>()

    lateinit var batchId: String

    lateinit var templateId: String

    lateinit var checkItemId: String

    lateinit var problemId: String

    private var problemDetail: PatrolProblemDetail? = null

    private var template: PatrolTemplate? = null

    /**
     * Only the view matching template.type is created by loadTemplate and the others stay null.
     * This is why every score method reaches them through safe calls, and a null view makes
     * validateScores fail.
     */
    var measureView: TemplateMeasureView? = null

    private var inputView: TemplateInputView? = null

    private var passRateView: TemplatePassRateView? = null

    private var rankView: TemplateRankView? = null

    var measureCustomView: TemplateMeasureCustomView? = null

    private var modifyUser: CheckUser? = null //配置整改人

    private var checkUser: CheckUser? = null //配置复验人

    private var building: BuildingBean? = null

    private var unit: UnitBean? = null

    private var floor: String? = null

    private var room: RoomBean? = null

    private var imagePoint: ImagePoint? = null //户型图位置

    /**
     * Camera target file created by openCamera. The camera result adds its absolute path to
     * photoPaths.
     */
    private var imageFile: File? = null

    /**
     * Filled by applyCheckItem for the two measure types only. The condition picker maps a wheel
     * position straight to an index in this list, so its order must match the items shown.
     */
    var mPatrolConditions: MutableList<PatrolCondition> = ArrayList()

    /**
     * Activity-result codes. The runtime-permission codes 1 and 2 used by openCamera and openAlbum
     * travel through onRequestPermissionsResult, a separate channel, so they do not clash with
     * these values.
     */
    private val requestCamera = 1

    private val requestMatisse = 2

    /**
     * Result codes for the user picker. The same PatrolUserSingleListActivity serves all three
     * roles, so only the request code tells onActivityResult which field to fill.
     */
    private val requestModifyUser = 200

    private val requestCheckUser = 300

    private val requestCopyUsers = 400

    /**
     * Replaced on each copy-user pick, but fetchProblemFromDatabase appends to it.
     * buildOptionsJson sends it only when modifyCb is checked.
     */
    private val copyUsers: MutableList<CheckUser> = mutableListOf()

    override fun init() {
        problemId = intent.getStringExtra("problemId").toString()
        // These three ids fall back to an empty string when the extra is absent.
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""
        intent.getIntExtra("templateViewType", 0)

        // finish only schedules closing, so the setup and the loads below still run after this
        // toast.
        if (problemId.isBlank()) {
            toast("该问题不存在，请刷新数据后重试")
            finish()
        }

        // Score checks run first and the && stops there, so form toasts appear only once every
        // score is filled. A copy of photoPaths is passed because uploadImages removes remote
        // entries from the list it receives.
        contentBinding.tvRetry.setOnClickListenerWithTrigger {
            if (validateScores(true) && validateForm()) {
                uploadImages(ArrayList(photoPaths))
            }
        }

        //图片列表
        mPhotoAdapter = PhotoAdapter2(this, photoPaths)
        mPhotoAdapter.setDeleteListener(NoOpImageListener())
        // Four photos per row; the grid scrolls inside the page.
        contentBinding.photoRv.layoutManager = GridLayoutManager(this, 4)
        contentBinding.photoRv.adapter = mPhotoAdapter
        contentBinding.photoRv.isNestedScrollingEnabled = true

        //整改等级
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
        // counterView holds the writeOff days value and shows only while rectification is switched
        // on. The same checkbox makes validateForm require a rectifier and a re-checker.
        contentBinding.modifyCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                contentBinding.counterView.visibility = View.VISIBLE
            } else {
                contentBinding.counterView.visibility = View.GONE
            }
        }
        contentBinding.cameraIv.setOnClickListenerWithTrigger {
            openCamera()
        }
        //问题描述变化时刷新提交按钮状态
        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                contentBinding.tvRetry.isEnabled = isInputComplete()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //地点
        contentBinding.areaTv.setOnClickListenerWithTrigger {
            // The building list is opened with startActivity, not for a result, so the chosen
            // location comes back through onNewIntent.
            BuildingListClickListener(this)(contentBinding.areaTv)
        }
        //整改人
        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            // Single-choice pick; the result arrives in onActivityResult under requestModifyUser.
            startActivityForResult(Intent(this, PatrolUserSingleListActivity::class.java).putExtra("batchId", batchId), requestModifyUser)
        }
        //复验人
        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            startActivityForResult(Intent(this, PatrolUserSingleListActivity::class.java).putExtra("batchId", batchId), requestCheckUser)
        }
        //抄送人
        contentBinding.copyPersonTv.setOnClickListenerWithTrigger {
            // Copy users are picked with isSingleMode false and come back as a parcelable array
            // under "users".
            startActivityForResult(
                Intent(this, PatrolUserSingleListActivity::class.java).putExtra("batchId", batchId)
                    .putExtra("isSingleMode", false),
                requestCopyUsers
            )
        }

        contentBinding.descTv.setOnClickListenerWithTrigger {
            if (!checkGuide.isNullOrBlank()) {
                // The variable is declared first so the confirm lambda can capture it and dismiss
                // the dialog it belongs to.
                var dialog: ConfirmDialog? = null
                dialog = ConfirmDialog.ConfirmDialogBuilder(this).setTitle("提示").setSubTitle(checkGuide ?: "")
                    .setConfirmLabel("知道了").setOnRightAction { dialog?.dismiss() }.create()
                dialog.show()
            }
        }

        //加载模板及问题
        loadTemplate()
        loadProblem(problemId)
    }

    private fun openCamera() {
        // When permission is missing, request code 1 is used, and onRequestPermissionsResult calls
        // openCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else {
            // App-specific pictures directory, so no storage permission is needed to write the
            // photo.
            val outDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
            if (!outDir.isDirectory) {
                outDir.mkdirs()
            }
            // Millisecond timestamp name, so each shot gets a new file and earlier photos are not
            // overwritten.
            imageFile = File(outDir, System.currentTimeMillis().toString() + ".jpg")
            imgUri = GetCameraUtil.getUriForFile(this, imageFile!!)
            val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            openCameraIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            // EXTRA_OUTPUT makes the camera app write the full-size image into imageFile instead
            // of returning a thumbnail.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            openCameraIntent.putExtra("return-data", false)
            startActivityForResult(openCameraIntent, requestCamera)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so a cancelled pick keeps the previous
        // selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCamera) {
                launch {
                    // The camera result adds a file path, while the album result at requestMatisse
                    // adds watermarked copies of the picked files. Both end up in photoPaths.
                    imageFile?.let { photoPaths.add(it.absolutePath) }
                    mPhotoAdapter.notifyDataSetChanged()
                }
            } else if (requestCode == requestMatisse) {
                // The album branch resolves and watermarks each picked file before the grid is
                // refreshed.
                launch {
                    data?.let { multiImageResultCoroutine(it) }
                    mPhotoAdapter.notifyDataSetChanged()
                }
            } else if (requestCode == requestModifyUser) {
                //整改人
                modifyUser = (data?.getParcelableExtra<Parcelable>("user") as CheckUser?).also {
                    contentBinding.modifyPersonTv.text = it?.name.orEmpty()
                }
                // The company row is shown only when the picked rectifier carries a company guid;
                // buildOptionsJson sends the provider fields under the same check.
                if (modifyUser?.companyGuid.isNullOrEmpty()) {
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else {
                    contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName.orEmpty()
                }
            } else if (requestCode == requestCheckUser) {
                //复验人
                checkUser = (data?.getParcelableExtra<Parcelable>("user") as CheckUser?).also {
                    contentBinding.checkPersonTv.text = it?.name.orEmpty()
                }
            } else if (requestCode == requestCopyUsers) {
                //抄送人
                copyUsers.clear()
                val builder = StringBuilder()
                data?.getParcelableArrayExtra("users")?.also {
                    it.forEachIndexed { i, parcelable ->
                        val user = parcelable as CheckUser
                        copyUsers.add(user)
                        builder.append(user.name)
                        // A comma separates every pair but none follows the last name: users A, B
                        // and C show as "A,B,C".
                        if (i != it.size - 1) {
                            builder.append(",")
                        }
                    }
                }
                contentBinding.copyPersonTv.text = builder.toString()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val buffer = StringBuffer()
        // Each key that is absent resets its field to null, so a new location fully replaces the
        // old one instead of mixing levels.
        if (intent != null && intent.hasExtra("BuildingBean")) {
            building = intent.getParcelableExtra("BuildingBean")
            buffer.append(building?.banName)
        } else {
            building = null
        }
        if (intent != null && intent.hasExtra("UnitBean")) {
            unit = intent.getParcelableExtra("UnitBean")
            // The text is joined with " - " plus unit and floor suffixes. A building named X, unit
            // 1, floor 5 and room 502 shows as "X - 1单元 - 5层 - 502".
            buffer.append(" - ${unit?.unitName}单元")
        } else {
            unit = null
        }
        if (intent != null && intent.hasExtra("floor")) {
            floor = intent.getStringExtra("floor")
            buffer.append(" - $floor" + "层")
        } else {
            floor = null
        }
        if (intent != null && intent.hasExtra("RoomBean")) {
            room = intent.getParcelableExtra("RoomBean")
            buffer.append(" - ${room?.roomName}")
        } else {
            room = null
        }
        if (intent != null && intent.hasExtra("ImagePoint")) {
            imagePoint = intent.getParcelableExtra("ImagePoint")
        } else {
            imagePoint = null
        }
        contentBinding.areaTv.text = buffer
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 1 and 2 match the requestPermissions calls in openCamera and openAlbum. Either
        // action is retried only when the permission was granted.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            1 -> if (granted) openCamera()

            2 -> if (granted) openAlbum()

            else -> {}
        }
    }

    fun validateForm(): Boolean {
        //判断是否选择了检查区域
        if (building == null && problemDetail?.banCode.isNullOrBlank()) {
            toast("请选择检查区域")
            return false
        }

        if (!contentBinding.levelRb1.isSelected && !contentBinding.levelRb2.isSelected && !contentBinding.levelRb3.isSelected) {
            toast("请选择严重程度")
            return false
        }
        // Rectifier and re-checker are required only when the problem is pushed for rectification;
        // copy users are always optional.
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

    fun validateScores(showToast: Boolean): Boolean {
        //根据不同的打分类型，判断全部的分值项是否都填写了
        if (template?.type == ScoreMethod.realMeasure.name) {
            if (measureView?.isAllFilled() != true) {
                if (showToast) toast("请填写所有评分值")
                return false
            }
        } else if (template?.type == ScoreMethod.qualityPoint.name) {
            if (passRateView?.isAllSelected() != true) {
                if (showToast) toast("请填写所有评分值")
                return false
            }
        } else if (template?.type == ScoreMethod.weightScore.name) {
            // weightScore and awardDeduct share TemplateInputView, so both only need it to report
            // some value.
            if (inputView?.hasValue() != true) {
                if (showToast) toast("请填写所有评分值")
                return false
            }
        } else if (template?.type == ScoreMethod.awardDeduct.name) {
            if (inputView?.hasValue() != true) {
                if (showToast) toast("请填写所有评分值")
                return false
            }
        } else if (template?.type == ScoreMethod.decideLevel.name) {
            if (rankView?.isAllChecked() != true) {
                if (showToast) toast("请填写所有评分值")
                return false
            }
        } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
            // Here the view supplies its own message, which is empty when the view does not exist.
            val valid = measureCustomView?.isAllFilled() ?: false
            if (!valid) {
                val tipsMessage = measureCustomView?.getTipsMessage() ?: ""
                if (showToast) toast(tipsMessage)
                return false
            }
        }
        return true
    }

    private fun openAlbum() {
        // When permission is missing, request code 2 is used, and onRequestPermissionsResult calls
        // openAlbum again once it is granted.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2
            )
        } else {
            PickerBuilder.from(this@PatrolTemplateMeasureRetryActivity)
                .selectMimeTypes(HashSet<MimeType>().apply {
                    add(MimeType.JPEG)
                    add(MimeType.PNG)
                })
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(30 - photoPaths.size)
                .spanCount(1)
                .thumbnailScale(1.0f)
                .imageEngine(GlideImageEngine())
                .showSingleMediaType(false)
                .forResult(requestMatisse)
        }
    }

    private fun loadCheckItem(id: String) {
        // Re-binds using the current templateId and checkItemId fields and the current score.
        launch {
            applyCheckItem()
        }
    }

    /**
     * Final step of submission, reached after the uploads finish. The problem is posted first;
     * only if that succeeds is the score posted, and only when it changed. The screen then moves
     * to the problem list whatever the score result.
     */
    fun refreshConditionView() {
        launch {
            if (submitProblem()) {
                if (hasScoreChanged()) {
                    submitMeasure()
                }
                jumpToProblemList()
            }
        }
    }

    /**
     * Any selected level is enough. With no level, the result is true when a building, a photo or
     * a description exists: no level, empty text and one photo gives true.
     */
    fun isInputComplete(): Boolean {
        val categoryComplete = building != null || photoPaths.isNotEmpty() || contentBinding.extraDescEt.text.isNotEmpty()
        val levelComplete = contentBinding.levelRb1.isSelected || contentBinding.levelRb2.isSelected || contentBinding.levelRb3.isSelected
        if (!levelComplete) {
            return categoryComplete
        }
        return true
    }

    private fun loadProblem(problemId: String) {
        launch {
            // A failed query is treated like a missing row.
            val problem = withContext(Dispatchers.IO) {
                try {
                    DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().getByOwnerAndId(userId, problemId)
                } catch (e: Exception) {
                    null
                }
            }
            // A missing row is read as a problem that has already left the local store, so the
            // screen closes. Otherwise the row is read again and shown.
            if (problem == null) {
                toast("问题已经提交成功，请到处理问题中提交")
                finish()
            } else {
                fetchProblemFromDatabase(problemId)
            }
        }
    }

    private fun loadTemplate() {
        launch {
            // A failed query leaves template null and closes the screen below.
            template = withContext(Dispatchers.IO) {
                try {
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getTemplateById(templateId)
                } catch (e: Exception) {
                    null
                }
            }
            val type = template?.type
            if (type == null) {
                toast("刷新模板数据失败")
                finish()
                return@launch
            }
            val container = contentBinding.templateLt
            if (type == ScoreMethod.realMeasure.name) {
                measureView = TemplateMeasureView(this@PatrolTemplateMeasureRetryActivity).also { container.addView(it) }
            } else if (type == ScoreMethod.qualityPoint.name) {
                passRateView = TemplatePassRateView(this@PatrolTemplateMeasureRetryActivity).also { container.addView(it) }
            } else if (type == ScoreMethod.weightScore.name || type == ScoreMethod.awardDeduct.name) {
                inputView = TemplateInputView(this@PatrolTemplateMeasureRetryActivity).also { container.addView(it) }
            } else if (type == ScoreMethod.decideLevel.name) {
                rankView = TemplateRankView(this@PatrolTemplateMeasureRetryActivity).also { container.addView(it) }
            } else if (type == ScoreMethod.realMeasureCustom.name) {
                measureCustomView = TemplateMeasureCustomView(this@PatrolTemplateMeasureRetryActivity).also { container.addView(it) }
            }
            // Runs after the view is attached, so applyCheckItem has a view to bind into.
            loadScore()
        }
    }

    private fun parseConditions(json: String?): List<PatrolCondition> {
        // Null, empty or malformed JSON all give an empty list, which leaves no condition to bind.
        if (json.isNullOrEmpty()) {
            return mutableListOf<PatrolCondition>()
        }
        return try {
            // TypeToken keeps the generic element type for Gson, so the items parse as
            // PatrolCondition.
            val listType = object : TypeToken<List<PatrolCondition>>() {}.type
            val params: List<PatrolCondition> = GsonUtil.fromJson(json, listType) ?: mutableListOf()
            params
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    fun buildScore(): PatrolScore {
        // areas comes from whichever view the template type selects and stays null for an unknown
        // type. Only the two measure types also record the condition name from conditionNameTv.
        var areas: List<PatrolGroupScore>? = null
        var conditionName: String? = null
        if (template?.type == ScoreMethod.realMeasure.name) {
            areas = measureView?.getValue()
            conditionName = contentBinding.conditionNameTv.text.toString()
        } else if (template?.type == ScoreMethod.qualityPoint.name) {
            areas = passRateView?.getValue()
        } else if (template?.type == ScoreMethod.weightScore.name) {
            areas = inputView?.getValue()
        } else if (template?.type == ScoreMethod.awardDeduct.name) {
            areas = inputView?.getValue()
        } else if (template?.type == ScoreMethod.decideLevel.name) {
            areas = rankView?.getValue()
        } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
            areas = measureCustomView?.getValue()
            conditionName = contentBinding.conditionNameTv.text.toString()
        }
        // The ids from the intent identify the check item the score belongs to.
        return PatrolScore(batchId, templateId, checkItemId, areas, conditionName)
    }

    private fun buildOptionsJson(): String {
        val obj = JSONObject()
        val problemContent = contentBinding.extraDescEt.text.toString()
        obj.put("id", problemId)
        obj.put("content", problemContent)
        obj.put("batchId", batchId)
        obj.put("checkItemId", checkItemId)
        obj.put("templateId", templateId)
        obj.put("category", QcCategory.ZXXJ.code)
        // Location comes from the loaded problem unless a building was picked here. A new pick
        // sends unit by its name and the room by its code, and keys with null values are left out.
        if (building == null) {
            problemDetail?.banCode?.let { obj.put("banCode", it) }
            problemDetail?.unit?.let { obj.put("unit", it) }
            problemDetail?.floor?.let { obj.put("floor", it) }
            problemDetail?.roomCode?.let { obj.put("roomCode", it) }
        } else {
            building?.banCode?.let { obj.put("banCode", it) }
            unit?.unitName?.let { obj.put("unit", it) }
            floor?.let { obj.put("floor", it) }
            room?.roomCode?.let { obj.put("roomCode", it) }
        }

        // The floor-plan point is sent only when onNewIntent received one.
        imagePoint?.also { point ->
            val ip = JSONObject()
            ip.put("houseTypeId", point.houseTypeId)
            ip.put("checkImageUrl", point.checkImageUrl)
            ip.put("pointX", point.pointX)
            ip.put("pointY", point.pointY)
            obj.put("problemInHouse", ip)
        }

        // The key is omitted when there are no URLs, and blank entries are skipped inside the
        // array.
        if (uploadedUrls.isNotEmpty()) {
            val arr = JSONArray()
            uploadedUrls.forEach { if (it.isNotEmpty()) arr.put(it) }
            obj.put("imageUrls", arr)
        }

        val levelValue = when {
            contentBinding.levelRb1.isSelected -> "1"
            contentBinding.levelRb2.isSelected -> "2"
            contentBinding.levelRb3.isSelected -> "3"
            else -> null
        }
        // importance is omitted when no level is selected.
        if (levelValue != null) {
            obj.put("importance", levelValue)
        }
        val now = System.currentTimeMillis()
        // Local device time with second precision, in the format yyyy-MM-dd HH:mm:ss.
        val createTimeValue = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(now))
        obj.put("createTime", createTimeValue)

        // Rectification fields go only with ifPush true. copyProcessors is always present then, as
        // an empty array when nobody is copied.
        if (contentBinding.modifyCb.isChecked) {
            obj.put("ifPush", true)
            obj.put("writeOffDays", contentBinding.counterView.value)
            modifyUser?.let {
                val modify = JSONObject()
                modify.put("id", it.id)
                modify.put("name", it.name)
                modify.put("code", it.userCode)
                obj.put("processor", modify)
                // Provider fields are sent only for a rectifier with a company guid.
                if (!it.companyGuid.isNullOrEmpty()) {
                    obj.put("providerName", it.companyName)
                    obj.put("providerGuid", it.companyGuid)
                }
            }
            checkUser?.let {
                val check = JSONObject()
                check.put("id", it.id)
                check.put("name", it.name)
                check.put("code", it.userCode)
                obj.put("reProcessor", check)
            }

            val copy = JSONArray()
            copyUsers.forEach { u ->
                val cu = JSONObject()
                cu.put("id", u.id)
                cu.put("name", u.name)
                cu.put("code", u.userCode)
                copy.put(cu)
            }
            obj.put("copyProcessors", copy)
        } else {
            obj.put("ifPush", false)
        }

        return obj.toString()
    }

    fun hasScoreChanged(): Boolean {
        // Equal to the loaded score means unchanged. With no loaded score, any entered content
        // counts as a change: one area with one score whose value is "3" returns true, while
        // all-empty areas return false. A loaded score that differs returns true.
        val current = buildScore()
        if (score?.compare(current) == true) {
            return false
        }
        if (score == null) {
            current.areas?.forEach { areaScore ->
                if (!areaScore.designValue.isNullOrBlank()) {
                    return true
                }
                areaScore.scores?.forEach { s ->
                    if (s.isCritical != null || s.isQualified != null) return true
                    if (!s.value.isNullOrBlank() || !s.mark.isNullOrBlank()) return true
                }
            }
            return false
        }
        return true
    }

    private fun jumpToProblemList() {
        // Opens the list for the same batch, template and check item, broadcasts so listeners
        // refresh, and closes this screen.
        PatrolProblemListActivity.launch(
            this,
            batchId,
            templateId,
            checkItemId
        )
        sendUpdateBroadcast()
        finish()
    }

    /**
     * index 0 binds into measureView and 1 into measureCustomView. The wheel shows names in list
     * order, so a chosen position indexes mPatrolConditions directly, and getOrNull ignores an
     * out-of-range position.
     */
    private fun showConditionPicker(index: Int = 0) {
        val values = mPatrolConditions.map { it.name }
        val dialog = SingleWheelDialog(this)
        dialog.setItems(values)
        dialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
            override fun onDataChoose(item: String, position: Int) {
                mPatrolConditions.getOrNull(position)?.also { c ->
                    checkGuide = c.checkGuide
                    when (index) {
                        // Passing the loaded score lets the view prefill values for the chosen
                        // condition.
                        0 -> measureView?.bindCondition(c, score)
                        1 -> measureCustomView?.bindCondition(c, score)
                    }
                    contentBinding.conditionNameTv.text = c.name
                }
            }
        })
    }

    private fun loadScore() {
        // The local options row written by refreshProblem wins over the server copy;
        // applyCheckItem then tries the other local row if both give nothing.
        this.launch {
            score = fetchPatrolScoreOptions() ?: fetchPatrolScore()
            applyCheckItem()
        }
    }

    suspend fun fetchMeasureScore(): PatrolScore? {
        // Reads the local measure row stored under flag 0 and parses its options JSON; any failure
        // gives null.
        return try {
            val measure = DatabaseProvider.getDatabase(baseContext).measureApi()
                .findMeasureData(userId, batchId, templateId, checkItemId, 0)
            GsonUtil.fromJson(measure?.options, PatrolScore::class.java)
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchPatrolScore(): PatrolScore? {
        // Server copy of the score; a body that is not a PatrolScore, or any exception, gives
        // null.
        return try {
            val model = DataManager.getInstance(baseContext).getSpecialInspectionScoreDetail(batchId, templateId, checkItemId)
            model.body as? PatrolScore
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchPatrolScoreOptions(): PatrolScore? {
        // Reads the local measure row stored under flag 1, the flag refreshProblem writes when
        // offline; any failure gives null.
        return try {
            val options = DatabaseProvider.getDatabase(baseContext).measureApi()
                .findMeasureData(userId, batchId, templateId, checkItemId, 1)
            GsonUtil.fromJson(options?.options, PatrolScore::class.java)
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun applyCheckItem() {
        // Everything here is inside one try, so a parse failure, including a !! on a null Gson
        // result, ends binding silently and leaves the view partly bound.
        try {
            withContext(Dispatchers.IO) {
                if (score == null) {
                    score = fetchMeasureScore()
                }
            }

            val checkItem: PatrolCheckItem? = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolCheckItemDao().getCheckItem(templateId, checkItemId)
            }
            if (checkItem != null) {
                contentBinding.descTv.text = checkItem.name
                mPatrolConditions.clear()
                // The list is cleared first, so a check item without an extension leaves no
                // conditions and binds nothing.
                if (checkItem.extension.isNullOrEmpty()) {
                    return
                }
                if (template?.type == ScoreMethod.realMeasure.name) {
                    mPatrolConditions.addAll(parseConditions(checkItem.extension))
                    // The picker opens only when there is a real choice, that is more than one
                    // condition.
                    contentBinding.conditionNameTv.setOnClickListenerWithTrigger {
                        if (mPatrolConditions.size > 1) {
                            showConditionPicker()
                        }
                    }
                    var sc: PatrolCondition? = null
                    // Matches the saved condition by name; when names repeat, the last match wins.
                    for (c in mPatrolConditions) {
                        if (c.name == score?.realMeasureName) sc = c
                    }
                    if (sc != null) {
                        contentBinding.conditionNameTv.text = sc.name
                        measureView?.bindCondition(sc, score)
                        checkGuide = sc.checkGuide
                    } else {
                        // With no saved match and several conditions, the picker opens and the
                        // first condition is bound meanwhile. A single condition is bound without
                        // the picker, and the name view's visibility stays as the layout sets it.
                        if (mPatrolConditions.size > 1) {
                            contentBinding.conditionNameTv.visibility = View.VISIBLE
                            contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                            showConditionPicker()
                        }
                        if (mPatrolConditions.size > 0) {
                            contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                            measureView?.bindCondition(mPatrolConditions[0])
                            checkGuide = mPatrolConditions[0].checkGuide
                        }
                    }
                } else if (template?.type == ScoreMethod.qualityPoint.name) {
                    // qualityPoint, weightScore, awardDeduct and decideLevel keep one condition
                    // object as the extension JSON, parsed into a type-specific class.
                    val passCondition = GsonUtil.fromJson(checkItem.extension, PatrolPassCondition::class.java)!!
                    checkGuide = passCondition.checkGuide
                    passRateView?.bindCondition(passCondition, score)
                } else if (template?.type == ScoreMethod.weightScore.name) {
                    val inputCondition = GsonUtil.fromJson(checkItem.extension, PatrolInputWightCondition::class.java)!!
                    checkGuide = inputCondition.checkGuide
                    inputView?.bindWeightCondition(inputCondition, score, true)
                } else if (template?.type == ScoreMethod.awardDeduct.name) {
                    val inputCondition = GsonUtil.fromJson(checkItem.extension, PatrolInputCondition::class.java)!!

                    checkGuide = inputCondition.checkGuide
                    // The template's computeRule is passed to the view, with "1" when the template
                    // has no arithmetic or rule.
                    inputView?.bindCondition(
                        inputCondition,
                        template?.arithmetic?.computeRule
                            ?: "1", score, true
                    )
                } else if (template?.type == ScoreMethod.decideLevel.name) {
                    val rankCondition = GsonUtil.fromJson(checkItem.extension, PatrolRankCondition::class.java)!!
                    checkGuide = rankCondition.checkGuide
                    rankView?.renderCondition(rankCondition, score, true)
                } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
                    try {
                        // For this type the extension is an object whose "conditions" array holds
                        // the list. Malformed JSON leaves the list empty without stopping the
                        // binding below.
                        val json = JSONObject(checkItem.extension)
                        if (json.has("conditions")) {
                            val conditionsArray = json.getJSONArray("conditions")
                            mPatrolConditions.addAll(parseConditions(conditionsArray.toString()))
                        }
                    } catch (e: Exception) {
                    }

                    contentBinding.conditionNameTv.setOnClickListenerWithTrigger {
                        if (mPatrolConditions.size > 1) {
                            showConditionPicker(1)
                        }
                    }
                    var sc: PatrolCondition? = null
                    for (c in mPatrolConditions) {
                        if (c.name == score?.realMeasureName) sc = c
                    }

                    if (sc != null) {
                        contentBinding.conditionNameTv.text = sc.name
                        measureCustomView?.bindCondition(sc, score)
                        checkGuide = sc.checkGuide
                    } else {
                        if (mPatrolConditions.size > 1) {
                            contentBinding.conditionNameTv.visibility = View.VISIBLE
                            contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                            showConditionPicker(1)
                        }
                        if (mPatrolConditions.size > 0) {
                            contentBinding.conditionNameTv.text = mPatrolConditions[0].name
                            measureCustomView?.bindCondition(mPatrolConditions[0])
                            checkGuide = mPatrolConditions[0].checkGuide
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private suspend fun saveDraft(problemId: String) {
        //未填写完整，不处理
        if (!isInputComplete()) {
            return
        }
        // Gson serialises this draft, including the current photo paths and picked users, into
        // problemDraft.
        val draft = PatrolProblemDraft(
            building,
            unit,
            floor,
            contentBinding.extraDescEt.text.toString(),
            room,
            imagePoint,
            modifyUser,
            checkUser,
            copyUsers,
            contentBinding.modifyCb.isChecked,
            contentBinding.counterView.value,
            photoPaths
        )

        val level = when {
            contentBinding.levelRb1.isSelected -> "1"
            contentBinding.levelRb2.isSelected -> "2"
            contentBinding.levelRb3.isSelected -> "3"
            else -> null
        }
        val json = GsonUtil.toJson(draft)
        // Picked location wins over the stored one for banCode and roomCode. The problemId
        // argument is written into status, and the id, owner and keyID carry over so the copy
        // replaces the same problem.
        val copy = problemDetail?.let {
            PatrolProblemDetail(
                id = it.id,
                batchId = batchId,
                templateId = templateId,
                title = contentBinding.areaTv.text.toString(),
                status = problemId,
                location = contentBinding.descTv.text.toString(),
                category = QcCategory.ZXXJ.code,
                creator = it.creator,
                createUser = it.creator,
                dataOwner = it.dataOwner,
                stageCode = it.stageCode,
                expireTime = null,
                lastUpdateTime = 0L,
                updateDate = System.currentTimeMillis(),
                orderLogs = it.orderLogs,
                ckItemName = contentBinding.descTv.text.toString(),
                ckItemId = checkItemId,
                importance = level,
                banCode = building?.banCode ?: it.banCode,
                roomCode = room?.roomCode ?: it.roomCode,
                problemDraft = json,
                avatar = if (photoPaths.size > 0) photoPaths[0] else "",
                keyID = it.keyID
            )
        }
        // Nothing is written without a stored problem, or when its id or owner is blank.
        val detail = problemDetail ?: return
        val oldId = detail.id
        if (oldId.isNullOrBlank()) {
            return
        }
        val oldDataOwner = detail.dataOwner
        if (oldDataOwner.isNullOrBlank()) {
            return
        }
        val dao = DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
        // Delete then insert swaps the row. The copy is null only when problemDetail is null,
        // which returned above.
        dao.deleteByIdAndOwner(oldId, oldDataOwner)
        copy?.also { dao.insert(copy) }
    }

    private fun refreshProblem() {
        // Stores the current score under flag 1, the row fetchPatrolScoreOptions reads first next
        // time. It runs in its own coroutine, so the caller continues before the write ends.
        launch {
            val options = GsonUtil.toJson(buildScore())
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).measureApi()
                    .saveMeasureData(userId, batchId, templateId, checkItemId, 1, options)
            }
        }
    }

    suspend fun submitMeasure(): Boolean {
        return try {
            showLoadingDialog("重新提交打分中...")
            // Offline counts as success, so refreshConditionView still moves on to the problem
            // list.
            if (!AppUtils.isNetworkConnected(baseContext)) {
                //没有网络存入数据库
                refreshProblem()
                true
            } else {
                val scoreJson = buildScore()
                val scoreBody = DataManager.createRequestBody(GsonUtil.toJson(scoreJson))
                val scoreResJson = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).submitSpecialInspectionScore(scoreBody)
                }
                // "0000" marks success. The local measure rows for this check item are then
                // deleted so a later visit loads the server copy.
                if (scoreResJson.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).measureApi()
                            .deleteMeasureData(userId, batchId, templateId, checkItemId)
                    }
                    toast("重新提交打分成功")
                    sendUpdateBroadcast()
                    true
                } else {
                    toast("重新提交打分失败，${scoreResJson.message}")
                    false
                }
            }
        } catch (e: Exception) {
            L.i("submitMeasure failed: ${e.message}")
            false
        } finally {
            dismissLoadingDialog()
        }
    }

    private suspend fun submitProblem(): Boolean {
        return try {
            showLoadingDialog("重新提交问题中...")
            // Online, the response status decides whether the chain continues. Offline, the form
            // is saved as a draft under the status "DB2" and true is returned.
            if (AppUtils.isNetworkConnected(baseContext)) {
                val body = DataManager.createRequestBody(buildOptionsJson())
                val responseModel = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).resubmitSpecialInspectionProblem(body)
                }
                if (responseModel.status) {
                    toast("重新提交问题成功")
                } else {
                    toast("重新提交问题失败， ${responseModel.message}")
                }
                responseModel.status
            } else {
                withContext(Dispatchers.IO) {
                    saveDraft("DB2")
                }
                toast("网络不佳，数据已暂存，请稍后同步到服务器")
                true
            }
        } catch (e: Exception) {
            L.i("submitProblem failed: ${e.message}")
            false
        } finally {
            dismissLoadingDialog()
        }
    }

    /**
     * Broadcast with only an action; listeners for this action refresh their patrol data.
     */
    fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.setAction("cn.brireno.qc.patrol.update")
        sendBroadcast(intent)
    }

    fun uploadImages(images: MutableList<String>) {
        // Remote entries skip uploading and go straight to uploadedUrls. For a list with one
        // remote entry and one local path, only the local path is uploaded, and its URL is
        // appended in onFinish.
        uploadedUrls.clear()
        val remote = ArrayList<String>()
        for (s in images) if (s.startsWith("http")) remote.add(s)
        uploadedUrls.addAll(remote)
        images.removeAll(remote)
        // With nothing local, submission continues at once without an upload.
        if (images.isEmpty()) {
            dismissLoadingDialog()
            refreshConditionView()
            return
        }
        val imageCenter = ImageCenter(baseContext)
        // ReleaseImageCenterAction, given to the loading dialog, cancels this upload;
        // UploadCallbackImpl continues the chain when it finishes.
        showLoadingDialog(ReleaseImageCenterAction(imageCenter), "图片上传中...")
        imageCenter.uploadImages(images, UploadCallbackImpl())
    }

    override fun getContentViewBinding(): PatrolTemplateMeasureRetryBinding {
        return PatrolTemplateMeasureRetryBinding.inflate(layoutInflater)
    }

    /** 巡检项实测实量复测 */

    suspend fun convertBitmapCoroutine(path: String){
        //加水印
        val newPath = withContext(Dispatchers.Default) {
            // Watermarking runs off the main thread; the result is added only when a path came
            // back and the file exists.
            waterBitmapCoroutine(path)
        }
        if (!newPath.isNullOrEmpty()&& File(newPath).exists()){
            photoPaths.add(newPath)
            mPhotoAdapter.notifyDataSetChanged()
        }
    }
    //添加水印并保存
    private suspend fun waterBitmapCoroutine(path: String): String?{
        // The watermark text is the user's job name, or an empty string when unknown.
        val description =  UserUtils.mUserInfo?.userJob?.name?:""
        val cacheBitmap = ImageUtils.getWaterBitmap(this@PatrolTemplateMeasureRetryActivity,path,description)
        return if (cacheBitmap!=null) FileUtils.saveBitmap(this@PatrolTemplateMeasureRetryActivity,cacheBitmap) else null
    }
    private suspend fun singleImageResultCoroutine(){
        // The loading dialog closes on both the missing-Uri return and the normal end.
        showLoadingDialog()
        val imageUri = imgUri
        if (imageUri==null){
            dismissLoadingDialog()
            return
        }
        val filePath: String?  = withContext(Dispatchers.IO) {
            singleImagePathCoroutine(imageUri)
        }
        // The edit dialog opens only for a real file; CompressResultCallback watermarks the edited
        // copy when it is saved.
        if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
            val dialog=ImageEditDialog(this)
            dialog.setCallback(CompressResultCallback(filePath,this))
            dialog.showImage(filePath)
        }
        dismissLoadingDialog()
    }
    private suspend fun singleImagePathCoroutine(imageUri: Uri): String?  {
        return GetCameraUtil.getRealPathFromUri(baseContext, imageUri)
    }
    private suspend fun multiImageResultCoroutine(data: Intent){
        showLoadingDialog()
        val resultUris = PickerBuilder.obtainResult(data)
        // Null entries are skipped. Files are resolved and watermarked one after another, each
        // added to the grid as it finishes.
        resultUris.forEach {
            val uri = it?:return@forEach
            val filePath: String?  = withContext(Dispatchers.IO) {
                multiImagePathCoroutine(uri)
            }
            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                convertBitmapCoroutine(filePath)
            }
        }
        dismissLoadingDialog()
    }
    private suspend fun multiImagePathCoroutine(resultUri: Uri): String? {
        return GetCameraUtil.getRealPathFromUri(baseContext, resultUri)
    }
    /**
     * Caps the description at 200 characters and shows the count. Truncating calls setText, which
     * runs this watcher again, but the second pass is already within the limit: 205 characters are
     * cut to 200 and the counter reads "200/200".
     */
    class ExtraDescTextWatcher(private val activity: PatrolTemplateMeasureRetryActivity): TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            if(activity.contentBinding.extraDescEt.text.length > 200){
                activity.contentBinding.extraDescEt.setText(activity.contentBinding.extraDescEt.text.toString().subSequence(0,200))
            }
            activity.contentBinding.extraDescCountTv.text = activity.contentBinding.extraDescEt.text.length.toString()+"/200"
        }
    }
    class CompressResultCallback(
        private val path: String,
        private val activity: PatrolTemplateMeasureRetryActivity
    ):ImageEditDialog.SaveCallback{
        /**
         * The watermark step runs on the saved edit, filePath, while path, the unedited source, is
         * deleted right away.
         */
        override fun onSaved(filePath: String) {
            activity.launch { activity.convertBitmapCoroutine(filePath) }
            FileUtils.deleteFile(path)
        }

    }
    /**
     * Opens the building picker with startActivity and the batch id, so the chosen location
     * arrives through onNewIntent.
     */
    class BuildingListClickListener(private val activity: PatrolTemplateMeasureRetryActivity):(TextView)->Unit{
        override fun invoke(it: TextView) {
            activity.startActivity(
                Intent(activity,PatrolBuildingListActivity::class.java).apply {
                    putExtra("batchId",activity.batchId)
                    putExtra("type",5)
                }
            )
        }

    }
    /**
     * Each click starts SubmitCoroutine(activity) in a new coroutine.
     */
    class ActionClickHandler(private val activity: PatrolTemplateMeasureRetryActivity):(TextView)->Unit{
        override fun invoke(p1: TextView) {
            activity.launch { SubmitCoroutine(activity)() }
        }
    }
    /**
     * Always opens the picker for measureCustomView.
     */
    class TypeClickHandler(private val activity: PatrolTemplateMeasureRetryActivity): Function1<TextView, Unit> {
        override fun invoke(p1: TextView) {
            activity.showConditionPicker(1)
        }
    }


    /**
     * Posts an already built body and deletes the local measure rows only on code "0000". Unlike
     * the other submitMeasure, it shows no dialog or toast, and exceptions reach the caller.
     */
    suspend fun submitMeasure(requestBody: RequestBody) {
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).submitSpecialInspection(requestBody)
        }
        if (result?.code == "0000") {
            withContext(Dispatchers.IO) {
                val measureApi = DatabaseProvider.getDatabase(baseContext).measureApi()
                measureApi.deleteMeasureData(userId, batchId, templateId, checkItemId)
            }
        }
    }

    private suspend fun fetchProblemFromDatabase(problemId: String) {
        // Second read of the row loadProblem already checked; a null result leaves the form
        // untouched.
        problemDetail = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().getByOwnerAndId(userId, problemId)
        }
        problemDetail?.let { problem ->
            contentBinding.areaTv.text = problem.title
            // The stored level "1", "2" or "3" preselects the matching button; any other value
            // selects none.
            when (problem.importance) {
                "1" -> contentBinding.levelRb1.isSelected = true
                "2" -> contentBinding.levelRb2.isSelected = true
                "3" -> contentBinding.levelRb3.isSelected = true
            }

            problem.processor?.let {
                modifyUser = CheckUser(it.id ?: "", it.name ?: "", it.userCode)
            }

            problem.reProcessor?.let {
                checkUser = CheckUser(it.id ?: "", it.name ?: "", it.userCode)
            }

            // Appended, so copy users stay after this load until a new copy-user pick clears them.
            problem.copyProcessors?.forEach {
                copyUsers.add(CheckUser(it.id ?: "", it.name ?: "", it.userCode))
            }

            // The first log of type "01" or "09" supplies the description and attachments. A
            // comma-separated value such as "a.jpg,b.jpg" adds two entries to photoPaths.
            problem.orderLogs?.filter { it.orderType == "01" || it.orderType == "09" }?.firstOrNull()?.let { log ->
                contentBinding.extraDescEt.setText(log.content ?: "")
                log.attachments?.takeIf { it.isNotBlank() }?.split(",")?.let {
                    photoPaths.addAll(it)
                    L.i("image: ${GsonUtil.toJson(photoPaths)}")
                    mPhotoAdapter.notifyDataSetChanged()
                }
            }

            val writeOffDays = problem.writeOffDays ?: ""
            // A stored rectifier turns rectification on and shows every rectification field,
            // including the write-off days.
            problem.processor?.let {
                contentBinding.modifyCb.isChecked = true
                contentBinding.counterView.value = writeOffDays
                contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                if (modifyUser?.companyGuid.isNullOrEmpty()) {
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else {
                    contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                }

                contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                val builder = StringBuilder()
                // Joined the same way as a new copy-user pick, with no trailing comma.
                for ((i, user) in copyUsers.withIndex()) {
                    builder.append(user.name)
                    if (i != copyUsers.size - 1) {
                        builder.append(",")
                    }
                }
                contentBinding.copyPersonTv.text = builder.toString()
            }
        }
    }

    /**
     * Result handler for ImageCenter uploads. onFinish closes the dialog, appends the returned
     * URLs after the remote entries already in uploadedUrls, and continues submission. onCancel
     * only closes the dialog and warns, so nothing is submitted.
     */
    inner class UploadCallbackImpl : TaskCallback {
        override fun onSuccess(path: String, targetUrl: String) {
        }

        override fun onFailure(path: String, targetUrl: String) {
            L.i("path:${path}")
            L.i("targetUrl:${targetUrl}")
        }

        override fun onCancel() {
            dismissLoadingDialog()
            toast("图片上传失败")
        }

        override fun onFinish(path: List<String>, targetUrls: List<String>) {
            dismissLoadingDialog()
            uploadedUrls.addAll(targetUrls)
            refreshConditionView()
        }
    }

    /**
     * When invoked, cancels the ImageCenter upload it wraps.
     */
    class ReleaseImageCenterAction(private val imageCenter: ImageCenter) : () -> Unit {
        override fun invoke() {
            imageCenter.cancel()
        }
    }


    /**
     * Toggles instead of forcing: a second click on level two leaves no level selected, and
     * validateForm then rejects the form.
     */
    private class LevelTwoSelector(private val activity: PatrolTemplateMeasureRetryActivity) : (TextView) -> Unit {
        override fun invoke(view: TextView) {
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb2.isSelected = !activity.contentBinding.levelRb2.isSelected
            activity.contentBinding.levelRb3.isSelected = false
        }
    }

    private class LevelThreeSelector(private val activity: PatrolTemplateMeasureRetryActivity) : (TextView) -> Unit {
        override fun invoke(view: TextView) {
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb2.isSelected = false
            activity.contentBinding.levelRb3.isSelected = !activity.contentBinding.levelRb3.isSelected
        }
    }

    /**
     * Shows modifyLt only while the checkbox is checked.
     */
    private class ModifyVisibilityListener(private val activity: PatrolTemplateMeasureRetryActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            activity.contentBinding.modifyLt.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    private class PhotoAddClickListener(private val activity: PatrolTemplateMeasureRetryActivity) : (ImageView) -> Unit {
        override fun invoke(view: ImageView) {
            // At most 30 photos can be attached
            if (activity.photoPaths.size == 30) {
                activity.toast("最多上传30张图片")
                return
            }
            val dialog = PhotoChooseDialog(activity)
            dialog.show()
            dialog.setListener(PhotoPickCallback(this))
        }

        /**
         * Routes the choice to openCamera or openAlbum, each of which asks for its permission
         * first when needed.
         */
        class PhotoPickCallback(private val clickListener: PhotoAddClickListener) : PhotoChooseDialog.OnChooseListener {

            override fun onTakePhoto() {
                clickListener.activity.openCamera()
            }

            override fun onPickPhoto() {
                clickListener.activity.openAlbum()
            }
        }
    }

}
