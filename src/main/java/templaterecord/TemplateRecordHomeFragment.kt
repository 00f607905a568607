/*
 * Hosts one of two child fragments in the recordHomeFt container and switches between them. On
 * init it reads checkItemId and detailId from the arguments, loads a check-detail record on the IO
 * dispatcher, and picks the first view from that record's status. Each child's step callback calls
 * showChildFragment to swap to the other child. A step click in the detail view opens the step
 * list at that step's position, and a step click in the step list returns to the detail view. Each
 * child is added once and is then only hidden or shown, and activity results are passed on to
 * both.
 */
package templaterecord

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import analysis.DatabaseProvider
import app.binding.ProcessRecordHomeBinding
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.brireno.librarydb.bean.template.TemplateStep
import filter.SectionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateRecordHomeFragment : BaseFragmentV2<ProcessRecordHomeBinding>() {

    /**
     * Stays null until showChildFragment(false) first runs; after that the same instance is
     * reused.
     */
    private var stepListFragment: TemplateRecordDetailFragment? = null //步骤列表
    private var checkDetailFragment: TemplateRecordFragment? = null//报检详情

    private var checkItemId: String? = null //质检提交入参id（业务id）
    private var detailId: String? = null //质检任务id

    override fun getContentViewBinding(parent: ViewGroup?): ProcessRecordHomeBinding {
        return ProcessRecordHomeBinding.inflate(layoutInflater,parent,false)
    }

    override fun init() {
        checkItemId = arguments?.getString("checkItemId")
        detailId = arguments?.getString("detailId")
        applyCheckBean()
    }

    private fun applyCheckBean() {

        launch {

            val userId = SPHelper.getSP().userId ?: ""
            // A non-empty detailId selects the lookup by detail id. Otherwise the record is looked
            // up by project stage code, current section id and checkItemId, and each missing value
            // becomes "". Both queries are also filtered by userId.
            val data = if(!detailId.isNullOrEmpty()){
                withContext(Dispatchers.IO) {  DatabaseProvider.getDatabase(requireContext())
                    .checkDetailRepository().findByDetailId(detailId!!,userId)}
            }else {
                withContext(Dispatchers.IO) {  DatabaseProvider.getDatabase(requireContext())
                    .checkDetailRepository().findByStageAndSectionAndCheck(ProjectFactory.currentProjectBean?.proStageCode ?: "",SectionHolder.section?.id ?:"",checkItemId ?: "",userId)}
            }

            // A null status means either no record was found or the record has no status, and both
            // cases open the editable detail view. For example, with status "3", creator "u1" and
            // current user "u2", the result is false and the read-only step list is shown.
            when (data?.status) {
                null -> showChildFragment(true) //如果为空，则提交
                "3" -> showChildFragment(data?.getCreator() == userId) //状态为3时 仅创建人可操作
                else -> showChildFragment(false) //只读 步骤列表
            }
        }
    }

    /**
     * Both existing children are hidden inside the same transaction that shows the target, so only
     * one child is visible after commit.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        checkDetailFragment?.let { transaction.hide(it) }
        stepListFragment?.let { transaction.hide(it) }
    }

    /**
     * 选中对应fragment
     * @param index true 质检提交/审核详情/只读详情 false 步骤详情填写/步骤详情查看
     */
    private fun showChildFragment(index : Boolean , targetStepIndex: Int = -1) {
        val transaction = childFragmentManager.beginTransaction()
        hideFragments(transaction)

        // true selects the detail fragment and false selects the step list. targetStepIndex is
        // only used on the false branch.
        if(index){
            if(checkDetailFragment == null){
                checkDetailFragment = TemplateRecordFragment.newInstance(checkItemId, detailId)
                checkDetailFragment?.setOnItemClickListener(object : TemplateRecordDetailFragment.StepClickListener {
                    override fun onStepClick(stepBean: TemplateStep) {
                        showChildFragment(false,stepBean.position)
                    }
                })
                // add runs only when the fragment is first created. Later calls show the existing
                // instance, which keeps its state.
                transaction.add(R.id.recordHomeFt,checkDetailFragment!!)
            }else transaction.show(checkDetailFragment!!)

        }else{
            // For an existing step list, the fragment is shown again and selectStep jumps to the
            // requested step. The default index of -1 is passed through unchanged.
            stepListFragment?.also {
                transaction.show(it)
                it.selectStep(targetStepIndex.toInt())
            }?: TemplateRecordDetailFragment.newInstance(detailId).also {
                stepListFragment = it
                it.setStepListener(object : TemplateRecordDetailFragment.StepClickListener {
                override fun onStepClick(stepBean: TemplateStep) {
                    showChildFragment(true,-1)
                }
            })
                transaction.add(R.id.recordHomeFt,stepListFragment!!)
            }
        }
        transaction.commit()
    }

    companion object{
        /**
         * A key is written only when its value is non-null, so init reads null for any argument
         * that was left out.
         */
        fun newInstance(checkItemId: String? , detailId: String?): TemplateRecordHomeFragment{
            return TemplateRecordHomeFragment().also {fragment ->
                fragment.arguments = Bundle().also { bundle ->
                    detailId?.let { bundle.putString("detailId", it)}
                    checkItemId?.let { bundle.putString("checkItemId", it)}
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //如果原生Fragment Activity result是在每个子Fragment中，需要手动调用子fragment的result
        checkDetailFragment?.onActivityResult(requestCode, resultCode, data)
        stepListFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
