/*
 * Drives a single check-record screen. It loads a check item from the local database and, when the
 * record is a returned one, also loads its earlier check detail. It then builds one photo section
 * per check point and restores any saved local draft into those sections. getCheckItem fills
 * points and adapterMaps first, and resetDraft and every later save or submit read them back by
 * point id. The user either stores a draft through saveToDraft or submits through submitData,
 * which uploads local photos, posts the JSON from buildSubmitJson and clears the draft, or saves a
 * type-2 draft when there is no network.
 */
package templaterecord

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.TimeUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity
import com.google.gson.Gson
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.ImageV2
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.template.RolePerson
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateCheckItem
import com.brireno.librarydb.bean.template.TemplatePoint
import com.brireno.librarydb.bean.template.TemplateRecordDraftBean
import com.brireno.librarydb.bean.template.TemplateStep
import filter.SectionHolder
import analysis.DatabaseProvider
import app.binding.TemplateRecordLayoutBinding
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

class TemplateRecordFragment : BaseFragmentV2<TemplateRecordLayoutBinding>() {

    /**
     * Becomes true once the step toggle expands the list. While it is true, a reload of the steps
     * binds all of them instead of only the first ten.
     */
    internal var addMode = false

    /**
     * Set in getCheckItem only for returned records, where it wraps extraSteps. The toggle handler
     * notifies it after refilling that list.
     */
    internal var adapter: CommonAdapter<TemplateStep>? = null

    /**
     * Non-null only on the returned-record path. When it is set, buildSubmitJson takes the check
     * fields and evaluators from it instead of from checkItem.
     */
    private var checkDetail: TemplateCheckDetail? = null
    /**
     * Loaded by id from the record repository. Its participants gate both validateSubmission and
     * saveToDraft.
     */
    private var checkItem: TemplateCheckItem? = null
    /**
     * Taken from SectionHolder in init. Its id is one of the four keys of the local draft.
     */
    private var processSection: ProcessSection? = null



    /**
     * Used both to parse and to format picture times, so stored times must follow this exact
     * pattern. A string that does not match makes parse throw.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    internal var itemClickListener: TemplateRecordDetailFragment.StepClickListener? = null

    /**
     * Photo adapter of each point, keyed by point id and filled in getCheckItem. Validation, draft
     * restore, photo results and submission all look adapters up here, and a point id with no
     * entry is silently skipped by each of them.
     */
    private val adapterMaps= HashMap<String,PhotoAdapter2>()

    companion object{
        // A null id is left out of the bundle, and init then reads it back as an empty string.
        fun newInstance(checkId: String?,detailId:String?): TemplateRecordFragment {
            val fragment = TemplateRecordFragment()
            val bundle = Bundle()
            checkId?.let {
                bundle.putString("checkItemId",it)
            }
            detailId?.let {
                bundle.putString("detailId",it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Names the point whose adapter receives the photo returned with request code 1 in
     * onActivityResult.
     */
    internal var currentPointId = ""

    /**
     * Selected cooperating users. The picker result for request 10004 replaces them all, a
     * restored draft appends to them, and buildSubmitJson writes them as the acceptors array.
     */
    private val acceptors = arrayListOf<CheckUser>()

    /**
     * Check points in display order. They come from checkDetail for a returned record and from
     * checkItem's checkInfo otherwise, and are cleared at the start of each load.
     */
    private val points = arrayListOf<TemplatePoint>()

    /**
     * checkDivision and checkType default to 1 and are overwritten from SectionHolder in init.
     * Both go into the draft bean and the submit JSON, and checkDivision == 1 selects the first
     * level label.
     */
    private var checkDivision: Int = 1

    private var checkType:Int = 1

    /**
     * Sent as detailId only when non-empty. It is also the key used to look up the earlier check
     * detail.
     */
    internal var detailId = ""

    /**
     * Holds only the first role message set during loading. While it is non-empty, submitData
     * shows it and sends nothing.
     */
    private var errorMsg = ""

    // "3" when the record is a returned one, empty otherwise
    private var statusText = ""

    /**
     * Steps actually bound to the adapter: the first ten of steps while collapsed, or all of them.
     */
    internal val extraSteps = arrayListOf<TemplateStep>()

    /**
     * Every flow step of the returned check detail, plus at most one extra step for the current
     * user.
     */
    internal val steps = arrayListOf<TemplateStep>()

    /**
     * Requires a non-empty participant list and at least one selected image in every point's
     * adapter. The first failure shows its toast and returns false. With no points, adapterMaps is
     * empty and only the participant check applies.
     */
    private fun validateSubmission():Boolean{

        val participants = checkItem?.checkInfo?.participants
        if (participants.isNullOrEmpty()) {
            toast("点评参与人为空，无法提交验收")
            return false
        }

        val iterator = adapterMaps.values.iterator()
        // Because forEach is inline, return false here leaves validateSubmission itself, not just
        // the lambda.
        iterator.forEach {
            if (it.selectedImages.isEmpty()) {
                toast("请完成所有拍照")
                return false
            }
        }


        return true
    }

    /**
     * The lookup itself runs in the lifecycleScope coroutine that getCheckItem starts.
     */
    private fun loadCheckItem(checkId:String){
        launch{
            getCheckItem(checkId)
        }
    }

    /**
     * draftType 1 comes from the draft button and 2 comes from submitData when offline. resetDraft
     * later reads the type back to decide whether the photo tools stay usable. Both types end by
     * broadcasting and finishing the activity.
     */
    private  fun saveToDraft(draftType:Int){

        launch{

            val participants = checkItem?.checkInfo?.participants

            if (participants.isNullOrEmpty()) {
                toast("点评参与人为空，无法提交验收")
                return@launch
            }

            // userId, stageCode, checkId and sectionId form the draft key. A missing value becomes
            // an empty string, so such records still share one key.
            val userId = SPHelper.getSP().userId ?: ""
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val checkId = checkItem?.id ?: ""
            val sectionId = processSection?.id ?: ""
            // The draft stores buildSubmitJson's layout, with points carrying id and pictureV2.
            // That is exactly the layout resetDraft parses.
            val jsonObj = buildSubmitJson()
            val draft = TemplateRecordDraftBean(userId,stageCode,checkId,sectionId,checkType,checkDivision,draftType,jsonObj.toString())

            withContext(Dispatchers.IO){
                val templateDraftDao = DatabaseProvider.getDatabase(requireContext()).templateDraftDao()
                // The draft under the same key is deleted right before the new bean is saved.
                templateDraftDao.deleteByKeys(userId,stageCode,checkId,sectionId)
                templateDraftDao.insert(draft)
            }
            // Type 1 reports a temporary save, and any other type reports a submission.
            if (draftType == 1){
                toast("暂存成功")
            }else{
                toast("提交成功")
            }
            // This action differs from the one broadcast after an online submit.
            sendBroadcastAction("cn.brireno.qc.template.update_ui")
            requireActivity().finish()
        }
    }

    private fun sendBroadcastAction(action:String){
        val intent = Intent()
        intent.action = action;
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Checks run in order: the loading error, then validateSubmission, then connectivity. Online,
     * photos are uploaded and the record is posted. Offline, the same data is stored as a type-2
     * draft.
     */
    private fun submitData(){

        if (errorMsg.isNotEmpty()) {
            toast(errorMsg)
            return
        }

        if (!validateSubmission()){
            return
        }

        if (AppUtils.isNetworkConnected(requireContext())){

            launch{
                showLoadingDialog()

                // pointsData replaces the points array from buildSubmitJson before posting. The
                // server therefore receives pointId, picture and a recomputed lastPictureTime,
                // without pictureV2.
                val pointsData = JSONArray()
                var uploadFailed = false


                withContext(Dispatchers.IO){

                    points.forEach {point->
                        val uploadedImages = arrayListOf<String>()
                        val selectedImages = adapterMaps[point.id]?.selectedImages
                        // A picture whose path starts with http is treated as already uploaded and
                        // reused as it is. Any other path is uploaded on this IO thread.
                        selectedImages?.forEach {imageV2->

                            val path = imageV2.picture

                            //判断是否需要上传
                            val url = if (path.startsWith("http")) {
                                path
                            } else {
                                //需要上传
                                OssManager.getInstance(requireContext()).uploadFile(path)

                            }

                            // A blank upload result leaves the picture unchanged and keeps it out
                            // of point.images. The submit then stops before anything is sent.
                            if (!url.isBlank()) {
                                //更新ImageV2
                                imageV2.picture = url
                                uploadedImages.add(url)
                            } else {
                                uploadFailed = true
                            }



                        }

                        // point.images gets only the successful URLs. imagesV2 gets the selected
                        // list, whose ImageV2 objects were just given their URLs.
                        point.images = uploadedImages
                        point.imagesV2 = selectedImages

                        val item = JSONObject()
                        item.put("pointId",point.id)
                        item.put("title",point.title)


                        val pictureArray = JSONArray()
                        val jsonPicArray = JSONArray()
                        selectedImages?.forEach {imageV2->
                            val url = imageV2.picture
                            pictureArray.put(url)
                            jsonPicArray.put(Gson().toJson(imageV2))
                        }

                        item.put("picture",pictureArray)

                        val time = point.lastPictureTime
                        // With a blank stored time, the last image's time is sent, or the current
                        // time when the point has no images.
                        if (time.isNullOrBlank()) {
                            //没有时间时，使用当前时间或最后一张图片的时间
                            var newTime = timeFormat.format(Date())

                            val images = point.imagesV2
                            if (!images.isNullOrEmpty()) {
                                //获取最后一张图片的时间
                                val imageV2 = images.last()
                                newTime = "${imageV2.time}"
                            }

                            item.put("lastPictureTime",newTime)
                        }else{

                            // With a stored time, both it and the last image time are parsed to
                            // milliseconds and the later one wins. For example, stored 5000
                            // against image 3000 sends 5000. An unparsable stored time counts as
                            // 0, and an unparsable or missing image time counts as the current
                            // time.
                            var oldPictureTime = 0L
                            try {
                                val date = timeFormat.parse(point.lastPictureTime)
                                oldPictureTime = date.time
                            } catch (e: Exception) {
                                oldPictureTime = 0L
                            }


                            var currentPictureTime = 0L
                            try {
                                val images = point.imagesV2
                                val imageV2 = images?.last()
                                currentPictureTime = timeFormat.parse(imageV2?.time).time
                            } catch (e: Exception) {
                                currentPictureTime = System.currentTimeMillis()
                            }

                            if (oldPictureTime > currentPictureTime) {
                                item.put("lastPictureTime", timeFormat.format(oldPictureTime))
                            } else {
                                item.put("lastPictureTime", timeFormat.format(currentPictureTime))
                            }

                        }

                        item.put("remark",point.remark)
                        pointsData.put(item)


                    }

                }

                // Checked after the whole loop, so every point is attempted before giving up. The
                // dialog is dismissed here because the return skips the final dismiss below.
                if (uploadFailed) {
                    dismissLoadingDialog()
                    toast("提交失败")
                    return@launch
                }

                val jsonObj = buildSubmitJson()
                jsonObj.put("points",pointsData)

                try {

                    val json = jsonObj.toString()
                    val type = "application/json;charset=UTF-8".toMediaTypeOrNull()
                    val requestBody = json.toRequestBody(type)

                    // The code treats code "0000" as success. Any other code shows the server
                    // message, and the draft stays in place.
                    val model = DataManager.getInstance(requireContext()).submitTemplateDetail(requestBody)
                    if (model.code == "0000") {

                        points.forEach {point->
                            val selectedImages = adapterMaps[point.id]?.selectedImages
                            selectedImages?.forEach {imageV2->
                               FileUtils.deleteFile(imageV2.picture)
                            }
                        }

                        // The draft is removed with the same four-part key that saveToDraft wrote,
                        // so a later open finds no draft.
                        val userId = SPHelper.getSP().userId ?: ""
                        val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                        val checkId = checkItem?.id ?: ""
                        val sectionId = processSection?.id ?: ""

                        //上传成功
                        withContext(Dispatchers.IO){
                            val templateDraftDao = DatabaseProvider.getDatabase(requireContext()).templateDraftDao()
                            templateDraftDao.deleteByKeys(userId,stageCode,checkId,sectionId)
                        }

                        sendBroadcastAction("cn.brireno.qc.template.update")
                        toast("提交成功")
                        requireActivity().finish()

                    }else{

                        toast(model.message.toString())

                    }

                } catch (e: Exception) {

                    // Any exception from building or posting the request ends here, and the dialog
                    // is still dismissed below.
                    toast("提交失败")

                }

                dismissLoadingDialog()
            }

        }else{

            // Without a network, the record is kept locally as a type-2 draft. resetDraft later
            // shows that draft with adding disabled.
            saveToDraft(2)

        }

    }

    override fun getContentViewBinding(container: ViewGroup?): TemplateRecordLayoutBinding {
        return TemplateRecordLayoutBinding.inflate(layoutInflater,container,false)
    }

    /**
     * Builds the record JSON shared by drafts and submissions. Each point carries its pictures
     * both as bare paths or URLs and as Gson-serialized ImageV2 objects. Check fields and
     * evaluators come from checkDetail when it is set and from checkItem otherwise. The function
     * suspends because role type "0" participants need the permission list loaded on the IO
     * dispatcher.
     */
    suspend fun buildSubmitJson():JSONObject{

        val steps = JSONArray()
        points.forEach {point->

            val imageV2 = adapterMaps[point.id]?.selectedImages
            val stepObj = JSONObject()
            stepObj.put("id",point.id)
            stepObj.put("title",point.title)

            val pictureArray = JSONArray()
            val jsonPicArray = JSONArray()

            imageV2?.forEach {imageV2->
                val url = imageV2.picture
                pictureArray.put(url)
                jsonPicArray.put(Gson().toJson(imageV2))
            }

            stepObj.put("picture",pictureArray)
            stepObj.put("pictureV2",jsonPicArray)

            // The stored time is written unchanged here; only submitData recomputes it.
            stepObj.put("lastPictureTime",point.lastPictureTime)
            stepObj.put("remark",point.remark)
            steps.put(stepObj)
        }


        val jsonObj = JSONObject()

        if (detailId.isNotEmpty()){
            jsonObj.put("detailId",detailId)
        }

        val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

        // status is always 1 in this JSON, whichever path builds it.
        jsonObj.put("status",1)
        jsonObj.put("orgCode",ProjectFactory.getCurrentProjectBean()?.orgcode)
        jsonObj.put("orgName",ProjectFactory.getCurrentProjectBean()?.orgname)
        jsonObj.put("projectCode",ProjectFactory.getCurrentProjectBean()?.projcode)
        jsonObj.put("projectName",ProjectFactory.getCurrentProjectBean()?.parentName)
        jsonObj.put("stageCode",stageCode)
        jsonObj.put("stageName",ProjectFactory.getCurrentProjectBean()?.projshortname)
        jsonObj.put("sectionId",processSection?.id)
        jsonObj.put("sectionName",processSection?.name)
        if (checkDetail!=null){

            jsonObj.put("checkId",checkDetail?.checkId)
            jsonObj.put("checkName",checkDetail?.checkName)
            jsonObj.put("checkPathName",checkDetail?.checkPathName ?: "")
            jsonObj.put("checkGuide",checkDetail?.guide)
        }else{
            jsonObj.put("checkId",checkItem?.id)
            jsonObj.put("checkName",checkItem?.name)
            jsonObj.put("checkPathName",checkItem?.pathName ?: "")
            jsonObj.put("checkGuide",checkItem?.checkInfo?.guide)
        }

        jsonObj.put("checkDivision",checkDivision)
        jsonObj.put("checkType",checkType)


        jsonObj.put("companyGuid",UserUtils.getCurrentSupplier()?.id)
        jsonObj.put("companyName",UserUtils.getCurrentSupplier()?.name)
        jsonObj.put("submitTime",TimeUtils.getCurrentTime())
        jsonObj.put("comment",binding.extraDescEt.text.toString())
        jsonObj.put("points",steps)

        val evaluators = JSONArray()



        // Returned record: every evaluator and every listed person is copied without permission
        // filtering.
        if (checkDetail!=null){

            val evas = checkDetail?.evaluators

            if (evas!=null){

                for (evaluator in evas) {
                    val evaObj = JSONObject()
                    evaObj.put("positionId",evaluator.positionId)
                    evaObj.put("positionName",evaluator.positionName)
                    evaObj.put("type",evaluator.type)
                    val personArray = JSONArray()
                    val infoList = evaluator.infoList
                    if (infoList!=null){
                        for (person in infoList) {

                            val personObj = JSONObject()
                            personObj.put("userId",person.userId)
                            personObj.put("userName",person.userName)
                            personObj.put("userCode",person.userCode)
                            personObj.put("userPosition",person.userPosition)
                            personObj.put("avatar",person.avatar)
                            personObj.put("companyName",person.companyName)
                            personObj.put("companyGuid",person.companyGuid)
                            personObj.put("realId",person.realId)
                            personArray.put(personObj)
                        }
                    }

                    evaObj.put("infoList",personArray)
                    evaluators.put(evaObj)
                }
            }
            jsonObj.put("evaluators",evaluators)

        }else{

            // Pending record: role type "0" persons are filtered by stage permission, while every
            // other role type copies all of its persons.
            for (participant in checkItem?.checkInfo?.participants ?: arrayListOf()) {
                val partObj = JSONObject()
                partObj.put("positionId",participant.roleId)
                partObj.put("positionName",participant.roleName)
                partObj.put("type",participant.roleType)

                if (participant.roleType == "0") {
                    //类型为0时，只保留拥有当前分期权限的人员

                    val infoArray = JSONArray()

                    // The permission list is reloaded on IO once for each type-0 participant.
                    val permissions = withContext(Dispatchers.IO){
                        LoadPermissions(this@TemplateRecordFragment)()
                    }
                    val targetPersonsByRole = ArrayList<RolePerson>()

                    participant.infoList?.forEach {person->

                        permissions.forEach {permission->

                            if (permission.roleCode == participant.roleCode) {
                                //获取到了当前某一类人员的权限信息，然后过滤
                                permission.infoList?.forEach {permissionPerson->

                                    if (permissionPerson.userId == person.userId) {

                                        val proStageCodes = permissionPerson.permission
                                        // A person is kept when a permission entry with the
                                        // participant's roleCode names the same userId and its
                                        // permission contains the current stageCode. A null
                                        // permission drops the person.
                                        if (proStageCodes!=null && proStageCodes.contains(stageCode)) {

                                            targetPersonsByRole.add(person)

                                        }

                                    }

                                }


                            }

                        }

                    }

                    targetPersonsByRole.forEach {person->

                        val personObj = JSONObject()
                        personObj.put("userId",person.userId)
                        personObj.put("userName",person.userName)
                        personObj.put("userCode",person.userCode)
                        personObj.put("userPosition",person.userPosition)
                        personObj.put("avatar",person.avatar)
                        personObj.put("companyName",person.companyName)
                        personObj.put("companyGuid",person.companyGuid)
                        personObj.put("realId",person.realId)

                        infoArray.put(personObj)

                    }

                    partObj.put("infoList",infoArray)
                }else{

                    val infoArray = JSONArray()
                    participant.infoList?.forEach {person->
                        val personObj = JSONObject()
                        personObj.put("userId",person.userId)
                        personObj.put("userName",person.userName)
                        personObj.put("userCode",person.userCode)
                        personObj.put("userPosition",person.userPosition)
                        personObj.put("avatar",person.avatar)
                        personObj.put("companyName",person.companyName)
                        personObj.put("companyGuid",person.companyGuid)
                        personObj.put("realId",person.realId)

                        infoArray.put(personObj)

                    }
                    partObj.put("infoList",infoArray)

                }

                evaluators.put(partObj)
            }

            jsonObj.put("evaluators",evaluators)

        }


        // Acceptors are written with id, name and company fields only. resetDraft reads back these
        // same four keys.
        val acceptorsArray = JSONArray()

        acceptors.forEach {user->
            val userObj = JSONObject()
            userObj.put("userId",user.id)
            userObj.put("userName",user.name)
            userObj.put("companyGuid",user.companyGuid)
            userObj.put("companyName",user.companyName)
            acceptorsArray.put(userObj)
        }

        jsonObj.put("acceptors",acceptorsArray)

        return jsonObj
    }


    /**
     * Restores a saved draft for the current user, stage, check and section, if one exists. It
     * must run after adapterMaps is filled, since restored pictures are handed to the adapter of
     * each point id.
     */
    suspend fun resetDraft(){

        val userId = SPHelper.getSP().userId ?: ""
        val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        val checkId = checkItem?.id ?: ""
        val sectionId = processSection?.id ?: ""

        val draftBean = withContext(Dispatchers.IO){
            val templateDraftDao = DatabaseProvider.getDatabase(requireContext()).templateDraftDao()
            templateDraftDao.findByKeys(userId,stageCode,checkId,sectionId)
        }

        if (draftBean!=null){
            // A type-1 draft keeps the photo tools visible. Any other type hides them and turns
            // off adding in every photo adapter.
            if (draftBean.draftType == 1){
                binding.toolLt.visibility = View.VISIBLE
            }else{
                binding.toolLt.visibility = View.GONE
                for (item in adapterMaps.values) {
                    item.setAddMode(false)
                }
            }

            // Any parse failure is swallowed. Fields restored before the failure, such as the
            // comment or acceptors, stay in place, and the rest is skipped.
            try {
                val draftJson = draftBean.draftJson
                val temp = JSONObject(draftJson)
                if (temp.has("comment")) {
                    binding.extraDescEt.setText(temp.getString("comment")?:"")
                }
                if (temp.has("acceptors")) {
                    val acceptorsArray = temp.getJSONArray("acceptors")

                    val sb = StringBuilder()
                    for (i in 0 until acceptorsArray.length()) {
                        val obj = acceptorsArray.getJSONObject(i)
                        // getString throws if a key is absent, which aborts the rest of the
                        // restore through the catch below.
                        val userId = obj.getString("userId")
                        val userName = obj.getString("userName")
                        val companyGuid = obj.getString("companyGuid")
                        val companyName = obj.getString("companyName")

                        val user = CheckUser(userId,userName,"",companyGuid,companyName)

                        // Restored users are appended to acceptors, and their names are joined
                        // with commas, so users A and B show "A,B".
                        acceptors.add(user)
                        sb.append(userName)
                        if (i != acceptorsArray.length()-1){
                            sb.append(",")
                        }
                    }
                    binding.cooperatePersonTv.text = sb.toString()
                }

                if (temp.has("points")){
                    val pointsArray = temp.getJSONArray("points")

                    for (eleIndex in 0 until pointsArray.length()) {
                        val eleObj = pointsArray.getJSONObject(eleIndex)
                        val id = eleObj.getString("id")

                        val pictureV2Array = eleObj.getJSONArray("pictureV2")

                        val imagesV2 = arrayListOf<ImageV2>()

                        // pictureV2 entries are full ImageV2 objects. When that array is empty,
                        // the older picture array of URLs is used and each URL gets the current
                        // time. A point with no pictureV2 key throws and ends the restore.
                        if (pictureV2Array.length() > 0) {
                            //这里取pictureV2

                            for (pictureIndex in 0 until pictureV2Array.length()) {
                                val pictureObj = pictureV2Array.get(pictureIndex)
                                val imageV2 = Gson().fromJson(pictureObj.toString(),ImageV2::class.java)
                                imagesV2.add(imageV2)

                            }

                        }else{
                            //这里取老的picture
                            val pictureArray = eleObj.getJSONArray("picture")

                            for (pictureIndex in 0 until pictureArray.length()) {
                                val pictureUrl = pictureArray.get(pictureIndex).toString()
                                val time = timeFormat.format(Date(System.currentTimeMillis()))
                                imagesV2.add(ImageV2(pictureUrl,time))
                            }
                        }

                        // Points whose id has no adapter are ignored.
                        adapterMaps[id]?.addImages(imagesV2)
                    }

                }


            } catch (e: Exception) {

            }

        }

    }

    fun setOnItemClickListener(listener: TemplateRecordDetailFragment.StepClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Reads the fragment arguments, starts loading the check item and wires the picker, comment,
     * draft and submit controls.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {

        val checkId = arguments?.getString("checkItemId") ?: ""
        detailId = arguments?.getString("detailId") ?: ""


        loadCheckItem(checkId)

        // SectionHolder is read as shared state: its index becomes checkDivision and its count
        // becomes checkType.
        checkDivision = SectionHolder.index
        checkType = SectionHolder.count

        processSection = SectionHolder.section


        binding.templateLeveTv.text = if (checkDivision == 1) "一级样板" else "二级样板"
        binding.checkSectionTv.text = processSection?.name ?: "--"


        binding.cooperatePersonTv.setOnClickListenerWithTrigger{
            // The picker is started with the current acceptors and request code 10004, which
            // onActivityResult matches.
            ProcessUserSingleListActivity.start(this,"",processSection?.id,false,false,0,acceptors.toTypedArray(),10004)
        }

        binding.extraDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(chars: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(chars: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(edit: Editable?) {
                // Text longer than 500 characters is cut to 500. setText re-enters this watcher,
                // which then only updates the counter. Pasting text up to 503 characters leaves
                // 500 and shows 500/500.
                if (binding.extraDescEt.length() > 500) {
                    binding.extraDescEt.setText(binding.extraDescEt.text.toString().subSequence(0, 500))
                }

                binding.extraDescCountTv.text = "${binding.extraDescEt.length()}/500"
            }
        })


        // The draft button saves a type-1 draft.
        binding.draftTv.setOnClickListenerWithTrigger{
            saveToDraft(1)
        }

        binding.submitTv.setOnClickListenerWithTrigger{
            submitData()
        }

    }


    /**
     * Handles two results: request 10004 replaces acceptors with the picked users, and request 1
     * adds a captured photo to the current point. Results other than RESULT_OK are ignored.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){

            if (requestCode == 10004){

                //合作人员选择结果
                if (data != null) {

                    val users = arrayListOf<CheckUser>()
                    val usersJson = data.getParcelableArrayExtra("users")
                    val sb = StringBuilder()
                    // acceptors is cleared before parsing, so an empty pick clears the selection.
                    // Entries that are not CheckUser are dropped.
                    acceptors.clear()
                    usersJson?.forEach {
                        if (it is CheckUser) {
                            users.add(it)
                        }
                    }
                    if (users.isEmpty()) {
                        binding.cooperatePersonTv.text = ""
                    } else {
                        users.forEachIndexed { index, privilegeUser ->
                            acceptors.add(privilegeUser)
                            sb.append(privilegeUser.name)
                            if (index != users.size - 1) {
                                sb.append(",")
                            }
                        }
                        binding.cooperatePersonTv.text = sb
                    }

                }

            }else if (requestCode == 1){


                val path = data?.getStringExtra("path")
                if (!path.isNullOrEmpty()) {
                    // The photo is stamped with the current time in timeFormat, which later feeds
                    // lastPictureTime on submit.
                    val imageV2 = ImageV2(path, timeFormat.format(Date(System.currentTimeMillis())))
                    adapterMaps[currentPointId]?.addImage(imageV2)

                }

            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Loads the check item, chooses between the returned and the pending layout, builds the point
     * sections and finally restores the draft. All of this runs in one lifecycleScope coroutine,
     * with database reads on the IO dispatcher.
     */
    private fun getCheckItem(itemId: String) {
        lifecycleScope.launch {
            points.clear()
            checkItem = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).recordRepository().getById(itemId)
            }

            // Only detail status "3" is kept. Any other status or a missing detail leaves
            // statusText empty and selects the pending layout.
            statusText = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).checkDetailRepository()
                    .findByDetailId(detailId, SPHelper.getSP().getUserId() ?: "")
            }?.status?.takeIf { it == "3" } ?: ""
            val isResetState = statusText.isNotEmpty()
            if (isResetState) {
                binding.statusTv.text = "已退回"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                binding.statusTv.setTextColor(Color.parseColor("#E74747"))
                // The same detail is queried again to keep the full object.
                checkDetail = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).checkDetailRepository()
                        .findByDetailId(detailId, SPHelper.getSP().getUserId() ?: "")
                }

                checkDetail?.getPoints()?.let {
                    points.addAll(it)
                }

                val builder = StringBuilder()
                checkDetail?.evaluators?.forEachIndexed evaluatorLoop@{ index, evaluator ->
                    builder.append(evaluator.positionName)
                    // Names are listed only for evaluator type 0 with persons. The masking branch
                    // closes the bracket and adds the separating comma itself, then jumps to the
                    // next evaluator. Five names A to E give Role(A,B,C,D,***).
                    if (evaluator.type == 0 && evaluator.infoList?.isNotEmpty() == true) {
                        builder.append("(")
                        evaluator.infoList?.forEachIndexed { personIndex, person ->
                            builder.append(person.userName)
                            // at most four names are listed, the rest is masked
                            if (personIndex >= 3) {
                                builder.append(",***)")
                                if (index != (checkDetail!!.evaluators?.size ?: 0) - 1) {
                                    builder.append(",")
                                }
                                return@evaluatorLoop
                            }
                            if (personIndex != (evaluator.infoList?.size ?: 0) - 1) {
                                builder.append(",")
                            }
                        }
                        builder.append(")")
                    }
                    if (index != (checkDetail!!.evaluators?.size ?: 0) - 1) {
                        builder.append(",")
                    }
                }
                binding.userNameTv.text = builder.toString()
                binding.descTv.text = checkDetail?.checkPathName ?: checkDetail?.checkName ?: "--"

                steps.clear()
                extraSteps.clear()
                // Each flow becomes a step with state 0 when its status is 1 and state 1
                // otherwise.
                checkDetail?.flows?.forEach { flow ->
                    steps.add(
                        TemplateStep(
                            flow, flow.userId, flow.userName, flow.type, flow.typeName,
                            if (flow.status == 1) 0 else 1
                        )
                    )
                }
                val userId = SPHelper.getSP().getUserId()
                // For a returned detail, the current user's first flow of type 1, if any, is added
                // once more at the end with state 3.
                if (checkDetail?.status == "3") {
                    checkDetail?.flows?.firstOrNull { it.userId == userId && it.type == 1 }?.let { flow ->
                        steps.add(TemplateStep(flow, flow.userId, flow.userName, flow.type, flow.typeName, 3))
                    }
                }

                // For example, 12 steps show the toggle and bind the first 10, while 10 or fewer
                // hide it and bind all of them.
                binding.stepToggleIv.visibility = if (steps.size > 10) View.VISIBLE else View.GONE
                // only the first ten steps are shown until the list is expanded
                if (!addMode && steps.size > 10) {
                    extraSteps.addAll(steps.subList(0, 10))
                    // Refills extraSteps in place and notifies adapter, which is built from
                    // extraSteps further down.
                    binding.stepToggleIv.setOnClickListenerWithTrigger {
                        addMode = true
                        extraSteps.clear()
                        extraSteps.addAll(steps)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    extraSteps.addAll(steps)
                }
                if (extraSteps.size > 0) {
                    binding.stepLt.visibility = View.VISIBLE
                }
                adapter = CommonAdapter(
                    requireContext(), extraSteps, R.layout.template_step_item_layout, StepAdapter(this@TemplateRecordFragment)
                )
                // Steps are laid out five per row.
                binding.stepRv.layoutManager = GridLayoutManager(requireContext(), 5)
                binding.stepRv.adapter = adapter
            } else {
                binding.statusTv.text = "待报验"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                binding.statusTv.setTextColor(Color.parseColor("#D89243"))

                // Pending layout: points come from the item's checkInfo.porint list.
                checkItem?.checkInfo?.porint?.let {
                    points.addAll(it)
                }

                val errorBuilder = StringBuilder()
                val projectCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                // All permission records are loaded once and matched by role code and user id
                // below.
                val permissions = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).apiService().findAll()
                }

                checkItem?.checkInfo?.participants?.forEachIndexed participantLoop@{ index, it ->
                    errorBuilder.append(it.roleName)
                    when (it.roleType) {
                        "0" -> {
                            if (it.infoList?.isNotEmpty() == true) {
                                // persons of this role that hold a permission for the current project stage
                                val list = mutableListOf<RolePerson>()
                                it.infoList?.forEach { person ->
                                    permissions.forEach { permission ->
                                        if (permission.roleCode == it.roleCode) {
                                            permission.infoList?.forEach {
                                                // A person is kept when a permission entry of the
                                                // participant's role names the same user with a
                                                // permission containing the current stage code.
                                                if (it.userId == person.userId && it.permission?.contains(projectCode) == true) {
                                                    list.add(person)
                                                }
                                            }
                                        }
                                    }
                                }
                                if (list.isNotEmpty()) {
                                    errorBuilder.append("(")
                                    list.forEachIndexed { personIndex, rolePerson ->
                                        errorBuilder.append(rolePerson.userName)
                                        // Same masking as the returned branch: after the fourth
                                        // kept name, ",***)" closes the list and the loop moves to
                                        // the next participant.
                                        if (personIndex >= 3) {
                                            errorBuilder.append(",***)")
                                            if (index != (checkItem?.checkInfo?.participants?.size ?: 0) - 1) {
                                                errorBuilder.append(",")
                                            }
                                            return@participantLoop
                                        }
                                        if (personIndex != list.size - 1) {
                                            errorBuilder.append(",")
                                        }
                                    }
                                    errorBuilder.append(")")
                                } else {
                                    // The message is set only for a type-0 role that lists persons
                                    // but has none permitted, and only the first such role is
                                    // recorded.
                                    if (errorMsg.isEmpty()) {
                                        errorMsg = "查询不到项目对应的${it.roleName}"
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                    if (index != (checkItem?.checkInfo?.participants?.size ?: 0) - 1) {
                        errorBuilder.append(",")
                    }
                }
                binding.userNameTv.text = errorBuilder.toString()
                binding.descTv.text = checkItem?.let { it.pathName ?: it.name } ?: ""
            }

            // Each point gets its own inflated section appended to itemLt. Tapping the header
            // toggles the photo grid, the remark and the arrow state together.
            points.forEachIndexed { index, point ->
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.pile_layout_item_add, null, false)
                val imageRv = itemView.findViewById<RecyclerView>(R.id.imageRv)
                val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
                val descTv = itemView.findViewById<TextView>(R.id.descTv)
                val toggleIv = itemView.findViewById<ImageView>(R.id.toggleIv)
                nameTv.text = "${index + 1}、${point.title}"
                if (point.remark.isNullOrEmpty()) {
                    descTv.visibility = View.GONE
                } else {
                    descTv.text = point.remark.toString()
                    descTv.visibility = View.VISIBLE
                }
                itemView.findViewById<View>(R.id.headerLt).setOnClickListenerWithTrigger {
                    imageRv.visibility = if (imageRv.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    descTv.visibility = if (descTv.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    toggleIv.isSelected = !toggleIv.isSelected
                }
                // The adapter starts empty and is registered under the point id, so drafts and
                // photo results can later find it.
                val photoAdapter = PhotoAdapter2(requireActivity(), arrayListOf<ImageV2>(), 15)
                photoAdapter.setAddClickListener(AddPhotoListener(point, this@TemplateRecordFragment))
                adapterMaps[point.id] = photoAdapter

                imageRv.layoutManager = GridLayoutManager(requireActivity(), 4)
                imageRv.adapter = photoAdapter
                binding.itemLt.addView(itemView)
            }

            // Runs only after every point's adapter exists, so restored pictures reach their
            // sections.
            resetDraft()
        }
    }
}
