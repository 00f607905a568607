/*
 * Shows one inspection flow stage read from the local database and lets the current user revoke or
 * return it. init reads the checkBeanId and flowId arguments and calls loadFlows. loadFlows loads
 * the flow and then its ProcessCheckBean, sets the status label, builds the step bar with
 * applyStepView and passes the matching stage to fillStage. fillStage then calls showAcceptor,
 * which decides whether the revoke/return button is shown. The fields detailId, checkBean, flowId,
 * curRevoke and curCanOperate are written by these loading steps and read later by cancelCheck, so
 * the button only acts correctly after a load has finished. Confirming the button either sends the
 * request over the network or stores an offline draft; a finished server operation deletes the
 * local records, broadcasts an update and closes the activity.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProcessRecordDetailBinding
import cn.brireno.librarycommon.dialog.ConfirmDialog
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.beans.StepBean
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.process.view.StepView
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCheckFlow
import com.brireno.librarydb.bean.process.ProcessOperationDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.HashMap

class ProcessRecordDetailFragment : BaseFragmentV2<ProcessRecordDetailBinding>() {
    /**
     * Set by fillStage from the shown stage; used as the key for the draft lookup and the cancel
     * request, and stays empty until a stage is filled.
     */
    private var detailId: String = ""
    /**
     * Keyed by the position of each detail point in the stage; fillStage overwrites the entry for
     * each index it renders.
     */
    private val photoAdapters: HashMap<Int, PhotoAdapter> = hashMapOf()

    companion object Factory {
        // The keys written here must match the ones init reads back with getString.
        fun newInstance(stageCode: String, checkBeanId: String, flowId: String) =
            ProcessRecordDetailFragment().apply {
                val bundle = Bundle()
                bundle.putString("stageCode", stageCode)
                bundle.putString("checkBeanId", checkBeanId)
                bundle.putString("flowId", flowId)
                arguments = bundle
            }
    }

    /**
     * Caller-supplied listener, called after init's own step-click handling has run.
     */
    private var stepViewOnItemClickListener: StepView.OnItemClickListener? = null
    /**
     * Maps status codes 0 to 3 to a label text and colour pair; any other code leaves the label as
     * it was. A null status reaches here as 0 through loadFlows.
     */
    private fun setOperateType(operateCode: Int) {
        when (operateCode) {
            0 -> {
                binding.statusTv.text = "待报验"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                binding.statusTv.setTextColor(Color.parseColor("#D89243"))
            }
            1 -> {
                binding.statusTv.text = "待验收"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                binding.statusTv.setTextColor(Color.parseColor("#D89243"))
            }
            2 -> {
                binding.statusTv.text = "待抽检"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                binding.statusTv.setTextColor(Color.parseColor("#2A91B6"))
            }
            3 -> {
                binding.statusTv.text = "已抽验"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                binding.statusTv.setTextColor(Color.parseColor("#0D9869"))
            }
        }
    }

    private var checkBean: ProcessCheckBean? = null
    private var flowId: String = ""

    /**
     * Sent just before the activity finishes, so receivers registered for this action can reload
     * their lists.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.process.update"
        requireActivity().sendBroadcast(intent)
    }

    /**
     * True when the first detail point was created by the logged-in user; it selects revoke (type
     * 1) over return (type 2) in cancelCheck and the dialog text.
     */
    private var curRevoke = false
    /**
     * Set by showAcceptor when the user is one of the stage's acceptors or a party-A user; it
     * gates the return option.
     */
    private var curCanOperate = false
    /**
     * Rebuilds the detail-point list from scratch, records detailId and curRevoke, and then hands
     * the stage to showAcceptor, which relies on both values.
     */
    private fun fillStage(stage: ProcessCheckFlow) {
        if (stage.comment.isEmpty()) {
            binding.commentLt.isVisible = false
        } else {
            binding.commentLt.isVisible = true
            binding.commentTv.text = stage.comment
        }
        binding.itemLayout.removeAllViews()

        detailId = stage.detailId
        // A local flag collects the result during the loop, and the field is assigned only once,
        // after every point has been processed.
        var curRevoke = false

        stage.detailsPoints?.forEachIndexed { index, bean ->
            val itemView =
                LayoutInflater.from(requireContext()).inflate(R.layout.pile_layout_item_add, null, false)
            val imageRv = itemView.findViewById<RecyclerView>(R.id.imageRv)
            val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
            val desTv = itemView.findViewById<TextView>(R.id.descTv)
            val toggleIv = itemView.findViewById<ImageView>(R.id.toggleIv)

            nameTv.text = "${index + 1}、${bean.title}"

            // Only the first point's creator decides revoke rights; later points are ignored.
            if (index == 0) {
                if (bean.createUserId == SPHelper.getSP().userId) {
                    curRevoke = true
                }
            }
            if (bean.remark.isEmpty()) {
                desTv.isGone = true
            } else {
                desTv.text = bean.remark
                desTv.isVisible = true
            }

            // The header toggles the photos and the remark together and swaps the arrow icon to
            // match.
            itemView.findViewById<View>(R.id.headerLt).setOnClickListenerWithTrigger { _ ->
                if (imageRv.isVisible) {
                    imageRv.isGone = true
                    desTv.isGone = true
                    toggleIv.setImageResource(R.mipmap.patrol_choose_one_down)
                } else {
                    imageRv.isVisible = true
                    desTv.isVisible = true
                    toggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
                }
            }

            // The picture field holds comma-separated paths, e.g. "a.jpg,b.jpg" gives two entries;
            // an empty field gives an empty list and the grid is hidden.
            val list: ArrayList<String> = arrayListOf()
            if (bean.picture.isNotEmpty()){
                if (bean.picture.contains(",")) {
                    list.addAll(bean.picture.split(","))
                } else {
                    list.add(bean.picture)
                }
            }
            val photoAdapter = PhotoAdapter(requireContext(), list)
            photoAdapters[index] = photoAdapter
            // Photos are laid out four per row.
            imageRv.layoutManager = GridLayoutManager(requireContext(), 4)
            imageRv.adapter = photoAdapter
            imageRv.isVisible = list.isNotEmpty()
            binding.itemLayout.addView(itemView)
        }
        this.curRevoke = curRevoke
        showAcceptor(stage)
    }

    // 显示审核人信息
    private fun showAcceptor(stage: ProcessCheckFlow) {
        // Clears the reviewer rows and the operate flag because refresh can call this again for
        // another stage.
        binding.userContainerLayout.removeAllViews()
        curCanOperate = false
        val acceptorList = stage.acceptor
        val copyList = stage.carbonCopy
        val cooperateList = stage.commonAcceptor
        val cooperatePerson = StringBuilder()
        // Joins the cooperating acceptors' names with commas, with no trailing comma: names A and
        // B give "A,B".
        cooperateList?.forEachIndexed { index, it ->
            cooperatePerson.append(it.realName)
            if (index != cooperateList.size - 1) {
                cooperatePerson.append(",")
            }
        }
        // With no cooperating acceptors, the whole cooperate row is hidden and a placeholder text
        // is set.
        if (cooperatePerson.isEmpty()) {
            binding.cooperatePersonTv.text = "--"
            binding.cooperateLt.isGone = true
        } else {
            binding.cooperatePersonTv.text = cooperatePerson.toString()
            binding.cooperateLt.isVisible = true
        }

        val copyPerson = StringBuilder()
        copyList?.forEachIndexed { index, it ->
            copyPerson.append(it.realName)
            if (index != copyList.size - 1) {
                copyPerson.append(",")
            }
        }
        if (copyPerson.isEmpty()) {
            binding.copyPersonTv.text = "--"
        } else {
            binding.copyPersonTv.text = copyPerson.toString()
        }

        // All database reads below run on the IO dispatcher, while view updates stay in this
        // coroutine's context.
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            // 查询当前修改单的本地操作草稿
            val operationDraft = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processOperationDraftDao().findDraft(detailId, userId)
            }
            // 添加审核人
            acceptorList?.forEach {
                val itemView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.process_item_check_user_layout, null, false)
                val userLabelTv = itemView.findViewById<TextView>(R.id.userLabelTv)
                val userNameTv = itemView.findViewById<TextView>(R.id.userNameTv)
                userNameTv.text = it.realName
                // Being listed as an acceptor of this stage lets the user operate.
                if (it.userId == SPHelper.getSP().userId) {
                    curCanOperate = true
                }
                // Each acceptor's label comes from the flow its nextFlowId points to, combining
                // that flow's type and node names.
                val checkFlow = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).processCheckFlowDao()
                        .findFlow(stage.checkBeanId ?: "", it.nextFlowId, SPHelper.getSP().userId ?: "")
                }
                userLabelTv.text = "${checkFlow?.getTypeName()}${checkFlow?.getNodeName()}人"
                binding.userContainerLayout.addView(itemView)
            }
            // Party-A users may operate whether or not they are listed as acceptors.
            if (UserUtils.isPartA()) {
                curCanOperate = true
            }
            // 已抽验、非第一节点或已有本地操作草稿时，隐藏撤回退回
            if (this@ProcessRecordDetailFragment.checkBean?.status == 3 || stage.node != 1 || operationDraft != null) {
                binding.llRevoke.isGone = true
                return@launch
            }
            // The creator always gets revoke once the conditions above pass, with no further
            // database query.
            if (curRevoke) {
                binding.llRevoke.isVisible = true
                binding.tvRevoke.text = "撤回"
                return@launch
            }
            if (!curCanOperate) {
                binding.llRevoke.isGone = true
                return@launch
            }
            // 查询当前质检的所有流程节点
            val beanList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext())
                    .processCheckFlowDao().findFlows(checkBean?.id ?: "", SPHelper.getSP().userId ?: "")
            }
            val pendingFlow = ProcessFlowHelper.findPendingFlow(SPHelper.getSP().userId ?: "", beanList)
            if (pendingFlow != null) {
                binding.llRevoke.isVisible = true
                binding.tvRevoke.text = "退回"
            }
        }
    }

    /**
     * Loads the flow, then the check it belongs to, then all sibling flows; a missing check leaves
     * the step bar and stage area unchanged apart from the header texts.
     */
    private fun loadFlows(checkBeanId: String, flowId: String) {
        // Asks the step view to lay out again before new data arrives.
        binding.stepView.requestLayout()
        launch {
            val curCheckFlow = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext())
                    .processCheckFlowDao().findFlow(checkBeanId, flowId, SPHelper.getSP().userId ?: "")
            }

            // 根据curCheckFlow的checkBeanId查询ProcessCheckBean
            this@ProcessRecordDetailFragment.checkBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext())
                    .processCheckDao().findCheck(curCheckFlow?.checkBeanId ?: "", SPHelper.getSP().userId ?: "")
            }

            // A missing check or status is shown as code 0.
            setOperateType(this@ProcessRecordDetailFragment.checkBean?.status ?: 0)
            binding.checkItemTv.text = "${this@ProcessRecordDetailFragment.checkBean?.checkPathName}"
            binding.checkAreaTv.text = "${this@ProcessRecordDetailFragment.checkBean?.partName}"

            this@ProcessRecordDetailFragment.checkBean?.let { bean ->
                val list = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext())
                        .processCheckFlowDao().findFlows(bean.id, SPHelper.getSP().userId ?: "")
                }
                // The step bar is built before fillStage so that the bar and the details reflect
                // the same list.
                applyStepView(flowId, list)
                // Every flow whose id equals flowId is filled in turn; if there are duplicates,
                // the last one stays on screen.
                list.forEach {
                    if (it.flowId == flowId) {
                        fillStage(it)
                    }
                }
            }
        }
    }

    /**
     * Builds the step beans and then assigns each step a status from its matching flow. A step
     * with a matching flow starts at 2. A flow status of 1 or 2 becomes 1, and any other non-null
     * status stays 2. For example, a flow with status 3 gives step status 2.
     */
    private suspend fun applyStepView(flowId: String, list: List<ProcessCheckFlow>) {
        val beanList = ProcessFlowHelper.buildSteps(list)
        // The step beans are changed on the IO dispatcher, and setData runs only after this block
        // returns.
        withContext(Dispatchers.IO) {
            val userId = SPHelper.getSP().userId
            list.forEach { temp ->
                beanList.forEach { bean ->
                    if (temp.flowId == bean.id) {
                        bean.status = 2
                        // A flow without a status takes its step state from getNodeStatus of any
                        // flow whose acceptor points to this step and is the current user; if none
                        // matches, it stays 2.
                        if (temp.status == null) {
                            list.forEach { temp2 ->
                                temp2.acceptor?.forEach {
                                    if (it.nextFlowId == bean.id) {
                                        if (it.userId == userId) {
                                            bean.status = temp2.getNodeStatus(temp2.nodeId, list)
                                        }
                                    }
                                }
                            }
                        } else {
                            when (temp.status) {
                                1, 2 -> bean.status = 1
                                else -> bean.status = 2
                            }
                        }
                    }
                }
            }
        }
        // The target id is set before the data so the view can pick out the current step.
        binding.stepView.targetId = flowId
        binding.stepView.setData(beanList)
    }

    /**
     * Sends type 1 for revoke or type 2 for return, together with detailId and flowId taken from
     * the last load or step click.
     */
    private fun cancelCheck() {
        launch {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("detailId", detailId)
                jsonObject.put("flowId", flowId)
                jsonObject.put("type", if (curRevoke) 1 else 2)
                if (AppUtils.isNetworkConnected(requireContext())) {
                    val body = DataManager.createJsonBody(jsonObject.toString())
                    val result = DataManager.getInstance(requireContext()).cancelProcessCheck(body)
                    // Code "0000" and code "1011" both delete the local records and close the
                    // screen, differing only in the toast text; any other code only shows the
                    // server message.
                    if (result.code == "0000") {
                        toast("操作成功")
                        deleteCheck()
                    } else if (result.code == "1011") {
                        toast(result.message)
                        deleteCheck()
                    } else {
                        toast(result.message)
                    }
                } else {
                    // 无网络时保存为本地操作草稿
                    val userId = SPHelper.getSP().userId ?: ""
                    val operationDraft = ProcessOperationDraft(
                        if (curRevoke) 1 else 2,
                        detailId,
                        flowId,
                        userId,
                        jsonObject.toString(),
                        ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                    )
                    // An existing draft for this detail and user is deleted before the new one is
                    // saved, so at most one draft per pair is kept by these two calls.
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext())
                            .processOperationDraftDao().deleteDraft(detailId, userId)
                        DatabaseProvider.getDatabase(requireContext())
                            .processOperationDraftDao().saveDraft(operationDraft)
                    }
                    // Hiding the button here matches showAcceptor, which keeps it hidden while a
                    // draft exists.
                    binding.llRevoke.isGone = true
                    toast("操作成功")
                }
            } catch (e: Exception) {
                toast("操作失败")
            }
        }
    }

    /**
     * Removes this check's flows and the check itself for the current user, then broadcasts the
     * update and finishes the activity. If checkBean is null, the deletes run with an empty id.
     */
    private suspend fun deleteCheck() {
        withContext(Dispatchers.IO) {
            val checkId = checkBean?.id ?: ""
            val userId = SPHelper.getSP().userId ?: ""
            val database = DatabaseProvider.getDatabase(requireContext())
            database.processCheckFlowDao().deleteFlows(checkId, userId)
            database.processCheckDao().deleteChecks(checkId, userId)
        }
        sendUpdateBroadcast()
        requireActivity().finish()
    }

    override fun init() {
        flowId = arguments?.getString("flowId") ?: ""
        val checkBeanId = arguments?.getString("checkBeanId") ?: ""
        // The button opens a confirmation dialog, and cancelCheck runs only after the user
        // confirms.
        binding.tvRevoke.setOnClickListenerWithTrigger {
            showConfirmDialog()
        }
        binding.stepView.setOnItemClickListener(object : StepView.OnItemClickListener {
            override fun onItemClick(stepBean: StepBean) {
                // A clicked step becomes the working flowId only if its stored flow has status 2;
                // the external listener is called either way.
                launch {
                    val userId = SPHelper.getSP().userId ?: ""
                    val curFlow = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext()).processCheckFlowDao()
                            .findFlow(checkBeanId, stepBean.id, userId)
                    }
                    if (curFlow?.status == 2){
                        flowId = stepBean.id
                    }
                    stepViewOnItemClickListener?.onItemClick(stepBean)
                }
            }
        })
        // The first load uses the argument values; refresh handles later reloads.
        loadFlows(checkBeanId, flowId)
    }

    private fun showConfirmDialog() {
        // The prompt follows curRevoke, so it must be read after showAcceptor has set the button
        // up.
        val subTitle = if (curRevoke) "是否确认撤回？" else "是否确认退回？"
        ConfirmDialog.ConfirmDialogBuilder(requireActivity()).apply {
            setTitle("确认")
            setSubTitle(subTitle)
            setConfirmLabel("确定")
            setCancelLabel("取消")
            setOnRightAction {
                cancelCheck()
            }
        }.create().show()
    }

    override fun getContentViewBinding(
        container: ViewGroup?,
    ): ProcessRecordDetailBinding {
        return ProcessRecordDetailBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Updating flowId before loading keeps cancelCheck aligned with the stage that is shown; the
     * load then recomputes curRevoke and curCanOperate.
     */
    fun refresh(checkBeanId: String, flowId: String) {
        this.flowId = flowId
        loadFlows(checkBeanId, flowId)
    }

    /**
     * Only one external listener is kept, and a later call replaces the earlier one.
     */
    fun setStepClickListener(onItemClickListener: StepView.OnItemClickListener) {
        this.stepViewOnItemClickListener = onItemClickListener
    }
}
