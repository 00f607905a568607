/*
 * Registers a check question. The form collects photos, area, check item, level, a rectification
 * period in days, the rectifier, the responsible unit and the re-checker, then saves it as a draft
 * or sends it. Photo, person and unit pickers reply through onActivityResult, matched by request
 * code. Area and check-item choices arrive through onNewIntent. Every choice is kept in the
 * activity's fields, and validateInput checks them before submit runs. A questionId of 0 in the
 * launch intent starts a new question with a time-based id and a default re-checker; any other id
 * fills the form from the stored draft. Once the server accepts the question, commitData deletes
 * the local draft and question rows, then loadDetailFromNet stores the server's detail and closes
 * the screen with result type 2 for new or 3 for edited.
 */
package cn.brireno.qc.ui.work.check

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CheckQuestionRecordBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.common.ChoosePersonActivity
import cn.brireno.qc.ui.work.common.ChooseProviderActivity
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.check.QuestionBean
import analysis.DatabaseProvider
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import cn.brireno.librarycommon.utils.L

/**
 * 功能说明 ：提出问题记录界面
 */
class QuestionRecordActivity : BaseActivityV2<CheckQuestionRecordBinding>() {
    /**
     * Built over the images list in init, so photos added through setData and photos restored from
     * a draft land in the same list the grid shows.
     */
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Read from the launch intent, falling back to "" when absent; passed to the check-item,
     * person and unit pickers and used in the local people queries.
     */
    lateinit var category: String
    /**
     * Set together with room from onNewIntent or from a draft; validateInput requires point but
     * not room.
     */
    var point: ImagePoint? = null
    var room: RoomBean? = null
    var testItems: TestItems? = null
    var modifyPeople: TestPeopleBean? = null
    var provider: ProviderBean? = null
    var checkPeople: TestPeopleBean? = null
    /**
     * 0 only until init runs; after that it holds either a time-based id for a new question or the
     * id read back from the draft.
     */
    var questionId: Long = 0.toLong()
    /**
     * Shared with PhotoAdapter. queryQuestionDetail keeps an "ADD" entry at the end of it, and
     * validateInput counts every entry.
     */
    var images: MutableList<String> = mutableListOf()
    /**
     * commitData copies this list into the draft's images before the draft is serialized and sent.
     */
    var urls = mutableListOf<String>()
    /**
     * True when the screen was opened with a non-zero questionId; it picks result type 3 instead
     * of 2 on every path that sets a result.
     */
    var editMode = false

    override fun getContentViewBinding(): CheckQuestionRecordBinding {
        return CheckQuestionRecordBinding.inflate(layoutInflater)
    }


    /**
     * The four request codes are distinct so onActivityResult can tell which picker answered.
     */
    private val photoRequestCode = 100

    private val modifyPersonRequestCode = 200

    private val checkPersonRequestCode = 300

    private val providerRequestCode = 400


    override fun init() {
        // Must be read before the branch at the end of init, which treats 0 as a new question.
        questionId = intent.getLongExtra("questionId", 0)
        category = intent.getStringExtra("category") ?: ""

        setToolbarTitle("登记问题")

        contentBinding.apply {
            // Each label keeps its text; only its last character is recolored by styleLabel.
            imageLabelTv.text = styleLabel(imageLabelTv.text.toString())
            areaLabelTv.text = styleLabel(areaLabelTv.text.toString())
            checkItemLabelTv.text = styleLabel(checkItemLabelTv.text.toString())
            levelLabelTv.text = styleLabel(levelLabelTv.text.toString())
            dateLabelTv.text = styleLabel(dateLabelTv.text.toString())
            modifyPersonLabelTv.text = styleLabel(modifyPersonLabelTv.text.toString())
            unitLabelTv.text = styleLabel(unitLabelTv.text.toString())
            checkPersonLabelTv.text = styleLabel(checkPersonLabelTv.text.toString())

            projectNameTv.text = ProjectFactory.currentProjectBean?.projname ?: ""


            //==============问题图片=================================================================================
            photoAdapter = PhotoAdapter(this@QuestionRecordActivity, images, 9).apply {
                // The picked photo path comes back in onActivityResult under photoRequestCode.
                this.setAddClickListener(object : PhotoAdapter.AddClickListener {
                    override fun addClicked() {
                        ChoosePhotoActivity.start(
                            this@QuestionRecordActivity, 1, photoRequestCode
                        )
                    }

                })
            }
            // Photos are laid out three per row.
            imageRv.layoutManager = GridLayoutManager(this@QuestionRecordActivity, 3)
            imageRv.adapter = photoAdapter
            //==============区域=================================================================================
            areaTv.setOnClickListenerWithTrigger {
                // Started without a request code, so the chosen area is handled in onNewIntent
                // rather than onActivityResult.
                startActivity(BuildingListActivity::class.java)
            }
            //==============检查项=================================================================================
            checkItemTv.setOnClickListenerWithTrigger {
                // Like the area picker, the chosen check item comes back through onNewIntent, with
                // the category passed on to the picker.
                val intent = Intent(this@QuestionRecordActivity, ChooseCheckItemActivity::class.java)
                intent.putExtra("category", category)
                startActivity(intent)
            }
            //==============减整改期限=================================================================================
            minusIv.setOnClickListener {
                adjustModifyDay(false)
            }
            //==============加整改期限=================================================================================
            plusIv.setOnClickListener {
                adjustModifyDay(true)
            }
            //==============整改人=================================================================================
            modifyPersonTv.setOnClickListenerWithTrigger {
                val projectBean = ProjectFactory.currentProjectBean
                // The chosen person returns under modifyPersonRequestCode, which also triggers
                // providerLoad.
                ChoosePersonActivity.start(
                    this@QuestionRecordActivity, "1", category,
                    projectBean?.proStageCode ?: "", modifyPersonRequestCode
                )
            }
            //==============复验人=================================================================================
            checkPersonTv.setOnClickListenerWithTrigger {
                val projectBean = ProjectFactory.currentProjectBean
                ChoosePersonActivity.start(
                    this@QuestionRecordActivity, "0", category,
                    projectBean?.proStageCode ?: "", checkPersonRequestCode
                )
            }
            //==============单位=================================================================================
            unitTv.setOnClickListenerWithTrigger {
                // The unit picker is keyed by the rectifier's userCode, so it cannot open before a
                // rectifier is chosen.
                if (modifyPeople == null) {
                    toast("请先选择整改人！")
                    return@setOnClickListenerWithTrigger
                }
                ChooseProviderActivity.start(
                    this@QuestionRecordActivity, modifyPeople!!.userCode,
                    category, providerRequestCode
                )
            }
            //==============草稿箱保存=================================================================================
            saveTv.setOnClickListenerWithTrigger {
                // Saving to drafts and direct submission share submit; only the flag differs.
                submit(true)
            }
            //==============登记问题=================================================================================
            confirmTv.setOnClickListenerWithTrigger {
                // With a network connection the question goes through refreshData; without one it
                // goes straight to submit(false).
                if (AppUtils.isNetworkConnected(this@QuestionRecordActivity)) {
                    refreshData()
                } else {
                    submit(false)
                }
            }

            //==============问题等级=================================================================================
            levelRg.check(R.id.levelRb1)
            //=======输入限制===========================
            extraDescEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // Trims to 200 characters, e.g. pasting 205 leaves the first 200. setText
                    // fires this watcher again, but the length is then 200 and nothing changes.
                    if (extraDescEt.length() > 200) {
                        extraDescEt.setText(extraDescEt.text.toString().subSequence(0, 200))
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

            modifyDescEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // Same 200-character limit as the extra description field.
                    if (modifyDescEt.length() > 200) {
                        modifyDescEt.setText(modifyDescEt.text.toString().subSequence(0, 200))
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

            modifyDayEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    val day = modifyDayEt.text.toString()
                    // Accepts 1 to 9 or "10". A leading zero is dropped ("07" becomes "7", "0"
                    // becomes ""), and setText re-fires the watcher, so "007" ends as "7". The
                    // cursor is moved to the end after each rewrite.
                    if (day.startsWith("0")) {
                        val newDay = day.subSequence(1, day.length).toString()
                        modifyDayEt.setText(
                            newDay
                        )
                        modifyDayEt.setSelection(modifyDayEt.text.length)
                    } else if (day.length > 1 && day != "10") {
                        val newDay = day.subSequence(0, 1).toString()
                        modifyDayEt.setText(newDay)
                        modifyDayEt.setSelection(modifyDayEt.text.length)
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

        }

        // A new question takes the current time as its local id, while a non-zero id means a draft
        // is being edited.
        if (questionId == 0.toLong()) {
            questionId = System.currentTimeMillis()
            //默认复验人
            queryDefaultCheckPerson()
        } else {
            // init draft
            editMode = true
            queryQuestionDetail(questionId)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave the current choices as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == photoRequestCode) {
                data?.getStringExtra("path")?.let {
                    // A blank path is ignored, so no empty entry is added to the grid.
                    if (it.isNotBlank()) {
                        photoAdapter?.setData(it)
                    }
                }
            } else if (requestCode == modifyPersonRequestCode) {
                modifyPeople = data?.getParcelableExtra("people")
                // When realName is null the text falls back to a dash followed by the position.
                contentBinding.modifyPersonTv.text = modifyPeople?.realName ?: "-${modifyPeople?.position}"
                //加载单位
                withLoadingDialog {
                    // Choosing a rectifier may fill in and lock the unit, or clear and unlock it
                    // (see providerLoad).
                    providerLoad()
                }
            } else if (requestCode == checkPersonRequestCode) {
                checkPeople = data?.getParcelableExtra("people")
                contentBinding.checkPersonTv.text = checkPeople?.realName ?: "-${checkPeople?.position}"
            } else if (requestCode == providerRequestCode) {
                provider = data?.getParcelableExtra("provider")
                // The chosen unit replaces whatever providerLoad set, and "" is shown if none came
                // back.
                contentBinding.unitTv.text = provider?.providerName ?: ""
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //检查区域
        if (intent != null && intent.hasExtra("point")) {
            point = intent.getParcelableExtra("point")
            room = intent.getParcelableExtra("room")
            contentBinding.areaTv.text = intent.getStringExtra("label") ?: ""
        }
        // 检查项
        else if (intent != null && intent.hasExtra("TestItems")) {
            testItems = intent.getParcelableExtra("TestItems")
            contentBinding.checkItemTv.text = intent.getStringExtra("checkItemName") ?: ""
        }
    }

    // 1 提交草稿
    // 2 直接提交
    fun submit(saveDraft: Boolean) {
        // Nothing is saved unless every required choice is present.
        if (!validateInput()) return
        val level =
            when (contentBinding.levelRg.checkedRadioButtonId) {
                // Maps the checked radio button to the stored level; any other id, including no
                // selection, gives "3". queryQuestionDetail applies the reverse mapping.
                R.id.levelRb1 -> "1"
                R.id.levelRb2 -> "2"
                else -> "3"
            }
        withLoadingDialog {
            saveDataContinuation(level, saveDraft)
        }
    }

    private fun styleLabel(label: String): SpannableString {
        val spannableString = SpannableString(label)
        // Labels of one character or fewer are left plain. For a four-character label, the span
        // covers index 3 to 4, which is just the last character.
        if (label.length > 1) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#F35A58"))
            spannableString.setSpan(
                colorSpan, label.length - 1, label.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }

    fun validateInput(): Boolean {
        // At least two entries are needed. A list rebuilt from a draft ends with "ADD", so one
        // photo plus that entry passes.
        if (images.size < 2) {
            toast("请上传图片")
            return false
        }
        if (point == null) {
            toast("请选择检查区域")
            return false
        }
        if (testItems == null) {
            toast("请选择检查项")
            return false
        }
        if (contentBinding.modifyDayEt.text.isNullOrEmpty()) {
            toast("请输入整改期限")
            return false
        }
        if (modifyPeople == null) {
            toast("请选择整改人")
            return false
        }
        if (provider == null) {
            toast("请选择责任单位")
            return false
        }
        if (checkPeople == null) {
            toast("请选择复验人")
            return false
        }
        return true
    }

    private fun loadDetailFromNet(questionId: Long) {
        withLoadingDialog {
            try {
                // Fetches the detail by the id the server returned in commitData.
                val resp = DataManager.getInstance(baseContext)
                    .getTkTicketDetails(questionId)
                resp.body?.let { questionDetail ->
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val localStatus = questionDetail.localStatus
                    // A timestamp that cannot be formatted becomes "" instead of aborting the
                    // local save.
                    val createTime =
                        try {
                            simpleDateFormat.format(Date(questionDetail.createTime))
                        } catch (e: Exception) {
                            ""
                        }
                    val updateTime =
                        try {
                            simpleDateFormat.format(Date(questionDetail.updateTime))
                        } catch (e: Exception) {
                            ""
                        }
                    val questionBean =
                        QuestionBean(
                            SPHelper.getSP().userName ?: "",
                            questionDetail.createUser,
                            questionDetail.processorCode,
                            questionDetail.reProcessorCode,
                            ProjectFactory.currentProjectBean?.proStageCode ?: "",
                            category,
                            updateTime,
                            createTime,
                            questionDetail.lastUpdateTime,
                            questionDetail.ticketImg,
                            questionDetail.roomName,
                            questionDetail.checkItemName,
                            questionDetail.importance,
                            0,
                            localStatus,
                            questionDetail.id //id是问题id
                        )
                    try {
                        // Deleting before inserting replaces any existing question and detail rows
                        // for this id. A database error is printed and does not stop the finish
                        // below.
                        DatabaseProvider.getDatabase(baseContext).apply {
                            questionDao().deleteByQuestionId(questionDetail.id)
                            questionDao().insert(questionBean)
                            questionDetailDao().deleteById(questionDetail.id)
                            questionDetailDao().insert(questionDetail)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when the fetch or the local save threw, so the success toast, the
                // result and finish happen on every path through here.
                toast("问题提交成功")
                val resultIntent = Intent()
                resultIntent.putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    fun saveQuestion(
        draftQuestionBean: DraftQuestionBean, questionBean: QuestionBean
    ) {
        // Runs commitData inside the loading dialog.
        withLoadingDialog {
            // 数据上传
            commitData(draftQuestionBean, questionBean)
        }

    }

    private fun queryDefaultCheckPerson() {
        launch {
            val result = withContext(Dispatchers.IO) {
                val testPeopleApi = DatabaseProvider.getDatabase(baseContext).testPeopleApi()
                // Takes the first matching person as the default re-checker; an empty or null
                // result leaves the field unset.
                testPeopleApi.queryTestPeople(
                    category, "0",
                    "4",
                    ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    SPHelper.getSP().userName ?: ""
                )
            }
            result?.let {
                if (result.isNotEmpty()) {
                    checkPeople = result[0]
                    contentBinding.checkPersonTv.text = checkPeople?.realName ?: ""
                }
            }
        }

    }

    fun showSavedLocallyToast() {
        toast("问题提交失败,已保存到本地")
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, questionId: Long, category: String, requestCode: Int) {
            val intent = Intent(context, QuestionRecordActivity::class.java)
                .putExtra("questionId", questionId).putExtra("category", category)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private fun queryQuestionDetail(id: Long) {
        withLoadingDialog {
            val result = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).draftQuestionDao().getById(id)
            }
            // If no draft is found, the form stays empty, but editMode is still true.
            result?.let { bean ->
                questionId = bean.questionId
                // Removing "ADD" before adding the stored paths and appending it again keeps it as
                // the last entry. For example, two stored paths give [p1, p2, "ADD"].
                images.remove("ADD")
                if (bean.images.isNotEmpty()) {
                    images.addAll(bean.images)
                }
                images.add("ADD")
                photoAdapter?.notifyDataSetChanged()

                room = bean.room
                contentBinding.areaTv.text = bean.roomLabel
                point = bean.imagePoint

                testItems = bean.testItems
                contentBinding.checkItemTv.text = bean.testItemsLabel
                contentBinding.extraDescEt.setText(bean.checkDesc)
                when (bean.level) {
                    "1" -> {
                        contentBinding.levelRg.check(R.id.levelRb1)
                    }
                    "2" -> {
                        contentBinding.levelRg.check(R.id.levelRb2)
                    }
                    else -> {
                        contentBinding.levelRg.check(R.id.levelRb3)
                    }
                }
                contentBinding.modifyDayEt.setText(bean.modifyDay)
                contentBinding.modifyDescEt.setText(bean.modifyDesc)
                modifyPeople = bean.modifyPeople
                contentBinding.modifyPersonTv.text = modifyPeople?.realName ?: ""
                provider = bean.provider
                contentBinding.unitTv.text = provider?.providerName ?: ""
                checkPeople = bean.checkPeople
                contentBinding.checkPersonTv.text = checkPeople?.realName ?: ""
            }
        }

    }

    private fun adjustModifyDay(add: Boolean) {
        var day = 0
        try {
            val dayStr = contentBinding.modifyDayEt.text.toString()
            // Text that is empty or not a number counts as 0.
            day = dayStr.toInt()
        } catch (e: Exception) {
        }
        contentBinding.modifyDayEt.setText(
            if (add) {
                (day + 1).toString()
            } else {
                // The minus button floors at 1. From an empty field it writes "0", which the
                // watcher then clears. The plus button from "10" writes "11", which the watcher
                // cuts to "1".
                if (day <= 1) {
                    day.toString()
                } else {
                    (day - 1).toString()
                }
            }
        )

    }


    private fun refreshData() {
        this.withLoadingDialog {
            // Runs uploadImagesContinuation under the loading dialog.
            uploadImagesContinuation()
        }
    }

    private suspend fun providerLoad() {
        // Without a rectifier, the unit field is left untouched.
        val people = modifyPeople ?: return
        val stageInfo = ProjectFactory.currentProjectBean
        val stageCode = stageInfo?.proStageCode ?: ""

        var listPeople: List<TestPeopleBean>? = withContext(Dispatchers.IO) {
            val testPeopleDao = DatabaseProvider.getInstance(baseContext).testPeopleApi()
            testPeopleDao.getTestPeople(category, "1", stageCode, people.userCode)
        }
        // If no people record is found, the unit is cleared and left editable.
        if (listPeople == null || listPeople.isEmpty()) {
            provider = null
            contentBinding.unitTv.text = ""
            contentBinding.unitTv.isEnabled = true
            return
        }

        val providerIds = arrayListOf<String>()

        // Collects every comma-separated provider id from all matched records. "a,b" gives two
        // ids, and two records that each hold "a" also give two, because duplicates are kept.
        for (testPeopleBean in listPeople) {
            testPeopleBean.providerGuid?.let {
                val split = it.split(",")
                providerIds.addAll(split)
            }
        }
        // The unit is filled in automatically only when exactly one id is found in total.
        if (providerIds.size != 1) {
            provider = null
            contentBinding.unitTv.text = ""
            contentBinding.unitTv.isEnabled = true
            return
        }
        provider = withContext(Dispatchers.IO) {
            val providerDao = DatabaseProvider.getInstance(baseContext).providerApi()
            providerDao.getProvider(providerIds[0], stageCode)
        }
        // After a lookup the field is locked even if getProvider returned null, in which case it
        // shows "".
        contentBinding.unitTv.text = provider?.providerName ?: ""
        contentBinding.unitTv.isEnabled = false
    }

    private suspend fun commitData(draft: DraftQuestionBean?, question: QuestionBean?) {
        try {
            // The uploaded image list replaces the draft's local paths before conversion to JSON.
            draft?.images = urls
            val content = draft?.convertJson() ?: ""
            val body = DataManager.createJsonBody(content)
            val dataManager = DataManager.getInstance(baseContext)
            val saveOrUpdate = dataManager.saveOrUpdateQuestion(body)
            // Any code other than "0000" counts as failure. The activity sets its result but does
            // not finish, so the screen stays open.
            if (saveOrUpdate.code != "0000") {
                L.i(saveOrUpdate.message.toString())
                showSavedLocallyToast()
                val intent = Intent()
                intent.putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, intent)
            } else {
                withContext(Dispatchers.IO) {
                    // The draft is no longer needed once the server accepted the question
                    draft?.let {
                        // The draft is removed by its own questionId, while the question row below
                        // is removed by the activity's questionId and the current user name.
                        DatabaseProvider.getInstance(baseContext).draftQuestionDao()
                            .deleteById(it.questionId)
                    }
                    question?.let {
                        DatabaseProvider.getInstance(baseContext).questionDao()
                            .deleteByIdAndName(questionId, SPHelper.getSP().userName ?: "")
                    }
                }
                // A body that is not a Long throws and lands in the catch below. A null body skips
                // loadDetailFromNet, so the screen does not finish.
                val iid = saveOrUpdate.body as Long?
                iid?.let { loadDetailFromNet(it) }
            }
        } catch (e: Exception) {
            // An exception is treated like a rejected response: the saved-locally toast is shown
            // and the result is set without finishing.
            L.i("Exception:" + e)
            showSavedLocallyToast()
            val intent = Intent()
            intent.putExtra("type", if (editMode) 3 else 2)
            setResult(Activity.RESULT_OK, intent)
        }
    }
}
