package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope

import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.ui.work.patrol.template.TemplateInputView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureCustomView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureView
import cn.brireno.qc.ui.work.patrol.template.TemplatePassRateView
import cn.brireno.qc.ui.work.patrol.template.TemplateRankView
import cn.brireno.librarycommon.utils.SPHelper

import com.google.gson.Gson
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolTemplate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import scoring.ScoreMethod
import analysis.DatabaseProvider

class PatrolTemplateMeasureActivity: BaseToolbarActivity() {

    // 保存图片
    private val imagePaths = arrayListOf<String>()

    private fun fetchProblemFromDraft(position: Int) {
        lifecycleScope.launch {
            // The read runs on the IO dispatcher. Everything after this block runs back on the
            // coroutine's main context, where the views are updated.
            val detail = withContext(Dispatchers.IO) {
                fetchProblemDetail(position)
            }
            try {
            if (detail == null) {
                return@launch
            }
            contentBinding.areaTv.text = detail.title
            when(detail.importance) {
                "1" -> contentBinding.levelRb1.isSelected = true
                "2" -> contentBinding.levelRb2.isSelected = true
                "3" -> contentBinding.levelRb3.isSelected = true
            }
            // Gson returns null for a null or empty draft string, so every draft field below is
            // read with ?. and falls back to null, "" or false.
            val patrolProblemDraft = Gson().fromJson<PatrolProblemDraft>(detail.problemDraft, PatrolProblemDraft::class.java)

            building = patrolProblemDraft?.buildingBean
            unit = patrolProblemDraft?.unitBean
            floor = patrolProblemDraft?.floor
            room = patrolProblemDraft?.roomBean
            imagePoint = patrolProblemDraft?.imagePoint
            modifyUser = patrolProblemDraft?.modifyUser
            checkUser = patrolProblemDraft?.checkedUser
            // Copy users and image paths are appended to the existing lists, not replacing their
            // contents.
            patrolProblemDraft?.copyUsers?.let {
                copyUsers.addAll(it)
            }
            contentBinding.contentEt.setText(patrolProblemDraft?.content ?: "")
            val ifPush = patrolProblemDraft?.ifPush ?: false
            var writeOffDays = patrolProblemDraft?.writeOffDays ?: ""
            patrolProblemDraft?.images?.let {
                imagePaths.addAll(it)
                mPhotoAdapter.notifyDataSetChanged()
            }

            // The push fields are filled only when the draft says so, and a missing flag counts as
            // false.
            if (ifPush) {
                contentBinding.modifyCb.isChecked = true
                contentBinding.modifyDaysView.setValue(writeOffDays)
                contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""

                // A null modify user counts as having no company, so the company row is hidden.
                if (modifyUser?.companyGuid.isNullOrEmpty()) {
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else {
                    contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                    contentBinding.modifyCompanyTv.text = (modifyUser?.companyName ?: "")
                }
                contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                val builder = StringBuilder()
                // This joins names with commas and leaves no trailing comma, so A, B, C becomes
                // "A,B,C".
                copyUsers.forEachIndexed { index, copyUser ->
                    builder.append(copyUser.name)
                    if (index != copyUsers.size - 1) builder.append(",")
                }
                contentBinding.copyPersonTv.text = builder.toString()
            }
        } catch (e: Exception) {

        }

        }

    }

    // 提交测量过来的最终数据
    private suspend fun submitMeasure() {

        withContext(Dispatchers.IO) {
        val myUserId = SPHelper.getSP().userId.orEmpty()
            val patrolProblemDao =
                DatabaseProvider.getInstance(this@PatrolTemplateMeasureActivity).patrolProblemDao()
            // The same user, batch, template and check item are updated with 0 first and then with
            // 1, in this order and on the IO dispatcher. A missing user id is sent as "".
            patrolProblemDao.updateByCheckItem(myUserId, batchId, templateId, checkItemId, 0)
            patrolProblemDao.updateByCheckItem(myUserId, batchId, templateId, checkItemId, 1)
        }

    }

    private var template: PatrolTemplate? = null
    private var measureView: TemplateMeasureView? = null
    private var rankView: TemplateRankView? = null
    private var passRateView: TemplatePassRateView? = null
    private var inputView: TemplateInputView? = null
    private var customMeasureView: TemplateMeasureCustomView? = null

    /**
     * Each extra is read on first use, and a missing extra becomes "".
     */
    private val templateId: String by lazy {
        intent.getStringExtra("templateId").orEmpty()
    }

    private val checkItemId: String by lazy {
        intent.getStringExtra("checkItemId").orEmpty()
    }

    private val batchId: String by lazy {
        intent.getStringExtra("batchId").orEmpty()
    }

    override fun preOnCreate() {

    }

    override fun setContentView(): Int = R.layout.activity_template_measure

    override fun initViews() {
        fetchTemplateDetail()
    }

    private fun fetchTemplateDetail() {
        lifecycleScope.launch {
            try {
            // If the lookup or view creation throws, the exception is caught here and check item
            // detail is not fetched.
            template = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@PatrolTemplateMeasureActivity).patrolTemplateDao().getById(templateId) }
            template?.apply {
                setToolbarTitle(name)
            }
            // The type is matched against ScoreMethod names, and weightScore and awardDeduct share
            // TemplateInputView. A null or unknown type adds no view, but check item detail is
            // still fetched.
            when(template?.type) {
                ScoreMethod.realMeasure.name-> {
                    measureView = TemplateMeasureView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(measureView!!)
                }

                ScoreMethod.qualityPoint.name-> {
                    passRateView = TemplatePassRateView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(passRateView!!)
                }

                ScoreMethod.weightScore.name-> {
                    inputView = TemplateInputView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(inputView!!)
                }

                ScoreMethod.awardDeduct.name-> {
                    inputView = TemplateInputView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(inputView!!)
                }

                ScoreMethod.decideLevel.name-> {
                    rankView = TemplateRankView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(rankView!!)
                }

                ScoreMethod.realMeasureCustom.name-> {
                    customMeasureView = TemplateMeasureCustomView(this@PatrolTemplateMeasureActivity)
                    contentBinding.contentLayout.addView(customMeasureView!!)
                }

            }
            // This runs only after the template is loaded and its view is added.
            fetchCheckItemDetail()
        } catch (e: Exception) {

        }

        }

    }

    override fun initEvents() {
        handleTemplate()
        contentBinding.batchTv.setOnClickListener {

        }
        contentBinding.probBtn.setOnClickListener {
            val intent = Intent(this, PatrolBuildingListActivity::class.java)
            intent.putExtra("batchId", batchId)
            startActivity(intent)
        }
    }

    private fun handleTemplate() {
        // The check type is set before the recycler view is initialized, and the picture section
        // stays hidden for measure checks.
        checkType = CHECK_TYPE_MEASURE
        contentBinding.pictureLayout.visibility = View.GONE
        initRecyclerView()
    }

}
