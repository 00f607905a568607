/*
 * Shows one template review record from the local database and lets the current user pass or
 * reject it. init wires the comment box, photo picker and decision buttons, then getDetail loads
 * the record by detailId and user id. getDetail builds a strip of steps from the record's flows
 * plus at most one pending or returned step for this user, then renders the step that currentIndex
 * points at. Clicking a step or calling selectStep changes currentIndex and reruns getDetail,
 * which rebuilds the lists and views. submitData posts the review when online, or stores a local
 * draft when offline; either way it broadcasts an update and finishes the activity.
 */
package templaterecord

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.template.TemplateOperationDraft
import com.brireno.librarydb.bean.template.TemplateStep
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.oss.OssManager
import app.binding.TemplateRecordDetailBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class TemplateRecordDetailFragment : BaseFragmentV2<TemplateRecordDetailBinding>() {
    companion object {
        /**
         * The id is put into the arguments only when it is non-null; init then reads a missing key
         * as an empty string.
         */
        fun newInstance(detailId: String?) = TemplateRecordDetailFragment().apply {
            arguments = Bundle().apply {
                detailId?.let { putString("detailId", it) }
            }
        }
    }

    /**
     * Set once in init and used as the key for the record lookup, the draft store and the
     * submitted JSON.
     */
    private var detailId = ""
    /**
     * Changed only by the step toggle built in getDetail. Since getDetail reruns on each step
     * click, an expanded strip stays expanded after the reload.
     */
    private var expanded = false
    private var viewCache: HashMap<Int, View>? = null
    private var stepListener: StepClickListener? = null
    /**
     * Index into allSteps of the step being shown. The value -1 means none is chosen yet, and
     * getDetail replaces it with the last step.
     */
    private var currentIndex = -1
    /**
     * allSteps holds every step. visibleSteps is the list the step adapter draws, and it is always
     * either the first 10 of allSteps or all of them.
     */
    private val allSteps = mutableListOf<TemplateStep>()
    private val visibleSteps = mutableListOf<TemplateStep>()
    private var stepAdapter: CommonAdapter<TemplateStep>? = null
    private var photoAdapter: PhotoAdapter2? = null

    /**
     * Local paths of the photos attached to this review. They are checked against the 30-photo
     * limit, topped up from a saved draft and uploaded in order on submit.
     */
    private var photoPaths: MutableList<String> = mutableListOf()

    override fun init() {
        detailId = arguments?.getString("detailId", "") ?: ""

        binding.checkDescEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when {
                    // Input longer than 500 characters is cut to its first 500. The setText call
                    // fires this watcher again, and that second pass only updates the counter. For
                    // example, pasting up to 520 characters leaves 500 and shows "500/500".
                    binding.checkDescEt.length() > 500 -> {
                        binding.checkDescEt.setText(binding.checkDescEt.text.toString().subSequence(0, 500))
                    }
                }
                binding.checkDescCountTv.text = binding.checkDescEt.length().toString() + "/500"
            }
        })

        binding.photoIv.setOnClickListenerWithTrigger {
            // Up to 30 photos may be attached. The picker's result comes back through
            // onActivityResult, which only accepts request code 2.
            if (photoPaths.size < 30) {
                ChoosePhotoActivity.start(requireActivity(), 1, 2)
            } else {
                toast("点评照片最多上传30张")
            }
        }

        binding.refuseTv.setOnClickListenerWithTrigger {
            val desc = binding.checkDescEt.text
            // A rejection needs a written comment. Passing does not, so the pass button goes
            // straight to its dialog.
            if (desc.isEmpty()) {
                toast("请输入样板点评说明")
                return@setOnClickListenerWithTrigger
            }

            val dialog = ConfirmDialog.ConfirmDialogBuilder(requireActivity())
            dialog.setTitle("确认")
            dialog.setSubTitle("确认点评不通过？")
            dialog.setConfirmLabel("确定")
            dialog.setCancelLabel("取消")
            // Only the dialog's confirm action submits. A rejection sends status 0 and the pass
            // button below sends 1.
            dialog.setOnRightAction {
                submitData(0)
            }
            dialog.create().show()
        }

        binding.passTv.setOnClickListenerWithTrigger {
            val dialog = ConfirmDialog.ConfirmDialogBuilder(requireActivity())
            dialog.setTitle("确认")
            dialog.setSubTitle("确认点评通过？")
            dialog.setConfirmLabel("确定")
            dialog.setCancelLabel("取消")
            dialog.setOnRightAction {
                submitData(1)
            }
            dialog.create().show()
        }


        // The photo adapter is created before getDetail runs, so a restored draft and newly picked
        // photos have an adapter to refresh.
        photoAdapter = PhotoAdapter2(requireContext(), photoPaths)
        binding.photoRv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.photoRv.adapter = photoAdapter

        getDetail()
    }

    /**
     * Reads the record on the IO dispatcher and returns without changing the views if there is
     * none for this detailId and user. Every later view update runs back on the coroutine's own
     * context. Each call rebuilds the step lists, the step adapter and the point rows from
     * scratch, so it can be called again to redraw for a new currentIndex.
     */
    private fun getDetail() {
        launch {
            val detail = withContext(Dispatchers.IO) {
                val userId = SPHelper.getSP().getUserId() ?: ""
                DatabaseProvider.getDatabase(requireContext()).checkDetailRepository().findByDetailId(detailId, userId)
            } ?: return@launch

            // Falls back from the path name to the plain name, then to an empty string.
            binding.descTv.text = detail.checkPathName ?: detail.checkName ?: ""
            // Any division other than 1 is shown as a level-two template.
            binding.templateLeveTv.text = if (detail.checkDivision == 1) "一级样板" else "二级样板"
            binding.checkSectionTv.text = detail.sectionName

            val users = StringBuilder()
            detail.evaluators?.let {
                // Builds a comma-separated list of position names. For a type 0 evaluator with
                // people, their names follow in parentheses. With names A to F, the result is
                // "Pos(A,B,C,D,***)". With exactly four names it is "Pos(A,B,C,D)".
                it.forEachIndexed evaluators@{ index, evaluator ->
                    users.append(evaluator.positionName)

                    if (evaluator.type == 0 && !evaluator.infoList.isNullOrEmpty()) {
                        users.append("(")
                        evaluator.infoList?.forEachIndexed { i, user ->
                            users.append(user.userName)
                            if (i >= 3 && i != (evaluator.infoList?.size ?: 0) - 1) {
                                // only the first four people are listed
                                users.append(",***)")
                                if (index != (detail.evaluators?.size ?: 0) - 1) {
                                    users.append(",")
                                }
                                // The labelled return skips the closing ")" and the separator at
                                // the end of this evaluator's block. That is why the separator to
                                // the next evaluator is appended just above.
                                return@evaluators
                            } else if (i != (evaluator.infoList?.size ?: 0) - 1) {
                                users.append(",")
                            }
                        }
                        users.append(")")
                    }

                    if (index != (detail.evaluators?.size ?: 0) - 1) {
                        users.append(",")
                    }
                }
            }
            binding.userNameTv.text = users.toString()
            // Statuses "1", "2" and "3" each get their own label text and colours. Any other value
            // hides the status label.
            when (detail.status) {
                "1" -> {
                    binding.statusTv.text = "待验收"
                    binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                    binding.statusTv.setTextColor(Color.parseColor("#D79313"))
                }
                "2" -> {
                    binding.statusTv.text = "已完成"
                    binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    binding.statusTv.setTextColor(Color.parseColor("#0D9869"))
                }
                "3" -> {
                    binding.statusTv.text = "已退回"
                    binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    binding.statusTv.setTextColor(Color.parseColor("#E74747"))
                }
                else -> {
                    binding.statusTv.visibility = View.GONE
                }
            }
            // Removes the point rows added by the previous run and hides the toolbar, so a rerun
            // starts from an empty layout.
            binding.itemLt.removeAllViews()
            binding.toolLt.visibility = View.GONE

            allSteps.clear()
            visibleSteps.clear()

            // Each flow becomes a step with status 0 when the flow's own status is 1, and status 1
            // otherwise. The adapter draws 0 as finished and 1 as returned.
            detail.flows?.forEach {
                allSteps.add(TemplateStep(it, it.userId, it.userName, it.type, it.typeName, 0.takeIf { _ ->
                    it.status == 1
                } ?: 1))
            }

            val userId = SPHelper.getSP().getUserId()
            // While the record is waiting ("1"), the current user's task is appended as a pending
            // step with status 2 and no flow. When it is returned ("3"), the user's own type 1
            // flow is appended again with status 3. A click on that step goes to stepListener
            // instead of selecting it.
            when (detail.status) {
                "1" -> {
                    detail.tasks?.find { it.userId == userId }?.let {
                        allSteps.add(TemplateStep(null, it.userId ?: "", it.userName ?: "", it.type, it.typeName, 2))
                    }
                }
                "3" -> {
                    detail.flows?.find { it.userId == userId && it.type == 1 }?.let {
                        allSteps.add(TemplateStep(it, it.userId, it.userName, it.type, it.typeName, 3))
                    }
                }
                else -> {
                }
            }

            // More than 10 steps collapse to the first 10 behind a toggle. The toggle's click
            // listener is only set in this branch, and it swaps visibleSteps between the first 10
            // and all steps before notifying the adapter. With 12 steps, the collapsed strip shows
            // 10 and the expanded strip shows 12. When expanded is already true from an earlier
            // click, the else branch shows all steps.
            binding.stepToggleIv.visibility = if (allSteps.size > 10) View.VISIBLE else View.GONE
            if (!expanded && allSteps.size > 10) {
                visibleSteps.addAll(allSteps.subList(0, 10))
                binding.stepToggleIv.setOnClickListenerWithTrigger {
                    if (expanded) {
                        expanded = false
                        visibleSteps.clear()
                        visibleSteps.addAll(allSteps.subList(0, 10))
                        binding.stepToggleIv.setImageResource(R.mipmap.patrol_choose_one_down)
                    } else {
                        expanded = true
                        visibleSteps.clear()
                        visibleSteps.addAll(allSteps)
                        binding.stepToggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
                    }
                    stepAdapter?.notifyDataSetChanged()
                }
            } else {
                visibleSteps.addAll(allSteps)
            }
            // Shows the up arrow when the selected index lies beyond the visible steps.
            if (currentIndex > visibleSteps.size) {
                binding.stepToggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
            }

            // A first load, or an index left past the end of a shorter list, selects the last
            // step. For example, 7 steps with currentIndex -1 gives 6.
            if (currentIndex == -1 || currentIndex > allSteps.size - 1) {
                currentIndex = allSteps.size - 1
            }

            // A new adapter is built on each run over visibleSteps. visibleSteps is always a
            // prefix of allSteps, so a row's position is also its index in allSteps. That is why
            // currentIndex can be compared with position here and used with allSteps below.
            stepAdapter = CommonAdapter(requireContext(), visibleSteps, R.layout.template_step_item_layout, object : CommonAdapter.BaseAdapter<TemplateStep>() {
                override fun convertView(itemView: View, item: TemplateStep, position: Int) {
                    item.position = position
                    val leftLine: View = itemView.findViewById(R.id.leftLine)
                    val rightLine: View = itemView.findViewById(R.id.rightLine)
                    val titleTv: TextView = itemView.findViewById(R.id.titleTv)
                    val typeTv: TextView = itemView.findViewById(R.id.typeTv)
                    val statusIv: ImageView = itemView.findViewById(R.id.statusIv)

                    titleTv.text = item.userName
                    typeTv.text = if (item.type == 1) "发起点评" else "样板点评"

                    val selected = currentIndex == position
                    titleTv.isSelected = selected
                    typeTv.isSelected = selected

                    // Status 3 has no branch of its own, so a returned step added for this user
                    // shows the pending icon.
                    when (item.status) {
                        0 -> { //已完成
                            statusIv.setImageResource(R.mipmap.ic_template_step_finish)
                        }
                        1 -> { //已退回
                            statusIv.setImageResource(R.mipmap.ic_template_step_refuse)
                        }
                        else -> { //待办
                            statusIv.setImageResource(R.mipmap.ic_template_step_pending)
                        }
                    }

                    // The first row hides its left connector and the last visible row hides its
                    // right one. The left line is reset to visible first so a row redrawn at
                    // another position does not keep a hidden line.
                    leftLine.visibility = View.VISIBLE
                    when (position) {
                        0 -> {
                            leftLine.visibility = View.INVISIBLE
                        }
                    }
                    rightLine.visibility = if (position == visibleSteps.size - 1) View.INVISIBLE else View.VISIBLE
                    // A returned step (status 3) is handed to stepListener if one is set. Any
                    // other step becomes the current one, and the whole detail is reloaded.
                    itemView.setOnClickListenerWithTrigger {
                        if (item.status == 3) {
                            stepListener?.onStepClick(item)
                            return@setOnClickListenerWithTrigger
                        }
                        currentIndex = position
                        getDetail()
                    }
                }

            })
            // Five steps per row, so the 10 collapsed steps fill exactly two rows.
            binding.stepRv.layoutManager = GridLayoutManager(requireContext(), 5)
            binding.stepRv.adapter = stepAdapter

            // All three content sections are hidden first, and the selected step then reveals one
            // of them. If there is no step at currentIndex, for example because allSteps is empty
            // and the index is -1, all three stay hidden.
            binding.detailLt.visibility = View.GONE
            binding.checkDetailLt.visibility = View.GONE
            binding.checkLt.visibility = View.GONE
            val step = allSteps.getOrNull(currentIndex) ?: return@launch
            when {
                // A step built from a flow shows read-only history. Type 1 shows the initiating
                // entry's comment, co-reviewers and check points. Any other type shows that
                // review's comment and photos.
                step.flow != null -> {
                    when (step.flow?.type) {
                        1 -> { //发起点评
                            binding.detailLt.visibility = View.VISIBLE
                            if (step.flow?.comment.isNullOrEmpty()) {
                                binding.extraDescLt.visibility = View.GONE
                            } else {
                                binding.extraDescLt.visibility = View.VISIBLE
                                binding.extraDescTv.text = step.flow?.comment
                            }

                            val shareAcceptor = step.flow?.shareAcceptor
                            val cooperateUser = StringBuilder()
                            shareAcceptor?.forEachIndexed { index, dto ->
                                cooperateUser.append(dto.userName)
                                if (index != shareAcceptor.size - 1) {
                                    cooperateUser.append(",")
                                }
                            }
                            // With no share acceptors the row is hidden, though "--" is still set
                            // as its text.
                            if (cooperateUser.isEmpty()) {
                                binding.cooperatePersonTv.text = "--"
                                binding.cooperateLt.visibility = View.GONE
                            } else {
                                binding.cooperatePersonTv.text = cooperateUser.toString()
                                binding.cooperateLt.visibility = View.VISIBLE
                            }

                            // Each point inflates its own row into itemLt, numbered from 1, for
                            // example "1、" followed by the title. Tapping the row's header toggles
                            // its photo grid and remark through ImageToggleListener.
                            step.flow?.points?.forEachIndexed { index, point ->
                                val view = LayoutInflater.from(requireContext()).inflate(R.layout.pile_layout_item_add, null, false)
                                val imageRv: RecyclerView = view.findViewById(R.id.imageRv)
                                val nameTv: TextView = view.findViewById(R.id.nameTv)
                                val descTv: TextView = view.findViewById(R.id.descTv)
                                val toggleIv: ImageView = view.findViewById(R.id.toggleIv)

                                nameTv.text = "${index + 1}、${point.title}"
                                if (point.remark.isEmpty()) {
                                    descTv.visibility = View.GONE
                                } else {
                                    descTv.visibility = View.VISIBLE
                                    descTv.text = point.remark
                                }
                                view.findViewById<View>(R.id.headerLt).setOnClickListenerWithTrigger {
                                    ImageToggleListener(imageRv, descTv, toggleIv).invoke(it)
                                }

                                val images = mutableListOf<String>()
                                // The picture field holds comma-separated image addresses. Each
                                // one becomes a cell in the point's four-column grid.
                                if (point.picture.contains(",")) {
                                    images.addAll(point.picture.split(","))
                                } else {
                                    images.add(point.picture)
                                }

                                val imageAdapter = PhotoAdapter2(requireContext(), images, false)
                                imageRv.layoutManager = GridLayoutManager(requireContext(), 4)
                                imageRv.adapter = imageAdapter

                                binding.itemLt.addView(view)
                            }
                        }
                        else -> { //样板点评
                            binding.checkDetailLt.visibility = View.VISIBLE

                            // Both parts start hidden. They are shown only when the flow has a
                            // non-empty comment or picture string.
                            binding.checkDescLt.visibility = View.GONE
                            binding.checkPhotoDetailLt.visibility = View.GONE
                            step.flow?.let {
                                if (!it.comment.isNullOrEmpty()) {
                                    binding.checkDescLt.visibility = View.VISIBLE
                                    binding.checkDescTv.text = it.comment
                                }
                                if (!it.picture.isNullOrEmpty()) {
                                    val images = it.picture!!.split(",").toMutableList()
                                    if (images.isNotEmpty()) {
                                        binding.checkPhotoDetailLt.visibility = View.VISIBLE
                                        val imageAdapter = PhotoAdapter2(requireContext(), images, false)
                                        binding.checkPhotoDetailRv.layoutManager = GridLayoutManager(requireContext(), 4)
                                        binding.checkPhotoDetailRv.adapter = imageAdapter
                                    }
                                }
                            }
                        }
                    }
                }
                // Otherwise, a step that belongs to the current user opens the review form and
                // toolbar, as long as the record is not completed ("2").
                step.userId == userId && detail.status != "2" -> { //点评
                    binding.checkLt.visibility = View.VISIBLE
                    binding.toolLt.visibility = View.VISIBLE

                    // A saved offline draft for this user and record refills the comment, with the
                    // cursor at its end. Its photos are added only if they are not already in
                    // photoPaths, so repeated getDetail runs do not duplicate them.
                    launch {
                        val draft = withContext(Dispatchers.IO) {
                            val userId = SPHelper.getSP().getUserId() ?: ""
                            DatabaseProvider.getDatabase(requireContext()).templateOperationDraftStore().findDraft(userId, detailId)
                        }
                        if (draft != null) {
                            binding.checkDescEt.setText(draft.comment ?: "")
                            binding.checkDescEt.setSelection(binding.checkDescEt.length())

                            if (!draft.images.isNullOrEmpty()) {
                                photoPaths.addAll(draft.images!!.filter { it !in photoPaths })
                                photoAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
                else -> {
                    // Other users' pending steps, and any step on a completed record, show no
                    // review tools.
                    binding.toolLt.visibility = View.GONE
                }
            }
        }
    }

    override fun getContentViewBinding(parent: ViewGroup?): TemplateRecordDetailBinding {
        return TemplateRecordDetailBinding.inflate(layoutInflater, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 2 and a non-empty "path" extra reaches the
        // photo adapter.
        if (Activity.RESULT_OK == resultCode && requestCode == 2) {
            val filePath = data?.getStringExtra("path")
            if (!filePath.isNullOrEmpty()) {
                photoAdapter?.setData(filePath)
            }
        }
    }

    /**
     * The online submit path sends the default action. The offline draft path sends the
     * "update_ui" action instead.
     */
    private fun sendUpdateBroadcast(action: String = "cn.brireno.qc.template.update") {
        val intent = Intent()
        intent.action = action
        requireActivity().sendBroadcast(intent)
    }

    /**
     * status is 1 for pass and 0 for reject. A loading dialog covers the whole submission and is
     * dismissed on every path shown below.
     */
    private fun submitData(status: Int) {
        launch {
            showLoadingDialog(this)
            val draftJson = JSONObject().apply {
                put("detailId", detailId)
                put("status", status)
                put("comment", binding.checkDescEt.text.toString())
            }

            // With a network connection, the server path runs and always returns before the draft
            // code below.
            if (AppUtils.isNetworkConnected(requireContext())) {
                try {
                    if (photoPaths.isNotEmpty()) {
                        val ossManager = OssManager.getInstance(requireContext())
                        val images = StringBuilder()
                        // Photos are uploaded one by one in list order, and the returned addresses
                        // are joined with commas. For example, two uploads returning u1 and u2
                        // give "u1,u2". A blank result stops the whole submission with a failure
                        // toast before anything is posted.
                        photoPaths.forEachIndexed { index, s ->
                            val url = ossManager.uploadFile(s)
                            if (url.isBlank()) {
                                toast("提交失败")
                                dismissLoadingDialog()
                                return@launch
                            }
                            images.append(url)
                            if (index != photoPaths.size - 1) {
                                images.append(",")
                            }
                        }
                        draftJson.put("picture", images.toString())
                    }

                    // The body is the JSON object with detailId, status and comment, plus picture
                    // when photos were attached.
                    val payloadBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), draftJson.toString())

                    val responseModel = DataManager.getInstance(requireContext()).saveTemplateDetailRemark(payloadBody)
                    // Any code other than "0000" shows the server's message and keeps the screen
                    // open. On success, this user's local draft for the record is deleted, an
                    // update is broadcast and the activity is closed.
                    if (responseModel.code != "0000") {
                        toast(responseModel.message)
                    } else {
                        toast("提交成功")
                        val userId = SPHelper.getSP().getUserId() ?: ""
                        withContext(Dispatchers.IO) {
                            DatabaseProvider.getDatabase(requireContext()).templateOperationDraftStore().deleteByOwnerAndDetailId(userId, detailId)
                        }
                        sendUpdateBroadcast()
                        requireActivity().finish()
                    }
                } catch (e: Exception) {
                    // a failed upload or request is reported and ends the loading state
                    if (e !is CancellationException) toast("提交失败")
                }
                // Reached after success, after a server error and after a caught exception.
                dismissLoadingDialog()
                return@launch
            }

            // no network: keep the review as a local draft
            val userId = SPHelper.getSP().getUserId() ?: ""
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            // The draft keeps the status chosen in the dialog, along with the comment text and the
            // local photo paths.
            val draft = TemplateOperationDraft(userId, stageCode, detailId, binding.checkDescEt.text.toString(), photoPaths, status)
            withContext(Dispatchers.IO) {
                // The old draft for this user and record is deleted before the new one is
                // inserted, so the new draft replaces it.
                DatabaseProvider.getDatabase(requireContext()).templateOperationDraftStore().deleteByOwnerAndDetailId(userId, detailId)
                DatabaseProvider.getDatabase(requireContext()).templateOperationDraftStore().insert(draft)
            }
            toast("提交成功")
            sendUpdateBroadcast("cn.brireno.qc.template.update_ui")
            requireActivity().finish()
            dismissLoadingDialog()
        }

    }

    /**
     * Lets the host handle taps on a returned step (status 3), which this fragment does not select
     * itself.
     */
    interface StepClickListener {
        fun onStepClick(step: TemplateStep)
    }

    fun setStepListener(onItemClickListener: StepClickListener) {
        stepListener = onItemClickListener
    }

    /**
     * Selects a step by its index in allSteps and redraws. An index past the end falls back to the
     * last step when getDetail reloads.
     */
    fun selectStep(index: Int) {
        currentIndex = index
        getDetail()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
