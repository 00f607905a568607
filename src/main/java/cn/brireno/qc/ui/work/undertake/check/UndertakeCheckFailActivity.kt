/*
 * Records a failed check item for one room and submits it either to the server or to the local
 * database. start serialises the room and the item into the extras that init decodes. init then
 * fills the form and wires the taps. The photo picker, the description chooser and the level
 * buttons feed pictureUrls, issueDescription and importance, which submit checks before it picks a
 * path. Online, the path uploads the local pictures, posts the JSON from buildSubmitJson and then
 * refreshes the stored problem. Offline, it stores the JSON with the local paths. Both paths end
 * in onSubmitSucceedCallback, which returns roomRelationCheckId to the caller.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.binding.UndertakeCheckFailBinding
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
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.TimeUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class UndertakeCheckFailActivity :
    BaseActivityV2<UndertakeCheckFailBinding>() {
    /**
     * Room decoded from the "checkRoom" extra in init. If it is null, init shows a toast and
     * finishes before any listener is set.
     */
    private var checkItem: UndertakeCheckItem? = null
    /**
     * Failed item whose parent and grandparent give the level-two and level-one ids and names in
     * the JSON. Its questionType decides whether photos are required.
     */
    private var checkChild: UndertakeCheckItemChild? = null
    /**
     * Created once by the first buildSubmitJson call and kept afterwards, so every JSON built
     * later by this activity carries the same sign.
     */
    private var checkSign: String? = null
    /**
     * Holds local paths from the picker, or remote URLs once uploadPicture has swapped them in
     * place. The adapter is given this same list object.
     */
    private val pictureUrls: MutableList<String> = ArrayList()
    private lateinit var pictureListAdapter: PhotoAdapter2 //图片列表
    private var issueDescription: String? = null //问题描述
    /**
     * -1 means no level is selected, and submit rejects any negative value.
     */
    private var importance: Int = -1 //重要程度

    //构建提交的json
    private fun buildSubmitJson(): String {
        // In org.json, putting a null value removes the key, so any id or name missing from the
        // optional chains below is left out instead of being sent as null.
        val jsonObject = JSONObject()
        jsonObject.put("checkBatchId", checkItem?.batchId)
        jsonObject.put("banCode", checkItem?.banCode)
        jsonObject.put("unit", checkItem?.unit)
        jsonObject.put("roomCode", checkItem?.roomCode)
        jsonObject.put("ckOneId", checkChild?.parent?.parent?.id)
        jsonObject.put("ckOneName", checkChild?.parent?.parent?.name)
        jsonObject.put("ckTwoId", checkChild?.parent?.id)
        jsonObject.put("ckTwoName", checkChild?.parent?.name)
        jsonObject.put("ckItemId", checkChild?.id)
        jsonObject.put("ckItemName", checkChild?.name)
        jsonObject.put("ckDescName", contentBinding.tvIssueDescriptionValue.text.toString())
        jsonObject.put("importance", importance)
        jsonObject.put("isInform", contentBinding.cbRectifyInfo.isChecked)
        jsonObject.put("content", contentBinding.etIssueRemakeValue.text.toString())
        // Blank entries are skipped, and with no pictures at all the "imgs" key is not written.
        if (pictureUrls.isNotEmpty()) {
            val jsonArray = JSONArray()
            pictureUrls.forEach {
                if (it.isNotEmpty()) {
                    jsonArray.put(it)
                }
            }
            jsonObject.put("imgs", jsonArray)
        }
        jsonObject.put("providerGuid", checkChild?.providerAssocDuty?.providerGuid)
        jsonObject.put("providerName", checkChild?.providerAssocDuty?.providerName)
        jsonObject.put("dutyUserId", checkChild?.providerAssocDuty?.empId)
        jsonObject.put("dutyUserCode", checkChild?.providerAssocDuty?.empCode)
        jsonObject.put("dutyUserName", checkChild?.providerAssocDuty?.empName)
        // This is the text shown in the deadline view, which init sets to either a formatted date
        // or the placeholder text.
        val offDate = contentBinding.tvRectifyDeadlineValue.text
        jsonObject.put("offDate", offDate)
        val addTime = System.currentTimeMillis()

        // The sign joins the user id, the first build time and a UUID; for example, user 42 at
        // time 1000 gives "42-1000-<uuid>". addTime below is taken anew on every build, while the
        // sign keeps the time of its first build.
        if (checkSign.isNullOrBlank()) {
            checkSign = "${SPHelper.getSP().userId}-$addTime-${AppUtils2.generateUuid()}"
        }
        jsonObject.put("addTime", addTime)
        jsonObject.put("checkSign", checkSign)
        return jsonObject.toString()
    }

    //初始化图片列表
    private fun initPictureList() {
        // Because the adapter shares pictureUrls, items added in onActivityResult and URLs swapped
        // in by uploadPicture show up once notify is called.
        pictureListAdapter = PhotoAdapter2(baseContext, pictureUrls)
        pictureListAdapter.setDeleteListener(object : PhotoAdapter2.OnDeleteClickListener {
            override fun onDelete(image: String) {
            }
        })
        contentBinding.rvIssuePictureValue.adapter = pictureListAdapter
        contentBinding.rvIssuePictureValue.isNestedScrollingEnabled = true
    }

    //更新重要等级选中状态
    private fun updateLevelSelection(level: Int) {
        // The tapped level flips its own selection and clears the other two. importance takes the
        // tapped level while a level stays selected, and -1 (unset) otherwise.
        when (level) {
            0 -> {
                contentBinding.tvIssueLevelValue1.isSelected = !contentBinding.tvIssueLevelValue1.isSelected
                contentBinding.tvIssueLevelValue2.isSelected = false
                contentBinding.tvIssueLevelValue3.isSelected = false
            }

            1 -> {
                contentBinding.tvIssueLevelValue1.isSelected = false
                contentBinding.tvIssueLevelValue2.isSelected = !contentBinding.tvIssueLevelValue2.isSelected
                contentBinding.tvIssueLevelValue3.isSelected = false
            }

            2 -> {
                contentBinding.tvIssueLevelValue1.isSelected = false
                contentBinding.tvIssueLevelValue2.isSelected = false
                contentBinding.tvIssueLevelValue3.isSelected = !contentBinding.tvIssueLevelValue3.isSelected
            }
        }
        // Example: tapping level 1 on a clear row selects it and sets importance to 1; tapping it
        // again clears all three and sets importance to -1.
        importance = if (contentBinding.tvIssueLevelValue1.isSelected || contentBinding.tvIssueLevelValue2.isSelected || contentBinding.tvIssueLevelValue3.isSelected) level else -1
    }

    private fun submit() {
        // Photos are required only for questionType "A" or "B"; any other type may submit an empty
        // list.
        if (pictureUrls.isEmpty()) {
            if (checkChild?.questionType == "A") {
                //A类检查项必须上传图片
                toast("请上传图片")
                return
            }else if (checkChild?.questionType == "B") {
                //B类检查项必须上传图片
                toast("请上传图片")
                return
            }
        }
        // The checks run in order, and only the first failing one shows its toast.
        if (issueDescription.isNullOrBlank()) {
            toast("请选择问题描述")
            return
        }
        if (importance < 0) {
            toast("请选择重要程度")
            return
        }
        //弹出加载框
        withLoadingDialog {

            // Connectivity is checked once here and decides the whole submission path.
            if (AppUtils.isNetworkConnected(baseContext)) {
                //网络正常，提交至服务器
                submit2Server()
            } else {
                //网络异常，提交至数据库
                submit2Database()
            }
        }
    }

    //提交成功回调
    suspend fun onSubmitSucceedCallback(problemId: String?) {
        val context = baseContext
        // The refresh needs a non-blank id and a live connection. Without them the code still
        // falls through to set the result and finish.
        if (!problemId.isNullOrBlank() && AppUtils.isNetworkConnected(context)) {
            val data = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(context).checkProblemApi().getLocalById(problemId)
            }
            val response = withContext(Dispatchers.IO) {
                DataManager.getInstance(context).getCjcyOrderDetails(problemId)
            }
            val body = response.body
            if (body != null) {
                // An existing local row keeps its localId and localType, so update targets that
                // row; a new row is added with localType 0.
                if (data != null) {
                    body.localId = data.localId
                    body.localType = data.localType
                    DatabaseProvider.getDatabase(context).checkProblemApi().update(body)
                } else {
                    body.localType = 0
                    DatabaseProvider.getDatabase(context).checkProblemApi().add(body)
                }
            }
        }


        // This point is always reached, even when the refresh was skipped or returned no body, so
        // the caller receives RESULT_OK and the item's roomRelationCheckId.
        val intent = Intent()
        intent.putExtra("roomRelationCheckId", checkChild?.roomRelationCheckId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //提交至数据库
    private suspend fun submit2Database() {
        // No upload happens offline, so the stored JSON and the picture list hold the local file
        // paths.
        val submitJson = buildSubmitJson()
        val data = UndertakeSubmitData(
            UserUtils.mUserInfo!!.user.userId!!,
            "",
            checkItem?.batchId ?: "",
            checkItem?.banCode ?: "",
            checkItem?.unit ?: "",
            checkItem?.roomCode ?: "",
            UndertakeSubmitData.typeAddProblem,
            null,
            pictureUrls,
            submitJson,
        )
        data.toUndertakeProblemResponse()
        withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).checkItemRepository().insert(data)
        }
        toast("数据保存成功，请在网络正常时点击对应楼栋后的上传按钮，将数据上传至后台！")
        // The refresh inside the callback runs only if problemId is non-blank and the network is
        // up.
        onSubmitSucceedCallback(data.problemId)
    }

    //提交至服务器
    private suspend fun submit2Server() {

        // Pictures are uploaded first so that buildSubmitJson writes remote URLs into "imgs". Any
        // failed upload stops the submit before the post.
        if (!uploadPicture()) {
            toast("上传图片失败！")
            return
        }
        val body = DataManager.jsonRequestBody(buildSubmitJson())
        //提交数据
        val response = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).request {
                DataManager.getInstance(baseContext).addCjProblem(body)
            }
        }
        // The returned body is used as the problem id; with a null body no result is set and the
        // screen stays open.
        if (response.body != null) {
            onSubmitSucceedCallback(response.body)
        }
    }

    //上传图片
    private suspend fun uploadPicture(): Boolean {
        // Entries starting with "http" count as already uploaded and are kept. A blank URL from
        // OssManager returns false, but entries already swapped stay remote, so a retry skips
        // them.
        for (i in pictureUrls.indices) {
            var url = pictureUrls[i]
            if (!url.startsWith("http")) {
                url = withContext(Dispatchers.IO) {
                    OssManager.getInstance(baseContext).uploadFile(url)
                }
            }
            if (url.isBlank()) {
                return false
            }
            pictureUrls[i] = url
            // 通知适配器更新 UI
            pictureListAdapter.notifyItemChanged(i)
        }
        return true
    }

    override fun init() {
        setToolbarTitle("登记问题")
        val roomName = intent.getStringExtra("roomName")
        val checkRoom = intent.getStringExtra("checkRoom")
        checkItem = GsonUtil.fromJson(checkRoom, UndertakeCheckItem::class.java)
        val checkChild = intent.getStringExtra("checkChild")
        this.checkChild = GsonUtil.fromJson(checkChild, UndertakeCheckItemChild::class.java)
        // Both extras must decode; otherwise the else branch shows a toast and finishes the
        // activity.
        if (checkItem != null && this.checkChild != null) {
            contentBinding.tvIssueAreaValue.text = roomName ?: "缺少房间信息"
            contentBinding.tvCheckItemValue.text = "${this.checkChild?.parent?.parent?.name}-${this.checkChild?.parent?.name}-${this.checkChild?.name}"
            contentBinding.tvCheckItemTypeValue.text = "${this.checkChild?.questionType}类"
            // The placeholder is used when offDate is blank.
            val date = "暂未配置整改期限"
            var rectifyTime = date
            try {
                rectifyTime = TimeUtils.getTime(this.checkChild?.offDate!!).toString()
            } catch (e: Exception) {

            }
            contentBinding.tvRectifyCompanyValue.text = rectifyTime
            contentBinding.tvRectifyDeadlineValue.text = if (!this.checkChild?.offDate.isNullOrBlank()) {
                // offDate is held as a string of milliseconds and is converted with toLong before
                // formatting.
                TimeUtils.format(this.checkChild?.offDate!!.toLong())
            } else {
                date
            }
            contentBinding.tvRectifyCompanyValue.text = this.checkChild?.providerAssocDuty?.providerName ?: "暂未配置责任单位"
            contentBinding.tvRectifyPeopleValue.text = this.checkChild?.providerAssocDuty?.empName ?: "暂未配置责任人"

            //初始化图片列表
            initPictureList()

            //监听图片上传
            contentBinding.ivUploadIssuePicture.setOnClickListenerWithTrigger {
                // The limit of three is checked before the picker opens. Request code 100 matches
                // the branch in onActivityResult.
                if (pictureUrls.size >= 3) {
                    toast("最多上传3张图片")
                    return@setOnClickListenerWithTrigger
                }
                ChoosePhotoActivity.start(this@UndertakeCheckFailActivity, 1, 100)
            }

            //监听问题描述
            contentBinding.tvIssueDescriptionValue.setOnClickListenerWithTrigger {
                if (this.checkChild?.itemDescs != null) {
                    // Request code 101 is the one onActivityResult reads the chosen description
                    // from.
                    UndertakeChooseDescriptionActivity.launch(this@UndertakeCheckFailActivity, "请选择问题描述", this.checkChild?.itemDescs!!, 101)
                } else {
                    toast("暂未配置问题描述")
                }
            }

            //监听问题等级
            contentBinding.tvIssueLevelValue1.setOnClickListenerWithTrigger {
                updateLevelSelection(0)
            }

            contentBinding.tvIssueLevelValue2.setOnClickListenerWithTrigger {
                updateLevelSelection(1)
            }

            contentBinding.tvIssueLevelValue3.setOnClickListenerWithTrigger {
                updateLevelSelection(2)
            }
            //监听输入框文本变化
            contentBinding.etIssueRemakeValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = contentBinding.etIssueRemakeValue.text.toString()
                    // The counter shows the current length against 200; for example, 57 characters
                    // show "57/200".
                    contentBinding.tvIssueRemakeLimit.text = "${text.length}/200"
                }
            })

            //监听提交
            contentBinding.tvIssueConfirm.setOnClickListenerWithTrigger {
                submit()
            }

            // Level 0 is preselected on open, so importance starts at 0 and the level check in
            // submit passes unless the user taps it off.
            updateLevelSelection(0)
            if (this.checkChild?.itemDescs != null) {
                // With exactly one configured description, it is chosen at once and the user need
                // not open the chooser.
                if (this.checkChild?.itemDescs!!.size == 1) {
                    issueDescription = this.checkChild?.itemDescs!![0]
                    contentBinding.tvIssueDescriptionValue.text = issueDescription
                }
            }

            // The drawable on the picture label is removed for types other than A and B, the only
            // types for which submit requires photos.
            if (this.checkChild?.questionType != "A" && this.checkChild?.questionType != "B") {
                contentBinding.tvIssuePictureKey.setCompoundDrawables(null, null, null, null)
            }


        } else {
            toast("检查项不能为空")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled picker or chooser changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //图片上传
                val path = data?.getStringExtra("path")
                if (!path.isNullOrBlank()) {
                    pictureUrls.add(path)
                    pictureListAdapter.notifyDataSetChanged()
                }
            }else if (requestCode == 101) {
                //问题描述
                val description = GsonUtil.fromJson(data?.getStringExtra("people"), String::class.java)
                if (description != null) {
                    issueDescription = description
                    contentBinding.tvIssueDescriptionValue.text = issueDescription
                }
            }
        }

    }

    override fun unInit() {
        super.unInit()
    }

    override fun getContentViewBinding(): UndertakeCheckFailBinding {
        // The binding is inflated by calling its static inflate(LayoutInflater) method through
        // reflection.
        val method = UndertakeCheckFailBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, layoutInflater) as UndertakeCheckFailBinding
    }

    companion object {
        @JvmStatic
        fun start(
            activity: FragmentActivity,
            roomName: String,
            room: UndertakeCheckItem,
            item: UndertakeCheckItemChild,
            requestCode: Int = 4001
        ) {
            // The room is copied without its check items before serialising, so the "checkRoom"
            // extra holds only the room fields. The default request code is 4001.
            val bundle = Bundle()
            bundle.putString("roomName", roomName)
            val cloneWithoutCheckItems = room.cloneWithoutCheckItems()
            bundle.putString("checkRoom", GsonUtil.toJson(cloneWithoutCheckItems))
            bundle.putString("checkChild", GsonUtil.toJson(item))
            activity.startActivityForResult(UndertakeCheckFailActivity::class.java, bundle, requestCode)
        }
    }
}
