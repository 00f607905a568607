/*
 * Screen for recording how a question record is handled: it reads a record id, a category and a
 * DecAction ordinal from the launching intent, and the ordinal picks the toolbar title and which
 * handling request runs. On confirm with a network, uploadImages turns each picked photo into a
 * remote URL in mUrls and then calls one of four submit methods. Each submit method posts the id,
 * description text and URLs as JSON. Without a network, saveData stores a ModifyBean in the local
 * database instead. Every successful path sets RESULT_OK, sends the update broadcast and finishes.
 */
package cn.brireno.qc.ui.work.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CheckHandleQuestionBinding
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
import cn.brireno.qc.ui.work.landscape.LspAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.brireno.librarydb.bean.check.ModifyBean
import app.data.DataManager
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.support.AppUtils2

class DecHandleQuestionActivity : BaseActivityV2<CheckHandleQuestionBinding>() {

    companion object {
        /**
         * Opens the screen for a result; requestCode defaults to the action's ordinal, so callers
         * that omit it can tell actions apart in their own onActivityResult.
         */
        @JvmStatic
        fun start(
            context: Activity,
            id: Long,
            type: DecAction,
            category: String,
            requestCode: Int = type.ordinal
        ) {
            // The action is passed as its ordinal, and init reads it back as an Int under the same
            // "type" key.
            val intent = Intent(context, DecHandleQuestionActivity::class.java)
                .putExtra("id", id)
                .putExtra("category", category)
                .putExtra("type", type.ordinal)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var id = 0L
    /**
     * DecAction ordinal from the intent, or 0 when the extra is missing; it drives the title, the
     * required-photo check, the saved status and the request chosen.
     */
    var type = 0
    private var photoAdapter: PhotoAdapter? = null // 显示问题图片
    /**
     * Request code for ChoosePhotoActivity; onActivityResult accepts results only for this value.
     */
    private val requestCode = 100
    /**
     * Shared with PhotoAdapter, so photos the adapter adds appear here; every consumer strips the
     * "ADD" entry before using the paths.
     */
    var images = mutableListOf<String>()
    /**
     * Remote URLs built by uploadImages and read by the four submit methods, so it must be filled
     * before any of them runs.
     */
    var mUrls = mutableListOf<String>()
    private var category = ""

    /**
     * Submits the MODIFY action through doZsjcProblem; a response code of "0000" counts as
     * success, and any other code shows the server's message and keeps the screen open.
     */
    fun doProblem() {
        launch {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", id)
                jsonObject.addProperty("content", contentBinding.descEt.text.toString())

                val imageUrls = JsonArray()
                for (coverImage in mUrls) {
                    imageUrls.add(coverImage)
                }
                jsonObject.add("imageUrls", imageUrls)

                // The JSON body has the shape {id, content, imageUrls[]}, and the same shape is
                // used by all four submit methods.
                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(), jsonObject.toString()
                )
                val data = DataManager.getInstance(this@DecHandleQuestionActivity).doZsjcProblem(requestBody)
                if (data.code == "0000") {
                    toast("处理成功")
                    sendUpdateBroadcast()

                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(data.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            } finally {
                // Closes the loading dialog opened by uploadImages whether the request succeeded,
                // was rejected or threw.
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Submits the FINISH action through normalShutdownZsjcTicket and handles the result the same
     * way as doProblem.
     */
    fun normalShutdown() {
        launch {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", id)
                jsonObject.addProperty("content", contentBinding.descEt.text.toString())

                val imageUrls = JsonArray()
                for (coverImage in mUrls) {
                    imageUrls.add(coverImage)
                }
                jsonObject.add("imageUrls", imageUrls)

                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsonObject.toString())
                val data = DataManager.getInstance(this@DecHandleQuestionActivity).normalShutdownZsjcTicket(requestBody)
                if (data.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(data.message)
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
     * Submits the RE_MODIFY action through reHandleZsjcProblem and handles the result the same way
     * as doProblem.
     */
    fun reHandleProblem() {
        launch {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", id)
                jsonObject.addProperty("content", contentBinding.descEt.text.toString())

                val imageUrls = JsonArray()
                for (coverImage in mUrls) {
                    imageUrls.add(coverImage)
                }
                jsonObject.add("imageUrls", imageUrls)

                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(), jsonObject.toString()
                )
                val data = DataManager.getInstance(this@DecHandleQuestionActivity).reHandleZsjcProblem(requestBody)
                if (data.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(data.message)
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
     * Offline path: the handling is queued locally instead of being sent, so local file paths are
     * stored rather than uploaded URLs.
     */
    private fun saveData() {
        launch {
            // Maps the action to a stored status: MODIFY gives 3, FINISH gives 6 and RE_MODIFY
            // gives 5, and CLOSE or any other value gives 4.
            val newStatus = when (type) {
                DecAction.MODIFY.ordinal -> 3
                DecAction.FINISH.ordinal -> 6
                DecAction.RE_MODIFY.ordinal -> 5
                else -> 4
            }
            // Works on a copy so that removing "ADD" does not change the list the adapter
            // displays.
            val imageList = ArrayList(images)
            imageList.remove("ADD")

            val bean = ModifyBean(
                imageList,
                contentBinding.descEt.text.toString(),
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                category,
                newStatus,
                null,
                id,
                SPHelper.getSP().userName ?: ""
            )
            // Uses the user name when present; a generated UUID is used only when the user name is
            // null.
            bean.clientId = SPHelper.getSP().userName ?: ("" + AppUtils2.generateUuid())

            // Both database writes run on the IO dispatcher; the toast and finish below run only
            // after both are done.
            withContext(Dispatchers.IO) {
                val questionBean =
                    DatabaseProvider.getInstance(this@DecHandleQuestionActivity).questionDao()
                        .getByIdAndName(id, SPHelper.getSP().userName ?: "")
                // Marks the matching question, looked up by id and user name, as ready to sync;
                // when no row matches, only the ModifyBean is inserted.
                questionBean?.let {
                    it.syncEnable = true
                    DatabaseProvider.getInstance(this@DecHandleQuestionActivity).questionDao()
                        .update(it)
                }

                DatabaseProvider.getInstance(this@DecHandleQuestionActivity).modifyDao()
                    .insert(bean)
            }

            toast("处理成功")
            setResult(Activity.RESULT_OK)
            sendUpdateBroadcast()
            finish()
        }
    }

    /**
     * Broadcasts an implicit intent with the action "cn.brireno.qc.question.update" so other
     * components can refresh their question lists.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.question.update"
        sendBroadcast(intent)
    }

    /**
     * Returns the text with its last character colored red. For example, a 5-character label gets
     * a span over index 4 to 5.
     */
    private fun colorLastChar(text: String): SpannableString {
        val spannableString = SpannableString(text)
        // Text of length 0 or 1 is returned uncolored.
        if (text.length > 1) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#F35A58"))
            // 将最后一个字符的范围颜色设为红色
            spannableString.setSpan(
                colorSpan, text.length - 1, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }


    /**
     * Submits the CLOSE action through unNormalShutdownZsjcTicket and handles the result the same
     * way as doProblem.
     */
    fun unNormalShutdown() {
        launch {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", id)
                jsonObject.addProperty("content", contentBinding.descEt.text.toString())

                val imageUrls = JsonArray()
                for (coverImage in mUrls) {
                    imageUrls.add(coverImage)
                }
                jsonObject.add("imageUrls", imageUrls)

                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(), jsonObject.toString()
                )
                val data = DataManager.getInstance(this@DecHandleQuestionActivity).unNormalShutdownZsjcTicket(requestBody)
                if (data.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(data.message)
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
     * 上传照片
     */
    private fun uploadImages() {
        // Runs under a loading dialog; the submit methods it calls dismiss that dialog in their
        // finally blocks.
        withLoadingDialog("数据上传中...") {
            val paths = ArrayList(images)
            paths.remove("ADD")
            // Cleared first so that a second confirm does not append duplicate URLs from an
            // earlier attempt.
            mUrls.clear()

            // With no photos, it submits at once with an empty imageUrls array.
            if (paths.isEmpty()) {
                when (type) {
                    DecAction.MODIFY.ordinal -> doProblem()
                    DecAction.FINISH.ordinal -> normalShutdown()
                    DecAction.RE_MODIFY.ordinal -> reHandleProblem() // 重新整改
                    DecAction.CLOSE.ordinal -> unNormalShutdown()
                }
                return@withLoadingDialog
            }

            for (localPath in paths) {
                // Paths that already start with "http" are kept as they are; any other path is
                // uploaded on the IO dispatcher, and the returned string is used as its URL.
                val bean = if (localPath.startsWith("http")) localPath else withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext).uploadFile(localPath)
                }
                // A blank upload result stops at the first failing photo and sends no request;
                // URLs gathered so far stay in mUrls until the next confirm clears them.
                if (bean.isBlank()) {
                    toast("图片上传失败")
                    return@withLoadingDialog
                } else {
                    mUrls.add(bean)
                }
            }

            // In this dispatch the type is compared with LspAction ordinals, while the dispatch
            // above uses DecAction ordinals.
            when (type) {
                LspAction.MODIFY.ordinal -> doProblem()
                LspAction.FINISH.ordinal -> normalShutdown()
                LspAction.RE_MODIFY.ordinal -> reHandleProblem() // 重新整改
                LspAction.CLOSE.ordinal -> unNormalShutdown()
            }
        }
    }


    /**
     * Extras must be read first, because the title, the click handlers and the submit methods all
     * rely on type, category and id.
     */
    override fun init() {
        type = intent.getIntExtra("type", 0)
        category = intent.getStringExtra("category") ?: ""
        id = intent.getLongExtra("id", 0L)

        contentBinding.projectNameTv.text = ProjectFactory.currentProjectBean?.projname ?: ""
        // Recolors the label's existing text; the FINISH branch below then replaces it with plain
        // text, which has no red last character.
        contentBinding.imageLabelTv.text = colorLastChar(contentBinding.imageLabelTv.text.toString())
        val toolbarTitle = when (type) {
            DecAction.MODIFY.ordinal -> "完成整改"
            LspAction.FINISH.ordinal -> {
                contentBinding.imageLabelTv.text = "上传图片"
                "正常关闭"
            }

            DecAction.RE_MODIFY.ordinal -> "重新整改"
            else -> "非正常关闭"
        }
        setToolbarTitle(toolbarTitle)

        contentBinding.cancelTv.setOnClickListenerWithTrigger { finish() }
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // For every action except FINISH, a list of size one is treated as having no photo
            // chosen, and submission is refused.
            if (type != DecAction.FINISH.ordinal && images.size == 1) {
                toast("请上传图片")
            } else {
                // The network check decides between uploading and submitting now or queuing the
                // handling in the local database.
                if (AppUtils.isNetworkConnected(this)) {
                    uploadImages()//问题处理
                } else {
                    saveData()//缓存问题处理
                }
            }
        }
        // The adapter writes new photos into images, so a later confirm sees them without any
        // copying.
        photoAdapter = PhotoAdapter(this, images, 9).apply {
            setAddClickListener(object : PhotoAdapter.AddClickListener {
                override fun addClicked() {
                    ChoosePhotoActivity.start(
                        this@DecHandleQuestionActivity,
                        1,
                        requestCode
                    )
                }
            })
        }
        // Photos are shown in a 3-column grid; nested scrolling is turned off so the grid scrolls
        // with its parent.
        contentBinding.imageRv.layoutManager = GridLayoutManager(this, 3)
        contentBinding.imageRv.adapter = photoAdapter
        contentBinding.imageRv.isNestedScrollingEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the field (100), not the parameter; results from other requests or
        // canceled picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            val path = data?.getStringExtra("path")
            // A missing or blank "path" extra adds nothing to the adapter.
            if (!path.isNullOrBlank()) {
                photoAdapter?.setData(path)
            }
        }
    }

    override fun getContentViewBinding(): CheckHandleQuestionBinding {
        return CheckHandleQuestionBinding.inflate(layoutInflater)
    }
}
