/*
 * Lists the custom inspection batches for the section and check item held in ProcessFlowHelper,
 * lets an eligible user create new ones, and opens the record screen for a tapped batch. Rows come
 * from the local database. When online, refreshCustomizeBatch first pulls newer server batches
 * into that database, then queryAll recounts check records by status. updateAddVisibility calls
 * loadBatches, which adds each stored batch's check status, draft and problem flags before
 * refilling the shared batches list that the adapter reads. A new batch is sent to the server when
 * online and written straight to the database when offline.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.TimeUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.process.ProcessBatchDialog
import cn.brireno.qc.ui.work.process.ProcessRecordActivity
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch
import analysis.DatabaseProvider
import app.binding.FragmentProcessCustomizeCheckBinding
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

/**
 * 自定义检验批Fragment
 */
class CustomizeCheckFragment : BaseFragmentV2<FragmentProcessCustomizeCheckBinding>() {

    companion object {
        fun newInstance(): CustomizeCheckFragment {
            return CustomizeCheckFragment()
        }
    }

    /**
     * Built in init over the batches list; loadBatches notifies it, so it must not be reached
     * before init has run.
     */
    private lateinit var adapter: CommonAdapter<ProcessCustomizeBatch>

    /**
     * Guards loadBatches: while one load is running, later calls return at once and no reload is
     * queued for them.
     */
    private var loading = false

    /**
     * Backing data of the adapter; only loadBatches replaces its contents, right before notifying
     * the adapter.
     */
    private val batches: MutableList<ProcessCustomizeBatch> = mutableListOf()

    override fun init() {
        //初始化recyclerView
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each row shows the batch name, a colour keyed on the status that loadBatches filled in,
        // and two icons driven by flags set in the same pass.
        adapter = CommonAdapter(
            requireContext(), batches, R.layout.process_item_customize_check_layout,
            object : CommonAdapter.BaseAdapter<ProcessCustomizeBatch>() {
                override fun convertView(view: View, bean: ProcessCustomizeBatch, i: Int) {
                    val titleTv = view.findViewById<TextView>(R.id.titleTv)
                    val labelIv = view.findViewById<View>(R.id.labelIv)
                    val modifyIv = view.findViewById<View>(R.id.modifyIv)

                    titleTv.text = bean.partName

                    //根据批次状态着色
                    when (bean.status) {
                        // Statuses 1, 2 and 3 each get their own text colour and background; 0,
                        // which loadBatches sets when no check record exists, and any other value
                        // fall to the grey default.
                        1 -> {
                            titleTv.setTextColor(Color.parseColor("#C18139"))
                            titleTv.setBackgroundResource(R.drawable.shape_r4_fbf4ec)
                        }
                        2 -> {
                            titleTv.setTextColor(Color.parseColor("#3091B4"))
                            titleTv.setBackgroundResource(R.drawable.shape_r4_e9f4f7)
                        }
                        3 -> {
                            titleTv.setTextColor(Color.parseColor("#0D9869"))
                            titleTv.setBackgroundResource(R.drawable.shape_r4_e6f4f0)
                        }
                        else -> {
                            titleTv.setTextColor(Color.parseColor("#333333"))
                            titleTv.setBackgroundResource(R.drawable.shape_r4_f8f8f8)
                        }
                    }

                    //标签图标：type==1 或有草稿时显示
                    labelIv.visibility = if (bean.type == 1 || bean.hasDraftData) View.VISIBLE else View.GONE
                    //修改图标：存在待修改问题时显示
                    modifyIv.visibility = if (bean.hasModifyIssue) View.VISIBLE else View.GONE

                    // A tap stores the batch and part in ProcessFlowHelper and only then opens
                    // ProcessRecordActivity, which is started here with no extras.
                    view.setOnClickListenerWithTrigger {
                        val helper = ProcessFlowHelper
                        helper.applyBatch(bean)
                        // A batch saved offline has an empty server id, so it is keyed as "db:"
                        // plus its local keyId; for example, keyId 7 gives "db:7". loadBatches
                        // builds the same key, so the record, draft and problem lookups match.
                        val batchId = if (bean.id.isEmpty()) "db:${bean.keyId}" else bean.id
                        // The value 5 here is the same one passed to the check and draft queries
                        // in queryAll and loadBatches.
                        helper.setPart(batchId, bean.partName, 5)
                        ProcessRecordActivity.start(this@CustomizeCheckFragment.requireActivity())
                    }
                }
            })
        binding.mRecyclerView.adapter = adapter

        // The dialog hands back the typed name through onConfirm, which starts addCustomizeBatch.
        binding.addIv.setOnClickListenerWithTrigger {
            //弹出输入框，输入名称后创建批次
            val dialog = ProcessBatchDialog(requireContext())
            dialog.setOnItemCheckedListener(object : ProcessBatchDialog.OnItemCheckedListener {
                override fun onConfirm(title: String) {
                    addCustomizeBatch(title)
                }
            })
            dialog.show()
        }
        // Loads the rows and sets the add button once at start; no server sync is triggered from
        // init.
        updateAddVisibility()
    }

    override fun getContentViewBinding(group: ViewGroup?): FragmentProcessCustomizeCheckBinding {
        // Uses the single-argument inflate, so the view is not attached to group here.
        return FragmentProcessCustomizeCheckBinding.inflate(layoutInflater)
    }

    /**
     * 按名称创建自定义检验批：联网时提交服务端，断网时写入本地数据库
     */
    private fun addCustomizeBatch(name: String) {
        launch {
            // A missing check item or section becomes an empty string, and the batch is then
            // stored or sent with that empty id.
            val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
            val sectionId = ProcessFlowHelper.section?.id ?: ""
            // With no network, the batch is stored only locally with an empty id, status 1 and
            // type 1, the mark of a batch not yet on the server.
            if (!AppUtils.isNetworkConnected(requireContext())) {
                //无网络：本地插入，id留空
                val userId = SPHelper.getSP().userId ?: ""
                val batch = ProcessCustomizeBatch(
                    id = "", sectionId = sectionId, checkId = checkItemId, partCode = "", partName = name,
                    createDate = TimeUtils.getCurrentTime(), status = 1, type = 1, creator = userId
                )
                // The insert runs on the IO dispatcher. updateAddVisibility then reloads from the
                // database, so the new row shows without a server round trip.
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().insertBatch(batch)
                }
                updateAddVisibility()
                return@launch
            }
            // Online creation writes nothing locally; the new batch reaches the list only through
            // refreshCustomizeBatch after a "0000" reply.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("name", name)
                jsonObject.put("checkTypeId", checkItemId)
                jsonObject.put("sectionId", sectionId)
                // Name, check item id and section id are sent as a JSON body with a UTF-8 JSON
                // content type.
                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    jsonObject.toString()
                )
                val response = DataManager.getInstance(requireContext()).saveProcessCustom(requestBody)
                if (response.code == "0000") {
                    toast("创建自定义检验批成功")
                    refreshCustomizeBatch()
                } else {
                    toast("创建自定义检验批失败")
                }
            } catch (e: Exception) {
                // Any exception ends in the same failure toast as a non-"0000" code.
                toast("创建自定义检验批失败")
            }
        }
    }

    //刷新自定义检验批
    internal fun refreshCustomizeBatch() {
        // The server sync runs only when connected; queryAll below runs in every case, including
        // after a swallowed sync error.
        launch {
            //在线时：按本地最新批次的创建时间从服务端拉取数据
            if (AppUtils.isNetworkConnected(requireContext())) {
                try {
                    val time = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().findLatestBatch()
                    }
                    // The newest local batch's createDate sets the lower time bound for the server
                    // query; an empty table sends 0.
                    val preTime = if (time == null) {
                        0L
                    } else {
                        TimeUtils.getTime(time.createDate)
                    }
                    val projectBean = ProjectFactory.getCurrentProjectBean()
                    val proStageCode = projectBean?.proStageCode ?: ""
                    val response = DataManager.getInstance(requireContext())
                        .queryProcessCustomList(proStageCode, preTime)
                    withContext(Dispatchers.IO) {
                        // If the body is not a list, the block ends with nothing written, and
                        // updateAddVisibility still runs afterwards.
                        val newData = response.body as? List<ProcessCustomizeBatch> ?: return@withContext
                        // Each incoming id is passed to deleteBatches before the bulk insert, so a
                        // batch that is sent again does not sit beside its earlier row.
                        for (b in newData) {
                            DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().deleteBatches(b.id)
                        }
                        DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().insertBatches(newData)
                    }
                    // The list and add button are reloaded here only after a sync that threw
                    // nothing.
                    updateAddVisibility()
                } catch (e: Exception) {
                    //忽略异常
                }
            }
            // Counts are recomputed from the database whether or not the sync happened.
            queryAll()
        }
    }

    //统计本地检验记录各状态数量并刷新计数
    private suspend fun queryAll() {
        //加载数据
        val userId = SPHelper.getSP().userId ?: ""
        val projectBean = ProjectFactory.getCurrentProjectBean()
        val proStageCode = projectBean?.proStageCode ?: ""
        val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
        val sectionId = ProcessFlowHelper.section?.id ?: ""
        // Check records are filtered by stage, user, the value 5, check item and section, the same
        // filter that loadBatches applies per batch.
        val list = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(requireContext()).processCheckDao().findChecksByFilter(
                proStageCode, userId, 5, checkItemId, sectionId
            )
        }
        //按状态统计数量
        val daiBaoyan = list.count { it.status == 1 }
        val daiChouyan = list.count { it.status == 2 }
        val yiWangcheng = list.count { it.status == 3 }
        // The pending count is whatever is left after statuses 1–3, so it relies on the batch
        // count read from the database. For example, 10 batches with 3, 2 and 4 in statuses 1, 2 and 3
        // leave 1 pending.
        val batchCount = withContext(Dispatchers.IO) {
            // Only the number of batch rows is used, from the same query that loadBatches reads.
            DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().findBatches(checkItemId, sectionId).size
        }
        val daiShouliang = batchCount - daiBaoyan - daiChouyan - yiWangcheng
        // The remainder goes to pendingCountTv, and statuses 1, 2 and 3 go to checkedCountTv,
        // reviewCountTv and finishedCountTv.
        binding.pendingCountTv.text = "待报验(${daiShouliang})"
        binding.checkedCountTv.text = "待验收(${daiBaoyan})"
        binding.reviewCountTv.text = "待抽验(${daiChouyan})"
        binding.finishedCountTv.text = "已完成(${yiWangcheng})"
    }

    //加载检验批并更新添加按钮的显示状态
    fun updateAddVisibility() {
        val checkItemId = ProcessFlowHelper.checkItem?.id ?: ""
        val sectionId = ProcessFlowHelper.section?.id ?: ""
        // loadBatches launches a coroutine and returns, so the button visibility below is set
        // before the list finishes loading.
        loadBatches(checkItemId, sectionId)

        val currentSection = ProcessFlowHelper.section
        // The add button is shown only when the current user's id matches a userId in the
        // section's constructions; a null section or no match hides it.
        val show = currentSection?.constructions?.any { it.userId == SPHelper.getSP().userId } ?: false

        binding.addIv.visibility = if (show) View.VISIBLE else View.GONE
    }

    //加载检验批数据，并查询各批次的检验状态、草稿与待修改问题
    private fun loadBatches(checkItemId: String, sectionId: String) {
        launch {
            if (loading) return@launch
            loading = true
            // The list keeps its old rows until the reads finish, then is refilled just before notifying.
            val userId = SPHelper.getSP().userId ?: ""
            val projectBean = ProjectFactory.getCurrentProjectBean()
            val proStageCode = projectBean?.proStageCode ?: ""
            // Reads the stored batches for this check item and section; the loop below mutates
            // these same objects.
            val data = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).processCustomizeBatchDao().findBatches(checkItemId, sectionId)
            }

            withContext(Dispatchers.IO) {
                for (b in data) {
                    // Uses the same "db:" key form as the row click handler, so offline batches
                    // find their check records and drafts.
                    val batchId = if (b.id.isEmpty()) "db:${b.keyId}" else b.id
                    val check = DatabaseProvider.getDatabase(requireContext()).processCheckDao()
                        .findCheckDetailByCode(proStageCode, userId, batchId, 5, checkItemId, sectionId)
                    // A batch with no check record gets status 0, which the row paints in the
                    // default grey.
                    b.status = check?.status ?: 0

                    val draft = DatabaseProvider.getDatabase(requireContext()).processRecordDraftDao().findRecordDraft(
                        proStageCode,
                        userId,
                        batchId,
                        5,
                        checkItemId,
                        sectionId
                    )
                    b.hasDraftData = (draft != null)

                    // With no check record, problems are counted against an empty id.
                    val modifyIssueNum = DatabaseProvider.getDatabase(requireContext()).processProblemDao()
                        .countProblemsOfCheck(check?.id ?: "", userId)
                    b.hasModifyIssue = (modifyIssueNum > 0)
                }
            }
            // The list is cleared and refilled outside the IO block, immediately before the
            // adapter is told to redraw.
            batches.clear()
            batches.addAll(data)
            adapter.notifyDataSetChanged()
            // Clearing the flag lets the next loadBatches call run.
            loading = false
        }
    }

    /**
     * Only calls through to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
