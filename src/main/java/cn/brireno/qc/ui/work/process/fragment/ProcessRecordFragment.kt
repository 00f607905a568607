/*
 * Drives one process-inspection check item: it loads an existing check record, or starts a new
 * report from the item's check info, then builds the step bar, one acceptor row per next node and
 * a photo grid per check point, and restores any saved draft. The shared context comes from
 * ProcessFlowHelper: check item, section, building, part code and level. Values missing there
 * become empty strings or nulls in queries and JSON. Picker and camera results come back through
 * onActivityResult and fill acceptors, cooperators, copyUsers or a point's photos, or start a
 * transfer. buildSubmitJson is the one serializer, used both for local drafts and for the server
 * submit.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.binding.FragmentProcessRecordLayoutBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.beans.StepBean
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity
import cn.brireno.qc.ui.work.process.view.StepView
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.ImageV2
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCheckFlow
import com.brireno.librarydb.bean.process.ProcessOperationDraft
import com.brireno.librarydb.bean.process.ProcessRecordDraftBean
import com.google.gson.Gson
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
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
import kotlin.jvm.internal.Ref

/**
 * 工序验收记录：当前节点的检查点拍照、说明、下一节点验收人，暂存、提交或转交
 */
class ProcessRecordFragment : BaseFragmentV2<FragmentProcessRecordLayoutBinding>() {

    /**
     * Stores stageCode and flowId in the arguments under the same keys that init reads back.
     */
    companion object {
        fun newInstance(stageCode: String, flowId: String) = ProcessRecordFragment().apply {
            arguments = Bundle().apply {
                putString("stageCode", stageCode)
                putString("flowId", flowId)
            }
        }
    }

    var stageCode = ""
    /**
     * Starts from the host activity's intent and is then replaced by the loaded record's id. Empty
     * means a new report, and buildSubmitJson then leaves detailId out.
     */
    var detailId = ""
    var checkBean: ProcessCheckBean? = null

    /** 下一节点（流程或角色 id）对应的角色类型 */
    val roleTypes = HashMap<String, Int>()

    /**
     * The current node's flow id. An argument value is kept unless load finds an existing record,
     * which picks its own current flow.
     */
    private var flowId = ""
    private var nodeId = ""
    /**
     * Key of the acceptor row that a request-10002 picker result is written to, so it must be set
     * before that picker returns.
     */
    private var nextFlowId = ""
    /**
     * Point id whose adapter receives the photo from a request-2 result; if no adapter has that
     * id, the photo is dropped.
     */
    private var currentPointId = ""
    /**
     * Chosen users per next flow or role id; insertion order is kept so the flattened acceptor
     * array follows row order.
     */
    private val acceptors = LinkedHashMap<String, List<CheckUser>>()
    /**
     * Name views of the acceptor rows by next id. Its key set is what submit checks: every row
     * needs at least one acceptor.
     */
    private val acceptorViews = HashMap<String, TextView>()
    private val cooperators = arrayListOf<CheckUser>()
    private val copyUsers = arrayListOf<CheckUser>()
    /**
     * Photo adapter per check point id, in point order; submit, restoreDraft and buildSubmitJson
     * all look photos up here.
     */
    private val adapters = LinkedHashMap<String, PhotoAdapter2>()
    private var stepClickListener: StepView.OnItemClickListener? = null
    /**
     * Formats times as "yyyy-MM-dd HH:mm:ss". The result is used for submitTime, lastPictureTime
     * and the time stamped on a newly added photo.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    fun setOnStepClickListener(listener: StepView.OnItemClickListener) {
        stepClickListener = listener
    }

    fun setCurrentPointId(id: String) {
        currentPointId = id
    }

    fun setNextFlowId(id: String) {
        nextFlowId = id
    }

    override fun getContentViewBinding(root: ViewGroup?) =
        FragmentProcessRecordLayoutBinding.inflate(layoutInflater, root, false)

    override fun init() {
        stageCode = arguments?.getString("stageCode") ?: ""
        flowId = arguments?.getString("flowId") ?: ""
        // A detailId passed by the host activity makes load open that existing record instead of
        // searching the database for a matching one.
        detailId = requireActivity().intent.getStringExtra("detailId") ?: ""
        val item = ProcessFlowHelper.checkItem
        binding.checkItemTextView.text = item?.path ?: item?.name ?: ""
        binding.checkAreaTextView.text = ProcessFlowHelper.partName ?: ""
        binding.passTextView.isGone = true
        binding.stepView.setOnItemClickListener { stepClickListener?.onItemClick(it) }
        binding.extraDescEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Pasting past the limit, for example 230 characters, cuts the text to its first
                // 200. The setText call runs this watcher again, but the length is then 200, so it
                // does not loop.
                if (binding.extraDescEditText.length() > 200) {
                    binding.extraDescEditText.setText(binding.extraDescEditText.text.subSequence(0, 200))
                }
                binding.extraDescCountTextView.text = "${binding.extraDescEditText.length()}/200"
            }
        })
        val sectionId = ProcessFlowHelper.section?.id
        binding.cooperatePersonTextView.setOnClickListenerWithTrigger {
            // The current cooperators go to the picker. The result under 10003 replaces the list
            // wholesale; 10004 does the same for copyUsers.
            ProcessUserSingleListActivity.start(this, stageCode, sectionId, false, false, 0, cooperators.toTypedArray(), 10003)
        }
        binding.copyPersonTextView.setOnClickListenerWithTrigger {
            ProcessUserSingleListActivity.start(this, stageCode, sectionId, false, false, 0, copyUsers.toTypedArray(), 10004)
        }
        binding.dispatchTextView.setOnClickListenerWithTrigger {
            // Looks up the role type of the current flow, with 0 when unknown. The single user
            // returned under 10005 is handed straight to transfer.
            ProcessUserSingleListActivity.start(this, stageCode, sectionId, roleType = roleTypes[flowId] ?: 0, resultCode = 10005)
        }
        // Type 1 is a plain hold: saved locally, nothing uploaded.
        binding.draftTextView.setOnClickListenerWithTrigger { saveDraft(1) }
        binding.submitTextView.setOnClickListenerWithTrigger { submit() }
        load()
    }

    private fun load() {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val checkInfo = ProcessFlowHelper.checkItem?.checkInfo
            checkBean = withContext(Dispatchers.IO) {
                // With a detailId the record is loaded through ExistPendingIssueCoroutine.
                // Otherwise the DAO is searched by stage, user, part, level, check item, section
                // and building.
                if (detailId.isNotEmpty()) {
                    ExistPendingIssueCoroutine(this@ProcessRecordFragment, Ref.ObjectRef<String>().apply { element = userId }).load()
                } else {
                    DatabaseProvider.getDatabase(requireContext()).processCheckDao().findCheckDetail(
                        stageCode, userId, ProcessFlowHelper.partCode ?: "", ProcessFlowHelper.level,
                        ProcessFlowHelper.checkItem?.id ?: "", ProcessFlowHelper.section?.id ?: "",
                        ProcessFlowHelper.building?.banCode ?: ""
                    )
                }
            }
            // Cleared to empty when no record is found, so a stale intent id is not submitted.
            detailId = checkBean?.id ?: ""
            // Flows are fetched only for an existing record; a new report takes its steps from the
            // check info in the else-if branch.
            val flows = if (checkBean == null) listOf() else withContext(Dispatchers.IO) { CheckFlowsCoroutine(this@ProcessRecordFragment).load() }
            // A missing record maps to status 0 and shows the pending-report label.
            binding.statusTextView.text = when (checkBean?.status ?: 0) {
                1 -> "待验收"
                2 -> "待抽检"
                3 -> "已抽验"
                else -> "待报验"
            }
            binding.statusTextView.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
            binding.userContainerLayout.removeAllViews()
            if (flows.isNotEmpty()) {
                // 已有验收记录：当前节点为本人待处理的流程，下一节点为其下级流程
                val current = flows.firstOrNull { it.flowId == flowId } ?: ProcessFlowHelper.findPendingFlow(userId, flows) ?: flows[0]
                flowId = current.flowId
                nodeId = current.nodeId
                // Recorded so the transfer picker, launched from dispatchTextView, gets this
                // flow's role type.
                roleTypes[flowId] = current.roleType
                binding.stepView.targetId = flowId
                binding.stepView.setData(ProcessFlowHelper.buildSteps(flows))
                binding.dispatchTextView.isVisible = true
                // Next nodes are the flows whose parent is the current node. distinctBy keeps one
                // row per flowId, and that flowId keys the row in acceptorViews.
                flows.filter { it.parentNodeId == current.nodeId }.distinctBy { it.flowId }.forEach { next ->
                    addAcceptorRow(next.flowId, "${next.getTypeName()}${next.getNodeName()}人", FlowClickListener(next, this@ProcessRecordFragment))
                }
            } else if (checkInfo != null) {
                // 新报验：当前节点为第一个节点
                val first = checkInfo.getNextFlow()
                val steps = checkInfo.getStepFlow()
                // Only an empty flowId takes the first role's id; a flowId given in the arguments
                // is kept.
                if (flowId.isEmpty()) flowId = first?.roles?.firstOrNull()?.id ?: ""
                nodeId = first?.nodeId ?: ""
                // In this branch roleTypes is keyed by role id, matching the role-id keys of the
                // acceptor rows below.
                first?.roles?.forEach { roleTypes[it.id] = it.roleType }
                binding.stepView.targetId = flowId
                binding.stepView.setData(steps)
                // A new report has no record to hand over, so the transfer button is hidden.
                binding.dispatchTextView.isGone = true
                val next = checkInfo.getNextFlow(nodeId)
                // One acceptor row per role of the following node, keyed by role id. If there is
                // no next node, no rows exist and submit's acceptor check has nothing to require.
                next?.roles?.forEach { role ->
                    addAcceptorRow(role.id, "${role.typeName}${next.getNodeName()}人", RoleClickListener(role, this@ProcessRecordFragment))
                }
            }
            // Must run before restoreDraft, which looks draft photos up by point id in adapters;
            // the reverse order would drop them.
            showPoints()
            restoreDraft(userId)
        }
    }

    /**
     * Registers the row's name view under nextId, so picker results and restored drafts can show
     * the chosen names on it.
     */
    private fun addAcceptorRow(nextId: String, label: String, listener: (android.view.View) -> Unit) {
        val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.process_item_check_user_layout, null, false)
        itemView.findViewById<TextView>(R.id.userLabelTv).text = label
        val nameTv = itemView.findViewById<TextView>(R.id.userNameTv)
        nameTv.hint = "请选择"
        nameTv.setOnClickListenerWithTrigger(action = listener)
        acceptorViews[nextId] = nameTv
        binding.userContainerLayout.addView(itemView)
    }

    /**
     * Rebuilds one block per check point, titled with a 1-based index, for example "1、title". Each
     * block gets its own photo adapter in a four-column grid.
     */
    private fun showPoints() {
        binding.itemLayout.removeAllViews()
        adapters.clear()
        ProcessFlowHelper.checkItem?.checkInfo?.porint?.forEachIndexed { index, point ->
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.pile_layout_item_add, null, false)
            val imageRv = itemView.findViewById<RecyclerView>(R.id.imageRv)
            val descTv = itemView.findViewById<TextView>(R.id.descTv)
            val toggleIv = itemView.findViewById<ImageView>(R.id.toggleIv)
            itemView.findViewById<TextView>(R.id.nameTv).text = "${index + 1}、${point.title}"
            descTv.text = point.remark ?: ""
            val adapter = PhotoAdapter2(requireContext(), mutableListOf(), 9)
            adapter.setAddClickListener(AddClickListener(point, this))
            // A later point with the same id replaces the earlier adapter in the map.
            adapters[point.id] = adapter
            imageRv.layoutManager = GridLayoutManager(requireContext(), 4)
            imageRv.adapter = adapter
            itemView.findViewById<android.view.View>(R.id.headerLt).setOnClickListenerWithTrigger(action = ToggleImageListener(imageRv, descTv, toggleIv))
            binding.itemLayout.addView(itemView)
        }
    }

    /**
     * 恢复本节点的暂存草稿：说明、照片和各类人员
     */
    private suspend fun restoreDraft(userId: String) {
        // With no saved draft for this user and item, nothing is restored.
        val draft = withContext(Dispatchers.IO) { findDraft(userId) } ?: return
        // A parse error stops the restore wherever it happens; parts already applied stay, and the
        // error is swallowed.
        try {
            val json = JSONObject(draft.draftJson)
            binding.extraDescEditText.setText(json.optString("comment"))
            json.optJSONArray("detailsPoint")?.let { points ->
                for (i in 0 until points.length()) {
                    val point = points.getJSONObject(i)
                    // Points saved without a pictureV2 array are skipped.
                    val images = point.optJSONArray("pictureV2") ?: continue
                    // Each element is a JSON string made by Gson in buildSubmitJson, so toString
                    // returns that string and Gson parses it back into an ImageV2.
                    val list = (0 until images.length()).map { Gson().fromJson(images.get(it).toString(), ImageV2::class.java) }
                    // Photos for a point id that no longer has an adapter are ignored.
                    adapters[point.optString("pointId")]?.addImages(list)
                }
            }
            json.optJSONArray("acceptor")?.let { users ->
                for (i in 0 until users.length()) {
                    val user = users.getJSONObject(i)
                    val nextId = user.optString("nextFlowId")
                    // Regroups the flat acceptor array by nextFlowId; for example, two entries
                    // with nextFlowId "A" both end up in acceptors["A"].
                    acceptors[nextId] = acceptors[nextId].orEmpty() + readUser(user)
                }
            }
            // Entries whose next id has no row keep their place in acceptors, so buildSubmitJson
            // writes them out again.
            acceptors.forEach { (nextId, users) -> acceptorViews[nextId]?.text = users.joinToString(",") { it.name } }
            // Restored users are appended to the current cooperator and copy lists; the lists are
            // not cleared first.
            json.optJSONArray("commonAcceptor")?.let { users -> for (i in 0 until users.length()) cooperators.add(readUser(users.getJSONObject(i))) }
            json.optJSONArray("carbonCopy")?.let { users -> for (i in 0 until users.length()) copyUsers.add(readUser(users.getJSONObject(i))) }
            showUsers()
        } catch (e: Exception) {
        }
    }

    /**
     * Reads back what userJson writes; keys that are missing become empty strings.
     */
    private fun readUser(json: JSONObject) = CheckUser(
        json.optString("userId"), json.optString("realName"), "",
        companyGuid = json.optString("companyGuid"), companyName = json.optString("companyName")
    )

    /**
     * Given a nextId, adds the target node and its role type, 0 when unknown. Only acceptor
     * entries get these fields.
     */
    private fun userJson(user: CheckUser, nextId: String? = null) = JSONObject().apply {
        put("userId", user.id)
        put("realName", user.name)
        put("companyGuid", user.companyGuid)
        put("companyName", user.companyName)
        nextId?.let {
            put("nextFlowId", it)
            put("type", roleTypes[it] ?: 0)
        }
    }

    private fun showUsers() {
        binding.cooperatePersonTextView.text = cooperators.joinToString(",") { it.name }
        binding.copyPersonTextView.text = copyUsers.joinToString(",") { it.name }
    }

    /**
     * Drafts are looked up by stage, user, part code, level, check item and section; flow id and
     * building are not part of the lookup.
     */
    private suspend fun findDraft(userId: String) = DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao().findRecordDraft(
        stageCode, userId, ProcessFlowHelper.partCode ?: "", ProcessFlowHelper.level,
        ProcessFlowHelper.checkItem?.id ?: "", ProcessFlowHelper.section?.id ?: ""
    )

    /**
     * 提交内容；检查点照片为本地路径或已上传的地址
     */
    private fun buildSubmitJson(): JSONObject {
        // The same JSON serves as the local draft body and as the server request. Photo fields
        // hold local paths until submit swaps in uploaded URLs.
        val project = ProjectFactory.getCurrentProjectBean()
        val item = ProcessFlowHelper.checkItem
        val json = JSONObject()
        // Sending detailId only for an existing record is how a new report is told apart from an
        // existing one.
        if (detailId.isNotEmpty()) json.put("detailId", detailId)
        json.put("flowId", flowId)
        json.put("nodeId", nodeId)
        json.put("stageCode", stageCode)
        json.put("stageName", project?.projshortname)
        json.put("projectCode", project?.projcode)
        json.put("projectName", project?.parentName)
        json.put("orgCode", project?.orgcode)
        json.put("orgName", project?.orgname)
        json.put("sectionId", ProcessFlowHelper.section?.id)
        json.put("sectionName", ProcessFlowHelper.section?.name)
        json.put("checkId", item?.id)
        json.put("checkName", item?.name)
        json.put("checkPathName", item?.path ?: item?.name)
        json.put("checkPart", ProcessFlowHelper.level)
        json.put("partCode", ProcessFlowHelper.partCode)
        json.put("partName", ProcessFlowHelper.partName)
        json.put("banCode", ProcessFlowHelper.building?.banCode ?: "")
        json.put("banName", ProcessFlowHelper.building?.banName ?: "")
        json.put("comment", binding.extraDescEditText.text.toString())
        json.put("userId", SPHelper.getSP().userId)
        json.put("realName", UserUtils.mUserInfo?.userJob?.name)
        json.put("companyGuid", UserUtils.getCurrentSupplier()?.id)
        json.put("companyName", UserUtils.getCurrentSupplier()?.name)
        // Stamped when the JSON is built, so an offline draft carries the time it was saved.
        json.put("submitTime", timeFormat.format(Date()))
        val points = JSONArray()
        item?.checkInfo?.porint?.forEach { point ->
            val images = adapters[point.id]?.selectedImages ?: listOf()
            points.put(JSONObject().apply {
                put("pointId", point.id)
                put("title", point.title)
                put("remark", point.remark)
                put("picture", JSONArray(images.map { it.picture }))
                // Each ImageV2 goes in as a JSON string, not a nested object; restoreDraft relies
                // on this layout.
                put("pictureV2", JSONArray(images.map { Gson().toJson(it) }))
                // Uses the last photo's time, or the current time when the point has no photos.
                put("lastPictureTime", images.lastOrNull()?.time ?: timeFormat.format(Date()))
            })
        }
        json.put("detailsPoint", points)
        // Flattens acceptors into one array. Each entry carries its nextFlowId so restoreDraft can
        // regroup it.
        json.put("acceptor", JSONArray(acceptors.flatMap { (nextId, users) -> users.map { userJson(it, nextId) } }))
        json.put("commonAcceptor", JSONArray(cooperators.map { userJson(it) }))
        json.put("carbonCopy", JSONArray(copyUsers.map { userJson(it) }))
        return json
    }

    /**
     * type 1 暂存；type 2 离线提交，待首页上传
     */
    private fun saveDraft(type: Int) {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val draft = ProcessRecordDraftBean(
                userId, stageCode, ProcessFlowHelper.checkItem?.id ?: "", ProcessFlowHelper.section?.id ?: "",
                ProcessFlowHelper.building?.banCode, ProcessFlowHelper.partCode ?: "", ProcessFlowHelper.level,
                flowId, type, buildSubmitJson().toString()
            )
            withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao()
                // Deletes any earlier draft for this user, stage, flow and part before inserting,
                // so one draft per node remains.
                dao.deleteRecordDrafts(userId, stageCode, flowId, draft.checkPartCode)
                dao.insertRecordDraft(draft)
            }
            // Both types close the screen with RESULT_OK. The broadcast action differs from the
            // one submit and transfer send.
            toast(if (type == 1) "暂存成功" else "已保存，联网后上传")
            sendBroadcast("cn.brireno.qc.process.update_ui")
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun submit() {
        val item = ProcessFlowHelper.checkItem
        // isNullOrEmpty also catches a point without an adapter, so every listed point needs at
        // least one photo.
        if (item?.checkInfo?.porint?.any { adapters[it.id]?.selectedImages.isNullOrEmpty() } == true) {
            toast("请完成所有拍照")
            return
        }
        if (acceptorViews.keys.any { acceptors[it].isNullOrEmpty() }) {
            toast("请选择验收人")
            return
        }
        // When offline, validation has already passed, so the record is stored as a type 2 draft
        // without uploading photos.
        if (!AppUtils.isNetworkConnected(requireContext())) {
            saveDraft(2)
            return
        }
        launch {
            showLoadingDialog("提交中...")
            try {
                val localImages = arrayListOf<String>()
                val uploaded = withContext(Dispatchers.IO) {
                    // all stops at the first failed upload. Photos already uploaded keep their
                    // remote URL in the adapter, and the http check skips them on a retry.
                    adapters.values.all { adapter ->
                        adapter.selectedImages.all { image ->
                            if (image.picture.startsWith("http")) return@all true
                            val url = OssManager.getInstance(requireContext()).uploadFile(image.picture)
                            if (url.isNotBlank()) {
                                // The local path is kept so the file can be deleted once the
                                // server accepts the submit.
                                localImages.add(image.picture)
                                // Changing the adapter's image in place lets buildSubmitJson send
                                // the URL instead of the local path.
                                image.picture = url
                            }
                            url.isNotBlank()
                        }
                    }
                }
                if (!uploaded) {
                    toast("上传图片失败，请重试")
                    return@launch
                }
                val body = buildSubmitJson().toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                val result = DataManager.getInstance(requireContext()).submitProcessAcceptance(body)
                // Both codes count as success and clear this node's drafts.
                if (result.code == "0000" || result.code == "1011") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao()
                            .deleteRecordDrafts(SPHelper.getSP().userId ?: "", stageCode, flowId, ProcessFlowHelper.partCode ?: "")
                    }
                    // Local photo files are removed only after success; on any failure they stay.
                    localImages.forEach { FileUtils.deleteFile(it) }
                    toast("提交成功")
                    sendBroadcast("cn.brireno.qc.process.update")
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    toast(result.message ?: "提交失败")
                }
            } catch (e: Exception) {
                toast("提交失败")
            } finally {
                // Runs also after the early return when an upload fails, so the dialog never stays
                // open.
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 转交当前节点给同角色的其他人；离线时存为操作草稿（type 3），由首页上传
     */
    private fun transfer(user: CheckUser) {
        // Sends only the detail, the current flow and the new user; the user entry has no
        // nextFlowId or type.
        launch {
            val json = JSONObject().apply {
                put("detailId", detailId)
                put("flowId", flowId)
                put("transferUser", userJson(user))
            }.toString()
            val userId = SPHelper.getSP().userId ?: ""
            try {
                // Offline, the transfer is saved as operation draft type 3, and success is
                // reported either way.
                if (AppUtils.isNetworkConnected(requireContext())) {
                    val result = DataManager.getInstance(requireContext()).transferProcessAcceptance(DataManager.createJsonBody(json))
                    // Any code other than "0000" aborts with the server message, and the screen
                    // stays open.
                    if (result.code != "0000") {
                        toast(result.message ?: "转交失败")
                        return@launch
                    }
                } else {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext()).processOperationDraftDao()
                            .saveDraft(ProcessOperationDraft(3, detailId, flowId, userId, json, stageCode))
                    }
                }
                toast("转交成功")
                sendBroadcast("cn.brireno.qc.process.update")
                // Unlike submit, no result is set before finishing.
                requireActivity().finish()
            } catch (e: Exception) {
                toast("转交失败")
            }
        }
    }

    private fun sendBroadcast(action: String) {
        requireActivity().sendBroadcast(Intent(action))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Request 2 adds the photo path to the currentPointId adapter, stamped with the
            // current time.
            2 -> data.getStringExtra("path")?.let { path ->
                adapters[currentPointId]?.addImage(ImageV2(path, timeFormat.format(Date())))
            }
            10002 -> {
                val users = data.getParcelableArrayExtra("users")?.filterIsInstance<CheckUser>().orEmpty()
                // Replaces, not appends, the users of the row named by nextFlowId.
                acceptors[nextFlowId] = users
                acceptorViews[nextFlowId]?.text = users.joinToString(",") { it.name }
            }
            10003, 10004 -> {
                // Request 10003 targets cooperators and 10004 copyUsers; the chosen list replaces
                // the old one.
                val list = if (requestCode == 10003) cooperators else copyUsers
                list.clear()
                data.getParcelableArrayExtra("users")?.forEach { if (it is CheckUser) list.add(it) }
                showUsers()
            }
            // A single chosen user starts the transfer at once, with no confirmation step.
            10005 -> data.getParcelableExtra<CheckUser>("user")?.let { transfer(it) }
        }
    }
}
