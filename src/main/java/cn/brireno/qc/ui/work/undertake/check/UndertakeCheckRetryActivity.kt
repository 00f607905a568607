/*
 * Lets a user re-register a stored undertake-check problem: the screen loads the problem by id
 * from the local database, shows its fields, pictures and log, and lets the user edit pictures,
 * description, importance, remark and the inform flag before resubmitting. init wires the views
 * and must create both adapters before initProblemDetail runs, since loading notifies them. The
 * problem record, the picture list and the selected importance are shared state that
 * buildProblemJson reads later. With a network connection, submitting first uploads local pictures
 * so the JSON carries the returned ids, then posts the problem and finishes with RESULT_OK on
 * success.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.UndertakeCheckRetryBinding
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeProblemLogAdapter
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import com.brireno.librarydb.bean.undertake.UndertakeProblemLog
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class UndertakeCheckRetryActivity : BaseActivityV2<UndertakeCheckRetryBinding>() {
    companion object {
        /**
         * Both overloads store the id under "problemId", the key init reads back, and the caller's
         * requestCode is the one that receives RESULT_OK after a successful submit.
         */
        @JvmStatic
        fun start(fragment: Fragment, problemId: String, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("problemId", problemId)

            fragment.startActivityForResult(UndertakeCheckRetryActivity::class.java, bundle = bundle, requestCode = requestCode)
        }

        @JvmStatic
        fun start(activity: FragmentActivity, problemId: String, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("problemId", problemId)

            activity.startActivityForResult(UndertakeCheckRetryActivity::class.java, bundle, requestCode)
        }
    }

    /**
     * Set from the launch extra in init; a blank id ends the screen before any load, so later code
     * can rely on it being non-blank.
     */
    private lateinit var problemId: String
    /**
     * Null until initProblemDetail's database read completes; if that read returns null the
     * activity finishes.
     */
    private var problemResponse: UndertakeProblemResponse? = null
    private lateinit var issuePictureListAdapter: PhotoAdapter2
    private lateinit var issueLogListAdapter: UndertakeProblemLogAdapter

    /**
     * Only used to check that a description was chosen; the submitted ckDescName is read from the
     * description view, and every assignment here updates that view together with this field.
     */
    private var issueDescription: String? = null
    /**
     * Holds remote ids and local file paths side by side; uploadPicture replaces each local path
     * in place with its uploaded id. This same list is handed to the picture adapter, and each
     * change to it is followed by a notify call.
     */
    private val pictures = mutableListOf<String>()
    private var issueLogs = mutableListOf<UndertakeProblemLog>()
    /**
     * Choices for the description picker, filled by matchCheckItem from the check-item tree; if no
     * item matches it stays empty, and tapping the description then only shows a toast.
     */
    private val itemDescs = mutableListOf<String>()

    private var importance = ""    // 重要程度

    /**
     * Takes the fixed location and check-item fields from the loaded record and the user-editable
     * ones from the views; it must run after uploadPicture so that pictures hold uploaded ids
     * rather than local paths.
     */
    private fun buildProblemJson(): String {
        val json = JSONObject()

        json.put("id", problemId)
        json.put("checkBatchId", problemResponse?.batchId)
        json.put("banCode", problemResponse?.banCode)
        json.put("unit", problemResponse?.unit)
        json.put("roomCode", problemResponse?.roomCode)
        json.put("ckOneId", problemResponse?.ckOneId)
        json.put("ckOneName", problemResponse?.ckOneName)
        json.put("ckTwoId", problemResponse?.ckTwoId)
        json.put("ckTwoName", problemResponse?.ckTwoName)
        json.put("ckItemId", problemResponse?.ckItemId)
        json.put("ckItemName", problemResponse?.ckItemName)
        json.put("ckDescName", contentBinding.tvIssueDescriptionValue.text.toString())
        json.put("importance", importance)
        json.put("isInform", contentBinding.cbRectifyInfo.isChecked)
        json.put("content", contentBinding.etIssueRemakeValue.text.toString())

        // Blank entries are dropped, and the imgs key is left out entirely for an empty list, a
        // case onSubmitClick already refuses.
        if (pictures.isNotEmpty()) {
            val imgs = JSONArray()
            pictures.forEach {
                if (it.isNotEmpty())
                    imgs.put(it)
            }
            json.put("imgs", imgs)
        }
        json.put("providerGuid", problemResponse?.providerGuid)
        json.put("providerName", problemResponse?.providerName)
        json.put("dutyUserId", problemResponse?.dutyUserId)
        json.put("dutyUserName", problemResponse?.dutyUserName)
        // The time the request is built, in milliseconds since the epoch, not the time of the
        // original problem.
        json.put("addTime", System.currentTimeMillis())
        json.put("checkSign", problemResponse?.checkSign)

        return json.toString()

    }

    /**
     * Depth-first search for the node whose id equals the problem's ckItemId; on a hit it replaces
     * itemDescs with that node's descriptions and returns true, which stops the search through the
     * remaining siblings at every level above. A matching node must carry non-null itemDescs,
     * since the !! assert throws otherwise.
     */
    private fun matchCheckItem(child: UndertakeCheckItemChild): Boolean {
        if (child.id == problemResponse?.ckItemId) {
            itemDescs.clear()
            itemDescs.addAll(child.itemDescs!!)
            return true
        }

        child.child?.forEach {
            if (matchCheckItem(it))
                return true
        }

        return false
    }

    private fun initProblemDetail(problemId: String) {
        withLoadingDialog {

            problemResponse = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(baseContext).checkProblemApi().getLocalById(problemId)
            }

            // A missing record closes the screen before any view is filled.
            problemResponse ?: run {
                finish()
                return@withLoadingDialog
            }

            contentBinding.tvIssueAreaValue.text = problemResponse?.roomName
            contentBinding.tvCheckItemValue.text = problemResponse?.ckItemName
            issueDescription = problemResponse?.ckDescName
            contentBinding.tvIssueDescriptionValue.text = problemResponse?.ckDescName
            // Trace: with all three level views unselected, a stored importance of "1" toggles the
            // second view on and sets importance to "1"; a null or empty stored value matches no
            // branch and leaves importance empty, so the user must pick a level before submitting.
            val tmpImportance = problemResponse?.importance ?: ""
            selectIssueLevel(tmpImportance)
            contentBinding.etIssueRemakeValue.setText(problemResponse?.content)
            // A record without the flag shows the inform box checked.
            contentBinding.cbRectifyInfo.isChecked = problemResponse?.isInform ?: true
            contentBinding.tvRectifyDeadlineValue.text = problemResponse?.offDate
            contentBinding.tvRectifyCompanyValue.text = problemResponse?.providerName
            contentBinding.tvRectifyPeopleValue.text = problemResponse?.dutyUserName

            pictures.clear()
            problemResponse?.orderImg?.let { pictures.addAll(it) }
            issuePictureListAdapter.notifyDataSetChanged()


            issueLogs.clear()
            problemResponse?.orderLogs?.let { issueLogs.addAll(it) }
            issueLogListAdapter.notifyDataSetChanged()

            // batchId and roomCode must both be non-null here, since the !! asserts throw
            // otherwise.
            val checkItem = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(baseContext).checkRepository()
                    .getCheckItem(problemResponse?.batchId!!, problemResponse?.roomCode!!)
            }

            // The rest of the form stays usable without a configuration, but itemDescs stays
            // empty, so no new description can be picked.
            if (checkItem == null) {
                toast("无匹配检查项配置，请联系管理员")
                return@withLoadingDialog
            }

            // The return value is ignored at the top level, so every root gets searched; if two
            // roots held the same id, the later hit would clear and overwrite the earlier
            // descriptions.
            for (it in checkItem.checkItems) {
                matchCheckItem(it)
            }

        }
    }

    private fun setupPictureList() {
        issuePictureListAdapter = PhotoAdapter2(baseContext, pictures)
        issuePictureListAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {

            }
        })
        contentBinding.rvIssuePictureValue.adapter = issuePictureListAdapter
        contentBinding.rvIssuePictureValue.isNestedScrollingEnabled = true
    }


    /**
     * Levels "0", "1" and "2" map to the three level views. The tapped view toggles and the others
     * are cleared; "importance" takes the level while a view stays selected, and is emptied otherwise.
     */
    private fun selectIssueLevel(level: String) {
        // A level other than the three strings changes no view.
        when (level) {
            "0" -> {
                with(contentBinding.tvIssueLevelValue1) {
                    isSelected = !isSelected
                }

                with(contentBinding.tvIssueLevelValue2) {
                    isSelected = false
                }

                with(contentBinding.tvIssueLevelValue3) {
                    isSelected = false
                }
            }
            "1" -> {
                with(contentBinding.tvIssueLevelValue1) {
                    isSelected = false
                }
                with(contentBinding.tvIssueLevelValue2) {
                    isSelected = !isSelected
                }
                with(contentBinding.tvIssueLevelValue3) {
                    isSelected = false
                }
            }

            "2" -> {
                with(contentBinding.tvIssueLevelValue1) {
                    isSelected = false
                }
                with(contentBinding.tvIssueLevelValue2) {
                    isSelected = false
                }
                with(contentBinding.tvIssueLevelValue3) {
                    isSelected = !isSelected
                }
            }
        }

        // Trace: with level "1" selected, tapping it again toggles the second view off, leaving
        // none selected, so importance becomes ""; tapping "2" instead clears the second view and
        // selects the third, so importance becomes "2".
        importance = if (contentBinding.tvIssueLevelValue1.isSelected || contentBinding.tvIssueLevelValue2.isSelected || contentBinding.tvIssueLevelValue3.isSelected) level else ""
    }

    /**
     * The checks run in this order: pictures, then description, then importance. The first one
     * that is missing only shows a toast, and importance is empty whenever no level view is
     * selected.
     */
    private fun onSubmitClick() {
        if (pictures.isEmpty()) {
            toast("请上传图片")
            return
        }

        if (issueDescription.isNullOrBlank()) {
            toast("请选择问题描述")
            return
        }

        if (importance.isNullOrBlank()) {
            toast("请选择重要程度")
            return
        }

        withLoadingDialog {
            // The connection state at the moment of the tap picks between posting now and the
            // offline path.
            if (AppUtils.isNetworkConnected(baseContext))
                submit2Server()
            else
                submitOffline()
        }
    }

    private suspend fun submitOffline() {

    }


    /**
     * Pictures are uploaded before the JSON is built so the request carries their ids; if any
     * upload yields a blank id, nothing is posted and a toast reports the failure.
     */
    private suspend fun submit2Server() {
        if (uploadPicture()) {

            val requestBody = DataManager.createRequestBody(buildProblemJson())

            val result = withContext(Dispatchers.IO) {
                DataManager.getInstance(baseContext).callApi {
                    DataManager.getInstance(baseContext).submitUndertakeProblem(requestBody)
                }
            }

            // Only a non-null succeed value sets RESULT_OK for the launching screen and closes
            // this one; otherwise the form stays open.
            result.succeed?.let {
                this.setResult(Activity.RESULT_OK)
                this.finish()
            }
        } else {
            toast("上传图片失败！")
        }
    }

    /**
     * Uploads run one after another on the IO dispatcher, in list order. Entries starting with
     * "http" are kept as they are, and any other entry is treated as a local file and replaced at
     * its index by the id the upload returns. Example: for a remote entry followed by a local
     * path, only index 1 is uploaded and rewritten.
     */
    private suspend fun uploadPicture(): Boolean {
        pictures.forEachIndexed { index, fileId ->
            val straightId = if (fileId.startsWith("http")) {
                fileId
            } else {
                withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext).uploadFile(fileId)
                }
            }

            // Because forEachIndexed is inline, this return leaves uploadPicture itself with
            // false; entries rewritten before the failing one keep their new values.
            if (straightId.isBlank()) {
                return false
            }
            pictures[index] = straightId

            issuePictureListAdapter.notifyItemChanged(index)
        }

        return true
    }

    override fun init() {
        // A missing extra becomes an empty string, which the blank check below catches.
        val pid = intent.getStringExtra("problemId") ?: ""

        problemId = pid

        if (problemId.isBlank()) {
            toast("问题ID不能为空")
            finish()
            return
        }

        setToolbarTitle("重新登记问题")

        // Both adapters are created here because initProblemDetail, which runs at the end of init,
        // notifies them and both are lateinit.
        setupPictureList()
        issueLogListAdapter = UndertakeProblemLogAdapter(baseContext, issueLogs)
        contentBinding.rvChangeLogValue.adapter = issueLogListAdapter

        contentBinding.ivUploadIssuePicture.setOnClickListenerWithTrigger {
            // The five-entry limit is checked before the picker opens; onActivityResult then
            // appends the picked path without a second check.
            if (pictures.size >= 5) {
                toast("最多上传5张图片")
                return@setOnClickListenerWithTrigger
            }

            // Request code 100 is the one onActivityResult reads back as a picked photo path.
            ChoosePhotoActivity.start(this, 1, 100)
        }

        contentBinding.tvIssueDescriptionValue.setOnClickListenerWithTrigger {
            if (itemDescs.isEmpty()) {
                toast("暂未配置问题描述")
                return@setOnClickListenerWithTrigger
            }
            // Request code 101 routes the chosen description back through onActivityResult.
            UndertakeChooseDescriptionActivity.launch(this, "请选择问题描述", itemDescs, 101)
        }

        contentBinding.tvIssueLevelValue1.setOnClickListenerWithTrigger {
            selectIssueLevel("0")
        }

        contentBinding.tvIssueLevelValue2.setOnClickListenerWithTrigger {
            selectIssueLevel("1")
        }

        contentBinding.tvIssueLevelValue3.setOnClickListenerWithTrigger {
            selectIssueLevel("2")
        }

        contentBinding.etIssueRemakeValue.addTextChangedListener(object : TextWatcher {
            // Shows the current length against 200; this watcher only displays the count and does
            // not shorten the text.
            override fun afterTextChanged(s: Editable?) {
                val content = contentBinding.etIssueRemakeValue.text.toString()
                contentBinding.tvIssueRemakeLimit.text = "${content.length}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contentBinding.tvIssueConfirm.setOnClickListenerWithTrigger {
            onSubmitClick()
        }

        // Loading runs last, after every adapter and listener is in place.
        initProblemDetail(problemId)

    }

    override fun unInit() {
        super.unInit()
    }

    override fun getContentViewBinding(): UndertakeCheckRetryBinding {
        // the binding is created through its static inflater, looked up reflectively
        val binding = UndertakeCheckRetryBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater)
        // inflate is static, so it is invoked with a null receiver and its result is cast to the
        // binding type.
        return binding as UndertakeCheckRetryBinding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val path = data?.getStringExtra("path")

                    path?.let {
                        if (it.isNotBlank()) {
                            // A null or blank path adds nothing.
                            pictures.add(it)
                            issuePictureListAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // Request code 101 is the description picker, which returns its choice under
                // "people" as Gson JSON.
                101 -> {
                    // If parsing yields null, the previous description and view text stay as they
                    // were; on success both change together, keeping validation and the submitted
                    // ckDescName in step.
                    val result = GsonUtil.fromJson(data?.getStringExtra("people"), String::class.java)

                    result?.let {
                        issueDescription = it
                        contentBinding.tvIssueDescriptionValue.text = issueDescription
                    }
                }
            }
        }
    }
}
