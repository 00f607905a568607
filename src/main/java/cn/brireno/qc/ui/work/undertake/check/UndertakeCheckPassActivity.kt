/*
 * Lets the user mark an item as passed, in one of two modes picked by the "passType" extra: 0
 * passes a room check item that arrives as JSON in "child", and 1 passes a recheck of a problem
 * loaded from the local database by "problemId". init reads the extras and fills the header, then
 * sets up the photo list, the remark counter and the confirm button. On confirm it checks for
 * required photos and, under a loading dialog, either uploads local photos and posts JSON to the
 * server when online, or stores the same JSON with the raw paths as an UndertakeSubmitData row
 * when offline. Both paths finish with RESULT_OK and an "isSubmitData" flag: true means the data
 * was stored locally and false means it was sent. picturePaths is shared by the adapter, the
 * picker result, the JSON builders and the uploader.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.DataManager
import app.support.AppUtils2
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.UserUtils
import app.binding.ActivityUndertakeCheckPassBinding
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.properties.Delegates

/**
 * 统建检查合格代办
 */
class UndertakeCheckPassActivity : BaseActivityV2<ActivityUndertakeCheckPassBinding>() {

    /**
     * Each overload has its own default request code, 5001 for check mode and 5002 for recheck
     * mode, so a caller can tell the results apart.
     */
    companion object {
        @JvmStatic
        fun start(
            activity: FragmentActivity, batchId: String, roomCode: String,
            child: UndertakeCheckItemChild, requestCode: Int = 5001
        ) {
            val bundle = Bundle()
            // The extra keys set here must match the ones init reads.
            bundle.putInt("passType", 0)
            bundle.putString("batchId", batchId)
            bundle.putString("roomCode", roomCode)
            // The child goes in as a Gson string, and init reads it back into the same class.
            bundle.putString("child", GsonUtil.toJson(child))
            activity.startActivityForResult(UndertakeCheckPassActivity::class.java, bundle, requestCode)
        }

        @JvmStatic
        fun start(activity: FragmentActivity, problemId: String, requestCode: Int = 5002) {
            val bundle = Bundle()
            bundle.putInt("passType", 1)
            bundle.putString("problemId", problemId)
            activity.startActivityForResult(UndertakeCheckPassActivity::class.java, bundle, requestCode)
        }
    }

    // 0:待检查 1:提交审核详情合格
    private var passType: Int by Delegates.notNull()

    // 当passType = 0时 当前检查项批次ID
    private lateinit var batchId: String

    // 当passType = 0时 当前检查项房间号
    private lateinit var roomCode: String

    // 当passType = 0时 当前检查项的检查项数据
    private lateinit var child: UndertakeCheckItemChild

    // 当passType = 1时 当前问题项的ID
    private var problemId: String? = null

    // 当passType = 1时 当前问题项
    private var problemResponse: UndertakeProblemResponse? = null

    /**
     * Created in setupPictureList and used by onActivityResult and uploadPicture, so those must
     * run after setup.
     */
    private lateinit var pictureListAdapter: PhotoAdapter2

    /**
     * Holds local file paths until uploadPicture swaps each one for the returned URL; the adapter
     * shares this same list, so changes show once it is notified.
     */
    private val picturePaths = mutableListOf<String>()

    // 通过反射调用绑定类的静态方法创建视图绑定
    override fun getContentViewBinding(): ActivityUndertakeCheckPassBinding {
        val binding = ActivityUndertakeCheckPassBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater)
        return binding as ActivityUndertakeCheckPassBinding
    }

    /**
     * Used only in mode 0, because it reads child. qualifiedStatus is always 1 here. "attachments"
     * is added only when the list is non-empty and skips empty entries, so a list of ["", "u"]
     * gives ["u"].
     */
    private fun buildCheckPassJson(): String {
        val content = contentBinding.etPassRemakeValue.text.toString()
        val json = JSONObject().apply {
            put("roomRelationCheckId", child.roomRelationCheckId)
            put("qualifiedStatus", 1)
            if (picturePaths.isNotEmpty()) {
                val attachments = JSONArray()
                picturePaths.filter { it.isNotEmpty() }.forEach { attachments.put(it) }
                put("attachments", attachments)
            }
            put("content", content)
        }
        return json.toString()
    }

    /**
     * Used in mode 1. orderId is problemId, and addTime is the current time with hyphens between
     * hour, minute and second, as the pattern sets.
     */
    private fun buildReviewPassJson(): String {
        val content = contentBinding.etPassRemakeValue.text.toString()
        val json = JSONObject().apply {
            put("orderId", problemId)
            put(
                "addTime",
                AppUtils2.formatTime(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd HH-mm-ss"
                )
            )
            if (picturePaths.isNotEmpty()) {
                val attachments = JSONArray()
                picturePaths.filter { it.isNotEmpty() }.forEach { attachments.put(it) }
                put("attachments", attachments)
            }
            put("content", content)
        }
        return json.toString()
    }

    override fun init() {
        val intent = intent
        // A missing extra defaults to 0, which means check mode.
        passType = intent.getIntExtra("passType", 0)
        when (passType) {
            0 -> {
                setToolbarTitle("合格")
                contentBinding.tvPassConfirm.text = "确认查验合格"
                batchId = intent.getStringExtra("batchId").orEmpty()
                roomCode = intent.getStringExtra("roomCode").orEmpty()
                // 获取检查项数据
                child = try {
                    // The !! turns a null parse result into an exception, so both bad JSON and a
                    // missing extra end in the toast, finish and return; setupPictureList and
                    // listener are then never reached.
                    GsonUtil.fromJson(intent.getStringExtra("child"), UndertakeCheckItemChild::class.java)!!
                } catch (e: Exception) {
                    toast("未获取到检查项数据")
                    finish()
                    return
                }
                // A missing parent is printed by the string template as the text "null", so a
                // child with no parents shows "null-null-name".
                contentBinding.tvUndertakeCheckItemName.text = "${child.parent?.parent?.name}-${child.parent?.name}-${child.name}"
                // Only question types A and B keep the required marker drawable on pictureKey, and
                // onCheckPassClick applies the same A/B rule when it asks for photos.
                if (child.questionType == "A" || child.questionType == "B") {
                    // 必传
                } else {
                    // 非必传
                    contentBinding.pictureKey.setCompoundDrawables(null, null, null, null)
                }
            }
            1 -> {
                setToolbarTitle("复验合格")
                contentBinding.tvPassConfirm.text = "确认提交"
                val id = intent.getStringExtra("problemId").orEmpty()
                problemId = id
                // 获取问题数据
                if (id.isBlank()) {
                    toast("问题ID不能为空")
                    finish()
                    return
                }

                // The problem is read on the IO dispatcher. If it is null, the header is hidden
                // and the required marker is cleared below.
                withLoadingDialog {
                    problemResponse = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).checkProblemApi().getLocalById(problemId!!)
                    }
                    // Joins the names with hyphens, so "X", "Y" and "Z" give "X-Y-Z"; a missing
                    // name is skipped with its hyphen.
                    val sb = StringBuilder()
                    problemResponse?.let {
                        it.ckOneName?.apply {
                            sb.append(this)
                        }
                    }
                    problemResponse?.let {
                        it.ckTwoName?.apply {
                            sb.append(if (sb.isEmpty()) "" else "-").append(this)
                        }
                    }
                    problemResponse?.let {
                        it.ckItemName?.apply {
                            sb.append(if (sb.isEmpty()) "" else "-").append(this)
                        }
                    }
                    if (sb.isBlank()) {
                        contentBinding.tvUndertakeCheckItemName.visibility = View.GONE
                    } else {
                        contentBinding.tvUndertakeCheckItemName.text = sb.toString()
                    }
                    // As in mode 0, only check types A and B keep the required-photo marker.
                    if (problemResponse?.checkType == "A" || problemResponse?.checkType == "B") {

                    } else {
                        contentBinding.pictureKey.setCompoundDrawables(null, null, null, null)
                    }
                }
            }
        }
        // Reached in both modes, but only when init did not return early above.
        setupPictureList()
        listener()
    }

    /**
     * 初始化图片列表
     */
    private fun setupPictureList() {
        // The adapter gets the same list instance, which is why onActivityResult only has to
        // notify it.
        pictureListAdapter = PhotoAdapter2(baseContext, picturePaths)
        pictureListAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {
            }
        })
        contentBinding.rvPassPictureValue.adapter = pictureListAdapter
        contentBinding.rvPassPictureValue.isNestedScrollingEnabled = true
    }

    /**
     * 注册事件
     */
    private fun listener() {
        contentBinding.uploadImage.setOnClickListenerWithTrigger {
            // The limit is counted against the current list, so it still allows a new photo after
            // one is deleted.
            if (picturePaths.size >= 3) {
                toast("最多上传3张图片")
                return@setOnClickListenerWithTrigger
            }
            // The 100 passed here is the request code that onActivityResult checks.
            ChoosePhotoActivity.start(this, 1, 100)
        }
        contentBinding.etPassRemakeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only shows the count, for example 15 characters gives "15/200"; it does not itself
            // cap the input.
            override fun afterTextChanged(s: Editable?) {
                val content = contentBinding.etPassRemakeValue.text.toString()
                contentBinding.tvPassRemakeLimit.text = "${content.length}/200"
            }
        })
        contentBinding.tvPassConfirm.setOnClickListenerWithTrigger {
            when (passType) {
                0 -> onCheckPassClick()
                1 -> onReviewPassClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request 100 with a non-empty "path" adds a photo; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            data?.getStringExtra("path")?.let {
                if (it.isNotEmpty()) {
                    picturePaths.add(it)
                    pictureListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 检查项合格提交
     */
    private fun onCheckPassClick() {
        // Types A and B need at least one photo, and other question types may submit none.
        if (picturePaths.isEmpty()) {
            if (child.questionType == "A") {
                toast("请上传图片")
                return
            } else if (child.questionType == "B") {
                toast("请上传图片")
                return
            }
        }
        withLoadingDialog {
            // Network state alone picks the path: a server request, or a row in the offline table.
            if (AppUtils.isNetworkConnected(baseContext)) {
                checkPass2Server()
            } else {
                checkPass2Database()
            }
        }
    }

    /**
     * 复验提交
     */
    private fun onReviewPassClick() {
        // If the problem was not loaded, checkType is null, so no photo is required.
        if (problemResponse?.checkType == "A" || problemResponse?.checkType == "B") {
            if (picturePaths.isEmpty()) {
                toast("图片不能为空")
                return
            }
        }
        withLoadingDialog {
            if (AppUtils.isNetworkConnected(baseContext)) {
                reviewPass2Server()
            } else {
                reviewPass2Database()
            }
        }
    }

    private suspend fun checkPass2Server() {
        // The upload runs before the JSON is built, so the attachments hold the uploaded URLs
        // rather than local paths.
        if (!uploadPicture()) {
            toast("上传图片失败！")
            return
        }
        val bodyJson = buildCheckPassJson()
        val body = DataManager.createRequestBody(bodyJson)
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).request {
                DataManager.getInstance(baseContext).updateQualifiedStatus(body)
            }
        }
        // The screen closes only when succeed is non-null; otherwise it stays open and the user
        // can try again.
        if (result.succeed != null) {
            finishWithCheckResult(false)
        }
    }

    private suspend fun checkPass2Database() {
        // 写入离线数据表
        val bodyJson = buildCheckPassJson()
        // Stores the local paths as they are, with an empty second argument and the typeCheckPass
        // tag. The !! on the user ID and on roomRelationCheckId throws if either is null.
        val undertakeSubmitData = UndertakeSubmitData(
            UserUtils.getUserId()!!, "", batchId, roomCode, UndertakeSubmitData.typeCheckPass,
            child.roomRelationCheckId!!, picturePaths, bodyJson
        )
        withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).checkItemRepository().insert(undertakeSubmitData)
        }
        // true tells the caller that the result was stored offline and not sent.
        finishWithCheckResult(true)
    }

    private suspend fun reviewPass2Server() {
        if (!uploadPicture()) {
            toast("上传图片失败！")
            return
        }
        val bodyJson = buildReviewPassJson()
        val body = DataManager.createRequestBody(bodyJson)
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).request {
                DataManager.getInstance(baseContext).recheckPassMobileOrder(body)
            }
        }
        // As in check mode, only a non-null succeed closes the screen.
        if (result.succeed != null) {
            finishWithProblemResult(false)
        }
    }

    private suspend fun reviewPass2Database() {
        // 写入离线数据表
        val bodyJson = buildReviewPassJson()
        // batchId and roomCode come from the loaded problem, or are empty when it is null, and the
        // problem itself is stored with the row.
        val undertakeSubmitData = UndertakeSubmitData(
            UserUtils.getUserId()!!, "", problemResponse?.batchId.orEmpty(), problemResponse?.roomCode.orEmpty(), UndertakeSubmitData.typeReviewPass,
            problemId!!, picturePaths, bodyJson, problemResponse
        )
        withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).checkItemRepository().insert(undertakeSubmitData)
        }
        finishWithProblemResult(true)
    }

    // 上传本地图片，并用返回的地址替换列表中的路径
    private suspend fun uploadPicture(): Boolean {
        // Goes through the list in order and skips entries that already start with "http". With
        // [url, a, b] where b fails, the list becomes [url, urlA, b] and the method returns false,
        // so a retry uploads only b.
        picturePaths.forEachIndexed { index, s ->
            var url = s
            if (!s.startsWith("http")) {
                url = withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext).uploadFile(s)
                }
            }
            if (url.isBlank()) {
                return false
            }
            // Setting an element by index does not change the list's size, so it is allowed while
            // iterating.
            picturePaths[index] = url
            pictureListAdapter.notifyItemChanged(index)
        }
        return true
    }

    private fun finishWithCheckResult(isSubmitData: Boolean) {
        val intent = Intent()
        intent.putExtra("isSubmitData", isSubmitData)
        // The caller gets roomRelationCheckId back so it can tell which check item passed.
        intent.putExtra("roomRelationCheckId", child.roomRelationCheckId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishWithProblemResult(isSubmitData: Boolean) {
        val intent = Intent()
        intent.putExtra("isSubmitData", isSubmitData)
        // The caller gets problemId back so it can tell which problem passed the recheck.
        intent.putExtra("problemId", problemId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun unInit() {
        super.unInit()
    }
}
