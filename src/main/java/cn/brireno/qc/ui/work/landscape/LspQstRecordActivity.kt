/*
 * Records a quality-check problem: the user attaches photos, picks an area, check item, level, fix
 * deadline in days, fixer, responsible unit and rechecker, then saves a draft or submits. Picker
 * results flow back into the nullable selection fields, through onActivityResult for photos,
 * people and units and through onNewIntent for area and check item. The save, upload and draft
 * commits run under withLoadingDialog through continuation objects that receive this activity. In
 * edit mode the form is rebuilt from a stored draft whose id arrives as the "questionId" extra;
 * otherwise the current time becomes the new id.
 */
package cn.brireno.qc.ui.work.landscape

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
import com.brireno.librarydb.bean.check.QuestionDetail
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LspQstRecordActivity : BaseActivityV2<CheckQuestionRecordBinding>() {

    /**
     * Photo grid adapter, created in init over the images list with 9 passed as its size argument.
     */
    private var mAdapter: PhotoAdapter? = null
    /**
     * Photo entries shown in the grid; queryQuestionDetail re-appends the "ADD" marker after
     * restoring draft paths.
     */
    var images: MutableList<String> = ArrayList()
    var urls: MutableList<String> = ArrayList()

    // 关联的草稿/整改单ID
    var questionId = 0L

    // 是否为编辑模式
    var editMode = false

    /**
     * Area picked in the area picker and restored from a draft; checkInput requires it, while room
     * is stored alongside it and is not checked.
     */
    var point: ImagePoint? = null

    var room: RoomBean? = null

    var testItems: TestItems? = null

    /**
     * Person who must fix the problem; the unit picker refuses to open until it is set, because
     * its user code filters the provider list.
     */
    var modifyPeople: TestPeopleBean? = null

    var provider: ProviderBean? = null

    var checkPeople: TestPeopleBean? = null

    /**
     * Set in init from the "category" extra (empty if absent) and passed on to every picker and to
     * the people query.
     */
    lateinit var category: String


    override fun getContentViewBinding() = CheckQuestionRecordBinding.inflate(layoutInflater)

    /**
     * Order matters at the end: the listeners and watchers are installed before the draft is
     * loaded, so restored text passes through the same length rules as typed text.
     */
    override fun init() {

        questionId = intent.getLongExtra("questionId", 0)
        category = intent.getStringExtra("category") ?: ""

        setToolbarTitle("登记问题")

        // Each label gets its final character coloured; see highlightLastChar for the length rule.
        contentBinding.imageLabelTv.text = highlightLastChar(contentBinding.imageLabelTv.text.toString())
        contentBinding.areaLabelTv.text = highlightLastChar(contentBinding.areaLabelTv.text.toString())
        contentBinding.checkItemLabelTv.text = highlightLastChar(contentBinding.checkItemLabelTv.text.toString())
        contentBinding.levelLabelTv.text = highlightLastChar(contentBinding.levelLabelTv.text.toString())
        contentBinding.dateLabelTv.text = highlightLastChar(contentBinding.dateLabelTv.text.toString())
        contentBinding.modifyPersonLabelTv.text = highlightLastChar(contentBinding.modifyPersonLabelTv.text.toString())
        contentBinding.unitLabelTv.text = highlightLastChar(contentBinding.unitLabelTv.text.toString())
        contentBinding.checkPersonLabelTv.text = highlightLastChar(contentBinding.checkPersonLabelTv.text.toString())


        contentBinding.projectNameTv.text = ProjectFactory.currentProjectBean?.projname ?: ""



        // Tapping the add cell opens the photo chooser with request code REQUEST_CHOOSE_PHOTO
        // (100); the 1 passed alongside it is also handled as a request code in onActivityResult.
        mAdapter = PhotoAdapter(this, images, 9)
        mAdapter?.setAddClickListener(object : PhotoAdapter.AddClickListener {
            override fun addClicked() {
                ChoosePhotoActivity.start(this@LspQstRecordActivity, 1, REQUEST_CHOOSE_PHOTO)
            }
        })

        contentBinding.imageRv.layoutManager = GridLayoutManager(this, 3)
        contentBinding.imageRv.adapter = mAdapter

        contentBinding.areaTv.setOnClickListenerWithTrigger {
            startActivity(LspBuildingListActivity::class.java)
        }

        contentBinding.checkItemTv.setOnClickListenerWithTrigger {
            val i = Intent(this, LspChooseCheckItemActivity::class.java)
            i.putExtra("category", category)
            startActivity(i)
        }

        // Parses the day field, treating empty or non-numeric text as 0, and never goes below the
        // current value when it is 1 or less: "5" becomes "4", "1" stays "1", and empty becomes
        // "0", which the day watcher then strips back to empty.
        contentBinding.minusIv.setOnClickListener {
            val day = try {
                contentBinding.modifyDayEt.text.toString().toInt()
            } catch (e: Exception) {
                0
            }
            contentBinding.modifyDayEt.setText(
                if (day <= 1) day.toString() else "${day - 1}"
            )
        }

        // Raises the day count by one up to a ceiling of 1000: empty gives "1", "999" gives
        // "1000", and "1000" stays "1000".
        contentBinding.plusIv.setOnClickListener {
            val day = try {
                contentBinding.modifyDayEt.text.toString().toInt()
            } catch (e: Exception) {
                0
            }
            contentBinding.modifyDayEt.setText(if (day >= 1000) "1000" else "${day + 1}")
        }

        contentBinding.modifyPersonTv.setOnClickListenerWithTrigger {
            ChoosePersonActivity.start(
                this,
                "1",
                category,
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                REQUEST_MODIFY_PERSON
            )
        }

        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            ChoosePersonActivity.start(
                this,
                "0",
                category,
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                REQUEST_CHECK_PERSON
            )
        }

        contentBinding.unitTv.setOnClickListenerWithTrigger {

            // The provider list depends on the fixer's userCode, so the fixer must be chosen
            // first; the !! below relies on this null check.
            if (modifyPeople == null) {
                toast("请先选择整改人！")
                return@setOnClickListenerWithTrigger
            }
            ChooseProviderActivity.start(
                this,
                modifyPeople!!.userCode,
                category,
                REQUEST_PROVIDER
            )
        }

        contentBinding.saveTv.setOnClickListenerWithTrigger {
            submit(true)
        }


        // With a network connection the record is uploaded through syncToServer; without one it
        // goes through submit(false), which validates and runs SaveDataContinuation.
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(this)) {
                syncToServer()
            } else {
                submit(false)
            }
        }

        contentBinding.levelRg.check(R.id.levelRb1)

        contentBinding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Cuts the text to its first 200 characters; the setText call fires this watcher
            // again, which then finds exactly 200 and stops.
            override fun afterTextChanged(s: Editable?) {
                val editText = contentBinding.extraDescEt
                if (editText.length() > 200) {
                    val sString = editText.text.toString()
                    editText.setText(sString.subSequence(0, 200))
                }
            }

        })

        contentBinding.modifyDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val editText = contentBinding.modifyDescEt
                if (editText.length() > 200) {
                    val sString = editText.text.toString()
                    editText.setText(sString.subSequence(0, 200))
                }
            }

        })
        contentBinding.modifyDayEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each setText here re-enters the watcher, so the rules repeat until they hold: "007"
            // becomes "07" and then "7", a lone "0" becomes empty, and "1234" becomes "123" while
            // "1000" is kept as the only accepted four-digit value.
            override fun afterTextChanged(s: Editable?) {
                val editText = contentBinding.modifyDayEt
                val sString = editText.text.toString()
                if (sString.startsWith("0")) {
                    editText.setText(sString.subSequence(1, sString.length).toString())
                    editText.setSelection(editText.text.length)
                } else if (sString.length > 3 && sString != "1000") {
                    editText.setText(sString.subSequence(0, 3).toString())
                    editText.setSelection(editText.text.length)
                }
            }

        })

        // A non-zero id means an existing draft to load; zero means a new record, which takes the
        // current time in milliseconds as its id and a default rechecker.
        if (questionId != 0L) {
            editMode = true
            queryQuestionDetail(questionId)
        } else {
            questionId = System.currentTimeMillis()
            queryDefaultCheckPerson()
        }
    }

    private fun syncToServer() {

        // Runs UploadImagesContinuation inside the loading dialog.
        withLoadingDialog { UploadImagesContinuation(this).run() }
    }

    /**
     * Fetches the ticket detail for id, builds a QuestionBean from it and replaces the cached
     * question and detail rows by deleting then inserting under detail.id.
     */
    fun loadDetailFromNet(id: Long) {

        withLoadingDialog {
            try {
                val detailResponse = DataManager.getInstance(baseContext).getTkTicketDetails(id)
                if (detailResponse.body != null) {
                    val detail: QuestionDetail = detailResponse.body!!
                    // Update and create times are formatted as "yyyy-MM-dd HH:mm:ss"; if
                    // formatting throws, that field becomes an empty string instead of failing the
                    // whole save.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val localStatus = detail.localStatus
                    val holder = QuestionBean(
                        SPHelper.getSP().userName?:"",
                        detail.createUser, detail.processorCode, detail.reProcessorCode,
                        ProjectFactory.currentProjectBean?.proStageCode?:"",
                        category,
                        try {
                            sdf.format(Date(detail.updateTime))
                        } catch (e: Exception) {
                            ""
                        },
                        try {
                            sdf.format(Date(detail.createTime))
                        } catch (e: Exception) {
                            ""
                        },
                        detail.lastUpdateTime, detail.ticketImg, detail.roomName,
                        detail.checkItemName,
                        detail.importance, 0, localStatus, detail.id
                    )
                    DatabaseProvider.getDatabase(baseContext).questionDao().deleteById(detail.id)
                    DatabaseProvider.getDatabase(baseContext).questionDao().insert(holder)

                    DatabaseProvider.getDatabase(baseContext).questionDetailDao().deleteById(detail.id)
                    DatabaseProvider.getDatabase(baseContext).questionDetailDao().insert(detail)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                toast("问题提交成功")
                val intent = Intent()
                intent.putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The two branches are exclusive: an intent carrying "point" updates only the area (point,
     * room and label), and "TestItems" is read only when "point" is absent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null && intent.hasExtra("point")) {
            point = intent.getParcelableExtra("point")
            room = intent.getParcelableExtra("room")
            contentBinding.areaTv.text = intent.getStringExtra("label") ?: ""

        } else if (intent != null && intent.hasExtra("TestItems")) {
            testItems = intent.getParcelableExtra("TestItems")
            contentBinding.checkItemTv.text = intent.getStringExtra("checkItemName") ?: ""
        }

    }

    /**
     * Reads the draft on the IO dispatcher, then refills every field and widget on the calling
     * context; if no draft has that id, the form stays empty.
     */
    private fun queryQuestionDetail(id: Long) {

        withLoadingDialog {
            val bean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).draftQuestionDao().getById(id)
            }
            if (bean != null) {
                questionId = bean.questionId
                // Removing then re-adding "ADD" keeps a single marker and puts it after the
                // restored photo paths.
                images.remove("ADD") // 移除默认的添加文字
                if (bean.images.isNotEmpty()) {
                    images.addAll(bean.images)
                }
                images.add("ADD")
                mAdapter?.notifyDataSetChanged()

                room = bean.room
                contentBinding.areaTv.text = bean.roomLabel


                point = bean.imagePoint
                testItems = bean.testItems
                contentBinding.checkItemTv.text = bean.testItemsLabel

                contentBinding.extraDescEt.setText(bean.checkDesc)

                // Level "1" and "2" select their buttons; any other stored value, including empty,
                // selects the third.
                when (bean.level) {
                    "1" -> contentBinding.levelRg.check(R.id.levelRb1)
                    "2" -> contentBinding.levelRg.check(R.id.levelRb2)
                    else -> contentBinding.levelRg.check(R.id.levelRb3)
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

    /**
     * Queries people for the current category, project stage and signed-in user, and makes the
     * first result the default rechecker; an empty or null result leaves the rechecker unset.
     * Unlike the other loads, it shows no loading dialog.
     */
    private fun queryDefaultCheckPerson() {
        launch {
            val list = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).testPeopleApi()
                    .queryTestPeople(
                        category,
                        "0",
                        "4",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",
                        SPHelper.getSP().getUserName() ?: "",
                    )
            }
            if (!list.isNullOrEmpty()) {
                checkPeople = list[0]
                contentBinding.checkPersonTv.text = checkPeople?.realName ?: ""
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears at a
     * time.
     */
    fun checkInput(): Boolean {
        // Fewer than two entries fails; with the "ADD" marker in the list, two entries means one
        // photo plus the marker.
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

    /**
     * Maps the checked radio button to the level string ("1", "2", otherwise "3") and hands it,
     * wrapped in a Ref.ObjectRef, to SaveDataContinuation along with the draft flag.
     */
    fun submit(isDraft: Boolean) {
        if (!checkInput()) return

        val level = when (contentBinding.levelRg.checkedRadioButtonId) {
            R.id.levelRb1 -> "1"
            R.id.levelRb2 -> "2"
            else -> "3"
        }
        withLoadingDialog { SaveDataContinuation(
            this,
            Ref.ObjectRef<String>().apply { element = level },
            isDraft
        ).run() }
    }

    fun showSubmitFailedSavedLocally() {
        toast("问题提交失败,已保存到本地")
    }

    /**
     * Runs CommitDataCoroutine with the draft and question beans inside the loading dialog.
     */
    fun saveDraft(q: DraftQuestionBean, question: QuestionBean) {
        withLoadingDialog { CommitDataCoroutine(q, question) }
    }

    /**
     * Colours only the last character, with an exclusive start and inclusive end; for a
     * four-character label the span covers index 3 to 4. Texts of zero or one character are
     * returned with no span.
     */
    private fun highlightLastChar(text: String): SpannableString {
        val string = SpannableString(text)
        if (text.length > 1) {
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("#F35A58")),
                text.length - 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return string
    }

    /**
     * Request codes step by 100: 100 photo, 200 fixer, 300 rechecker, 400 unit.
     */
    private val REQUEST_CHOOSE_PHOTO = 100
    private val REQUEST_MODIFY_PERSON = REQUEST_CHOOSE_PHOTO + 100
    private val REQUEST_CHECK_PERSON = REQUEST_MODIFY_PERSON + 100

    private val REQUEST_PROVIDER = REQUEST_CHECK_PERSON + 100
    /**
     * Results other than RESULT_OK are ignored, so a cancelled picker leaves the previous
     * selection in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 and REQUEST_CHOOSE_PHOTO both add the returned "path" to the
                // adapter; this branch skips null or empty paths, the next also skips blank ones.
                1 -> {
                    val path = data?.getStringExtra("path")
                    if (!path.isNullOrEmpty()) {
                        mAdapter?.setData(path)
                    }
                }

                REQUEST_CHOOSE_PHOTO -> {
                    val path = data?.getStringExtra("path")
                    if (!path.isNullOrBlank()) {
                        mAdapter?.setData(path)
                    }
                }

                // A new fixer may change which units apply, so ProviderLoadCoroutine runs right
                // after the fixer is stored; the label falls back to "-" plus the position when
                // realName is null.
                REQUEST_MODIFY_PERSON -> {
                    modifyPeople = data?.getParcelableExtra("people")
                    contentBinding.modifyPersonTv.text = modifyPeople?.realName
                        ?: "-${modifyPeople?.position}"
                    withLoadingDialog { ProviderLoadCoroutine() }
                }

                REQUEST_CHECK_PERSON -> {
                    checkPeople = data?.getParcelableExtra("people")
                    contentBinding.checkPersonTv.text = checkPeople?.realName
                        ?: "-${checkPeople?.position}"
                }

                // A cancelled unit picker never reaches here, but a result without "provider"
                // clears the unit and its label.
                REQUEST_PROVIDER -> {
                    provider = data?.getParcelableExtra("provider")
                    contentBinding.unitTv.text = provider?.providerName ?: ""
                }
            }
        }
    }

    companion object {
        /**
         * Opens the recorder for a result; pass questionId 0 for a new record or a draft id to
         * edit, which also decides the "type" value in the result.
         */
        @JvmStatic
        fun start(context: Activity, questionId: Long, category: String, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, LspQstRecordActivity::class.java)
                    .putExtra("questionId", questionId)
                    .putExtra("category", category),
                requestCode
            )
        }
    }
}
