package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityAloneQstDetailBinding
import callback.OfflineDataCallback
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.ui.PictureActivity
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProcessorBean
import cn.brireno.qc.ui.work.WorkDetailBaseActivityV2
import cn.brireno.qc.ui.work.alone.adapter.AloneQstDetailAdapter
import cn.brireno.qc.ui.work.alone.adapter.AloneQstImgAdapter
import cn.brireno.qc.ui.work.check.ImagePointActivity
import cn.brireno.qc.utils.WallSide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import app.data.DataManager
import app.dialog.HintDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.support.AppUtils2

class AloneQstDetailActivity : WorkDetailBaseActivityV2<ActivityAloneQstDetailBinding>(), OfflineDataCallback {

    private var qstId = ""
    private var qstData: AloneQuestionBean? = null
    private var questionType = 0
    private var stageCode2 = ""
    private var category = ""
    private val orientations = arrayListOf(
        WallSide.ONE,
        WallSide.TWO,
        WallSide.THREE,
        WallSide.FOUR,
        WallSide.EAST,
        WallSide.SOUTH,
        WallSide.WEST,
        WallSide.NORTH
    )
    val requestCodeEdit = 101
    val requestCodeRefresh = 102
    val requestCodeAssign = 108
    override fun init() {
        super.init()
        qstId = intent.getStringExtra("qstId") ?: ""
        questionType = intent.getIntExtra("type", 0)
        L.i("qstId $qstId")
        setToolbarTitle(R.string.title_alone_qst_detail)
        when (questionType) {
            1 -> {
                stageCode2 = intent.getStringExtra("stageCode") ?: ""
                category = intent.getStringExtra("category") ?: ""
                setBatchId(qstId)
                setDataListener(this)
                checkProject(stageCode2, category)
            }

            else -> {
                if (AppUtils.isNetworkConnected(this)) {
                    loadQstFromServer()
                } else {
                    loadQstDataFromDb()
                }
            }
        }
        getContentBinding().tvPointAloneQstDetail.setOnClickListenerWithTrigger {
            qstData?.checkDetails?.let {
                ImagePointActivity.launch(
                    this,
                    it.checkImageUrl,
                    it.pointX.toFloat(),
                    it.pointY.toFloat(),
                    qstData?.status
                )
            }
        }
    }

    private fun loadQstFromServer() {
        launch {
            try {
                val result = DataManager.getInstance(baseContext).getAloneQuestionDetail(qstId)
                if (result.succeed == true) {
                    qstData = result.body
                    DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().removeQuestion(qstData?.id!!)
                    qstData?.apply {
                        showTime =
                            AppUtils2.instance.formatTime(qstData?.updateTime!!, "yyyy年MM月dd日")
                    }

                    DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().insertQuestion(qstData!!)
                    bindQstData(qstData)
                    loadAuxiliaryData(qstData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadQstDataFromDb() {
        launch {
            showLoadingDialog(this)
            qstData = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().findQuestion(qstId)
            }
            bindQstData(qstData)
            loadAuxiliaryData(qstData)
        }
    }

    private fun loadAuxiliaryData(bean: AloneQuestionBean?) {
        launch {
            getCascadeUserByStageV2(this@AloneQstDetailActivity, bean?.providerCode, null, bean?.checkDetails?.partCode)
        }
    }

    override fun onOfflineDataOver() {
        loadQstFromServer()
    }


    private fun bindQstData(bean: AloneQuestionBean?) {
        bean?.apply {
            getContentBinding().tvUpdateNameAloneQstDetail.text =
                bean.creator + "提交问题"

            getContentBinding().tvTimeShowAloneQstDetail.text =
                AppUtils2.instance.formatTime(bean.createTime, "yyyy/MM/dd HH:mm")
            getContentBinding().tvPlaceAloneQstDetail.text = bean.roomName

            val qstDetail = StringBuilder().apply {
                if (!bean.projectSiteName.isNullOrEmpty()) {
                    append(bean.projectSiteName)
                    append("-")
                }
                append(bean.checkDetails.partName).append("-").append(bean.checkDetails.itemName)
                    .append("-")
                append(bean.checkDetails.descName)
            }.toString()

            getContentBinding().tvCheckOneAloneQstDetail.text = qstDetail

            if (bean.bearingType.isNullOrEmpty()) {
                getContentBinding().tvOrientationAloneQstDetail.text = "--"
            } else {
                orientations.forEach {
                    if (it.code == bean.bearingType) {
                        getContentBinding().tvOrientationAloneQstDetail.text = it.label
                    }
                }
            }

            getContentBinding().tvDepAloneQstDetail.text = bean.providerName

            if (bean.dutyUserName.isNullOrEmpty()) {
                getContentBinding().tvPrincipalAloneQstDetail.text = "--"
            } else {
                getContentBinding().tvPrincipalAloneQstDetail.text = bean.dutyUserName

            }
            val overdueMillis = System.currentTimeMillis() - bean.expireDate
            val isOverdue =
                bean.status == "50" && overdueMillis > 0
            if (isOverdue) {
                // A started day counts as a full overdue day
                val overdueByDays =
                    (overdueMillis / (24 * 60 * 60 * 1000)).toInt()
                val lastDayHours = (System.currentTimeMillis() - bean.expireDate) % (24 * 60 * 60 * 1000)

                val overdueDay = if (lastDayHours > 0) overdueByDays + 1 else overdueByDays
                getContentBinding().tvEndTimeAloneQstDetail.text =
                    AppUtils2.instance.formatTime(bean.expireDate, "yyyy/MM/dd") + "（超期" + overdueDay + "天）"
                getContentBinding().tvEndTimeAloneQstDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AloneQstDetailActivity,
                        R.color.color_F35A58
                    )
                )
            } else {
                getContentBinding().tvEndTimeAloneQstDetail.text =
                    AppUtils2.instance.formatTime(bean.expireDate, "yyyy/MM/dd")
                getContentBinding().tvEndTimeAloneQstDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AloneQstDetailActivity,
                        R.color.color_333333
                    )
                )
            }
            if (bean.status == "50") {
                if (bean.notes.isNullOrEmpty()) {
                    getContentBinding().rlInTimeAloneQstDetail.visibility = View.GONE
                } else {
                    getContentBinding().rlInTimeAloneQstDetail.visibility = View.VISIBLE
                    getContentBinding().tvMoreAloneQstDetail.text = bean.notes
                }
            } else {
                getContentBinding().rlInTimeAloneQstDetail.visibility = View.GONE
            }

            getToolbarBinding().tvToolbarRightMain.text = ""

            val detailAdapter = AloneQstDetailAdapter()
            getContentBinding().mRecyclerViewQstDetail.layoutManager = LinearLayoutManager(this@AloneQstDetailActivity)
            getContentBinding().mRecyclerViewQstDetail.adapter = detailAdapter
            detailAdapter.setList(bean.ticketLogs)
            detailAdapter.setOnImgClicker(object : AloneQstDetailAdapter.ImageClickListener {
                override fun onImageClick(imgUrl: String) {
                    PictureActivity.starter(this@AloneQstDetailActivity, imgUrl)
                }
            })

            val qstImageAdapter: BaseQuickAdapter<String, BaseViewHolder> = AloneQstImgAdapter()
            getContentBinding().mRecyclerView.layoutManager = GridLayoutManager(this@AloneQstDetailActivity, 3)
            getContentBinding().mRecyclerView.adapter = qstImageAdapter
            qstImageAdapter.setList(bean.ticketImg)
            qstImageAdapter.setOnItemClickListener { adapter, _, position ->
                val it = adapter.getItem(position) as String
                PictureActivity.starter(this@AloneQstDetailActivity, it)
            }
        }
        dismissLoadingDialog()
    }

    fun confirmRectify() {
        val hintDialog = HintDialog(this)
        hintDialog.show()
        hintDialog.setHint("请确认已选择的问题是否完成整改?")
        hintDialog.setConfirmClickListener {
            hintDialog.dismiss()
            submitRectifyComplete()
        }
    }

    fun refuseQst() {
        launch {
            try {
                showLoadingDialog(this) {
                    loadQstFromServer()
                }
                val ids: MutableList<String> = mutableListOf()
                ids.add("${qstData?.id}")
                val s = Gson().toJson(ids)

                val model =
                    DataManager.getInstance(this@AloneQstDetailActivity)
                        .returnFhcyTicket(
                            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
                        )
                if (model.code == "0000") {
                    withContext(Dispatchers.Main) {
                        showToast("退回成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    showToast(model.message)
                }
                dismissLoadingDialog()
            } catch (e: java.lang.Exception) {
                dismissLoadingDialog()
            }
        }
    }

    //完成整改
    private fun submitRectifyComplete() {
        launch {
            try {
                showLoadingDialog(this) {
                    loadQstFromServer()
                }
                val ids: MutableList<String> = mutableListOf()
                ids.add("${qstData?.id}")
                val processorBean = ProcessorBean(ids)
                val s = Gson().toJson(processorBean)
                val model =
                    DataManager.getInstance(this@AloneQstDetailActivity)
                        .completeFhcyRectify(
                            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
                        )
                if (model.code == "0000") {
                    withContext(Dispatchers.Main) {
                        showToast("完成整改成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                requestCodeEdit -> {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                requestCodeAssign -> {
                    val bearer = data?.getStringExtra("name") ?: ""
                    val pDepartmentId = data?.getStringExtra("id") ?: ""
                    val pDepartmentCode = data?.getStringExtra("code") ?: ""
                    assignQst(bearer, pDepartmentCode, pDepartmentId)
                }

                requestCodeRefresh -> {
                    loadQstFromServer()
                }
            }
        }
    }

    private fun assignQst(bearer: String, pDepartmentCode: String, pDepartmentId: String) {
        withLoadingDialog {
            val dutyusers = mutableListOf<String>().apply { add("${qstData?.id}") }
            val processorBean = ProcessorBean(dutyusers, pDepartmentId, bearer, pDepartmentCode)
            val gson = GsonUtil.toJson(processorBean)
            val createJsonBody = DataManager.createJsonBody(gson)
            val baseResp = withContext(Dispatchers.IO) {
                DataManager.getInstance(baseContext).assignFhcyTeamUser(createJsonBody)
            }
            if (baseResp.code == "0000") {
                withContext(Dispatchers.Main) {
                    toast("指派成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun getContentViewBinding(): ActivityAloneQstDetailBinding {
        return ActivityAloneQstDetailBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            qstId: String,
            type: Int? = 0,
            reqCode: Int? = 0,
            stageCode: String? = "",
            category: String? = ""
        ) {
            val intent = Intent(context, AloneQstDetailActivity::class.java)
                .putExtra("qstId", qstId)
                .putExtra("type", type)
                .putExtra("reqCode", reqCode)
                .putExtra("stageCode", stageCode)
                .putExtra("category", category)
            if (reqCode == 0) {
                context.startActivity(intent)
            } else context.startActivityForResult(intent, reqCode!!)
        }

    }
}
