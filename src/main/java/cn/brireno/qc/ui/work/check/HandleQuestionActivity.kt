/*
 * Records how one quality question is handled: rectification finished, normal close,
 * re-rectification, or abnormal close, chosen by the "type" extra set in start. The user adds
 * photos through PhotoAdapter and ChoosePhotoActivity, writes a description, then confirms. When
 * online, uploadImages turns local photo paths into remote URLs in mUrls and passes control to one
 * of four request methods, each posting the question id, the text and imageUrls as JSON. When
 * offline, saveData stores a ModifyBean in the local database instead. On success, both routes set
 * RESULT_OK, send the "cn.brireno.qc.question.update" broadcast and finish.
 */
package cn.brireno.qc.ui.work.check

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
import cn.brireno.qc.ui.work.landscape.LspAction
import com.brireno.librarydb.bean.check.ModifyBean
import app.support.AppUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.binding.CheckHandleQuestionBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.data.DataManager
import analysis.DatabaseProvider

class HandleQuestionActivity : BaseActivityV2<CheckHandleQuestionBinding>() {

    //问题ID
    private var id: Long = 0L
    //进来的类型 （正常关闭、整改、非正常关闭。。。）
    private var type : Int = 0
    //相片
    private var photoAdapter :PhotoAdapter ?= null
    /**
     * Used both when launching ChoosePhotoActivity and when matching its answer in
     * onActivityResult, so the two must stay equal.
     */
    private val requestCode : Int = 100

    /**
     * The same list object is handed to PhotoAdapter, which fills it. saveData and uploadImages
     * both strip an "ADD" entry from their copies of it.
     */
    private var images : MutableList<String> = ArrayList()
    /**
     * Filled only by uploadImages. The four request methods read it, so it must be filled before
     * any of them runs.
     */
    private var mUrls : MutableList<String> = ArrayList()
    //质量问题类型
    private var category : String = ""

    override fun init() {
        // Missing extras fall back to 0, 0L and an empty category.
        this.type = intent.getIntExtra("type", 0)
        this.category = intent.getStringExtra("category") ?: ""
        this.id = intent.getLongExtra("id", 0L)
        contentBinding.projectNameTv.text = ProjectFactory.currentProjectBean?.projname?:""
        // Redraws the label so its last character shows in the highlight colour.
        contentBinding.imageLabelTv.text = highlightLastChar(contentBinding.imageLabelTv.text.toString())

        setToolbarTitle(when (type) {
            CheckAction.MODIFY.ordinal -> "完成整改"
            CheckAction.FINISH.ordinal -> "正常关闭"
            CheckAction.RE_MODIFY.ordinal -> "重新整改"
            else -> { "非正常关闭" }
        })

        contentBinding.cancelTv.setOnClickListenerWithTrigger { finish() }
        // One entry in images counts as no photo chosen. With photos, the network state picks
        // between the server route and the offline database route.
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            when {
                images.size == 1 -> toast("请上传图片")
                AppUtils.isNetworkConnected(this) -> uploadImages()
                else -> saveData()
            }
        }
        //设置图片
        photoAdapter = PhotoAdapter(this, images, 9)
        photoAdapter?.setAddClickListener(object : PhotoAdapter.AddClickListener {
            override fun addClicked() {
                ChoosePhotoActivity.start(this@HandleQuestionActivity, 1,requestCode)
            }
        })

        // Shows photos in a three-column grid. Nested scrolling is off so the grid scrolls with
        // its parent.
        contentBinding.imageRv.layoutManager = GridLayoutManager(baseContext, 3)
        contentBinding.imageRv.adapter = photoAdapter
        contentBinding.imageRv.isNestedScrollingEnabled = false

    }

    private fun saveData(){
        launch {
            // Turns the screen's action into the stored type code. For example, MODIFY gives 3,
            // FINISH gives 6 and RE_MODIFY gives 5, and any other action gives 4.
            val type = when (this@HandleQuestionActivity.type) {
                CheckAction.MODIFY.ordinal -> {
                    //整改完成
                    3
                }
                CheckAction.FINISH.ordinal -> {
                    //正常关闭
                    6
                }
                CheckAction.RE_MODIFY.ordinal -> {
                    //重新整改
                    5
                }
                else -> {
                    //非正常关闭
                    4
                }
            }
            // Copies the list so removing the "ADD" entry, only its first match, leaves the
            // adapter's list untouched.
            val tempImages = ArrayList<String>()
            tempImages.addAll(images)
            tempImages.remove("ADD")

            val modifyBean = ModifyBean(
                images =  tempImages,
                content = contentBinding.descEt.text.toString(),
                projcode = ProjectFactory.currentProjectBean?.proStageCode?:"",
                category = category,
                type = type,
                null,
                questionId = id,
                userName = SPHelper.sp.userName?:""
                )
            // Because + binds tighter than ?:, the UUID is added only when userName is null.
            // Otherwise clientId is the user name alone.
            modifyBean.clientId = SPHelper.sp.userName ?: "" + AppUtils2.generateUuid()
            // Runs the database reads and writes on the IO dispatcher. The toast, result and
            // finish that follow run after they complete.
            withContext(Dispatchers.IO){
                val question = DatabaseProvider.getDatabase(baseContext).questionDao().getByIdAndName(
                    id,
                    SPHelper.sp.userName ?: ""
                )
                // Marks the stored question with syncEnable before the modify record is inserted.
                // A missing question is skipped, but the record is still inserted.
                if(question != null){
                    question.syncEnable = true
                    DatabaseProvider.getDatabase(baseContext).questionDao().update(question)
                }
                DatabaseProvider.getDatabase(baseContext).modifyDao().insert(modifyBean)

            }
            toast("处理成功")
            setResult(Activity.RESULT_OK)
            sendUpdateBroadcast()
            finish()
        }
    }

    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.question.update"
        sendBroadcast(intent)
    }

    /**
     * Only an OK answer to this screen's own request code is used, and a missing or blank "path"
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode){
            val path = data?.getStringExtra("path")
            if(!path.isNullOrBlank()){
                photoAdapter?.setData(path)
            }
        }
    }

    /**
     * Strings of length 0 or 1 come back unstyled. For "ab", the span covers index 1 to 2, so only
     * "b" is coloured.
     */
    private fun highlightLastChar(s: String): SpannableString {
        val spannableString = SpannableString(s)
        if (s.length > 1) {
            val color = Color.parseColor("#F35A58") // 根据需要更改高亮颜色
            spannableString.setSpan(
                ForegroundColorSpan(color),
                s.length - 1,
                s.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }

    companion object {
        /**
         * requestCode defaults to the action's ordinal, so a caller can tell which action a
         * returned result belongs to.
         */
        @JvmStatic
        fun start(context: Activity, id : Long, type: CheckAction, category: String ,  requestCode: Int = type.ordinal) {
            val intent = Intent(context, HandleQuestionActivity::class.java)
                .putExtra("id",id)
                .putExtra("category",category)
                .putExtra("type",type.ordinal)
            context.startActivityForResult(intent,requestCode)
        }
    }

    /**
     * Sends the rectification-finished request. On code "0000" it reports success, broadcasts,
     * sets RESULT_OK and finishes. Any other code shows the server message, and an exception is
     * logged and shows a generic failure. dismissLoadingDialog runs in every case.
     */
    fun doProblem() {
        launch {
            try {
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach {
                            add(it)
                        }
                    })
                }
                // Builds a JSON body with UTF-8 charset from the object above, in the form {"id",
                // "content", "imageUrls"}.
                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull()
                    , jsonObject.toString()
                )
                val response = DataManager.getInstance(baseContext).doTicketProblem(requestBody)
                if (response.code == "0000") {
                    toast("处理成功")
                    sendUpdateBroadcast()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message)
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
     * Same body and outcome handling as doProblem, sent to the normal-close endpoint.
     */
    fun normalShutdown() {
        launch {
            try {
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach {
                            add(it)
                        }
                    })
                }
                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull()
                    , jsonObject.toString()
                )
                val response = DataManager.getInstance(baseContext).normalShutdownTicket(requestBody)
                if (response.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(response.message)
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
     * Same body and outcome handling as doProblem, sent to the abnormal-close endpoint.
     */
    fun unNormalShutdown(){
        launch {
            try {
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach {
                            add(it)
                        }
                    })
                }
                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull()
                    , jsonObject.toString()
                )
                val response = DataManager.getInstance(baseContext).unNormalShutdownTicket(requestBody)
                if (response.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            }finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Same body and outcome handling as doProblem, sent to the re-rectification endpoint.
     */
    fun reHandleProblem(){
        launch {
            try {
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("content", contentBinding.descEt.text.toString())
                    add("imageUrls", JsonArray().apply {
                        mUrls.forEach {
                            add(it)
                        }
                    })
                }
                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull()
                    , jsonObject.toString()
                )
                val response = DataManager.getInstance(baseContext).reHandleTicketProblem(requestBody)
                if (response.code == "0000") {
                    toast("处理成功")
                    setResult(Activity.RESULT_OK)
                    sendUpdateBroadcast()
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                toast("处理失败")
            }finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun uploadImages(){
        withLoadingDialog("数据上传中..."){
            // Clears earlier URLs so a repeated confirm does not post stale or duplicate ones.
            mUrls.clear()
            val tempImages = ArrayList<String>()
            tempImages.addAll(images)
            tempImages.remove("ADD")

            tempImages.forEach {
                // Entries starting with "http" are reused as they are. Other entries are local
                // paths uploaded through OssManager on the IO dispatcher, one after another.
                val imagePath = if(!it.startsWith("http")){
                    withContext(Dispatchers.IO){
                        OssManager.getInstance(baseContext).uploadFile(it)
                    }
                }else{
                    it
                }
                // A blank upload result stops the whole loop with a toast, so no request is sent
                // and mUrls holds only the URLs gathered so far.
                if(imagePath.isBlank()){
                    toast("图片上传失败")
                    return@withLoadingDialog
                }
                mUrls.add(imagePath)
            }
            // Chooses the request by comparing type with LspAction ordinals. A value that matches
            // none of the four starts no request.
            when (type) {
                LspAction.MODIFY.ordinal -> {
                    doProblem()
                }
                LspAction.FINISH.ordinal -> {
                    normalShutdown()
                }
                LspAction.RE_MODIFY.ordinal -> {
                    reHandleProblem()
                }
                LspAction.CLOSE.ordinal -> {
                    //非正常关闭
                    unNormalShutdown()
                }
            }
        }
    }

    /**
     * Gives the base class the inflated binding that contentBinding refers to in init.
     */
    override fun getContentViewBinding(): CheckHandleQuestionBinding {
        return CheckHandleQuestionBinding.inflate(layoutInflater)
    }
}
