/*
 * Records a decoration check question on one screen, either as a new entry or as an edit of a
 * stored draft. The form collects photos, a check area, a check item, a level, a rectification
 * period, people and a responsible unit. Pickers return their choices through onActivityResult or
 * onNewIntent. submit validates the form and calls saveData, which writes the draft row and, for a
 * real submission, a question row to the local database on the IO dispatcher. Back on the main
 * thread it either finishes with a result "type" or hands both beans to saveQuestionRecord. When
 * the network is connected, confirm first uploads local photos in uploadImages and then calls
 * submit.
 */
package cn.brireno.qc.ui.work.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.GridLayoutManager
import analysis.DatabaseProvider
import app.binding.CheckQuestionRecordBinding
import app.data.DataManager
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import androidx.lifecycle.lifecycleScope
import app.support.AppUtils2
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.UserUtils
import kotlin.jvm.internal.Ref

/**
 * The screen's state lives in the nullable fields below, and validateInput checks them before
 * every save.
 */
class DecQuestionRecordActivity :
    BaseActivityV2<CheckQuestionRecordBinding>() {


    /**
     * imagePoint and room are set together, either from an intent carrying "point" in onNewIntent
     * or from a draft in queryQuestionDetail.
     */
    var imagePoint: ImagePoint? = null
    var room: RoomBean? = null
    var testItems: TestItems? = null
    var modifyPeople: TestPeopleBean? = null
    var provider: ProviderBean? = null
    var checkPeople: TestPeopleBean? = null
    private var mAdapter: PhotoAdapter? = null
    /**
     * Starts as the "questionId" extra, where 0 means a new question; init then replaces 0 with
     * the current time in milliseconds, so this is the key for both the draft and the question
     * rows.
     */
    var questionId: Long = 0
    /**
     * Set once in init; it makes the result "type" 3 instead of 2 after a submission.
     */
    var editMode: Boolean = false
    lateinit var category: String
    /**
     * Shared with PhotoAdapter by reference, so adding to or removing from this list changes what
     * the grid shows; the string "ADD" is kept in it as a placeholder entry, and every save path
     * removes it first.
     */
    var images = mutableListOf<String>()
    /**
     * Cleared and refilled by uploadImages with one uploaded or already remote URL per photo.
     */
    var urls = mutableListOf<String>()
    /**
     * Each request code routes one picker's result to its own branch in onActivityResult.
     */
    private val requestPhotoCode = 100
    private val requestModifyPersonCode = 200
    private val requestCheckPersonCode = 300
    private val requestProviderCode = 400

    companion object {

        @JvmStatic
        fun launch(context: Activity, questionId: Long, category: String, requestCodeForResult: Int) {
            // The caller's requestCodeForResult is the code that comes back to the caller when
            // this screen calls setResult and finishes.
            val intent = Intent(context, DecQuestionRecordActivity::class.java).apply {
                putExtra("questionId", questionId)
                putExtra("category", category)
            }
            context.startActivityForResult(intent, requestCodeForResult)
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one missing, showing one toast for
     * it. The image check counts every entry in images, including any "ADD" placeholder, so with
     * the placeholder present, two entries mean one real photo. The room field is not checked
     * here, although saveData later unwraps it with !!.
     */
    fun validateInput(): Boolean {
        if (images.size < 2) {
            toast("请上传图片")
            return false
        }

        if (imagePoint == null) {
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


    /**
     * Runs commitData with both beans inside withLoadingDialog; saveData calls it only on the
     * online, non-draft path, after both rows are already in the local database.
     */
    fun saveQuestionRecord(
        draftQuestionBean: DraftQuestionBean,
        questionBean: QuestionBean
    ) {
        withLoadingDialog {
            commitData(draftQuestionBean, questionBean)
        }
    }


    /**
     * Fetches the ticket detail by id and caches it locally: the list row is rebuilt as a
     * QuestionBean and the detail is stored as is. Each row is deleted by id before it is
     * inserted, so there is one copy per id. The finally block sets the result and finishes the
     * screen whether or not the fetch or the cache writes threw.
     */
    fun loadDetailFromNet(questionId: Long) {
        withLoadingDialog {
            try {
                val response = DataManager.getInstance(baseContext).getTkTicketDetails(questionId)
                val detail = response.body
                if (detail != null) {
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val status = detail.localStatus
                    //格式化创建时间和更新时间
                    var createTime = ""
                    // A timestamp that Date or the formatter rejects leaves the string empty, so
                    // one bad field does not stop the cache write.
                    try {
                        createTime = formatter.format(Date(detail.createTime))
                    } catch (e: Exception) {

                    }


                    var updateTime = ""
                    try {
                        updateTime = formatter.format(Date(detail.updateTime))
                    } catch (e: Exception) {

                    }

                    // A missing user name or project stage becomes an empty string, so the bean
                    // constructor never receives null for these.
                    val userName = SPHelper.getSP().userName ?: ""
                    val proStageCode = ProjectFactory.currentProjectBean?.proStageCode?:""
                    val questionBean = QuestionBean(
                        userName,
                        detail.createUser,
                        detail.processorCode,
                        detail.reProcessorCode,
                        proStageCode,
                        category,
                        updateTime,
                        createTime,
                        detail.lastUpdateTime,
                        detail.ticketImg,
                        detail.roomName,
                        detail.checkItemName,
                        detail.importance,
                        0,
                        status,
                        detail.id
                    )

                    // Database errors are only printed here, so a failed cache write still reaches
                    // the finally block below.
                    try {
                        DatabaseProvider.getDatabase(baseContext).questionDao().deleteById(detail.id)
                        DatabaseProvider.getDatabase(baseContext).questionDao().insert(questionBean)

                        DatabaseProvider.getDatabase(baseContext).questionDetailDao().deleteById(detail.id)
                        DatabaseProvider.getDatabase(baseContext).questionDetailDao().insert(detail)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Edits report type 3 and new questions report type 2, the same values saveData
                // returns on its offline path.
                toast("问题提交成功")
                val intent = Intent()
                intent.putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Used only for new questions: it reads the local test-people table for this category, project
     * stage and user, and preselects the first match as the re-check person. An empty or null
     * result leaves checkPeople null, and validateInput then blocks the save until a person is
     * picked.
     */
    private fun queryDefaultCheckPerson() {
        launch {
            val peopleList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).testPeopleApi()
                    .queryTestPeople(
                        category,
                        "0",
                        "4",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",
                        SPHelper.getSP().userName ?: ""
                    )
            }
            if (peopleList != null && peopleList.isNotEmpty()) {
                checkPeople = peopleList[0]
                contentBinding.checkPersonTv.text = checkPeople?.realName ?: ""
            }
        }
    }

    /**
     * Loads a saved draft by id on the IO dispatcher and copies each stored value back into the
     * fields and views. A missing draft leaves the form in its default state.
     */
    private fun queryQuestionDetail(questionId: Long) {

        withLoadingDialog {
            val draftQuestionBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .draftQuestionDao().getById(questionId)
            }
            if (draftQuestionBean != null) {
                this@DecQuestionRecordActivity.questionId = draftQuestionBean.questionId
                //图片
                images.remove("ADD")
                if (draftQuestionBean.images.isNotEmpty())
                    images.addAll(draftQuestionBean.images)
                images.add("ADD")
                mAdapter?.notifyDataSetChanged()
                //检查区域
                room = draftQuestionBean.room
                // The stored level drives the radio group: "1" and "2" select the first two
                // buttons, and any other value, including an empty one, selects the third.
                contentBinding.areaTv.text = draftQuestionBean.roomLabel
                imagePoint = draftQuestionBean.imagePoint

                //检查项
                testItems = draftQuestionBean.testItems
                contentBinding.checkItemTv.text = draftQuestionBean.testItemsLabel

                //检查描述
                contentBinding.extraDescEt.setText(draftQuestionBean.checkDesc)
                //问题等级

                when (draftQuestionBean.level) {
                    "1" -> contentBinding.levelRg.check(R.id.levelRb1)
                    "2" -> contentBinding.levelRg.check(R.id.levelRb2)
                    else -> contentBinding.levelRg.check(R.id.levelRb3)
                }
                //整改期限
                contentBinding.modifyDayEt.setText(draftQuestionBean.modifyDay)
                //整改要求
                contentBinding.modifyDescEt.setText(draftQuestionBean.modifyDesc)
                //整改人
                modifyPeople = draftQuestionBean.modifyPeople
                contentBinding.modifyPersonTv.text = modifyPeople?.realName ?: ""
                //责任单位
                provider = draftQuestionBean.provider
                contentBinding.unitTv.text = provider?.providerName ?: ""
                //复验人
                checkPeople = draftQuestionBean.checkPeople
                contentBinding.checkPersonTv.text = checkPeople?.realName ?: ""
            }
        }
    }


    /**
     * When draft is true the result is saved only locally; when false it is also written as a
     * submitted question and may be sent to the server.
     */
    fun submit(draft: Boolean) {

        if (!validateInput()) {
            return
        }

        //等级
        var leval = when (contentBinding.levelRg.checkedRadioButtonId) {
            // The checked radio id maps to a level string, the inverse of the mapping in
            // queryQuestionDetail; if no button were checked, the id would fall to "3".
            R.id.levelRb1 -> "1"
            R.id.levelRb2 -> "2"
            else -> "3"
        }

        // The level reaches saveData wrapped in a Ref.ObjectRef, and saveData reads it through
        // element.
        withLoadingDialog {
            saveData(Ref.ObjectRef<String>().apply { element = leval }, draft)
        }
    }

    /**
     * Colors only the final character of the label, using the color parsed from the hex string.
     * For "Area*", only "*" is colored. Strings of length 0 or 1 are returned without a span.
     */
    private fun highlightLastChar(originalStr: String): SpannableString {
        val spannableString = SpannableString(originalStr)
        val color = Color.parseColor("#F35A58")
        if (originalStr.length > 1)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                originalStr.length - 1,
                originalStr.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        return spannableString
    }

    fun showSavedLocallyToast() {
        toast("问题提交失败,已保存到本地")
    }

    /**
     * Text that does not parse as an Int counts as 0. Plus adds one; minus stops at 1, so "5"
     * becomes "4", "1" stays "1", and an empty field plus gives "1". The new text still passes
     * through the modifyDayEt watcher in init.
     */
    private fun adjustModifyDay(isPlus: Boolean) {
        var currentValue = 0
        try {
            currentValue = contentBinding.modifyDayEt.text.toString().toInt()
        } catch (e: Exception) {

        }
        val newText = if (isPlus) (currentValue + 1).toString() else if (currentValue <= 1) "$currentValue" else (currentValue - 1).toString()
        contentBinding.modifyDayEt.setText(newText)
    }

    /**
     * Used only when the network is connected: it starts the upload of local photos, which ends by
     * calling submit(false).
     */
    private fun uploadDraftOnline() {
        withLoadingDialog {
            uploadImages()
        }
    }

    /**
     * Sets up labels, the photo grid and pickers, the input limits, and finally chooses between
     * edit mode and new mode.
     */
    override fun init() {
        questionId = intent.getLongExtra("questionId", 0)//0表示非编辑模式，否则为编辑模式更新
        category = intent.getStringExtra("category") ?: ""

        setToolbarTitle("登记问题")
        //标签末尾字符标红
        contentBinding.imageLabelTv.text =
            highlightLastChar(contentBinding.imageLabelTv.text.toString())
        contentBinding.areaLabelTv.text =
            highlightLastChar(contentBinding.areaLabelTv.text.toString())
        contentBinding.checkItemLabelTv.text =
            highlightLastChar(contentBinding.checkItemLabelTv.text.toString())
        contentBinding.levelLabelTv.text =
            highlightLastChar(contentBinding.levelLabelTv.text.toString())
        contentBinding.dateLabelTv.text =
            highlightLastChar(contentBinding.dateLabelTv.text.toString())
        contentBinding.modifyPersonLabelTv.text =
            highlightLastChar(contentBinding.modifyPersonLabelTv.text.toString())
        contentBinding.unitLabelTv.text =
            highlightLastChar(contentBinding.unitLabelTv.text.toString())
        contentBinding.checkPersonLabelTv.text =
            highlightLastChar(contentBinding.checkPersonLabelTv.text.toString())

        val projectName = ProjectFactory.currentProjectBean?.projname ?: ""
        contentBinding.projectNameTv.text = projectName

        // The adapter receives the images list itself and the number 9.
        mAdapter = PhotoAdapter(DecQuestionRecordActivity@ this, images, 9)
        mAdapter?.setAddClickListener(object : PhotoAdapter.AddClickListener {
            override fun addClicked() {
                ChoosePhotoActivity.start(
                    this@DecQuestionRecordActivity,
                    1,
                    requestPhotoCode
                )
            }

        })
        contentBinding.imageRv.layoutManager = GridLayoutManager(this, 3)
        contentBinding.imageRv.adapter = mAdapter


        // The area and check-item pickers are started without a request code; their choices are
        // read from intents in onNewIntent.
        contentBinding.areaTv.setOnClickListenerWithTrigger {
            startActivity(DecBuildingListActivity::class.java)
        }


        contentBinding.checkItemTv.setOnClickListenerWithTrigger {
            val intent = Intent(this@DecQuestionRecordActivity, DecChooseCheckItemActivity::class.java)
            intent.putExtra("category", category)
            startActivity(intent)
        }

        contentBinding.minusIv.setOnClickListener {
            adjustModifyDay(false)
        }
        contentBinding.plusIv.setOnClickListener {
            adjustModifyDay(true)
        }


        // Both person pickers get the same category and project stage and differ only in the
        // string flag and the request code, which onActivityResult uses to decide which person
        // field to fill.
        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            ChoosePersonActivity.start(
                DecQuestionRecordActivity@ this,
                "1",
                category,
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                requestModifyPersonCode
            )
        }


        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            ChoosePersonActivity.start(
                DecQuestionRecordActivity@ this,
                "0",
                category,
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                requestCheckPersonCode
            )
        }


        // The unit picker needs the rectification person's userCode, so it is blocked until that
        // person is chosen.
        contentBinding.unitTv.setOnClickListenerWithTrigger {
            if (modifyPeople == null) {
                toast("请先选择整改人！")
            } else {
                ChooseProviderActivity.start(
                    DecQuestionRecordActivity@ this,
                    modifyPeople!!.userCode,
                    category,
                    requestProviderCode
                )
            }
        }


        // Save keeps the question as a local draft only and reports type 1.
        contentBinding.saveTv.setOnClickListenerWithTrigger {
            submit(true)
        }

        // Online, confirm goes through uploadImages before submitting; offline, it submits
        // straight away with the local photo paths.
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(this@DecQuestionRecordActivity))
                uploadDraftOnline()
            else
                submit(false)
        }


        // Level 1 is the default, so submit always finds a checked button unless a draft overrides
        // it.
        contentBinding.levelRg.check(R.id.levelRb1)


        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Text longer than 200 characters is cut to its first 200. The setText call fires
                // this watcher again, but the length is then 200, so the recursion stops after one
                // pass.
                if (contentBinding.extraDescEt.length() > 200) {
                    contentBinding.extraDescEt.setText(
                        contentBinding.extraDescEt.text.toString()
                            .subSequence(0, 200)
                    )
                }
            }
        })

        contentBinding.modifyDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (contentBinding.modifyDescEt.length() > 200) {
                    contentBinding.modifyDescEt.setText(
                        contentBinding.modifyDescEt.text.toString()
                            .subSequence(0, 200)
                    )
                }
            }
        })

        contentBinding.modifyDayEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each setText here fires the watcher again, so these rules repeat until the text
                // is stable. A leading zero is dropped, so "07" becomes "7" and "0" becomes empty.
                // Any other text of two or more characters except "10" is cut to its first
                // character, so "12" becomes "1". The entries that survive are therefore 1 to 9,
                // 10, or empty. The cursor is moved to the end after each change.
                val text = contentBinding.modifyDayEt.text.toString()
                if (text.startsWith("0")) {
                    contentBinding.modifyDayEt.setText(text.subSequence(1, text.length).toString())
                    contentBinding.modifyDayEt.setSelection(contentBinding.modifyDayEt.text.length)
                } else {
                    if (text.length > 1 && text != "10") {
                        contentBinding.modifyDayEt.setText(text.subSequence(0, 1).toString())
                        contentBinding.modifyDayEt.setSelection(contentBinding.modifyDayEt.text.length)
                    }
                }
            }

        })

        // A non-zero id from launch means edit mode, and the stored draft fills the form.
        // Otherwise the current time becomes the new question's id, and a default re-check person
        // is looked up.
        if (questionId != 0L) {
            editMode = true
            queryQuestionDetail(questionId)
        } else {
            questionId = System.currentTimeMillis()
            queryDefaultCheckPerson()
        }

    }




    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the current choice
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                requestPhotoCode -> {
                    // A non-blank path is passed to the adapter's setData, which works on the
                    // images list the adapter was given in init.
                    data?.getStringExtra("path")?.let {
                        if (it.isNotBlank()) mAdapter?.setData(it)
                    }
                }

                requestModifyPersonCode -> {
                    modifyPeople = data?.getParcelableExtra("people")
                    // When realName is null the view shows a dash followed by position; if the
                    // whole person is null this gives "-null".
                    contentBinding.modifyPersonTv.text =
                        modifyPeople?.realName ?: "-${modifyPeople?.position}"

                    // After the rectification person changes, onActivityResultCoroutine runs with
                    // the new person inside withLoadingDialog.
                    withLoadingDialog {
                        onActivityResultCoroutine(modifyPeople)
                    }
                }

                requestCheckPersonCode -> {
                    checkPeople = data?.getParcelableExtra("people")
                    contentBinding.checkPersonTv.text =
                        checkPeople?.realName ?: "-${checkPeople?.position}"
                }

                requestProviderCode -> {
                    provider =
                        data?.getParcelableExtra("provider")
                    contentBinding.unitTv.text = provider?.providerName ?: ""
                }
            }
        }
    }


    /**
     * An intent with "point" sets the area, the room and the area label. Otherwise, an intent with
     * "TestItems" sets the check item and its name. Any other intent changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.hasExtra("point")) {
                imagePoint = intent?.getParcelableExtra("point")
                room = intent?.getParcelableExtra("room")
                contentBinding.areaTv.text = intent.getStringExtra("label") ?: ""

            } else if (intent.hasExtra("TestItems")) {
                testItems = intent?.getParcelableExtra("TestItems")
                contentBinding.checkItemTv.text = intent.getStringExtra("checkItemName") ?: ""
            }
        }

    }


    override fun getContentViewBinding(): CheckQuestionRecordBinding {
        return CheckQuestionRecordBinding.inflate(layoutInflater)
    }

 /**
  * Validates again inside the coroutine, then goes through the photos in order. Entries that do
  * not start with "http" are uploaded through OssManager on the IO dispatcher; others are kept as
  * they are. The first blank upload result shows a toast and stops the loop, so submit is not
  * reached.
  */
 private fun uploadImages() {
  lifecycleScope.launch {
          if (!validateInput()) {
              return@launch
          }
          urls.clear()
          // A copy of images with the first "ADD" entry removed, so the placeholder is never
          // uploaded and images itself is not changed.
          val invalid = mutableListOf<String>().apply {
              addAll(images)
              remove("ADD")
          }

          for (url in invalid) {
              val uploadUrl =
                  if (!url.startsWith("http")) {
                      withContext(Dispatchers.IO) {
                          OssManager.getInstance(baseContext).uploadFile(url)
                      }
                  } else {
                      url
                  }
              if (uploadUrl.isBlank()) {
                  toast("图片上传失败")
                  return@launch
              }
              urls.add(uploadUrl)
          }
          // Calls submit, which runs validateInput a third time before saving.
          submit(false)
  }
 }

 /**
  * The two beans are built inside the IO block and read afterwards on the main thread, which is
  * why they are declared out here as nullable vars.
  */
 private fun saveData(questionDesc: Ref.ObjectRef<String>, saveDraft: Boolean) {
  var draftQuestionBean: DraftQuestionBean? = null
  var questionBean: QuestionBean? = null

  lifecycleScope.launch {
      // validateInput has already run, so the picker fields unwrapped with !! below are expected
      // to be set; room is not covered by that check.
      withContext(Dispatchers.IO) {
       val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
       val timeMillis = System.currentTimeMillis()
       val time = dateFormat.format(Date(timeMillis))

       // The stored photo list leaves out the "ADD" placeholder; it holds whatever strings images
       // has, whether local paths or http URLs.
       val invalid = mutableListOf<String>().apply {
        addAll(images)
        remove("ADD")
       }

       val project = ProjectFactory.currentProjectBean?.proStageCode ?: ""
       draftQuestionBean = DraftQuestionBean(
        SPHelper.getSP().userName ?: "",
        project,
        category,
        time,
        invalid,
        room!!,
        imagePoint!!,
        contentBinding.areaTv.text.toString(),
        testItems!!,
        contentBinding.checkItemTv.text.toString(),
        contentBinding.extraDescEt.text.toString(),
        questionDesc.element,
        contentBinding.modifyDayEt.text.toString(),
        contentBinding.modifyDescEt.text.toString(),
        modifyPeople!!,
        provider!!,
        checkPeople!!,
          if (!saveDraft) 1 else 0,
        questionId,
        UserUtils.getCurrentSupplier()?.id ?: "",
        UserUtils.getCurrentSupplier()?.name ?: ""
       ).apply {
        // Falls back to a generated UUID only when the user name is null.
        clientId = SPHelper.getSP().userName ?: "${AppUtils2.generateUuid()}"
       }
       // Deleting by questionId before inserting keeps one draft per question, so saving the same
       // question again replaces its draft row.
       draftQuestionBean?.also {
        DatabaseProvider.getInstance(baseContext).draftQuestionDao().apply {
         deleteById(it.questionId)
         insert(it)
        }
       }

       // A draft save stops after the draft row, so questionBean stays null on this path.
       if (saveDraft) {
        return@withContext
       }

       // The level string fills the same slot that loadDetailFromNet fills with detail.importance,
       // and the time string is used for both the update and create fields.
       questionBean = QuestionBean(
        SPHelper.getSP().userName ?: "",
        SPHelper.getSP().userName ?: "",
        modifyPeople!!.userCode,
        checkPeople!!.userCode,
        project,
        category,
        time,
        time,
        System.currentTimeMillis(),
        invalid,
        contentBinding.areaTv.text.toString(),
        contentBinding.checkItemTv.text.toString(),
        questionDesc.element,
        1,
        1,
        questionId,
        0,
        true,
        UserUtils.getCurrentSupplier()?.id ?: "",
        UserUtils.getCurrentSupplier()?.name ?: ""
       )
       questionBean?.also {
        DatabaseProvider.getInstance(baseContext).questionDao().apply {
         // The earlier row of this question is removed before the new one is inserted.
         deleteByIdAndName(questionId, SPHelper.getSP().userName ?: "")
         insert(it)

        }
       }
      }

      // This part runs on the main thread after the IO block has finished, so both rows are
      // already written when the result is set.
      if (saveDraft) {
       toast("问题保存成功")
       setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("type", 1)
       })
       finish()
      } else {
       // The network is checked a second time here; offline, the locally saved rows are the final
       // outcome, and the type follows the same rule as loadDetailFromNet.
       if (!AppUtils.isNetworkConnected(baseContext)) {
        toast("问题保存成功")
        setResult(Activity.RESULT_OK, Intent().apply {
         putExtra("type", if (editMode) 3 else 2)
        })
        finish()
       } else {
        // Both beans are non-null here, because saveDraft is false and the IO block assigned them
        // before returning.
        saveQuestionRecord(draftQuestionBean!!, questionBean!!)
       }
      }
  }
 }
}
