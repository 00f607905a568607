package templaterecord

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.PhotoAdapter2

import com.brireno.librarydb.bean.pile.ImageV2
import com.brireno.librarydb.bean.template.RolePerson
import com.brireno.librarydb.bean.template.TemplateStep

import analysis.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateRecordFragment : TemplateBaseFragment() {

    private fun getCheckItem(itemId: String) {
        lifecycleScope.launch {
            // Cleared first so that loading again does not add duplicate points to the list.
            pointsList.clear()
            // Database reads run on the IO dispatcher, and the UI updates below continue after
            // them inside the coroutine.
            checkItem = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).templateCheckItemDao().getById(itemId)
            }

            // A non-empty statusText selects the returned view built from checkDetail; otherwise
            // the pending view is built from checkItem's participants.
            val isResetState = statusText.isNotEmpty()
            if (isResetState) {
                binding.statusTv.text = "已退回"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                binding.statusTv.setTextColor(Color.parseColor("#E74747"))
                checkDetail = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).templateCheckDetailDao()
                        .getByUserId(SPHelper.getSP().getUserId() ?: "")
                }

                checkDetail?.points?.let {
                    pointsList.addAll(it)
                }

                val builder = StringBuilder()
                checkDetail?.evaluators?.forEachIndexed evaluatorLoop@{ index, evaluator ->
                    builder.append(evaluator.positionName)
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
                                // Leaving the evaluator here skips the closing ")" and the
                                // separator below, because ",***)" already closed the group and
                                // the separator was added just above. With five people A to E this
                                // gives "Role(A,B,C,D,***)".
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
                // Falls back from the path name to the check name, then to "--".
                binding.descTv.text = checkDetail?.checkPathName ?: checkDetail?.checkName ?: "--"

                stepList.clear()
                showStepList.clear()
                // Flow status 1 becomes step state 0; any other status becomes state 1.
                checkDetail?.flows?.forEach { flow ->
                    stepList.add(
                        TemplateStep(
                            flow, flow.userId, flow.userName, flow.type, flow.typeName,
                            if (flow.status == 1) 0 else 1
                        )
                    )
                }
                val userId = SPHelper.getSP().getUserId()
                // For status "3", one more step with state 3 is added for the current user's first
                // flow of type 1.
                if (checkDetail?.status == "3") {
                    checkDetail?.flows?.firstOrNull { it.userId == userId && it.type == 1 }?.let { flow ->
                        stepList.add(TemplateStep(flow, flow.userId, flow.userName, flow.type, flow.typeName, 3))
                    }
                }

                binding.stepToggleIv.visibility = if (stepList.size > 10) View.VISIBLE else View.GONE
                // only the first ten steps are shown until the list is expanded
                if (!isStepExpanded && stepList.size > 10) {
                    showStepList.addAll(stepList.subList(0, 10))
                    // Refills showStepList in place and notifies stepAdapter, which is built from
                    // showStepList further down.
                    binding.stepToggleIv.setOnClickListenerWithTrigger {
                        isStepExpanded = true
                        showStepList.clear()
                        showStepList.addAll(stepList)
                        stepAdapter?.notifyDataSetChanged()
                    }
                } else {
                    showStepList.addAll(stepList)
                }
                // The step layout is only made visible here, never hidden.
                if (showStepList.size > 0) {
                    binding.stepLt.visibility = View.VISIBLE
                }
                stepAdapter = CommonAdapter(
                    requireContext(), showStepList, R.layout.template_step_item_layout
                ) { holder, step, position ->
                    bindStepItem(holder, step, position)
                }
                // Steps are laid out five per row.
                binding.stepRv.layoutManager = GridLayoutManager(requireContext(), 5)
                binding.stepRv.adapter = stepAdapter
            } else {
                binding.statusTv.text = "待报验"
                binding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                binding.statusTv.setTextColor(Color.parseColor("#D89243"))

                checkItem?.checkInfo?.porint?.let {
                    pointsList.addAll(it)
                }

                val errorBuilder = StringBuilder()
                val projectCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val permissions = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).templatePermissionDao().getAll()
                }

                checkItem?.checkInfo?.participants?.forEachIndexed participantLoop@{ index, it ->
                    errorBuilder.append(it.roleName)
                    // Only role type "0" lists people; other role types show just the role name.
                    when (it.roleType) {
                        "0" -> {
                            if (it.infoList?.isNotEmpty() == true) {
                                // persons of this role that hold a permission for the current project stage
                                val list = mutableListOf<RolePerson>()
                                // A person is kept when a permission entry for the same role code
                                // has their user id and a permission containing the current
                                // project stage code.
                                it.infoList?.forEach { person ->
                                    permissions.forEach { permission ->
                                        if (permission.roleCode == it.roleCode) {
                                            permission.infoList?.forEach {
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
                                        if (personIndex >= 3) {
                                            errorBuilder.append(",***)")
                                            if (index != (checkItem?.checkInfo?.participants?.size ?: 0) - 1) {
                                                errorBuilder.append(",")
                                            }
                                            // As with evaluators: ",***)" has closed the group and
                                            // the separator is written above, so the rest of this
                                            // participant is skipped.
                                            return@participantLoop
                                        }
                                        if (personIndex != list.size - 1) {
                                            errorBuilder.append(",")
                                        }
                                    }
                                    errorBuilder.append(")")
                                } else {
                                    // Only the first role without matching people is kept in
                                    // errorMsg.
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
                // Uses the item's path name, else its name, else an empty label.
                binding.descTv.text = checkItem?.let { it.pathName ?: it.name } ?: ""
            }

            pointsList.forEachIndexed { index, point ->
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.pile_layout_item_add, null, false)
                val imageRv = itemView.findViewById<RecyclerView>(R.id.imageRv)
                val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
                val descTv = itemView.findViewById<TextView>(R.id.descTv)
                val toggleIv = itemView.findViewById<ImageView>(R.id.toggleIv)
                // Numbering starts at 1, so the first point reads "1、" followed by its title.
                nameTv.text = "${index + 1}、${point.title}"
                if (point.remark.isNullOrEmpty()) {
                    descTv.visibility = View.GONE
                } else {
                    descTv.text = point.remark.toString()
                    descTv.visibility = View.VISIBLE
                }
                // The header flips the photo grid and the remark text, each from its own current
                // visibility.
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
                val photoAdapter = PhotoAdapter2(requireActivity(), arrayListOf<ImageV2>(), 15)
                photoAdapter.setAddClickListener {
                    addPhoto(point)
                }
                // Adapters are looked up by point id; a repeated id replaces the earlier adapter.
                adapterMaps[point.id] = photoAdapter

                imageRv.layoutManager = GridLayoutManager(requireActivity(), 4)
                imageRv.adapter = photoAdapter
                binding.pointLt.addView(itemView)
            }

            // Runs only after every point view has been added and its adapter stored in
            // adapterMaps.
            resetDraft()
        }
    }
}
