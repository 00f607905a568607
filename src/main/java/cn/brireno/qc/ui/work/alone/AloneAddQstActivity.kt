/*
 * Collects the fields of one inspection question, either new from a point on a drawing or an
 * existing one for editing, and then saves it locally or sends it to the server. init reads the
 * launch extras and picks the mode from questionId: it either resolves the place from the drawing
 * point or loads the stored question into the form. The choices made on other screens come back
 * through onActivityResult and fill a chain of dependent fields: place, then check part, item and
 * description, then builder and principal. Choosing an earlier link clears the later ones.
 * submitData checks that every required field is set. When online it uploads local images before
 * commitData posts the JSON; otherwise saveData writes both an input record and a question row to
 * the local database.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityAloneAddQstBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.adapter.ImgAdapter
import cn.brireno.qc.utils.WallSide
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneBuilderBean
import com.brireno.librarydb.bean.alone.AloneCheckDetail
import com.brireno.librarydb.bean.alone.AloneInputQstBean
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import app.data.DataManager
import app.data.ResultManager
import app.dialog.BottomListDialog
import app.dialog.ImageEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import upload.OssUploader
import app.support.AppUtils2 as CommonUtils

/**
 * 新增/编辑问题页面
 */
class AloneAddQstActivity : BaseActivityV2<ActivityAloneAddQstBinding>() {

    // 请求码常量
    private val reqCheckPart = 101     // 选择检查部位
    private val reqCheckItem = 102     // 选择检查项目
    private val reqCheckDesc = 103     // 选择问题描述
    private val reqImage = 104         // 上传图片（相机）
    private val reqPlace = 105         // 选择地点
    private val reqProvider = 106      // 选择承建商
    private val reqPrincipal = 107     // 选择负责人

    // 问题等级交互：条目内容
    private val degreeDataList = listOf("一般", "紧急", "取消")

    // 图片预加载配置
    private var picSetJson: String? = null
    /**
     * The entry from the stored picture settings whose category matches this screen's category. It
     * is null when no settings are stored or no entry matches.
     */
    private var picSetBean: PicSetBean? = null

    /**
     * Sent as importance through degreeIndex.toString() by both saveData and commitData, so it
     * must stay 0 or 1.
     */
    private var degreeIndex = 0
    /**
     * The point on the drawing that setPartByPoint tests against each part's corners. It is also
     * copied into both saved beans.
     */
    private var pointX = 0.0
    private var pointY = 0.0
    /**
     * Passed to every chooser and stored as both batchId and checkBatchId on the input bean.
     */
    private var checkBatchId = ""
    private var roomCode = ""
    private var projectPartName = ""
    private var projectPartId = ""
    /**
     * The partId of the chosen place. It is passed to the level-1 check chooser so that chooser
     * can narrow its list.
     */
    private var divisionPositionId = ""
    /**
     * Check part, item and description form a three-level chain. Each level has an id, name and
     * code, and choosing one level clears the levels below it.
     */
    private var checkOneId = ""
    private var checkOneName = ""
    private var checkOneCode = ""
    private var checkItemId = ""
    private var checkItemName = ""
    private var checkItemCode = ""
    private var checkDescId = ""
    private var checkDescName = ""
    private var checkDescCode = ""
    /**
     * Set to the label "一般" here, but showDegreeDialog overwrites it with the position number as
     * text. Saving reads degreeIndex, not this field.
     */
    private var degreeStr = "一般"
    private var bearingTypeName = ""
    private var problemExplain = ""
    /**
     * Rebuilt by submitData from the adapter data without the "ADD_IMG" entry. saveData stores
     * these paths as they are, while uploadImages turns them into URLs in imgUrls.
     */
    internal var checkImgList: MutableList<String> = mutableListOf()
    internal var category = ""
    private var houseTypeId = ""
    private var checkImageUrl = ""
    internal var banCode = ""
    internal var unit = ""
    /**
     * Built once per screen from user id, time and a UUID. Every commitData call from this screen
     * sends the same sign, while saveData builds a fresh sign for each local save.
     */
    private var checkSign = ""
    private var bearingType = ""
    /**
     * The builder guid doubles as a gate: the builder row can be opened without a check item when
     * a guid is already set, as happens after loading an existing question.
     */
    private var builderGuid = ""
    private var builderName = ""
    private var builderSuperId = ""
    private var builderSuperName = ""
    internal var questionId = ""
    /**
     * Filled by uploadImages with the existing http URLs plus the URLs of newly uploaded files.
     * commitData sends this list rather than the local paths.
     */
    private var imgUrls: MutableList<String> = mutableListOf()
    /**
     * The labels here and the codes in bearingTypeCodeData are parallel lists: a label's index
     * picks its code. For example, index 4 pairs WallSide.EAST.label with WallSide.EAST.code.
     */
    private var bearingTypeData = listOf(
        WallSide.ONE.label, WallSide.TWO.label, WallSide.THREE.label, WallSide.FOUR.label,
        WallSide.EAST.label, WallSide.SOUTH.label, WallSide.WEST.label, WallSide.NORTH.label
    )
    private var bearingTypeCodeData: MutableList<String> = mutableListOf(
        WallSide.ONE.code, WallSide.TWO.code, WallSide.THREE.code, WallSide.FOUR.code,
        WallSide.EAST.code, WallSide.SOUTH.code, WallSide.WEST.code, WallSide.NORTH.code
    )
    /**
     * Set to false only while a network submit is running, so submitData ignores further taps. It
     * goes back to true in the finally block of uploadImages and when the server result is not
     * "0000".
     */
    private var clickEnable = true

    override fun getContentViewBinding(): ActivityAloneAddQstBinding {
        return ActivityAloneAddQstBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: the extras must be read before setPartByPoint and loadPicSet run, because
     * both use checkImageUrl, the point and category.
     */
    override fun init() {
        questionId = intent.getStringExtra("questionId") ?: ""
        checkBatchId = intent.getStringExtra("batchId") ?: ""
        roomCode = intent.getStringExtra("roomCode") ?: ""
        pointX = intent.getDoubleExtra("pointX", 0.0)
        pointY = intent.getDoubleExtra("pointY", 0.0)
        houseTypeId = intent.getStringExtra("houseTypeId") ?: ""
        checkImageUrl = intent.getStringExtra("checkImageUrl") ?: ""
        category = intent.getStringExtra("category") ?: ""
        banCode = intent.getStringExtra("banCode") ?: ""
        unit = intent.getStringExtra("unit") ?: ""
        val time = System.currentTimeMillis()
        // A missing extra reads as an empty string, so an empty questionId selects the
        // new-question mode below.
        checkSign = "${SPHelper.getSP().userId}-$time-${CommonUtils.generateUuid()}"
        if (questionId.isEmpty()) {
            setToolbarTitle(getString(R.string.title_add_qst))
            initImgAdapter(null)
            contentBinding.tvDegreeAddQst.text = getString(R.string.tv_degree1_add_qst)
            // Only new questions try to find the place from the drawing point. Edited questions
            // take the place from the stored record.
            setPartByPoint()
        } else {
            setToolbarTitle("编辑问题")
            getQuestionDetail()
        }
        // Runs in both modes. picSetBean depends on category, which the edit path only replaces
        // later, when the stored question has loaded.
        loadPicSet()
        initOnClickerListener()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled choosers leave every field untouched, because only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // A new place invalidates everything chosen under the old one, so the check chain,
                // builder and principal are cleared together with their labels.
                reqPlace -> {
                    projectPartName = intent?.getStringExtra("name") ?: ""
                    projectPartId = intent?.getStringExtra("id") ?: ""
                    divisionPositionId = intent?.getStringExtra("divisionPositionId") ?: ""
                    contentBinding.tvPlaceAddQst.text = projectPartName
                    contentBinding.tvCheckOneAddQst.text = ""
                    contentBinding.tvQuestionShowAddQst.text = ""
                    contentBinding.tvtvPrincipalAddQst.text = ""
                    contentBinding.tvtvBuilderAddQst.text = ""
                    checkOneId = ""
                    checkOneName = ""
                    checkOneCode = ""
                    checkItemId = ""
                    checkItemName = ""
                    checkItemCode = ""
                    checkDescId = ""
                    checkDescName = ""
                    checkDescCode = ""
                    builderGuid = ""
                    builderName = ""
                    builderSuperId = ""
                    builderSuperName = ""
                }

                reqCheckPart -> {
                    // A collection pick returns a single check id. fetchCollectionData walks up
                    // from it to fill the whole part/item/description chain in one step.
                    if (intent?.getBooleanExtra("isCollection", false) == true) {
                        val checkId = intent?.getStringExtra("checkId") ?: ""
                        fetchCollectionData(checkId)
                    } else {
                        checkOneId = intent?.getStringExtra("checkPartId") ?: ""
                        checkOneName = intent?.getStringExtra("checkPartName") ?: ""
                        checkOneCode = intent?.getStringExtra("checkPartSort") ?: ""
                        contentBinding.tvCheckOneAddQst.text = checkOneName
                        checkItemId = ""
                        checkItemName = ""
                        checkItemCode = ""
                        checkDescId = ""
                        checkDescName = ""
                        checkDescCode = ""
                        contentBinding.tvQuestionShowAddQst.text = ""
                        // Picking a part opens the level-2 chooser at once with the new part as
                        // parent. Its result comes back under reqCheckItem.
                        ZaldeVelChooseListActivity.launch(this, checkBatchId, getString(R.string.tv_checkone_add_qst), checkOneName, checkOneCode, 2, checkOneId, reqCheckItem)
                    }
                }

                reqCheckItem -> {
                    checkItemId = intent?.getStringExtra("checkItemId") ?: ""
                    checkItemName = intent?.getStringExtra("checkItemName") ?: ""
                    checkItemCode = intent?.getStringExtra("checkItemSort") ?: ""
                    contentBinding.tvCheckOneAddQst.text = "$checkOneName-$checkItemName"
                    checkDescId = ""
                    checkDescName = ""
                    checkDescCode = ""
                    contentBinding.tvQuestionShowAddQst.text = checkDescName
                    // This in turn opens the level-3 chooser for the description, and that result
                    // arrives under reqCheckDesc.
                    ZaldeVelChooseListActivity.launch(this, checkBatchId, getString(R.string.tv_checkone_add_qst), checkItemName, checkItemCode, 3, checkItemId, reqCheckDesc)
                }

                reqCheckDesc -> {
                    checkDescId = intent?.getStringExtra("checkDescId") ?: ""
                    checkDescName = intent?.getStringExtra("checkDescName") ?: ""
                    checkDescCode = intent?.getStringExtra("checkDescSort") ?: ""
                    contentBinding.tvQuestionShowAddQst.text = checkDescName
                    // Once a description is chosen, the builder lookup for the item runs.
                    loadCheckItem(checkItemId)
                }

                reqImage -> {
                    // Reads the URI held by the adapter for the photo just taken. If it is null,
                    // the `!!` throws here.
                    val uri = imgAdapter.imgUri!!
                    val path = GetCameraUtil.getRealPathFromUri(this, uri) ?: ""
                    val dialog = ImageEditDialog(this)
                    // After the edit dialog saves, the edited file is handed to the adapter. The
                    // adapter's imgFile is deleted if it still exists, and the edited file is
                    // removed as well.
                    dialog.setCallback(object : ImageEditDialog.SaveCallback {
                        override fun onSaved(filePath: String) {
                            launch {
                                imgAdapter.convertBitmap(this@AloneAddQstActivity, filePath)
                                imgAdapter.imgFile?.apply {
                                    if (exists()) {
                                        imgAdapter.imgFile?.delete()
                                    }
                                }
                                FileUtils.deleteFile(filePath)
                            }
                        }
                    })
                    dialog.showImage(path)
                }

                reqProvider -> {
                    val bean = intent?.getParcelableExtra<AloneBuilderBean?>("builder")
                    // getBuilder is a suspend function that may read the database, so it runs in a
                    // coroutine. A null bean clears the builder and principal.
                    launch { getBuilder(bean) }
                }

                reqPrincipal -> {
                    builderSuperName = intent?.getStringExtra("name") ?: ""
                    builderSuperId = intent?.getStringExtra("id") ?: ""
                    contentBinding.tvtvPrincipalAddQst.text = builderSuperName
                }
            }
        }
    }

    /**
     * Takes the photo only when the camera request was granted. A denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == reqImage) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imgAdapter.takePhoto(this, reqImage)
            }
        }
    }

    /** 获取问题详情 */
    private fun getQuestionDetail() {
         launch {
             try {
                 // The remote copy replaces the local row when the result passes the check. Any
                 // failure in this step is swallowed, so the form still fills from whatever the
                 // local database holds.
                 val result = DataManager.getInstance(this@AloneAddQstActivity).getQuestionDetailRemote(questionId)
                 if (ResultManager.checkResult(result, true)) {
                     // The formatted date is set before insertion so the stored row carries it. A
                     // null body makes `bean!!` throw, and the inner catch ignores that.
                     val bean = result.body as AloneQuestionBean?
                     DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().removeQuestion(questionId)
                     try {
                         if (bean != null) {
                             bean.showTime = CommonUtils.formatTime(bean.updateTime, "yyyy年MM月dd日")
                         }
                         DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().insertQuestion(bean!!)
                     } catch (e: Exception) {
                         // 忽略
                     }
                 }
             } catch (e: Exception) {
                 // 忽略网络异常或远端解析异常，继续加载本地数据
             }
            // The form is always filled from the local row, whether the remote fetch worked or
            // not. If no row exists, the form stays empty and the image grid is never set up.
            val storedQuestion = withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().findQuestionById(questionId) }
            storedQuestion?.let { question ->
                initImgAdapter(question.ticketImg?.toMutableList())
                checkBatchId = question.batchId ?: ""
                roomCode = question.roomCode
                pointX = question.checkDetails.pointX
                pointY = question.checkDetails.pointY
                houseTypeId = question.checkDetails.houseTypeId
                checkImageUrl = question.checkDetails.checkImageUrl
                category = question.category
                banCode = question.banCode
                // Edited questions always save with an empty unit, whatever was passed in the
                // intent.
                unit = ""
                projectPartId = question.projectSiteId ?: ""
                projectPartName = question.projectSiteName ?: ""
                contentBinding.tvPlaceAddQst.text = projectPartName
                checkOneId = question.checkDetails.partId
                checkOneName = question.checkDetails.partName
                checkItemId = question.checkDetails.itemId
                checkItemName = question.checkDetails.itemName
                contentBinding.tvCheckOneAddQst.text = "$checkOneName-$checkItemName"
                checkDescId = question.checkDetails.descId
                checkDescName = question.checkDetails.descName
                contentBinding.tvQuestionShowAddQst.text = checkDescName
                // The stored code is mapped back to its label by index. An unknown or null code
                // leaves the orientation label and bearingType empty.
                if (bearingTypeCodeData.contains(question.bearingType)) {
                    val index = bearingTypeCodeData.indexOf(question.bearingType)
                    bearingTypeName = bearingTypeData[index]
                    contentBinding.tvOriAddQst.text = bearingTypeName
                    bearingType = question.bearingType ?: ""
                }
                // Only "0" and "1" are mapped. Any other importance value keeps the default "一般"
                // and index 0.
                if (question.importance == "0") {
                    degreeStr = "一般"
                    degreeIndex = 0
                } else if (question.importance == "1") {
                    degreeStr = "紧急"
                    degreeIndex = 1
                }
                contentBinding.tvDegreeAddQst.text = degreeStr
                contentBinding.edtExplainAddQst.setText(question.notes ?: "")
                builderGuid = question.providerGuid
                builderName = question.providerName
                contentBinding.tvtvBuilderAddQst.text = builderName
                builderSuperName = question.dutyUserName ?: ""
                builderSuperId = question.dutyUserId ?: ""
                contentBinding.tvtvPrincipalAddQst.text = builderSuperName
            }
        }
    }

    /**
     * Lazy, so the same adapter serves initImgAdapter and the camera and permission callbacks,
     * whichever comes first.
     */
    private val imgAdapter by lazy { ImgAdapter() }

    private fun initImgAdapter(list: MutableList<String>?) {
        // The grid has three columns. A null list passed to setNewInstance leaves the adapter to
        // decide the initial items.
        contentBinding.mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        contentBinding.mRecyclerView.adapter = imgAdapter
        imgAdapter.setNewInstance(list)
        imgAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as String
            // The "ADD_IMG" entry is the add tile. Tapping it starts the camera permission check,
            // and the result comes back through onRequestPermissionsResult under reqImage.
            if (item == "ADD_IMG") {
                imgAdapter.checkCameraPermission(this@AloneAddQstActivity, reqImage)
            } else {
                imgAdapter.toPictureActivity(this@AloneAddQstActivity, item)
            }
        }
        // Registering deleteIv is required before the child click listener receives taps on it.
        imgAdapter.addChildClickViewIds(R.id.deleteIv)
        imgAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteIv) {
                val str = adapter.getItem(position) as String
                // Removes the image by its string value, not by position.
                imgAdapter.removeImg(str)
            }
        }
    }

    private fun initOnClickerListener() {
        contentBinding.rlPlaceAddQst.setOnClickListenerWithTrigger {
            AloneChooseActivity.launch(this, getString(R.string.title_place), category, reqPlace)
        }
        contentBinding.rlCheckOneAddQst.setOnClickListenerWithTrigger {
            // The level-1 check chooser needs a place first, because it is filtered by
            // divisionPositionId.
            if (projectPartId.isEmpty()) {
                toast("请选择部位")
                return@setOnClickListenerWithTrigger
            }
            // The level-1 chooser starts with no parent name or code and an empty parent id.
            ZaldeVelChooseListActivity.launch(this@AloneAddQstActivity, checkBatchId, getString(R.string.tv_checkone_add_qst), null, null, 1, "", reqCheckPart, divisionPositionId)
        }
        contentBinding.rlQuestionAddQst.setOnClickListenerWithTrigger {
            if (projectPartId.isEmpty()) {
                toast("请选择部位")
                return@setOnClickListenerWithTrigger
            }
            if (checkItemId.isEmpty()) {
                showToast("请选择检查项")
                return@setOnClickListenerWithTrigger
            }
            ZaldeVelChooseListActivity.launch(this@AloneAddQstActivity, checkBatchId, getString(R.string.tv_checkone_add_qst), checkItemName, checkItemCode, 3, checkItemId, reqCheckDesc)
        }
        contentBinding.rlDegreeAddQst.setOnClickListenerWithTrigger {
            showDegreeDialog()
        }
        // Both submit buttons use a 2000 ms trigger window. true saves locally only, and false
        // tries the server first when online.
        contentBinding.tvSaveAddQst.setOnClickListenerWithTrigger(2000) {
            submitData(true)
        }
        contentBinding.tvCommitAddQst.setOnClickListenerWithTrigger(2000) {
            submitData(false)
        }
        contentBinding.rlOriAddQst.setOnClickListenerWithTrigger {
            showBearingTypeDialog()
        }
        contentBinding.edtExplainAddQst.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                val explain = contentBinding.edtExplainAddQst.text.toString()
                // Shows the current length over a limit of 200, e.g. "37/200". The limit shown
                // here is not enforced by this listener.
                contentBinding.tvNumShowAddQst.text = "${explain.length}/200"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        contentBinding.rlBuilderAddQst.setOnClickListenerWithTrigger {
            // The builder chooser opens when a check item exists or a builder is already set, so
            // an edited question can change its builder before any new item is chosen.
            if (builderGuid.isEmpty() && checkItemId.isEmpty()) {
                showToast("请选择检查项")
                return@setOnClickListenerWithTrigger
            }
            AloneChooseProviderActivity.launch(this@AloneAddQstActivity, builderGuid, checkBatchId, reqProvider)
        }
        contentBinding.rlPrincipalAddQst.setOnClickListenerWithTrigger {
            if (checkItemId.isEmpty()) {
                showToast("请选择检查项")
                return@setOnClickListenerWithTrigger
            }
            // The principal chooser uses the same chooser screen as the place, with the builder
            // guid added so its results relate to that builder.
            AloneChooseActivity.launch(this, getString(R.string.title_place2), category, reqPrincipal, builderGuid)
        }
    }

    /**
     * A null bean clears both builder and principal. Otherwise the builder is set, and the stored
     * responsible employees for the current stage and builder guid are looked up on IO.
     */
    internal suspend fun getBuilder(bean: AloneBuilderBean?) {
        if (bean == null) {
            builderName = ""
            builderGuid = ""
            builderSuperId = ""
            builderSuperName = ""
            contentBinding.tvtvBuilderAddQst.text = ""
            contentBinding.tvtvPrincipalAddQst.text = ""
            return
        }
        builderName = bean.providerName
        builderGuid = bean.providerGuid
        contentBinding.tvtvBuilderAddQst.text = builderName
        val emp = withContext(Dispatchers.IO) {
            val projectStageDetail = ProjectFactory.getCurrentProjectBean()
            DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneEmployeeShowDao().findEmployeeShow(projectStageDetail?.proStageCode ?: "", bean.providerGuid)
        }
        emp?.let {
            val list = it.employeesResponsible
            // Only when exactly one responsible employee is stored is the principal filled in
            // automatically. With zero or several, only the label is cleared, and builderSuperId
            // and builderSuperName keep their previous values.
            if (list != null && list.size == 1) {
                builderSuperId = list[0].empId
                builderSuperName = list[0].empName
                contentBinding.tvtvPrincipalAddQst.text = builderSuperName
            } else {
                contentBinding.tvtvPrincipalAddQst.text = ""
            }
        }
    }

    private fun showDegreeDialog() {
        // The dialog opens with the current degreeIndex selected.
        val dialog = BottomListDialog(this, degreeIndex)
        dialog.show()
        dialog.setData(degreeDataList)
        dialog.setListener(object : BottomListDialog.OnItemChooseListener {
            override fun onItemChoose(name: String, position: Int) {
                dialog.dismiss()
                // Position 2 is "取消", which dismisses without changing the degree. Positions 0 and
                // 1 set both the index and the shown label.
                if (position != 2) {
                    degreeStr = position.toString()
                    degreeIndex = position
                    contentBinding.tvDegreeAddQst.text = name
                }
            }
        })
    }

    private fun showBearingTypeDialog() {
        val dialog = BottomListDialog(this)
        dialog.show()
        dialog.setData(bearingTypeData)
        dialog.setListener(object : BottomListDialog.OnItemChooseListener {
            override fun onItemChoose(name: String, position: Int) {
                dialog.dismiss()
                bearingTypeName = name
                contentBinding.tvOriAddQst.text = bearingTypeName
                // The chosen position indexes the parallel code list, so bearingTypeData and
                // bearingTypeCodeData must keep the same order and length.
                bearingType = bearingTypeCodeData[position]
            }
        })
    }

    private fun loadPicSet() {
        // The settings are stored as JSON. Only the first entry whose category equals this
        // screen's category is kept.
        picSetJson = SPHelper.getSP().picSet
        if (!picSetJson.isNullOrEmpty()) {
            val fromJson = Gson().fromJson(picSetJson, PicSetListBean::class.java)
            picSetBean = fromJson.picList.firstOrNull { it.category == category }
        }
    }

    /**
     * The drawing image is always preloaded. Ticket and log images are preloaded only when the
     * picture settings allow it for the question's status.
     */
    internal fun preloadImages(bean: AloneQuestionBean) {
        GlideImageLoader.preloadImage(this, bean.checkDetails.checkImageUrl)
        val setBean = picSetBean ?: return
        // Statuses other than "51" and "52" need isOpenAll. For example, status "10" with
        // isOpenAll false returns here before any ticket image loads.
        if (!setBean.isOpenAll && bean.status != "51" && bean.status != "52") return
        // Statuses "51" and "52" need isOpenFinish instead. So status "51" with isOpenAll true but
        // isOpenFinish false still stops here.
        if (!setBean.isOpenFinish && (bean.status == "51" || bean.status == "52")) return
        bean.ticketImg?.forEach { GlideImageLoader.preloadImage(this, it) }
        bean.ticketLogs?.forEach { log ->
            log.dealImgs.forEach { img -> GlideImageLoader.preloadImage(this, img) }
        }
    }

    /**
     * Writes the form twice in one IO block: as an input record and as a question row with id
     * "-1", so the row appears in local lists. Any exception dismisses the loader and shows the
     * failure toast without finishing the screen.
     */
    private fun saveData() {
        launch {
            try {
                showLoadingDialog(this)
                // The constructor is positional, so the argument order has to match
                // AloneInputQstBean's parameters exactly.
                val inputBean = AloneInputQstBean(
                    roomCode, checkOneId, checkOneName, checkItemId, checkItemName,
                    checkDescId, checkDescName, degreeIndex.toString(), problemExplain,
                    checkImgList, category, pointX, pointY, houseTypeId, checkImageUrl,
                    banCode, unit, builderGuid, builderName, builderSuperId, builderSuperName,
                    bearingType, projectPartId, projectPartName, questionId
                )
                inputBean.batchId = checkBatchId
                inputBean.checkBatchId = checkBatchId
                val time = System.currentTimeMillis()
                inputBean.addTime = time
                // A fresh sign is made for each local save, and it serves as both clientId and
                // checkSign.
                val checkSign = "${SPHelper.getSP().userId}-$time-${CommonUtils.generateUuid()}"
                inputBean.clientId = checkSign
                inputBean.checkSign = checkSign
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneInputQstDao().saveInputQst(inputBean)
                    // If no user info is loaded, these `!!` throw, and the outer catch shows the
                    // save failure toast.
                    val myUserId = UserUtils.mUserInfo?.user?.userId!!
                    val myUserName = UserUtils.mUserInfo?.user?.name!!
                    // The question row is built positionally with the same time for three time
                    // slots and fixed default values for the other fields. The check chain and
                    // drawing point are nested in AloneCheckDetail.
                    val bean = AloneQuestionBean(
                        "-1", "", roomCode, checkBatchId, 0L, checkImgList, checkItemName, "",
                        "", "0", 0, 0L, false, time, time, time,
                        null, AloneCheckDetail(checkOneName, checkItemName, checkDescName, checkOneId, checkItemId, checkDescId, houseTypeId, checkImageUrl, pointX, pointY),
                        myUserId, myUserName, problemExplain, builderName, builderGuid, banCode,
                        builderSuperId, builderSuperName, bearingType, projectPartId, projectPartName
                    )
                    bean.showTime = CommonUtils.formatDate(bean.createTime)
                    bean.category = category
                    bean.addTime = inputBean.addTime
                    DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().insertQuestion(bean!!)
                }
                dismissLoadingDialog()
                // RESULT_OK tells the caller that something was saved before the screen closes.
                setResult(RESULT_OK)
                showToast("问题已保存")
                finish()
            } catch (e: Exception) {
                // 保存失败时关闭加载框并提示
                e.printStackTrace()
                dismissLoadingDialog()
                showToast("保存失败，请重试")
            }
        }
    }

    /**
     * Reads the explanation and images first, so that validation and both save paths see the
     * current form.
     */
    private fun submitData(saveLocal: Boolean) {
        if (!clickEnable) return
        problemExplain = contentBinding.edtExplainAddQst.text.toString()
        checkImgList.clear()
        checkImgList.addAll(imgAdapter.data)
        // Removes the add-tile entry so it is neither counted as an image nor saved.
        checkImgList.remove("ADD_IMG")
        // validateInput returns true when a field is missing, and it has already shown the toast
        // for that field.
        if (validateInput()) {
            clickEnable = true
            return
        }
        if (saveLocal) {
            saveData()
        } else if (AppUtils.isNetworkConnected(this)) {
            // Blocks repeated submits until uploadImages re-enables them in its finally block.
            clickEnable = false
            uploadImages()
        } else {
            saveData()
        }
    }

    /**
     * Uploads the images, then posts the question. The loader and clickEnable are reset in finally
     * whether the upload succeeds, fails or returns early.
     */
    private fun uploadImages() {
        imgUrls.clear()
        launch {
            try {
                showLoadingDialog(this, "加载中...")
                // Initialisation must come before isReady. If the uploader is not ready, nothing
                // is uploaded and only a toast is shown.
                OssUploader.init(this@AloneAddQstActivity)
                if (!OssUploader.isReady()) {
                    toast("图片服务配置错误，请重试！")
                    return@launch
                }
                var isError = false
                withContext(Dispatchers.IO) {
                    val localImgs = mutableListOf<String>()
                    checkImgList.forEach { path ->
                        if (path.startsWith("http")) {
                            imgUrls.add(path)
                        } else {
                            localImgs.add(path)
                        }
                    }
                    localImgs.forEach { path ->
                        try {
                            // The first empty result or exception stops the loop through
                            // return@withContext, so later files are not tried and isError blocks
                            // the commit.
                            val result = OssUploader.uploadSync(path)
                            if (result.isNotEmpty()) {
                                imgUrls.add(result)
                            } else {
                                isError = true
                                return@withContext
                            }
                        } catch (e: Exception) {
                            isError = true
                            return@withContext
                        }
                    }
                }
                if (isError) {
                    toast("图片上传失败，请重试！")
                    return@launch
                }
                // commitData runs only after every local image has a URL, so imgUrls holds the
                // full list.
                commitData()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                clickEnable = true
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Posts the form as UTF-8 JSON, to the update call when editing and to the add call when new.
     * It reuses this screen's checkSign for every attempt.
     */
    private suspend fun commitData() {
        val inputBean = AloneInputQstBean(
            roomCode, checkOneId, checkOneName, checkItemId, checkItemName,
            checkDescId, checkDescName, degreeIndex.toString(), problemExplain,
            imgUrls, category, pointX, pointY, houseTypeId, checkImageUrl, banCode,
            unit, builderGuid, builderName, builderSuperId, builderSuperName,
            bearingType, projectPartId, projectPartName, questionId
        )
        inputBean.checkBatchId = checkBatchId
        inputBean.addTime = System.currentTimeMillis()
        inputBean.checkSign = checkSign
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val gson = Gson()
        val body = RequestBody.create(mediaType, gson.toJson(inputBean))
        // A non-empty questionId means the question exists on the server, so the update call is
        // chosen.
        val result = if (questionId.isNotEmpty()) {
            DataManager.getInstance(this).updateFhcyProblemV2(body)
        } else {
            DataManager.getInstance(this).addFhcyHouseProblemV2(body)
        }
        // "0000" is the success code checked here. Any other code only re-enables the buttons.
        if (result.code == "0000") {
            // NonCancellable lets the local removal and the follow-up run to completion even if
            // the screen's scope is cancelled meanwhile.
            withContext(NonCancellable) {
                withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().removeQuestion(questionId) }
                commitDataCoroutine()
            }
        } else {
            clickEnable = true
        }
    }

    /**
     * The checks run in the form's order and stop at the first missing field. For example, with a
     * place but no check item, only "请选择检查项" is shown.
     */
    private fun validateInput(): Boolean {
        if (projectPartId.isEmpty()) {
            showToast("请选择部位")
            return true
        }
        if (checkItemId.isEmpty()) {
            showToast("请选择检查项")
            return true
        }
        if (checkDescId.isEmpty()) {
            showToast("请选择问题描述")
            return true
        }
        // Checked after "ADD_IMG" has been removed, so a grid holding only the add tile counts as
        // no image.
        if (checkImgList.isEmpty()) {
            showToast("请上传问题图片")
            return true
        }
        if (builderGuid.isEmpty()) {
            showToast("请选择承建商")
            return true
        }
        if (builderSuperId.isEmpty()) {
            showToast("请选择负责人")
            return true
        }
        return false
    }

    /** 根据图纸上的点位匹配部位 */
    private fun setPartByPoint() {
        // Reads the part outlines stored for the current stage and this drawing on IO. It then
        // tests whether the drawing point lies within each part's four corners.
        launch {
            val proCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            // Parts without a partId are skipped. Every part that matches overwrites the place, so
            // the last matching part in the list wins. For example, with leftTop (10,10), rightTop
            // (50,10), leftLower (10,40), rightLower (50,40), the point (20,30) matches.
            withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).housePartDao().findHousePart(proCode, checkImageUrl) }?.let { parts ->
                parts.parts?.forEach { part ->
                    if (!part.partId.isNullOrEmpty()
                        && pointX >= part.leftTop.x && pointY >= part.leftTop.y
                        && pointX <= part.rightTop.x && pointY >= part.rightTop.y
                        && pointX >= part.leftLower.x && pointY <= part.leftLower.y
                        && pointX <= part.rightLower.x && pointY <= part.rightLower.y) {
                        projectPartName = part.partName ?: ""
                        projectPartId = part.houseTypePartId ?: ""
                        divisionPositionId = part.partId ?: ""
                        contentBinding.tvPlaceAddQst.text = projectPartName
                    }
                }
            }
        }
    }

    private fun fetchCollectionData(checkId: String) {
        launch {
            // Walks up parentId from the chosen description (descBean) to its item (itemBean) and
            // then to its part (partBean).
            val descBean = withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneCheckOneDao().findCheckOne(checkId) }
            // When descBean is null, calling toString() on its null parentId gives the text
            // "null", which is then used as the lookup key.
            val itemBean = withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneCheckOneDao().findCheckOne(descBean?.parentId.toString()) }
            val partBean = withContext(Dispatchers.IO) { DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneCheckOneDao().findCheckOne(itemBean?.parentId.toString()) }
            // Missing beans leave their ids, names and codes empty instead of failing.
            checkOneId = partBean?.id ?: ""
            checkOneName = partBean?.name ?: ""
            checkOneCode = partBean?.code ?: ""
            checkItemId = itemBean?.id ?: ""
            checkItemName = itemBean?.name ?: ""
            checkItemCode = itemBean?.code ?: ""
            checkDescId = descBean?.id ?: ""
            checkDescName = descBean?.name ?: ""
            checkDescCode = descBean?.code ?: ""
            contentBinding.tvCheckOneAddQst.text = "$checkOneName-$checkItemName"
            contentBinding.tvQuestionShowAddQst.text = checkDescName
            // As with a manual description pick, the builder lookup runs for the resolved item.
            loadCheckItem(checkItemId)
        }
    }

    /** 根据检查项加载承建商 */
    private fun loadCheckItem(checkItemId: String) {
        // Runs the builder lookup in the screen's coroutine scope, so it is cancelled when that
        // scope is.
        launch {
            getBuilderCoroutine(checkItemId)
        }
    }

    /**
     * Reads the stored row's lastUpdateTime (0 when there is no row) and calls the paging
     * overload, passing the current stage code first and questionId second. A missing project bean
     * makes `!!` throw, which the catch only prints.
     */
    internal suspend fun syncQuestion(questionId: String) {
        try {
            val checkedBean = DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().findQuestionByKey(ProjectFactory.getCurrentProjectBean()?.proStageCode!!, questionId, banCode)
            val updateTime = checkedBean?.lastUpdateTime ?: 0L
            syncQuestion(ProjectFactory.getCurrentProjectBean()?.proStageCode!!, questionId, 1, updateTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests pages of 20 starting at pageNum. Each non-empty page is handed to
     * syncQuestionCoroutine on IO, and then the next page is requested recursively.
     */
    private suspend fun syncQuestion(questionId: String, status: String, pageNum: Int, updateTime: Long) {
        try {
            val result = DataManager.getInstance(this@AloneAddQstActivity).getQuestionPage(questionId, updateTime, pageNum, 20, status, banCode)
            // A failed result check ends the paging quietly.
            if (!ResultManager.checkResult(result)) return
            val page = result.body as ResponseModelPage<AloneQuestionBean>?
            val list = page?.records
            // An empty or missing page ends the paging. The stored detail for the stage, status
            // and banCode then gets lastShowTime set to its lastUpdateTime and is saved.
            if (list == null || list.isEmpty()) {
                val bean = DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().findQuestionDetail(ProjectFactory.getCurrentProjectBean()?.proStageCode!!, status, banCode)
                bean?.let {
                    it.lastShowTime = it.lastUpdateTime
                    DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().saveQuestion(it)
                }
            } else {
                withContext(Dispatchers.IO) {
                    syncQuestionCoroutine(ArrayList(list), status)
                }
                syncQuestion(questionId, status, pageNum + 1, updateTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the given bean through the question DAO's saveQuestion.
     */
    private suspend fun handleQuestionDetail(bean: AloneQuestionBean, status: String) {
        DatabaseProvider.getInstance(this@AloneAddQstActivity).aloneQuestionDao().saveQuestion(bean)
    }

    companion object {
        @JvmStatic
        fun launch(context: Activity, questionId: String, requestCode: Int) {
            val intent = Intent(context, AloneAddQstActivity::class.java)
                .putExtra("questionId", questionId)
            context.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launch(
            context: Activity,
            batchId: String,
            roomCode: String,
            pointX: Double,
            pointY: Double,
            houseTypeId: String,
            checkImageUrl: String,
            category: String,
            banCode: String,
            unit: String,
            requestCode: Int
        ) {
            val intent = Intent(context, AloneAddQstActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("roomCode", roomCode)
                .putExtra("pointX", pointX)
                .putExtra("pointY", pointY)
                .putExtra("houseTypeId", houseTypeId)
                .putExtra("checkImageUrl", checkImageUrl)
                .putExtra("category", category)
                .putExtra("banCode", banCode)
                .putExtra("unit", unit)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
