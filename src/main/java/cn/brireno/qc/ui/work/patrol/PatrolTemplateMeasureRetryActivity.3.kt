/*
 * Drives a re-measure screen for one patrol template inside one check batch. initData reads the
 * template and batch ids from the launching intent, observes batchDetailLiveData and wires the
 * click handlers. When fetchTemplateDetail runs, it loads the template from the local database off
 * the main thread, adds one content view chosen by the template type, then calls applyCheckItem to
 * inflate any extra buttons and request the item score. Score results arrive through the observer
 * and go to handleLoadScoreSuccess or handleLoadScoreError, which swap the progress bar for either
 * the score or the network error overlay. The three recipient fields are shared by the picker
 * handlers, and each picker hides the users already chosen for the other roles.
 */
package cn.brireno.qc.ui.work.patrol

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolCondition
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.patrol.template.TemplateInputView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureCustomView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureView
import cn.brireno.qc.ui.work.patrol.template.TemplatePassRateView
import cn.brireno.qc.ui.work.patrol.template.TemplateRankView
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import java.util.Collections
import app.data.DataManager
import scoring.ScoreMethod
import database.AppDatabase

open class PatrolTemplateMeasureRetryActivity : BaseRealMeasureRetryActivity() {

    /**
     * Every view is reached through this binding, including from the nested handler classes, so
     * those classes hold the activity rather than single views.
     */
    private val contentBinding: ActivityPatrolTemplateMeasureRetryBinding by viewBinding()

    /**
     * Set in initData, and an absent extra becomes an empty string; reading either id before
     * initData runs throws UninitializedPropertyAccessException.
     */
    private lateinit var templateId: String
    private lateinit var batchId: String

    //当前的巡检表
    private var template: PatrolTemplate? = null

    /**
     * Each ViewStub can be inflated only once, so a second call to this method would throw
     * IllegalStateException on these stubs.
     */
    override fun initViewStub() {
        contentBinding.vsSubmitProblem.inflate()
        contentBinding.vsLlResult.inflate()

        // If peekUserInfo returns null, the safe call makes the comparison false and the label
        // keeps the text from the layout.
        if (UserProfileStore.peekUserInfo(this)?.orgRegion == OrgRegion.Native) {
            contentBinding.tvIsFeedProducer.text = "饲料生产部经理："
        }
    }

    override fun getLayoutRes() = R.layout.activity_patrol_template_measure_retry


    @SuppressLint("NewApi")
    override fun initData() {
        val intent = intent
        templateId = intent.getStringExtra(Constants.Extras.EXTRA_TEMPLATE_ID) ?: ""
        batchId = intent.getStringExtra(Constants.Extras.EXTRA_CHECK_BATCH_ID) ?: ""

        //进度
        batchDetailLiveData.observe(this, Observer { r ->
            if (r == null || !r.isSuccess || r.data == null) {
                handleLoadScoreError()
                return@Observer
            }
            handleLoadScoreSuccess(r.data)
        })

        // Tapping the error overlay calls loadScore again; the observer above then handles the new
        // result.
        networkErrorShadowRoot.setOnClickListener(RetryClickHandler(this))
        //展示副标题的弹窗
        contentBinding.tvSubTitle1.setOnClickListener(ShowSubtitleDialog(this))
        contentBinding.tvSubTitle2.setOnClickListener(ShowSubtitleDialog(this))
        //打开选择主要接收人的弹窗
        contentBinding.tvPrimaryUser.setOnClickListener(OpenPrimaryUserPicker(this))
        //打开选择次要接收人的弹窗
        contentBinding.tvSecondUser.setOnClickListener(OpenSecondaryUserPicker(this))
        //选择多位抄送人
        contentBinding.tvMultiUser.setOnClickListener(OpenMultiUserPicker(this))

        //选择一级判定
        contentBinding.llRecheckLevel1.setOnClickListener(ToggleLevelOneHandler(this))
        contentBinding.llRecheckLevel2.setOnClickListener(ToggleLevelTwoHandler(this))
        contentBinding.llRecheckLevel3.setOnClickListener(ToggleLevelThreeHandler(this))
        contentBinding.llRecheckLevel4.setOnClickListener(ToggleLevelFourHandler(this))

        //点击进入问题列表
        contentBinding.llProblemList.setOnClickListener {
            // Central and Regional users share the older problem list, and Native users get the
            // newer one.
            when (wrapRegion()) {
                Region.Central, Region.Regional -> jumpToProblemList()
                Region.Native -> jumpToNewProblemList()
            }
        }

        //选择问题类型
        contentBinding.iBtnAddProblemType.setOnClickListener {
            val intent = Intent(this, ProblemTypeListActivity::class.java)
            intent.putExtra("code", contentBinding.tvProblemCode.text.toString())
            intent.putExtra("title", contentBinding.tvProblemTitle.text.toString())
            // isSpotCheck is true only while the result block is visible, so the picker learns
            // which mode this screen is in.
            intent.putExtra("isSpotCheck", contentBinding.llResult.visibility == View.VISIBLE)
            intent.putExtra("isQuestion", false)
            // The chosen problem type is returned under request code 100.
            startActivityForResult(intent, 100)
        }

        //点击进入选择接收人
        contentBinding.llRecheckUser.setOnClickListener {
            val intent = Intent(this, PatrolRecheckUserListActivity::class.java)
            recheckUserResult.launch(intent)
        }
    }

    /**
     * Every known type except scoreCopy ends in getItemScore, and a null or unknown type matches
     * no branch and does nothing. The qualityPoint and decideLevel branches inflate stubs, so for
     * those types this may run at most once per screen.
     */
    private suspend fun applyCheckItem() {
        //根据巡检表类型，将不同的内容显示出来
        when(template?.type) {
            ScoreMethod.realMeasure.name -> {
                getItemScore()
            }
            ScoreMethod.qualityPoint.name -> {
                if (template?.isVague == true) {
                    contentBinding.vsVagueBtn.inflate()
                }
                getItemScore()
            }
            ScoreMethod.realMeasureCustom.name -> {
                getItemScore()
            }
            ScoreMethod.copy.name, ScoreMethod.photoDeduct.name -> {
                getItemScore()
            }
            ScoreMethod.weightScore.name -> {
                getItemScore()
            }
            ScoreMethod.awardDeduct.name -> {
                getItemScore()
            }
            ScoreMethod.decideLevel.name -> {
                // decideLevel always inflates exactly one of the two button stubs, chosen by
                // isVague; qualityPoint inflates the vague stub only when isVague is true.
                if (template?.isVague == true) {
                    contentBinding.vsVagueBtn.inflate()
                } else {
                    contentBinding.vsClearBtn.inflate()
                }
                getItemScore()
            }
            ScoreMethod.scoreCopy.name -> {

            }
        }
    }

    /**
     * This method and handleLoadScoreException give the same visible result: the spinner is hidden
     * and the retry overlay is shown.
     */
    override fun handleLoadScoreError() {
        contentBinding.progressBar.isVisible = false
        networkErrorShadowRoot.isVisible = true
    }

    override fun handleLoadScoreSuccess(score: Score) {
        // Non-positive values are clamped to zero, so a percent of -5 draws 0f and a percent of 40
        // draws 40f. The score below works the same way.
        contentBinding.lineProgress.setProgress(if (score.percent > 0) score.percent.toFloat() else 0.0f)
        contentBinding.tvScore.text = wrapScore(if (score.score > 0.0) score.score else 0.0)
        contentBinding.progressBar.isVisible = false
    }

    override fun handleLoadScoreException(error: Throwable) {
        contentBinding.progressBar.isVisible = false
        networkErrorShadowRoot.isVisible = true
    }


    //获取检查得分
    override fun getItemScore() {
        // With no items nothing is requested, so the progress bar and score keep their current
        // state.
        if (arrayList.isEmpty()) {
            return
        }
        checkViewModel.run {
            doGetCheckScore(batchId, arrayList)
        }
    }

    //次要接收人
    var checkUser: CheckUser? = null

    //主要接收人
    var modifyUser: CheckUser? = null

    //抄送人列表
    var copyUsers: List<CheckUser> = Collections.emptyList()

    //检查指南
    var checkGuide: String? = null

    //选择人员的请求码
    private val requestModifyUser = 0x1
    /**
     * The three distinct codes tell the results of the primary picker (1), the secondary picker
     * (2) and the copy picker (3) apart.
     */
    private val requestCheckUser = 0x2
    private val requestCopyUsers = 0x3

    //选择抄送人
    private class OpenMultiUserPicker(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Hides the primary and secondary recipients and sets isSingleMode to false. For example,
         * if both are chosen, shieldIds holds those two ids.
         */
        override fun invoke(p1: TextView) {
            val intent = Intent(activity, PatrolUserSingleListActivity::class.java)
            intent.putExtra("batchId", activity.batchId)
            val list = ArrayList<String>()
            //1。剔除主要接收人
            if (null != activity.modifyUser) {
                list.add(activity.modifyUser!!.id)
            }
            //2。剔除次要接收人
            if (null != activity.checkUser) {
                list.add(activity.checkUser!!.id)
            }
            intent.putExtra("shieldIds", list)
            intent.putExtra("isSingleMode", false)
            activity.startActivityForResult(intent, activity.requestCopyUsers)
        }
    }

    //选择次要接收人
    private class OpenSecondaryUserPicker(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Hides the primary recipient and every copy user; no isSingleMode extra is put here.
         */
        override fun invoke(p1: TextView) {
            val intent = Intent(activity, PatrolUserSingleListActivity::class.java)
            intent.putExtra("batchId", activity.batchId)
            val list = ArrayList<String>()
            //1。剔除主要接收人
            if (null != activity.modifyUser) {
                list.add(activity.modifyUser!!.id)
            }
            //剔除抄送人
            for (user in activity.copyUsers) {
                list.add(user.id)
            }
            intent.putExtra("shieldIds", list)
            activity.startActivityForResult(intent, activity.requestCheckUser)
        }

    }

    //选择主要接收人
    private class OpenPrimaryUserPicker(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Hides the secondary recipient and every copy user, mirroring the secondary picker.
         */
        override fun invoke(p1: TextView) {
            val intent = Intent(activity, PatrolUserSingleListActivity::class.java)
            intent.putExtra("batchId", activity.batchId)
            val list = ArrayList<String>()
            //1。剔除次要接收人
            if (null != activity.checkUser) {
                list.add(activity.checkUser!!.id)
            }
            //剔除抄送人
            for (user in activity.copyUsers) {
                list.add(user.id)
            }
            intent.putExtra("shieldIds", list)
            activity.startActivityForResult(intent, activity.requestModifyUser)
        }
    }

    //查看指南
    private class ShowSubtitleDialog(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        override fun invoke(p1: TextView) {
            // With no guide text, a tap does nothing and no dialog is built.
            if (null == activity.checkGuide || activity.checkGuide!!.isEmpty()) {
                return
            }
            // dialog is declared before it is built so the action lambdas can capture it; they
            // read it only on a tap, after create() has assigned it.
            var dialog: ConfirmDialog? = null
            dialog = ConfirmDialog.ConfirmDialogBuilder(activity)
                .setTitle("提示")
                .setSubTitle(activity.checkGuide ?: "")
                .setConfirmLabel("知道了")
                .setOnLeftAction {
                    dialog?.dismiss()
                }
                .setOnRightAction {
                    dialog?.dismiss()
                }.create()
            dialog.show()
        }
    }

    //重试
    private class RetryClickHandler(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        override fun invoke(p1: TextView) {
            activity.loadScore()
        }
    }

    //切换一级
    private class ToggleLevelOneHandler(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Flips levelRb1 and clears levelRb2 and levelRb3, so at most one of those three stays
         * selected after this tap.
         */
        override fun invoke(p1: TextView) {
            activity.contentBinding.levelRb1.isSelected = !activity.contentBinding.levelRb1.isSelected
            activity.contentBinding.levelRb2.isSelected = false
            activity.contentBinding.levelRb3.isSelected = false
        }
    }

    /**
     * 从本地数据库读取巡检表，并根据巡检表类型添加对应的视图
     */
    private fun fetchTemplateDetail() {
        // lifecycleScope cancels this coroutine when the activity is destroyed; the database read
        // runs on the IO dispatcher, and the view changes after it run back on the main thread.
        lifecycleScope.launch {
            try {
                template = withContext(Dispatchers.IO) {
                    return@withContext AppDatabase.getInstance(baseContext).patrolTemplateDao().getTemplateById(templateId)
                }

                // A null template leaves the title unchanged, adds no view, and makes
                // applyCheckItem match no branch.
                template?.let {
                    setToolbarTitle(it.name)
                }

                // weightScore and awardDeduct share TemplateInputView. copy, photoDeduct,
                // scoreCopy and unknown types add no view here, though applyCheckItem still
                // requests a score for copy and photoDeduct.
                if (template?.type == ScoreMethod.realMeasure.name) {
                    measureView = TemplateMeasureView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(measureView!!)
                } else if (template?.type == ScoreMethod.qualityPoint.name) {
                    passRateView = TemplatePassRateView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(passRateView!!)
                } else if (template?.type == ScoreMethod.weightScore.name) {
                    inputView = TemplateInputView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(inputView!!)
                } else if (template?.type == ScoreMethod.awardDeduct.name) {
                    inputView = TemplateInputView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(inputView!!)
                } else if (template?.type == ScoreMethod.decideLevel.name) {
                    rankView = TemplateRankView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(rankView!!)
                } else if (template?.type == ScoreMethod.realMeasureCustom.name) {
                    measureCustomView = TemplateMeasureCustomView(this@PatrolTemplateMeasureRetryActivity)
                    contentBinding.llTemplateContent.addView(measureCustomView!!)
                }

                // This runs after the content view is attached, so any button stubs it inflates
                // sit alongside a view that already exists.
                applyCheckItem()
            } catch (e: Exception) {
                // 读取或展示失败时不做处理
            }
        }
    }

    /**
     * fetchTemplateDetail assigns at most one of these five views per run, chosen by template
     * type; the rest stay null.
     */
    private var measureView: TemplateMeasureView? = null
    private var inputView: TemplateInputView? = null
    private var passRateView: TemplatePassRateView? = null
    private var rankView: TemplateRankView? = null
    private var measureCustomView: TemplateMeasureCustomView? = null

    /**
     * Deleting an image through this listener does nothing.
     */
    private class EmptyImageClickListener : PhotoAdapter2.OnDeleteClickListener {
        override fun onDelete(image: String) {
        }
    }

    private fun submitProblemData() {
        lifecycleScope.launch {
            // Navigation to the problem list needs both a successful submission and complete
            // input. A failed submission stops before the input check runs.
            if (!submitProblem()) {
                return@launch
            }
            if (!isInputComplete()) {
                return@launch
            }
            jumpToProblemList()
        }
    }

    /**
     * The request body is built on the calling thread, and only the network call moves to the IO
     * dispatcher. The result is just the response's success flag.
     */
    private suspend fun submitProblem(): Boolean {
        var requestBody: RequestBody = createProblemRequestBody()
        val response = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).submitPatrolProblem(requestBody)
        }
        return response.isSuccess
    }

    private class ToggleLevelTwoHandler(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Flips levelRb2 and clears levelRb1 and levelRb3.
         */
        override fun invoke(p1: TextView) {
            activity.contentBinding.levelRb2.isSelected = !activity.contentBinding.levelRb2.isSelected
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb3.isSelected = false
        }
    }

    private class ToggleLevelThreeHandler(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Flips levelRb3 and clears levelRb1 and levelRb2.
         */
        override fun invoke(p1: TextView) {
            activity.contentBinding.levelRb3.isSelected = !activity.contentBinding.levelRb3.isSelected
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb2.isSelected = false
        }
    }

    private class ToggleLevelFourHandler(private val activity: PatrolTemplateMeasureRetryActivity):
        (TextView) -> Unit {
        /**
         * Clears the first three levels before flipping levelRb4, so selecting level four leaves
         * it as the only selected level.
         */
        override fun invoke(p1: TextView) {
            activity.contentBinding.levelRb2.isSelected = false
            activity.contentBinding.levelRb1.isSelected = false
            activity.contentBinding.levelRb3.isSelected = false
            activity.contentBinding.levelRb4.isSelected = !activity.contentBinding.levelRb4.isSelected
        }
    }

    companion object {
        /**
         * A subclass of TypeToken keeps the generic type List<PatrolCondition>, which Gson needs
         * to deserialize a JSON array into that list type.
         */
        private object ConditionListType : TypeToken<List<PatrolCondition>>() {}
    }
}
