/*
 * Builds one design-quality issue record in a form, keeping every choice in qstAddBean, and either
 * saves it as a local draft or sends it to the server. On submit the fields are validated in a
 * fixed order. The problem photos are uploaded first, then the design photos if there are any, and
 * then the JSON body is posted. Success stores the bean locally and pages the server's issue list
 * into the local database before the screen closes. Both photo lists share one source dialog, with
 * pickingProImg telling later callbacks which adapter to fill.
 */
package cn.brireno.qc.ui.work.design

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import app.data.ResultManager
import listener.ImageSyncListener as UploadCallback
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.adapter.ImgAdapter
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.ConfigEnum
import com.brireno.librarydb.bean.design.DesignQstAddBean
import com.brireno.librarydb.bean.design.DesignQstBean
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.support.AppUtils2
import app.support.ImageSyncTask
import upload.OssUploader
import app.dialog.BottomListDialog
import app.dialog.DesignTypeDialog
import app.dialog.ImageEditDialog
import java.io.File
import com.brireno.librarydb.bean.design.DesignConfigBean

/**
 *    description :设计质量问题新增界面
 */

class DesignRecordActivity : AppBaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Separate request codes for camera and album on each image list let
     * onRequestPermissionsResult and onActivityResult route a result to the right adapter;
     * userChooseCode tags the reviewer picker.
     */
    private val proCameraCode = 101//拍照
    private val desCameraCode = 102
    private val proAlbumCode = 103//相册
    private val desAlbumCode = 104
    private val userChooseCode = 109//选择审核人

    /**
     * Reused across opens by showDesignTypeChooser. StageChooseListener dismisses it and sets it
     * to null once a stage is chosen, so the next open builds a new dialog.
     */
    var designTypeChooseDialog: DesignTypeDialog? = null
    /**
     * Id of a stored draft to reopen, read from the intent; 0 means a new record, and recoverView
     * is then skipped.
     */
    private var addId = 0L
    /**
     * Holds every form value. recoverView replaces the whole object with a stored draft, and this
     * same instance is serialized to JSON for the post and written to the local draft table.
     */
    var qstAddBean = DesignQstAddBean()
    /**
     * Picture settings read from shared preferences. picSetBean is the entry for category SJXJ and
     * stays null when the preference is empty or has no such entry, which turns off image
     * preloading during sync.
     */
    private var picSetJson: String? = null
    private var picSetBean: PicSetBean? = null
    /**
     * Set just before the shared source dialog opens: true targets the problem photo list, false
     * the design photo list.
     */
    private var pickingProImg = false

    /**
     * Two separate adapters whose item lists are the picked image paths; an item equal to ADD_IMG
     * opens the picker instead, and submit removes that entry before copying.
     */
    private val proImgAdapter by lazy { ImgAdapter() }
    private val desImgAdapter by lazy { ImgAdapter() }

    override fun getLayoutID(): Int {
        return R.layout.activity_design_record
    }

    /**
     * Order matters here: loadPicSet fills picSetBean before any sync can call preloadImages, and
     * both image lists get their adapters before recoverView can fill them from a draft.
     */
    override fun init() {
        setBackEnable(findViewById(R.id.titleBarLayout))
        findViewById<TitleBar>(R.id.titleBarLayout).setTitle(getString(R.string.title_design_record))

        loadPicSet()
        initProImgList()
        initDesImgList()

        // Started in the activity's coroutine scope as soon as the screen opens, well before a
        // submit can start any upload.
        launch {
            OssUploader.init(this@DesignRecordActivity)
        }

        //项目名称
        findViewById<TextView>(R.id.tvProNameDesignRecord).text = ProjectFactory.getCurrentProjectBean()?.projname

        //默认选中中间等级
        findViewById<RadioGroup>(R.id.levelRadioGroup).check(R.id.levelRb2)
        // Set directly as well, because the bean only follows the radio group through
        // onCheckedChanged after initOnClickerListener registers this activity as its listener.
        qstAddBean.importance = "2"

        //获取用户id
        val userId = UserUtils.mUserInfo?.user?.userId ?: ""
        //用户id进行匹配
        L.i("用户id ${userId}")
        // Defaults the reviewer to the logged-in user. The stage's design users of type 0 are read
        // off the main thread, and an entry whose userId equals the current one fills all three
        // reviewer fields and the view. With no match the reviewer stays empty and submit asks for
        // it; with several matches the last one wins.
        launch {
            val list = withContext(Dispatchers.IO) {
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                DatabaseProvider.getInstance(this@DesignRecordActivity)
                    .designUserDao()
                    .getByStageAndType(proStageCode, 0)
            }
            list?.forEach {
                if (it.userId == userId) {
                    qstAddBean.reviewUser = it.username
                    qstAddBean.reviewUserCode = it.userCode
                    qstAddBean.reviewUserId = it.userId
                    //显示审核人（登录人）
                    findViewById<TextView>(R.id.tv_text7_design_record).text = qstAddBean.reviewUser
                }
            }
        }

        //默认选中否
        findViewById<TextView>(R.id.tvText3NoDesignRecord).post{
            // Posted to the view queue so it is applied after layout. It only marks the view and
            // does not call setStopState, so qstAddBean.ifStop keeps whatever value the bean
            // holds.
            findViewById<TextView>(R.id.tvText3NoDesignRecord).isSelected = true
        }

        // Set by start or launch in the companion; a non-zero id reopens that stored draft.
        addId = intent.getLongExtra("addId", 0)
        if (addId != 0L) {
            recoverView()
        }
    }

    /**
     * Shared by the draft button (false) and the submit button (true), so drafts pass the same
     * validation as submissions. Both adapters' lists are copied into the bean first, then
     * checked, then the project and user fields are filled. The first missing field shows a toast
     * and returns before the button is disabled, so the user can fix it and tap again.
     */
    private fun submit(isSubmit: Boolean) {
        //赋值照片
        qstAddBean.proImgs?.clear()
        // Cleared before addAll so repeated taps do not append the same paths twice. If the bean
        // list is null, the safe calls leave it null and the empty check below rejects the form.
        qstAddBean.proImgs?.addAll(proImgAdapter.data)
        // remove drops only the first ADD_IMG entry, the placeholder that opens the picker, so the
        // posted list holds only picked photos.
        qstAddBean.proImgs?.remove("ADD_IMG")
        //设计图片
        qstAddBean.desImgs?.clear()
        qstAddBean.desImgs?.addAll(desImgAdapter.data)
        qstAddBean.desImgs?.remove("ADD_IMG")
        //描述
        qstAddBean.extensions = findViewById<EditText>(R.id.edtMoreDesignRecord).text.toString()
        //校验参数
        if (qstAddBean.proImgs.isNullOrEmpty()) {
            showToast(this@DesignRecordActivity, "请录入" + getString(R.string.tv_img1_design_record))
            return
        }
        // The checks follow the form's order: professional, stage, stop point only when ifStop is
        // true, issue, reason, importance and reviewer.
        if (qstAddBean.professionalId.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text1_design_record))
            return
        }
        if (qstAddBean.stageId.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text2_design_record))
            return
        }
        // A stop point is required only when the answer is yes; with ifStop false an empty
        // stopPointsId passes. This toast shows the field's label alone, without the 请选择 prefix.
        if (qstAddBean.ifStop) {
            if (qstAddBean.stopPointsId.isEmpty()) {
                val word = getString(R.string.tv_text9_design_record)
                showToast(this@DesignRecordActivity, word)
                return
            }
        }
        if (qstAddBean.issueId.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text4_design_record))
            return
        }
        if (qstAddBean.issueReasonId.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text5_design_record))
            return
        }
        // importance starts as "2" in init, so this only fires when a recovered draft holds an
        // empty importance.
        if (qstAddBean.importance.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text6_design_record))
            return
        }
        // Filled either by the default match in init or by the reviewer picker result in
        // onActivityResult.
        if (qstAddBean.reviewUserId.isEmpty()) {
            showToast(this@DesignRecordActivity, "请选择" + getString(R.string.tv_text7_design_record))
            return
        }

        //封装其他参数
        qstAddBean.orgCode = ProjectFactory.getCurrentProjectBean()?.orgcode ?: ""
        // Organisation, project and stage fields come from the current project at submit time, not
        // when the screen opened; a missing project gives empty strings.
        qstAddBean.orgName = ProjectFactory.getCurrentProjectBean()?.orgname ?: ""
        qstAddBean.projectCode = ProjectFactory.getCurrentProjectBean()?.parentCode ?: ""
        qstAddBean.projectName = ProjectFactory.getCurrentProjectBean()?.parentName ?: ""
        qstAddBean.stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        qstAddBean.stageName = ProjectFactory.getCurrentProjectBean()?.projshortname ?: ""
        // The creator is the logged-in user id, or empty when no user info is loaded.
        qstAddBean.createUserId = UserUtils.mUserInfo?.user?.userId ?: ""

        // Blocks a second submit while this one runs. A failed upload or save makes the button
        // clickable again.
        findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = false

        //用户名为空时使用生成的标识
        qstAddBean.clientId = SPHelper.getSP().userName ?: "" + AppUtils2.generateUuid()

        // Online submit uploads the images and posts the record. Offline submit stores the bean
        // with isUpdate set, and the draft button only stores it; both local paths close the
        // screen at once.
        if (isSubmit) {
            if (AppUtils.isNetworkConnected(this)) {
                uploadImages()
            } else {
                saveDraftUpdateList()
            }
        } else {
            saveDraft()
        }
    }

    /**
     * 上传图片
     */
    private fun uploadImages() {
        //上传
        showLoadingDialog()
        // First step of the online chain. The problem photos are uploaded, their returned urls go
        // into productImgs, and control passes to uploadDesignImage when design photos exist,
        // otherwise straight to submitRecord. The loading dialog stays up until submitRecord or a
        // failure path dismisses it.
        launch {
            try {
                ImageSyncTask().startSync(qstAddBean.proImgs ?: ArrayList(), object : UploadCallback {
                    override fun onProgress(current: Long, total: Long) {
                        L.i("onProgress:${current}/${total}")
                    }

                    //上传成功
                    override fun onSuccess(urls: List<String>) {
                        // productImgs receives the urls returned by the upload, while proImgs
                        // keeps the picked paths.
                        qstAddBean.productImgs = urls
                        if (qstAddBean.desImgs.isNullOrEmpty()) {
                            submitRecord()
                        } else {
                            uploadDesignImage()
                        }
                    }

                    // Upload failure re-enables the submit button and hides the loading dialog;
                    // the form data stays in qstAddBean for another try.
                    override fun onFailed() {
                        findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                        dismissLoadingDialog()
                        toast(this@DesignRecordActivity, "数据上传失败！")
                    }
                })
            } catch (e: Exception) {
                // An exception thrown while the sync starts is handled like onFailed: the button
                // is re-enabled, the dialog dismissed and the error passed to ResultManager.
                findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                ResultManager.handleError(e)
                e.printStackTrace()
                L.i("--- loadImage $e")
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 上传设计图片
     */
    private fun uploadDesignImage() {
        // Second upload step, reached only from the first step's success when desImgs is
        // non-empty. The post therefore carries designImgs only when design photos were picked.
        launch {
            try {
                ImageSyncTask().startSync(qstAddBean.desImgs ?: ArrayList(), object : UploadCallback {
                    override fun onProgress(current: Long, total: Long) {
                        L.i("onProgress:${current}/${total}")
                    }

                    //上传成功
                    override fun onSuccess(urls: List<String>) {
                        // Both url lists are now in the bean, so submitRecord can serialize it in
                        // one go.
                        qstAddBean.designImgs = urls
                        submitRecord()
                    }

                    override fun onFailed() {
                        findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                        dismissLoadingDialog()
                        toast(this@DesignRecordActivity, "数据上传失败！")
                    }
                })
            } catch (e: Exception) {
                // Unlike uploadImages, this exception is only logged and not passed to
                // ResultManager.
                findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                e.printStackTrace()
                L.i("--- loadImage $e")
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Final step of the online chain: serializes the whole bean, with the picked paths and the
     * returned urls, as the JSON body for saveDesign.
     */
    private fun submitRecord() {
        launch {
            try {
                val json = Gson().toJson(qstAddBean)
                // The media type carries charset UTF-8, so OkHttp encodes the JSON string as UTF-8
                // for the request body.
                val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
                L.i("body" + json)
                val responseModel = DataManager.getInstance(this@DesignRecordActivity).saveDesign(body)
                // Dismissed before the result is checked, so both outcomes leave the dialog
                // closed.
                dismissLoadingDialog()
                // On success the result gets isUpdate=true for the caller and the list sync
                // starts. The screen is not closed here but at the end of that sync.
                if (ResultManager.checkResult(responseModel, true)) {
                    showToast(this@DesignRecordActivity, getString(R.string.tv_updated_design_record))
                    val intent = Intent().putExtra("isUpdate", true)
                    setResult(Activity.RESULT_OK, intent)

                    //存入数据库
                    DatabaseProvider.getInstance(this@DesignRecordActivity).designQstAddDao().run { if (qstAddBean.id == 0L) insert(qstAddBean) else update(qstAddBean) }
                    // Runs after the submitted bean has been written locally, inserted when its id
                    // is 0 and updated otherwise.
                    syncQstList()
                } else {
                    // A rejected response only re-enables the button; the loading dialog was
                    // already dismissed above.
                    findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                }
            } catch (e: java.lang.Exception) {
                findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                ResultManager.handleError(e)
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * Finds where the last sync stopped: the stage's record marked as last shown supplies
     * lastShowTime. With no such record the value is null, and syncQst sends 0 instead. Paging
     * starts at page 1.
     */
    private fun syncQstList() {
        launch {
            try {
                val lastShowTime = withContext(Dispatchers.IO) {
                    val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                    DatabaseProvider.getInstance(this@DesignRecordActivity)
                        .designQstDao()
                        .getLastShownByStage(proStageCode)
                }?.lastShowTime
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                syncQst(proStageCode, 1, lastShowTime)
            } catch (e: java.lang.Exception) {
                findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                e.printStackTrace()
            }
        }
    }

    /**
     * Pages through the server's design issues for the stage, 200 per page, and launches a new
     * coroutine for each next page. A non-empty page is written locally and asks for page
     * current+1 with the same time, and the first empty page ends the chain. Example: 450 matching
     * records come back as pages 1, 2 and 3 (200, 200 and 50), and the chain stops after the empty
     * page 4.
     */
    private fun syncQst(proStageCode: String, current: Int, lastShownTime: Long?) {
        launch {
            try {
                val responseModel = DataManager
                    .getInstance(this@DesignRecordActivity)
                    .getDesignQstPage(current, 200, lastShownTime ?: 0, proStageCode)
                if (ResultManager.checkResult(responseModel)) {
                    // filterNotNull drops null entries; a null body or records list gives null,
                    // which counts as no more data.
                    val records = responseModel.body?.records?.filterNotNull()
                    //没有更多数据
                    if (records.isNullOrEmpty()) {
                        // End of paging: the newest local record for the stage gets lastShowTime
                        // set to its updateDateTime, the field syncQstList reads back next time.
                        // The activity then finishes with the result set in submitRecord.
                        val designQstBean =
                            withContext(Dispatchers.IO) {
                                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                                DatabaseProvider.getInstance(this@DesignRecordActivity)
                                    .designQstDao()
                                    .getLatestByStage(proStageCode)
                            }
                        designQstBean?.apply {
                            lastShowTime = updateDateTime
                            //更新数据库
                            DatabaseProvider.getInstance(this@DesignRecordActivity).designQstDao().update(this)
                        }
                        finish()
                    } else {
                        //插入数据库
                        withContext(Dispatchers.IO) {
                            // Rows with these ids are deleted first and the page is inserted
                            // afterwards, so the fetched version takes the place of any local
                            // copy. Images are preloaded per record before the write, subject to
                            // preloadImages' rules.
                            val ids: ArrayList<String> = ArrayList()
                            records.forEach {
                                //预加载照片
                                preloadImages(it)
                                ids.add(it.id)
                            }
                            DatabaseProvider.getInstance(this@DesignRecordActivity).designQstDao().run {
                                deleteByIds(ids)
                                insertAll(records)
                            }
                        }
                        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                        // lastShownTime is passed on unchanged, so every page uses the same
                        // starting time and only the page number moves.
                        syncQst(proStageCode, current + 1, lastShownTime)
                    }
                }
            } catch (e: java.lang.Exception) {
                findViewById<TextView>(R.id.tvUpdateDesignRecord).isClickable = true
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载图片设置
     */
    private fun loadPicSet() {
        // picSet holds the JSON list of picture settings; only the first entry whose category
        // equals QcCategory.SJXJ.code is kept.
        picSetJson = SPHelper.getSP().picSet //获取图片设置
        //图片分类
        if (!picSetJson.isNullOrEmpty()) {
            picSetBean = Gson().fromJson<PicSetListBean>(picSetJson, PicSetListBean::class.java).picList.firstOrNull { it.category == QcCategory.SJXJ.code }
        }
    }

    /**
     * 预加载图片
     */
    private fun preloadImages(qstBean: DesignQstBean) {
        //按图片设置判断是否预加载
        if (picSetBean == null || (!picSetBean!!.isOpenAll && qstBean.status != 5 && qstBean.status != 6)) return
        // Together the two checks mean that isOpenAll admits every status and isOpenFinish admits
        // statuses 5 and 6. Example: with isOpenAll false and isOpenFinish true, a status 5 record
        // is preloaded and status 3 is skipped; with isOpenAll true and isOpenFinish false, status
        // 3 is preloaded and status 5 is skipped; with both false nothing is preloaded.
        if (!picSetBean!!.isOpenFinish && (qstBean.status == 5 || qstBean.status == 6)) return
        //预加载照片
        qstBean.productImgs.forEach {
            // Every product image url and, when the list is not null, every design image url is
            // passed to GlideImageLoader.preloadImage.
            GlideImageLoader.preloadImage(this, it)
        }
        qstBean.designImgs?.forEach {
            GlideImageLoader.preloadImage(this, it)
        }
    }

    /**
     * Reloads the stored draft for addId off the main thread. If it is found, it replaces
     * qstAddBean and each value goes back into its view; a missing row leaves the new, empty form.
     * Because the bean is replaced, a recovered draft with a non-zero id is later updated rather
     * than inserted.
     */
    private fun recoverView() {
        launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DesignRecordActivity)
                    .designQstAddDao()
                    .findById(addId)
            }?.let {
                qstAddBean = it
                proImgAdapter.setList(it.proImgs)
                desImgAdapter.setList(it.desImgs)
                //恢复控件
                findViewById<TextView>(R.id.tv_text1_design_record).text = qstAddBean.professional
                findViewById<TextView>(R.id.tv_text2_design_record).text = qstAddBean.stage
                // setStopState also writes ifStop, so it is called with the stored value to sync
                // the yes/no views and the visibility of the stop-point row.
                if (qstAddBean.ifStop) {
                    setStopState(true)
                    findViewById<TextView>(R.id.tv_text9_design_record).text = qstAddBean.stopPoints
                } else {
                    setStopState(false)
                }
                findViewById<TextView>(R.id.tv_text4_design_record).text = qstAddBean.issue
                findViewById<TextView>(R.id.tv_text5_design_record).text = qstAddBean.issueReason
                // An importance other than "1", "2" or "3" leaves the radio group as it is.
                when (qstAddBean.importance) {
                    "1" -> {
                        findViewById<RadioGroup>(R.id.levelRadioGroup).check(R.id.levelRb1)
                    }
                    "2" -> {
                        findViewById<RadioGroup>(R.id.levelRadioGroup).check(R.id.levelRb2)
                    }
                    "3" -> {
                        findViewById<RadioGroup>(R.id.levelRadioGroup).check(R.id.levelRb3)
                    }
                }
                findViewById<TextView>(R.id.tv_text7_design_record).text = qstAddBean.reviewUser
                // Set only when non-empty; setText fires the text watcher, so the length counter
                // shows the restored length.
                if (qstAddBean.extensions.isNotEmpty()) {
                    findViewById<EditText>(R.id.edtMoreDesignRecord).setText(qstAddBean.extensions)
                }
            }
        }
    }

    /**
     * Wires each form row to its picker. Professional and stage use the two-level
     * DesignTypeDialog; stop point, issue type and reason use the bottom list backed by
     * designFormDao; the reviewer row opens DesignChooseActivity for a result.
     */
    override fun initOnClickerListener() {
        super.initOnClickerListener()

        //专业
        findViewById<LinearLayout>(R.id.professionLayout).setOnClickListenerWithTrigger {
            showDesignTypeChooser(ConfigEnum.P.name)
        }

        //阶段
        findViewById<LinearLayout>(R.id.stageLayout).setOnClickListenerWithTrigger {
            showDesignTypeChooser(ConfigEnum.PS.name)
        }

        //是否停点
        findViewById<TextView>(R.id.tvText3YesDesignRecord).setOnClickListenerWithTrigger {
            // Yes and no only change state through setStopState, which keeps ifStop, both views
            // and the stop-point row in step.
            setStopState(true)
        }

        findViewById<TextView>(R.id.tvText3NoDesignRecord).setOnClickListenerWithTrigger {
            setStopState(false)
        }

        //停点
        findViewById<LinearLayout>(R.id.llText9Record).setOnClickListenerWithTrigger {
            openPicCategory(ConfigEnum.BP.name)
        }

        //问题类型
        findViewById<LinearLayout>(R.id.issueLayout).setOnClickListenerWithTrigger {
            openPicCategory(ConfigEnum.QC.name)
        }

        //原因
        findViewById<LinearLayout>(R.id.reviewDesignReasonLayout).setOnClickListenerWithTrigger {
            openPicCategory(ConfigEnum.QR.name)
        }

        //问题等级
        findViewById<RadioGroup>(R.id.levelRadioGroup).setOnCheckedChangeListener(this)

        //审核人
        findViewById<LinearLayout>(R.id.reviewUserLayout).setOnClickListenerWithTrigger {
            // The current reviewer id is passed along; the choice comes back in onActivityResult
            // under userChooseCode.
            DesignChooseActivity.start(this@DesignRecordActivity, 0, userChooseCode, "", qstAddBean.reviewUserId)
        }

        //保存草稿
        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger {
            // Both buttons go through submit, and only the flag differs.
            submit(false)
        }
        //提交
        findViewById<TextView>(R.id.tvUpdateDesignRecord).setOnClickListenerWithTrigger {
            submit(true)
        }

        //描述输入
        findViewById<EditText>(R.id.edtMoreDesignRecord).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Counts the characters of the whole text after each change, for example 37
                // characters shows 37/200. The code only displays the 200 and does not cut the
                // text.
                val len = findViewById<EditText>(R.id.edtMoreDesignRecord).text.toString().length
                findViewById<TextView>(R.id.tvMoreNumDesignRecord).text = "$len/200"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * 初始化设计图片列表
     */
    private fun initDesImgList() {
        // Three-column grid. The ADD_IMG item marks the design list as the target and opens the
        // shared source dialog; any other item opens the picture preview.
        findViewById<RecyclerView>(R.id.upDesignImgList)?.apply {
            layoutManager = GridLayoutManager(this@DesignRecordActivity, 3)
            adapter = desImgAdapter
        }

        desImgAdapter.setList(ArrayList())
        desImgAdapter.setOnItemClickListener { adapter, view, position ->
            val url = adapter.getItem(position) as String
            if (url == "ADD_IMG") {
                pickingProImg = false
                showImgSourceDialog()
            } else {
                desImgAdapter.toPictureActivity(this@DesignRecordActivity, url)
            }
        }
        // Only the delete icon is registered for child clicks, and the tapped item's path is
        // passed to removeImg by value.
        desImgAdapter.addChildClickViewIds(R.id.deleteIv)
        desImgAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteIv) {
                val url = adapter.getItem(position) as String
                desImgAdapter.removeImg(url)
            }
        }
    }

    /**
     * 初始化照片列表
     */
    private fun initProImgList() {
        // Same wiring as initDesImgList, but the ADD_IMG item sets pickingProImg to true so
        // results go to the problem photo list.
        findViewById<RecyclerView>(R.id.imgList)?.apply {
            layoutManager = GridLayoutManager(this@DesignRecordActivity, 3)
            adapter = proImgAdapter
        }

        proImgAdapter.setList(ArrayList())
        proImgAdapter.setOnItemClickListener { adapter, view, position ->
            val url = adapter.getItem(position) as String
            if (url == "ADD_IMG") {
                pickingProImg = true
                showImgSourceDialog()
            } else {
                proImgAdapter.toPictureActivity(this@DesignRecordActivity, url)
            }
        }
        proImgAdapter.addChildClickViewIds(R.id.deleteIv)
        proImgAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteIv) {
                val url = adapter.getItem(position) as String
                proImgAdapter.removeImg(url)
            }
        }
    }

    /**
     * Stores the bean locally without any upload and closes with RESULT_OK but no isUpdate extra,
     * unlike saveDraftUpdateList and submitRecord, which both add isUpdate=true.
     */
    private fun saveDraft() {
        launch {
            val designQstAddDao = DatabaseProvider.getInstance(this@DesignRecordActivity).designQstAddDao()
            // id 0 means the bean was never stored, so it is inserted; a recovered draft is
            // updated in place.
            if (qstAddBean.id == 0L) {
                designQstAddDao.insert(qstAddBean)
            } else {
                designQstAddDao.update(qstAddBean)
            }
            showToast(this@DesignRecordActivity, "已保存到草稿")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Offline submit path: the same local save as saveDraft, but it first sets isUpdate on the
     * bean and returns isUpdate=true to the caller.
     */
    private fun saveDraftUpdateList() {
        launch {
            qstAddBean.isUpdate = true
            val designQstAddDao = DatabaseProvider.getInstance(this@DesignRecordActivity).designQstAddDao()
            if (qstAddBean.id == 0L) {
                designQstAddDao.insert(qstAddBean)
            } else {
                designQstAddDao.update(qstAddBean)
            }
            showToast(this@DesignRecordActivity, "已保存到草稿")
            val intent = Intent().putExtra("isUpdate", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Positions 0 and 1 choose camera or album for the list named by pickingProImg, each with its
     * own request code; position 2 (cancel) only closes the dialog.
     */
    private fun showImgSourceDialog() {
        val mItems = arrayOf("拍照", "相册", "取消")
        val listDialog = BottomListDialog(this)
        listDialog.show()
        listDialog.setData(mItems.asList())
        listDialog.setListener(object : BottomListDialog.OnItemChooseListener {
            override fun onItemChoose(name: String, position: Int) {
                listDialog.dismiss()
                when (position) {
                    0 -> {
                        if (pickingProImg) {
                            proImgAdapter.checkCameraPermission(this@DesignRecordActivity, proCameraCode)
                        } else {
                            desImgAdapter.checkCameraPermission(this@DesignRecordActivity, desCameraCode)
                        }
                    }
                    1 -> {
                        if (pickingProImg) {
                            proImgAdapter.checkAlbumPermission(this@DesignRecordActivity, proAlbumCode)
                        } else {
                            desImgAdapter.checkAlbumPermission(this@DesignRecordActivity, desAlbumCode)
                        }
                    }
                }
            }
        })
    }

    /**
     * The single place that keeps ifStop, the selected state and colour of both answer views, and
     * the stop-point row visibility consistent. Choosing no hides the row but leaves any stored
     * stopPointsId in the bean; submit ignores it while ifStop is false.
     */
    private fun setStopState(selectedStopState: Boolean) {
        if (selectedStopState) {
            qstAddBean.ifStop = true
            findViewById<TextView>(R.id.tvText3YesDesignRecord).isSelected = true
            findViewById<TextView>(R.id.tvText3YesDesignRecord).setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            findViewById<TextView>(R.id.tvText3NoDesignRecord).isSelected = false
            findViewById<TextView>(R.id.tvText3NoDesignRecord).setTextColor(ContextCompat.getColor(this, R.color.color_C8C8C8))
            findViewById<LinearLayout>(R.id.llText9Record).visibility = View.VISIBLE
        } else {
            qstAddBean.ifStop = false
            findViewById<TextView>(R.id.tvText3YesDesignRecord).isSelected = false
            findViewById<TextView>(R.id.tvText3YesDesignRecord).setTextColor(ContextCompat.getColor(this, R.color.color_C8C8C8))
            findViewById<TextView>(R.id.tvText3NoDesignRecord).isSelected = true
            findViewById<TextView>(R.id.tvText3NoDesignRecord).setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            findViewById<LinearLayout>(R.id.llText9Record).visibility = View.GONE
        }
    }

    /**
     * Used both for the first open and for switching between the professional and stage levels.
     * The existing dialog is kept and only shown if hidden, and TypeChooseDialogCoroutine is then
     * run in a coroutine with typeCode.
     */
    private fun showDesignTypeChooser(typeCode: String) {
        if (designTypeChooseDialog == null) {
            designTypeChooseDialog = DesignTypeDialog(this)
        }
        // != true also covers a null dialog, though it was just created above if missing.
        if (designTypeChooseDialog?.isShowing != true) {
            designTypeChooseDialog?.show()
        }
        launch {
            TypeChooseDialogCoroutine(this@DesignRecordActivity, typeCode).showTypeChoices()
        }
    }

    /**
     * Wraps the suspend showChooseDialog so plain click handlers can open the bottom list.
     */
    private fun openPicCategory(categoryCode: String) {
        launch {
            showChooseDialog(categoryCode)
        }
    }

    /**
     * Maps the three radio ids to importance "1" to "3"; any other id leaves the value unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.levelRb1 -> {
                qstAddBean.importance = "1"
            }
            R.id.levelRb2 -> {
                qstAddBean.importance = "2"
            }
            R.id.levelRb3 -> {
                qstAddBean.importance = "3"
            }
        }
    }

    /**
     * Only the first grant result is checked. A granted camera request goes straight to takePhoto
     * for the matching adapter; a granted album request calls checkAlbumPermission again with the
     * same code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == proCameraCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proImgAdapter.takePhoto(this, proCameraCode)
            }
        } else if (requestCode == desCameraCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                desImgAdapter.takePhoto(this, desCameraCode)
            }
        } else if (requestCode == proAlbumCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proImgAdapter.checkAlbumPermission(this, proAlbumCode)
            }
        } else if (requestCode == desAlbumCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                desImgAdapter.checkAlbumPermission(this, desAlbumCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera: the photo at the adapter's imgUri is opened in ImageEditDialog. On save,
                // convertBitmap is given the edited file first, and only then are the camera file
                // (imgFile) and the edited file deleted.
                proCameraCode -> {
                    //弹出编辑图片弹窗
                    val dialog = ImageEditDialog(this).apply {
                        setCallback(object : ImageEditDialog.SaveCallback {
                            override fun onSaved(filePath: String) {
                                this@DesignRecordActivity.launch {
                                    proImgAdapter.convertBitmap(this@DesignRecordActivity, filePath)
                                    proImgAdapter.imgFile?.takeIf {
                                        it.exists()
                                    }?.also {
                                        proImgAdapter.imgFile?.delete()
                                    }
                                    val originFile = File(filePath)
                                    if (originFile.exists()) {
                                        originFile.delete()
                                    }
                                }
                            }
                        })
                    }
                    dialog.showImage(GetCameraUtil.getRealPathFromUri(this, proImgAdapter.imgUri!!) ?: "")
                }
                // Same flow as proCameraCode, but for the design list and its adapter's imgUri.
                desCameraCode -> {
                    //弹出编辑图片弹窗
                    val dialog = ImageEditDialog(this).apply {
                        setCallback(object : ImageEditDialog.SaveCallback {
                            override fun onSaved(filePath: String) {
                                this@DesignRecordActivity.launch {
                                    desImgAdapter.convertBitmap(this@DesignRecordActivity, filePath)
                                    desImgAdapter.imgFile?.takeIf {
                                        it.exists()
                                    }?.also {
                                        desImgAdapter.imgFile?.delete()
                                    }
                                    val originFile = File(filePath)
                                    if (originFile.exists()) {
                                        originFile.delete()
                                    }
                                }
                            }
                        })
                    }
                    dialog.showImage(GetCameraUtil.getRealPathFromUri(this, desImgAdapter.imgUri!!) ?: "")
                }
                // Album: the chosen Uri is turned into a file path for the edit dialog. After
                // convertBitmap only the edited file is deleted, never the album original. A
                // missing data Uri throws at the !!, is caught, and shows the failure toast.
                proAlbumCode -> {
                    //需要将图片地址从Uri转为String路径
                    //弹出编辑图片弹窗
                    val dialog = ImageEditDialog(this).apply {
                        setCallback(object : ImageEditDialog.SaveCallback {
                            override fun onSaved(filePath: String) {
                                this@DesignRecordActivity.launch {
                                    proImgAdapter.convertBitmap(this@DesignRecordActivity, filePath)
                                    val newFile = File(filePath)
                                    if (newFile.exists()) {
                                        newFile.delete()
                                    }
                                }
                            }
                        })
                    }
                    try {
                        val originUri = data?.data
                        dialog.showImage(GetCameraUtil.getRealPathFromUri(this, originUri!!) ?: "")
                    } catch (e: java.lang.Exception) {
                        showToast(this, "图片获取失败")
                        e.printStackTrace()
                    }
                }
                // Same flow as proAlbumCode, but it fills the design list.
                desAlbumCode -> {
                    //需要将图片地址从Uri转为String路径
                    //弹出编辑图片弹窗
                    val dialog = ImageEditDialog(this).apply {
                        setCallback(object : ImageEditDialog.SaveCallback {
                            override fun onSaved(filePath: String) {
                                this@DesignRecordActivity.launch {
                                    desImgAdapter.convertBitmap(this@DesignRecordActivity, filePath)
                                    val newFile = File(filePath)
                                    if (newFile.exists()) {
                                        newFile.delete()
                                    }
                                }
                            }
                        })
                    }
                    try {
                        val originUri = data?.data
                        dialog.showImage(GetCameraUtil.getRealPathFromUri(this, originUri!!) ?: "")
                    } catch (e: java.lang.Exception) {
                        showToast(this, "图片获取失败")
                        e.printStackTrace()
                    }
                }
                // Reviewer picker result: missing extras become empty strings, and an empty userId
                // then fails the reviewer check in submit.
                userChooseCode -> {
                    val userId = data?.getStringExtra("userId") ?: ""
                    val userShow = data?.getStringExtra("userShow") ?: ""
                    val userCode = data?.getStringExtra("userCode") ?: ""
                    qstAddBean.reviewUserId = userId
                    qstAddBean.reviewUser = userShow
                    qstAddBean.reviewUserCode = userCode
                    findViewById<TextView>(R.id.tv_text7_design_record).text = qstAddBean.reviewUser
                }
            }
        }
    }

    /**
     * Opens the form for a result. addId 0, the default, starts a new record, and any other value
     * reopens that draft.
     */
    companion object {
        @JvmStatic
        fun start(context: FragmentActivity, requestCode: Int, addId: Long? = 0L) {
            val intent = Intent(context, DesignRecordActivity::class.java).putExtra("addId", addId)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Alias that forwards to start with the same arguments.
         */
        @JvmStatic
        fun launch(context: FragmentActivity, requestCode: Int, addId: Long? = 0L) = start(context, requestCode, addId)
    }


    /**
     * A function object that returns a fresh ImgAdapter on each call.
     */
    private object ImgAdapterFactory : () -> ImgAdapter {
        override fun invoke(): ImgAdapter = ImgAdapter()
    }

    /**
     * Handles the first level of the type dialog. It stores the chosen professional, clears the
     * stage because the stage choices are filtered by professionalId in loadStageList, and reopens
     * the dialog on the stage level. position indexes the list the dialog was filled from.
     */
    class ProfessionalChooseListener(
        private val activity: DesignRecordActivity,
        private val list: List<DesignConfigBean>?
    ) : DesignTypeDialog.OnTypeChooseListener {
        override fun onItemChoose(name: String, position: Int) {
            activity.qstAddBean.professionalId =
                list?.get(position)?.id.toString()
            activity.qstAddBean.professional =
                list?.get(position)?.name.toString()
            activity.findViewById<TextView>(R.id.tv_text1_design_record).text =
                activity.qstAddBean.professional
            activity.qstAddBean.stageId =""
            activity.qstAddBean.stage =""
            activity.findViewById<TextView>(R.id.tv_text2_design_record).text =
                activity.qstAddBean.stage
            activity.showDesignTypeChooser(ConfigEnum.PS.name)
        }
        override fun onTopTypeClick(position: Int) {}
    }

    /**
     * Handles the second level: it stores the stage, then dismisses and drops the dialog, which
     * ends the chain. Tapping the first top tab (position 0) goes back to the professional level.
     */
    class StageChooseListener(
        private val activity: DesignRecordActivity,
        private val list: List<DesignConfigBean>?
    ) : DesignTypeDialog.OnTypeChooseListener {
        override fun onItemChoose(name: String, position: Int) {
            activity.qstAddBean.stageId =
                list?.get(position)?.id.toString()
            activity.qstAddBean.stage =
                list?.get(position)?.name.toString()
            activity.findViewById<TextView>(R.id.tv_text2_design_record).text =
                activity.qstAddBean.stage
            activity.designTypeChooseDialog?.dismiss()
            activity.designTypeChooseDialog = null
        }
        override fun onTopTypeClick(position: Int) {
            if (position == 0) {
                activity.showDesignTypeChooser(ConfigEnum.P.name)
            }
        }
    }


    /**
     * The dialog is shown first, then the entries of configType are read off the main thread and
     * filled in as names with a trailing cancel entry. A null list leaves the dialog shown with no
     * entries.
     */
    private suspend fun showChooseDialog(configType: String) {
        val dialog = BottomListDialog(this)
        dialog.show()
        val list =
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DesignRecordActivity).designFormDao()
                    .findByType(configType)
            }
        if (list != null) {
            val names = ArrayList<String>()
            list.forEach {
                names.add(it.name)
            }
            names.add(getString(R.string.tv_cancel))
            val index = when (configType) {
                ConfigEnum.QC.name -> list.indexOfFirst { it.id == qstAddBean.issueId }

                ConfigEnum.QR.name -> list.indexOfFirst { it.id == qstAddBean.issueReasonId }

                ConfigEnum.BP.name -> list.indexOfFirst { it.id == qstAddBean.stopPointsId }

                else -> -1
            }
            // Highlights the current choice for this type; the index is -1 when no entry matches
            // or the type is not QC, QR or BP.
            dialog.setChosenIndex(index)
            dialog.setData(names)
            dialog.setListener(object : BottomListDialog.OnItemChooseListener {
                override fun onItemChoose(name: String, position: Int) {
                    dialog.dismiss()
                    // The cancel entry is last. With 3 entries names has 4 items, so position 3
                    // cancels and positions 0 to 2 index list directly.
                    if (position == names.size - 1) {
                        return
                    }
                    when (configType) {
                        ConfigEnum.QC.name -> {
                            qstAddBean.issueId = list[position].id
                            qstAddBean.issue = list[position].name
                            findViewById<TextView>(R.id.tv_text4_design_record).text =
                                qstAddBean.issue

                        }

                        ConfigEnum.QR.name -> {
                            qstAddBean.issueReasonId = list[position].id
                            qstAddBean.issueReason = list[position].name
                            findViewById<TextView>(R.id.tv_text5_design_record).text =
                                qstAddBean.issueReason
                        }

                        ConfigEnum.BP.name -> {
                            qstAddBean.stopPointsId = list[position].id
                            qstAddBean.stopPoints = list[position].name
                            findViewById<TextView>(R.id.tv_text9_design_record).text =
                                qstAddBean.stopPoints
                        }
                    }
                }
            })
        }
    }

    /**
     * Reads all form entries of the given type, with no parent filter.
     */
    suspend fun loadProfessionalList(label: String) =
        DatabaseProvider.getInstance(this).designFormDao().findByType(label)

    /**
     * Filters by the bean's current professionalId, so the results follow the last professional
     * chosen; ProfessionalChooseListener clears the stage whenever that changes.
     */
    suspend fun loadStageList(label: String) =
        DatabaseProvider.getInstance(this).designFormDao()
            .findByTypeAndParentId(label, qstAddBean.professionalId)
}
