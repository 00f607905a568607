/*
 * Picks one of two child pages for a process check and shows it in a single container. init reads
 * the stage code and detail id from the arguments, and applyCheckBean loads the matching check
 * record from the local database. When the device is online, the record and its flows are replaced
 * by the server copy before the choice is made. togglePage hides both children and then shows,
 * reuses or creates one in a single fragment transaction. Step clicks from either child go to
 * applyCheckFlow, which reads that flow's status and calls togglePage again.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import analysis.DatabaseProvider
import app.binding.ProcessRecordHomeBinding
import androidx.room.withTransaction
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.google.gson.Gson
import com.brireno.librarydb.bean.process.ProcessCheckBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

class ProcessRecordHomeFragment :
    BaseFragmentV2<ProcessRecordHomeBinding>() {
    /**
     * Child pages stay null until first needed, then are kept and reused by togglePage.
     */
    private var flowFragment: ProcessRecordDetailFragment? = null
    private var recordFragment: ProcessRecordFragment? = null
    /**
     * Both lateinit ids are set in init; applyCheckBean and togglePage read them, so they must not
     * run before init.
     */
    private lateinit var stageCode: String
    private lateinit var detailId: String

    override fun getContentViewBinding(inflater: ViewGroup?): ProcessRecordHomeBinding {
        return ProcessRecordHomeBinding.inflate(layoutInflater, inflater, false)
    }

    override fun init() {
        // Falls back from the argument to the current project's stage code, then to an empty
        // string.
        stageCode = arguments?.getString("stageCode")
            ?: ProjectFactory.currentProjectBean?.proStageCode ?: ""
        // An empty detailId makes applyCheckBean look the record up by the helper's current
        // selection instead of by id.
        detailId = arguments?.getString("detailId") ?: ""
        applyCheckBean()
    }

    private fun applyCheckBean() {
        launch {
            try {
                val processFlowHelper = ProcessFlowHelper
                // Missing selection values become empty strings and are passed to the query
                // unchanged.
                val partCode = processFlowHelper.partCode ?: ""
                val userId = SPHelper.getSP().userId ?: ""
                val checkItemId = processFlowHelper.checkItem?.id ?: ""
                val sectionId = processFlowHelper.section?.id ?: ""
                val local = withContext(Dispatchers.IO) {
                    // Without a detail id the record is matched on stage, user, part, level, check
                    // item, section and building code; with one, only on id and user.
                    if (detailId.isEmpty()) {
                        val builderBean = processFlowHelper.building
                        val banCode = builderBean?.banCode ?: ""
                        DatabaseProvider
                            .getDatabase(requireContext())
                            .processCheckDao()
                            .findCheckDetail(
                                stageCode,
                                userId,
                                partCode,
                                processFlowHelper.level,
                                checkItemId,
                                sectionId,
                                banCode
                            )
                    } else {
                        DatabaseProvider.getDatabase(requireContext())
                            .processCheckDao()
                            .findCheck(detailId, userId)
                    }
                }
                // Holds the record that decides the page: the local copy, or the server copy after
                // a refresh, or null if the server marks it deleted.
                var localParsed: ProcessCheckBean? = local
                // When online, replace the stored record and its flows with the server copy
                if (local != null && AppUtils.isNetworkConnected(requireContext())) {
                    val remote = DataManager.getInstance(requireContext())
                        .getProcessAcceptanceDetail(local.id)
                        .body
                    // A null response body leaves the local record and its flows untouched.
                    if (remote != null) {
                        val owner = SPHelper.getSP().userId ?: ""
                        remote.owner = owner
                        // replaced in one transaction: the problem page reads the record and its flows meanwhile
                        DatabaseProvider.getDatabase(requireContext()).withTransaction {
                            DatabaseProvider.getDatabase(requireContext())
                                .processCheckDao()
                                .deleteChecks(remote.id, owner)
                            DatabaseProvider.getDatabase(requireContext())
                                .processCheckFlowDao()
                                .deleteFlows(remote.id, owner)
                            // A deleted record is removed locally and not reinserted, so target
                            // becomes null and the record page opens with empty ids.
                            if (remote.delFlag == true) {
                                localParsed = null
                            } else {
                                // Both a null and an empty nodeId are stored as an empty string.
                                if (remote.nodeId.isNullOrEmpty()) {
                                    remote.nodeId = ""
                                }
                                DatabaseProvider.getDatabase(requireContext())
                                    .processCheckDao()
                                    .insertCheck(remote)
                                // Each flow is tagged with the owner and the record id so that
                                // findFlows(target.id, userId) below returns it.
                                remote.checkFlows?.forEach { flow ->
                                    flow.owner = owner
                                    flow.checkBeanId = remote.id
                                    DatabaseProvider.getDatabase(requireContext())
                                        .processCheckFlowDao()
                                        .insertFlow(flow)
                                }
                                // Broadcasts only on a status change, for example local status 0
                                // and server status 1.
                                if (local.status != remote.status) {
                                    val intent = Intent()
                                    intent.action = "cn.brireno.qc.process.update_ui"
                                    requireActivity().sendBroadcast(intent)
                                }
                                localParsed = remote
                            }
                        }
                    }
                }
                val target = localParsed
                // A missing record, or one with status 0, opens the record page with no check or
                // flow id.
                if (target == null || target.status == 0) {
                    togglePage(true)
                    return@launch
                }
                val flows = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext())
                        .processCheckFlowDao()
                        .findFlows(target.id, userId)
                }
                if (flows.isEmpty()) {
                    togglePage(true)
                    return@launch
                }
                // A pending flow opens the record page for that flow; with none, the detail page
                // opens on the first flow in the list.
                val pending = processFlowHelper.findPendingFlow(userId, flows)
                L.i("pendingFlow: " + Gson().toJson(pending))
                if (pending != null) {
                    togglePage(true, target.id, pending.flowId)
                } else {
                    togglePage(false, target.id, flows[0].flowId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback page is committed only while attached and before state is saved,
                // because commit() after onSaveInstanceState throws IllegalStateException.
                if (isAdded && !isStateSaved) {
                    togglePage(true)
                }
            }
        }
    }

    /**
     * Chooses the page for a clicked step: a missing flow, a null status or status 0 opens the
     * record page; any other status, such as 2, opens the detail page.
     */
    private fun applyCheckFlow(checkBeanId: String, flowId: String) {
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val flow = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext())
                    .processCheckFlowDao()
                    .findFlow(checkBeanId, flowId, userId)
            }
            togglePage(flow?.status == null || flow.status == 0, checkBeanId, flowId)
        }
    }

    /**
     * Hides every existing child so that only the page shown or added afterwards is visible.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        val recordFragment = recordFragment
        if (recordFragment != null) {
            transaction.hide(recordFragment)
        }
        val flowFragment = flowFragment
        if (flowFragment != null) {
            transaction.hide(flowFragment)
        }
    }

    private fun togglePage(isRecord: Boolean, checkBeanId: String = "", flowId: String = "") {
        L.i("process togglePage isRecord:$isRecord checkBeanId:$checkBeanId flowId:$flowId")
        val transaction = childFragmentManager.beginTransaction()
        hideFragments(transaction)
        if (isRecord) {
            // With a record page created for flow "A", a call with "A" shows it again, while a
            // call with "B" removes it and adds a new one.
            val recordFragment = recordFragment
            // Each child page is created once and then reused, but the record page is created
            // again for another flow. Its step listener keeps the checkBeanId from the moment it
            // was created.
            if (recordFragment == null || recordFragment.arguments?.getString("flowId") != flowId) {
                recordFragment?.let { transaction.remove(it) }
                ProcessRecordFragment.newInstance(stageCode, flowId).also {
                    this.recordFragment = it
                    it.setOnStepClickListener { stepId -> applyCheckFlow(checkBeanId, stepId.id) }
                    transaction.add(R.id.recordHomeFt, it)
                }
            } else {
                transaction.show(recordFragment)
            }
        } else {
            val flowFragment = flowFragment
            // The detail page is created only on its first use; later calls reuse it.
            if (flowFragment == null) {
                ProcessRecordDetailFragment
                    .newInstance(stageCode, checkBeanId, flowId)
                    .also {
                        this.flowFragment = it
                        it.setStepClickListener { stepId -> applyCheckFlow(checkBeanId, stepId.id) }
                        transaction.add(R.id.recordHomeFt, it)
                    }
            } else {
                // A reused detail page is given the new ids.
                flowFragment.refresh(checkBeanId, flowId)
                transaction.show(flowFragment)
            }
        }
        // Applies the hides and the single show or add together.
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results only to the record page; the detail page gets none from here.
        recordFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Null values are left out of the bundle, so init uses its fallbacks for them.
         */
        fun newInstance(stageCode: String?, detailId: String?): ProcessRecordHomeFragment {
            return ProcessRecordHomeFragment().apply {
                arguments = Bundle().apply {
                    if (stageCode != null) {
                        putString("stageCode", stageCode)
                    }
                    if (detailId != null) {
                        putString("detailId", detailId)
                    }
                }
            }
        }
    }
}
