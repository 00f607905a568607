/*
 * Runs the screen where a user marks a problem as rectified, with a remark and photos, and submits
 * it to the server. init reads the problem id and grade, sets up the photo list and binds the
 * clicks. Photos chosen in ChoosePhotoActivity come back through onActivityResult and are appended
 * to rectifyPictures. On submit, the input is checked, pictures are uploaded, and each local path
 * is swapped in place for its returned address. The JSON request is built from that list, and the
 * screen finishes with RESULT_OK only when the call succeeds.
 */
package cn.brireno.qc.ui.work.undertake.rectify

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.ActivityUndertakeRectifyCompleteBinding
import app.data.DataManager
import app.support.AppUtils2
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class UndertakeRectifyCompleteActivity : BaseActivityV2<ActivityUndertakeRectifyCompleteBinding>() {
    /**
     * init closes the activity when this is blank, so the other methods can assume a real id.
     */
    private lateinit var problemId: String
    private lateinit var problemType: String
    /**
     * Holds local file paths until uploadPicture swaps them for uploaded addresses; each change
     * here is followed by a notify call on the adapter built from this list.
     */
    private val rectifyPictures: MutableList<String> = mutableListOf()
    private lateinit var rectifyPictureListAdapter: PhotoAdapter2

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity, problemId: String, problemType: String, batchId: String, roomCode: String, requestCode: Int) {
            val bundle = Bundle().apply {
                putString("problemId", problemId)
                putString("problemType", problemType)
                putString("batchId", batchId)
                putString("roomCode", roomCode)
            }
            activity.startActivityForResult(UndertakeRectifyCompleteActivity::class.java, bundle, requestCode)
        }

        fun startFromFragment(fragment: Fragment, problemId: String, problemType: String, batchId: String, roomCode: String, requestCode: Int) {
            val bundle = Bundle().apply {
                putString("problemId", problemId)
                putString("problemType", problemType)
                putString("batchId", batchId)
                putString("roomCode", roomCode)
            }
            fragment.startActivityForResult(UndertakeRectifyCompleteActivity::class.java, bundle = bundle, requestCode = requestCode)
        }
    }

    override fun init() {
        // A missing extra becomes an empty string, so the blank check below covers both absent and
        // empty ids.
        problemId = intent.getStringExtra("problemId") ?: ""
        if (problemId.isBlank()) {
            toast("问题ID不能为空")
            finish()
            return
        }

        problemType = intent.getStringExtra("problemType") ?: ""
        intent.getStringExtra("batchId")
        intent.getStringExtra("roomCode")

        setToolbarTitle("完成整改")

        /** 初始化数据 **/

        // 如果问题分级不是A｜B，图片非必填
        if (problemType != "A" && problemType != "B") {
            // For any grade other than exactly "A" or "B", including an empty grade, the label's
            // drawables are cleared, because photos are optional then.
            contentBinding.tvRectifyPictureKey.setCompoundDrawables(null, null, null, null)
        }

        initPictureList()

        contentBinding.ivUploadRectifyPicture.setOnClickListenerWithTrigger {
            // Request code 100 is the one onActivityResult checks for a chosen photo path.
            ChoosePhotoActivity.start(this, 1, 100)
        }

        contentBinding.etRectifyRemakeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(e: Editable?) {
                val content = contentBinding.etRectifyRemakeValue.text.toString()
                // This only shows the count, so 15 typed characters show "15/200".
                contentBinding.tvRectifyRemakeLimit.text = "${content.length}/200"
            }
        })

        /** 点击事件绑定 **/
        contentBinding.tvRectifyComplete.setOnClickListenerWithTrigger {
            onRectifyCompleteClick()
        }
    }

    private fun onRectifyCompleteClick() {
        withLoadingDialog {
            // The photo rule uses the same exact, case-sensitive grade match as in init.
            if (problemType == "A" || problemType == "B") {
                // 如果问题分级是A｜B，图片必填
                if (rectifyPictures.isEmpty()) {
                    toast("图片不能为空")
                    return@withLoadingDialog
                }
            }

            // The network is checked only after the photo rule passes, so a missing photo is
            // reported first.
            val isConnected = AppUtils.isNetworkConnected(baseContext)
            if (!isConnected) {
                toast("请连接网络后重试")
                return@withLoadingDialog
            }

            rectifyComplete2Server()
        }
    }

    private suspend fun rectifyComplete2Server() {
        // Uploading must come first because buildRectifyRequest reads rectifyPictures and needs
        // the returned addresses in it.
        val isUploaded = uploadPicture()
        if (!isUploaded) {
            toast("上传图片失败！")
            return
        }
        val rectifyCompleteUploadRequest = buildRectifyRequest()
        val raw = DataManager.createRequestBody(rectifyCompleteUploadRequest)
        val apiResp = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).callApi {
                DataManager.getInstance(baseContext).completeMobileOrderRect(raw)
            }
        }
        // Only a non-null succeed closes the screen with RESULT_OK; otherwise the screen stays
        // open with its input.
        if (apiResp.succeed != null) {
            // 完成整改成功
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun buildRectifyRequest(): String {
        val rectifyRemakeValue = contentBinding.etRectifyRemakeValue.text.toString()

        val uploadRequestJson = JSONObject()
        uploadRequestJson.put("id", problemId)
        uploadRequestJson.put("content", rectifyRemakeValue)
        // The imgs key is left out when there are no pictures, and empty entries are skipped, so
        // ["", "x"] sends ["x"].
        if (rectifyPictures.isNotEmpty()) {
            val imgsArray = JSONArray()
            rectifyPictures.forEach {
                if (it.isNotEmpty()) {
                    imgsArray.put(it)
                }
            }
            uploadRequestJson.put("imgs", imgsArray)
        }
        // The time stamp is taken when the request is built, just before sending.
        uploadRequestJson.put("addTime", AppUtils2
            .formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH-mm-ss"))

        return uploadRequestJson.toString()
    }

    private fun initPictureList() {
        rectifyPictureListAdapter = PhotoAdapter2(baseContext, rectifyPictures)
        rectifyPictureListAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {

            }
        })
        with(contentBinding.rvRectifyPictureValue) {
            adapter = rectifyPictureListAdapter
            isNestedScrollingEnabled = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        // Only photo-picker results are handled, and an empty path is ignored so the list never
        // holds blank entries.
        if (requestCode == 100) {
            data?.getStringExtra("path")?.let {
                if (it.isNotEmpty()) {
                    rectifyPictures.add(it)
                    rectifyPictureListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    // 上传本地图片并以返回的地址替换，任一上传失败即返回false
    private suspend fun uploadPicture(): Boolean {
        // The index loop writes each address back into the same slot. For example, with a path
        // starting with http followed by a local file, the first is kept and only the second is
        // uploaded. A failure returns at once, and entries already replaced begin with http, so a
        // later submit does not upload them again.
        for (i in rectifyPictures.indices) {
            val filePath = rectifyPictures[i]
            val imagePath = if (filePath.startsWith("http")) filePath else {
                withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext)
                        .uploadFile(filePath)
                }
            }
            if (imagePath.isBlank()) {
                return false
            }
            rectifyPictures[i] = imagePath
            rectifyPictureListAdapter.notifyItemChanged(i)
        }
        return true
    }

    override fun unInit() {
        super.unInit()
    }

    /**
     * The binding inflated here is the one init and the other methods reach as contentBinding.
     */
    override fun getContentViewBinding() = ActivityUndertakeRectifyCompleteBinding.inflate(layoutInflater)
}
