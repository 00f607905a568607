/*
 * Lets a user act on one inspection question (rectify, re-rectify, close normally or close
 * abnormally), with the action chosen by the "type" extra that start passes as an LspAction
 * ordinal. init reads the extras, sets the title and wires a photo grid whose picker results come
 * back through onActivityResult. On confirm, a connected device uploads local pictures into mUrls
 * and then posts one of four JSON requests. An offline device instead stores a ModifyBean and
 * flags the question for sync in the local database. Each successful path shows a toast, sets
 * RESULT_OK, broadcasts an update and finishes.
 */
package cn.brireno.qc.ui.work.landscape

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.GridLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import com.brireno.librarydb.bean.check.ModifyBean
import app.binding.CheckHandleQuestionBinding
import app.data.DataManager
import app.support.AppUtils2
import analysis.DatabaseProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LspHandleQuestionActivity : BaseActivityV2<CheckHandleQuestionBinding>() {
    /**
     * id, type and category are set once in init from the intent extras, defaulting to 0, 0 and ""
     * when an extra is absent.
     */
    private var id: Long = 0
    private var type: Int = 0
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Request code for ChoosePhotoActivity. onActivityResult only accepts results carrying this
     * value, and its parameter of the same name shadows this field there, hence this.requestCode.
     */
    private val requestCode = 100
    /**
     * Picture entries shown by the photo grid, either local paths or http URLs. Entries equal to
     * "ADD" are removed before upload or save.
     */
    private var images: MutableList<String> = mutableListOf()
    /**
     * Remote URLs collected by uploadImages and read by the four request builders. It is cleared
     * at the start of each upload, so a retry does not send the previous attempt's URLs again.
     */
    private var mUrls: MutableList<String> = mutableListOf()
    private var category: String = ""
    override fun init() {
        type = intent.getIntExtra("type", 0)
        category = intent.getStringExtra("category") ?: ""
        id = intent.getLongExtra("id", 0L)
        val projectName = ProjectFactory.currentProjectBean?.projname ?: ""
        contentBinding.projectNameTv.text = projectName

        // Runs before the when below, so the FINISH branch's plain text replaces this colored
        // label.
        contentBinding.imageLabelTv.text = buildColoredLabel(contentBinding.imageLabelTv.text.toString())

        // Any type ordinal other than MODIFY, FINISH or RE_MODIFY falls to the last title, CLOSE
        // included.
        val toolbarTitle = when (type) {
            LspAction.MODIFY.ordinal -> "完成整改"
            LspAction.FINISH.ordinal -> {
                contentBinding.imageLabelTv.text = "上传图片"
                "正常关闭"
            }
            LspAction.RE_MODIFY.ordinal -> "重新整改"
            else -> "非正常关闭"
        }
        setToolbarTitle(toolbarTitle)
        contentBinding.cancelTv.setOnClickListenerWithTrigger {
            finish()
        }
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // Pictures are required except when closing normally. A list holding exactly one entry
            // is treated as having no picture picked.
            if (type != LspAction.FINISH.ordinal && images.size == 1) {
                toast("请上传图片")
                return@setOnClickListenerWithTrigger
            }
            // Online submissions upload pictures first; offline ones are queued locally through
            // saveData.
            if (AppUtils.isNetworkConnected(this)) {
                uploadImages()
            } else {
                saveData()
            }
        }
        // The adapter gets the images list and a limit of 9. Tapping its add cell opens the picker
        // for one picture.
        photoAdapter = PhotoAdapter(this, images, 9).apply {
            setAddClickListener(object : PhotoAdapter.AddClickListener {
                override fun addClicked() {
                    ChoosePhotoActivity.start(this@LspHandleQuestionActivity, 1, requestCode)
                }
            })
        }
        contentBinding.imageRv.apply {
            layoutManager = GridLayoutManager(baseContext, 3)
            adapter = photoAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun uploadImages() {
        withLoadingDialog("数据上传中...") {
            mUrls.clear()
            val uploadUrls = ArrayList<String>().apply {
                addAll(images)
                remove("ADD")
            }
            // With no pictures (for example FINISH with none picked), the request is sent at once
            // with an empty imageUrls array.
            if (uploadUrls.isNullOrEmpty()) {
                when (type) {
                    LspAction.MODIFY.ordinal -> doProblem()
                    LspAction.FINISH.ordinal -> normalShutdown()
                    LspAction.RE_MODIFY.ordinal -> reHandleProblem()
                    LspAction.CLOSE.ordinal -> unNormalShutdown()
                }
                return@withLoadingDialog
            }
            // Entries starting with "http" are kept as they are, and the others are uploaded one
            // by one on the IO dispatcher, in list order. For example, [local a, http b] gives
            // mUrls [uploaded URL of a, b]. A blank upload result stops the whole submission with
            // a toast, so no request goes out with a partial list.
            uploadUrls.forEach {
                val url = if (it.startsWith("http")) {
                    it
                } else {
                    withContext(Dispatchers.IO) { OssManager.getInstance(baseContext).uploadFile(it) }
                }
                if (!url.isBlank()) {
                    mUrls.add(url)
                } else {
                    toast("图片上传失败")
                    return@withLoadingDialog
                }
            }
            // Only the four LspAction ordinals dispatch a request; any other type value sends
            // nothing.
            when (type) {
                LspAction.MODIFY.ordinal -> doProblem()
                LspAction.FINISH.ordinal -> normalShutdown()
                LspAction.RE_MODIFY.ordinal -> reHandleProblem()
                LspAction.CLOSE.ordinal -> unNormalShutdown()
            }
        }
    }

    /**
     * Posts id, the description text and mUrls as JSON for the MODIFY action. A code of "0000"
     * counts as success. Any other code shows the server message and keeps the screen open for
     * another try, and an exception shows a generic failure. The finally step closes the loading
     * dialog in every outcome.
     */
    private fun doProblem() {
        launch {
            try {
                val map = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach { add(it) }
                    })
                }.toString()
                val request = DataManager.createJsonBody(map)
                val result = DataManager.getInstance(baseContext).doJgjcProblem(request)
                if (result.code == "0000") {
                    toast("处理成功")
                    notifyQuestionUpdated()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Builds the same body and handles the result the same way as doProblem, but sends it to the
     * normal-shutdown call for the FINISH action.
     */
    private fun normalShutdown() {
        launch {
            try {
                val map = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach { add(it) }
                    })
                }.toString()
                val request = DataManager.createJsonBody(map)
                val result = DataManager.getInstance(baseContext).normalShutdownJgjcTicket(request)
                if (result.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    notifyQuestionUpdated()
                    finish()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Builds the same body and handles the result the same way as doProblem, but sends it to the
     * re-handle call for the RE_MODIFY action.
     */
    private fun reHandleProblem() {
        launch {
            try {
                val map = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach { add(it) }
                    })
                }.toString()
                val request = DataManager.createJsonBody(map)
                val result = DataManager.getInstance(baseContext).reHandleJgjcProblem(request)
                if (result.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    notifyQuestionUpdated()
                    finish()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }

    }

    /**
     * Builds the same body and handles the result the same way as doProblem, but sends it to the
     * abnormal-shutdown call for the CLOSE action.
     */
    private fun unNormalShutdown() {
        launch {
            try {
                val map = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach { add(it) }
                    })
                }.toString()
                val request = DataManager.createJsonBody(map)
                val result = DataManager.getInstance(baseContext).unNormalShutdownJgjcTicket(request)
                if (result.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    notifyQuestionUpdated()
                    finish()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }
    /**
     * Offline path: nothing is uploaded, so the stored imageUrls keep the local paths or URLs
     * exactly as picked.
     */
    private fun saveData() {
        launch {
            // Maps the action to a numeric record type: MODIFY gives 3, FINISH gives 6, RE_MODIFY
            // gives 5, and anything else gives 4.
            val modifyType = when (type) {
                LspAction.MODIFY.ordinal -> 3
                LspAction.FINISH.ordinal -> 6
                LspAction.RE_MODIFY.ordinal -> 5
                else -> 4
            }
            val imageUrls = ArrayList(images).apply {
                remove("ADD")
            }
            val modifyBean = ModifyBean(
                imageUrls,
                contentBinding.descEt.text.toString(),
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                category,
                modifyType,
                null,
                id,
                SPHelper.getSP().userName ?: ""
            ).apply {
                // clientId takes the user name, and falls back to a generated UUID only when the
                // user name is null.
                clientId = SPHelper.getSP().userName ?: "${AppUtils2.generateUuid()}"
            }
            // Flags the stored question, matched by id and user name, for sync, then inserts the
            // modify record. If no question matches, the record is still inserted.
            withContext(Dispatchers.IO) {
                val questionOld = DatabaseProvider.getInstance(this@LspHandleQuestionActivity).questionDao().getByIdAndName(id, SPHelper.getSP().userName ?: "")
                questionOld?.run {
                    syncEnable = true
                    DatabaseProvider.getInstance(this@LspHandleQuestionActivity).questionDao().update(this)
                }
                DatabaseProvider.getInstance(this@LspHandleQuestionActivity).modifyDao().insert(modifyBean)
            }
            // Runs after the IO block completes. There is no try/catch here, so an exception from
            // the database calls skips these steps.
            toast("处理成功")
            setResult(Activity.RESULT_OK)
            notifyQuestionUpdated()
            finish()
        }
    }

    /**
     * Sends a broadcast carrying only this action string and no extras.
     */
    private fun notifyQuestionUpdated() {
        sendBroadcast(Intent().apply {
            action = "cn.brireno.qc.question.update"
        })
    }
    override fun getContentViewBinding(): CheckHandleQuestionBinding {
        return CheckHandleQuestionBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled picks, other request codes, and missing or blank "path" extras; a
        // valid path is handed to the adapter's setData.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            data?.getStringExtra("path")?.run {
                if (!isBlank()) {
                    photoAdapter?.setData(this)
                }
            }
        }
    }

    /** 将文本最后一个字符标红 */
    private fun buildColoredLabel(raw: String): SpannableString {
        val ss = SpannableString(raw)
        // Text of length 0 or 1 is returned without a span. For "Photos*" (length 7), the span
        // covers index 6 to 7, the final character only. SPAN_EXCLUSIVE_INCLUSIVE also colors text
        // inserted right after that character.
        if (raw.length > 1) {
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#F35A58")),
                raw.length - 1,
                raw.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return ss
    }

    companion object {
        /**
         * requestCode defaults to the action's ordinal, so the caller can tell results apart per
         * action without passing its own code. The type is sent as its ordinal and decoded in
         * init.
         */
        @JvmStatic
        fun start(context: Activity, id: Long, type: LspAction, category: String, requestCode: Int = type.ordinal) {
            context.startActivityForResult(Intent(context, LspHandleQuestionActivity::class.java).putExtra("id", id).putExtra("category", category).putExtra("type", type.ordinal), requestCode)
        }
    }
}
