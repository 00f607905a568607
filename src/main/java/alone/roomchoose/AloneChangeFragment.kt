/*
 * Shows a paged, filterable list of rectification tickets for one status and category, and lets
 * the user tick tickets to assign, complete or return them. init reads the arguments, derives
 * statusCode and assignFlag, builds the shared queryParams and makes the first request. Each
 * filter popup edits one field of queryParams and reloads from page one through loadData, which
 * passes the records to showList. chosenIds holds the ticked ticket ids and is shared by the row
 * checkboxes, the select-all button and the three bulk actions; each action clears it after a
 * successful call. Batch, check-item and area options are kept in their lists and reused while
 * those lists are non-empty.
 */
package alone.roomchoose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.ChangeAloneBinding
import app.data.DataManager
import app.dialog.HintDialog

import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AreaItemListBean
import cn.brireno.qc.net.data.AreaListBean
import cn.brireno.qc.net.data.BatchBean
import cn.brireno.qc.net.data.CheckItemList
import cn.brireno.qc.net.data.CheckItemListBean
import cn.brireno.qc.net.data.PopCheckChildBean
import cn.brireno.qc.net.data.PopCheckOneBean
import cn.brireno.qc.net.data.ProcessorBean
import cn.brireno.qc.ui.dialog.AloneAreaPopWindow
import cn.brireno.qc.ui.dialog.AloneCheckOnePopWindow
import cn.brireno.qc.ui.work.alone.AloneChangeActivity
import cn.brireno.qc.ui.work.alone.AloneChooseActivity
import cn.brireno.qc.ui.work.alone.AloneQstDetailActivity
import cn.brireno.qc.ui.work.alone.adapter.AloneChangeChooseAdapter

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class AloneChangeFragment : BaseFragmentV2<ChangeAloneBinding>() {

    /**
     * Tab status from the arguments; it picks statusCode, is passed to the adapter, and decides
     * whether the bottom bar and the onActivityResult branches apply.
     */
    private var status: Int = 0

    //选择的类型
    private var category: String = ""
    private val adapter by lazy {
        AloneChangeChooseAdapter()
    }
    /**
     * Set in init from status: 0 gives 50, 1 gives 53, 2 gives 51, 3 gives 52; any other status
     * keeps the default 0. Sent with the statistics and batch requests and, as a string, inside
     * queryParams.
     */
    private var statusCode: Int = 0
    /**
     * Request code for the AloneChooseActivity chooser; a RESULT_OK with this code leads to
     * assignTickets.
     */
    private val assignRequestCode = 108
    /**
     * Request code for the detail screen; a RESULT_OK with this code reloads the list when status
     * is 0 or 1.
     */
    private val refreshRequestCode = 101
    /**
     * Ticket ids ticked in the list. The row click checks contains before adding, and select-all
     * clears the list before refilling it. refuseTickets sends it as a bare JSON array, while
     * completion and assignment wrap it in a ProcessorBean.
     */
    private val chosenIds: ArrayList<String> = arrayListOf()
    //指派标识，judge为2时为"0"，否则为"1"
    private var assignFlag: String = ""

    //空数据提示
    private var emptyTextView: TextView? = null
    //批次筛选选中位置
    private var batchIndex : Int = 0
    /**
     * Index of the chosen sort option (0 to 3), turned into orderByCode when the sort popup is
     * dismissed and used to preselect the option when it opens again.
     */
    private var orderIndex : Int = 0
    /**
     * Index of the assignment filter: 0 sets assignStatus to null, 1 sets it to true and 2 sets it
     * to false.
     */
    private var assignIndex : Int = 0
    //查询参数
    private var queryParams: CheckItemList? = null
    //区域筛选弹窗
    var areaPopWindow: AloneAreaPopWindow? = null
        /**
         * Only showChoose3PopWindow creates it. It does so on the first open and then toggles the
         * same instance.
         */
        private set
    /**
     * Page counter that mirrors queryParams.current. Load-more raises it, resets set it back to 1,
     * and a failed load-more lowers it.
     */
    private var page = 1
    //全选 二层
    private var isChooseAll2 = true
    //检查项筛选列表
    private var checkOneList: MutableList<PopCheckOneBean> = arrayListOf()
    //整改批次 列表
    private var batchList: MutableList<BatchBean> = arrayListOf()
    //区域筛选
    private var areaList: MutableList<AreaListBean> = arrayListOf()
    //批次ID
    private var batchId = ""
    //拿providerGuid
    private var providerGuid = ""

    /**
     * Posts the ticked ids as a JSON array to return the tickets. Only code "0000" clears the
     * selection and reloads from page one. Any other code leaves the selection as it is and shows
     * no message, and an exception shows the failure toast.
     */
    private fun refuseTickets() {
        launch {
            try {
                showLoadingDialog(this)
                val body =   RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), Gson().toJson(chosenIds))
                val result = DataManager.getInstance(requireContext()).returnFhcyTicket(body)
                dismissLoadingDialog()
                if (result.code == "0000") {
                    toast("退回成功")
                    chosenIds.clear()
                    resetAndReload()
                }
            } catch (e: Exception) {
                dismissLoadingDialog()
                showToast("退回失败")
            }
        }
    }

    /**
     * Every filter change and bulk action comes through here. Setting current to 1 makes showList
     * replace the list instead of appending to it.
     */
    private fun resetAndReload() {
        page = 1
        queryParams?.current = 1
        loadData()
    }

    /**
     * Completes rectification for the ticked tickets. The loading dialog is dismissed in finally,
     * so it closes on success, on failure and on exception.
     */
    private fun loadCompleteRectify() {
        launch {
            try {
                showLoadingDialog(this)
                val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
                val body =   RequestBody.create(mediaType, Gson().toJson( ProcessorBean(chosenIds )))
                val result = DataManager.getInstance(requireContext()).completeFhcyRectify(body)
                if (result.code == "0000") {
                    // The toast, clearing and reload run under NonCancellable. Once the server has
                    // reported success, cancelling the launching scope at this point does not skip
                    // clearing the selection.
                    withContext(NonCancellable) {
                        showToast("完成整改成功")
                        chosenIds.clear()
                        resetAndReload()
                    }
                }
            } catch (e: Exception) {
                showToast("完成整改失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Sends the ticked ids together with the chosen user's guid, name and code. The request runs
     * on Dispatchers.IO. The selection is cleared only on "0000", but the list is reloaded either
     * way.
     */
    private fun assignTickets(username : String, userCode: String, userGuid: String) {
        withLoadingDialog {
            val body = DataManager.createRequestBody(GsonUtil.toJson( ProcessorBean(chosenIds , userGuid, username, userCode )))
            val result = withContext(Dispatchers.IO) {
                DataManager.getInstance(requireContext()).assignFhcyTeamUser(body)
            }
            if (result.code == "0000") {
                toast("指派成功")
                chosenIds.clear()

            }
            resetAndReload()
        }
    }

    /**
     * Builds two parallel lists, labels and ids, that both start with a "全部" entry whose id is
     * "-1". It fetches the batches once and then opens the batch popup. If the request fails,
     * batchList stays empty, the popup shows only "全部", and the next click requests again.
     */
    private fun loadBatches() {
        val batchBeanList: MutableList<String> =
            mutableListOf()
        val batchBeanValueList: MutableList<String> =
            mutableListOf()
        batchBeanList.add("全部")
        batchBeanValueList.add("-1")
        launch {
            //批次只在列表为空时请求一次
            if (batchList.isNullOrEmpty()) {
                showLoadingDialog(this)
                try {
                    val result = DataManager.getInstance(requireContext())
                        .initFhcyBatchQuery(
                            ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", category, statusCode, assignFlag
                        )
                    // A null body adds nothing, so the list stays empty and the request repeats on
                    // the next open.
                    result.body?.let { batchList.addAll(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    dismissLoadingDialog()
                }
            }
            for (item in batchList) {
                batchBeanList.add(item.batchName)
                batchBeanValueList.add(item.batchCheckId)
            }
            showBatchPopWindow(batchBeanList, batchBeanValueList)
        }
    }

    /**
     * Returns without a request while queryParams is still null. On success the records go to
     * showList. On failure the first page only stops the refresh animation, while a later page
     * reports the load-more failure and rolls the page back.
     */
    private fun loadData() {
        withLoadingDialog {
            val list = queryParams ?: return@withLoadingDialog
            val body = DataManager.createRequestBody(GsonUtil.toJson(list))
            val model = DataManager.getInstance(requireContext())
                .getRectifiedProblemList(body)
            if (model.succeed == true) {
                val data = model.body?.records!!
                showList(data)
            } else {
                if (queryParams?.current == 1) {
                    binding.refreshLayout.finishRefresh(1000)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    // For example, if loading page 3 fails, page and current drop back to 2, so
                    // the next load-more asks for page 3 again.
                    page -= 1
                    queryParams?.current = page
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.status = status
        val inflate =
            View.inflate(context, R.layout.layout_nodata, null)
        emptyTextView = inflate.findViewById(R.id.tvNoData)
        adapter.setEmptyView(inflate)
        // Paging is driven by the adapter's loadMoreModule, so the refresh layout only handles
        // pull-to-refresh.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener {
           resetAndReload()
        }
        // Reads page from queryParams.current first, so a filter reset that set current to 1 makes
        // the next load-more ask for page 2.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page = queryParams?.current!!
            page += 1
            queryParams?.current = page
            loadData()
        }

        // Opens the ticket detail for a result with refreshRequestCode; onActivityResult then
        // reloads the list for status 0 or 1.
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val checkItemListBean = baseQuickAdapter.getItem(position) as CheckItemListBean
            val ticketId = checkItemListBean.ticketId
            AloneQstDetailActivity.launch(
                requireActivity(),
                ticketId,
                1,
                refreshRequestCode, ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", category
            )
        }
        adapter.addChildClickViewIds(R.id.ivChooseChangeAlone)
        // Toggles a row's isChoose and keeps chosenIds in step. The select-all button turns on
        // when the ticked count reaches the number of loaded rows, and unticking any row turns it
        // off. For example, with 5 rows loaded, ticking the fifth makes the size 5, which is at
        // least 5, so the button is selected.
        adapter.setOnItemChildClickListener { baseQuickAdapter, _, i ->
            val checkItemListBean = baseQuickAdapter.getItem(i) as CheckItemListBean
            checkItemListBean.isChoose = !checkItemListBean.isChoose
            if (checkItemListBean.isChoose) {
                if (!chosenIds.contains(checkItemListBean.ticketId)) {
                    chosenIds.add(checkItemListBean.ticketId)
                    if (chosenIds.size >= adapter.data.size) {
                        binding.allChooseText.isSelected = true
                    }
                }
            } else {
                if (chosenIds.size <= adapter.data.size) {
                    binding.allChooseText.isSelected = false
                }
                chosenIds.remove(checkItemListBean.ticketId)
            }
            // Writes the changed bean back so the row redraws its checkbox.
            adapter.setData(i, checkItemListBean)
        }
    }


    //显示检查项筛选
    private fun showChoose1PopWindow() {
        // Check-item filter. The popup opens at once and receives its two-level list afterwards,
        // either from checkOneList or from the statistics request.
        val areaCheckPop =
            AloneCheckOnePopWindow(
                requireContext()
            )
        areaCheckPop.setOnDismissListener {
            binding.choose1Text.isSelected = false
        }
        areaCheckPop.listener = (object :
            AloneCheckOnePopWindow.OnSureListener {
            override fun onSure() {
                binding.choose1Text.isSelected = false
                // Rebuilds location from the ticks. When the popup reports chooseAll2 and
                // checkOneList has entries, listSelected ends up null, so there is no location
                // filter. Otherwise a ticked "-1" child adds the parent name, and any other ticked
                // child adds "parent-child". For example, under parent "A", its "全部" entry gives
                // "A" and child "B" gives "A-B".
                isChooseAll2 = areaCheckPop.chooseAll2
                queryParams?.location = arrayListOf()
                var listSelected: MutableList<String>? =
                    arrayListOf()
                for (one in checkOneList) {
                    if (isChooseAll2) {
                        listSelected = null
                        continue
                    }
                    for (two in one.child) {
                        if (two.isChoose) {
                            if (two.id == "-1") {
                                listSelected?.add(one.name)
                            } else {
                                listSelected?.add(one.name + "-" + two.name)
                            }
                        }
                    }
                }
                queryParams?.location  = listSelected
                // Clearing checkOneList on "all" makes the next open request fresh counts. With
                // several picks the label shows the "choose more" text, and with one pick it shows
                // the popup's selectedName.
                if (isChooseAll2) {
                    checkOneList.clear()
                    binding.choose1Text.text =
                        getString(R.string.tv_all)
                } else {
                    if (listSelected!!.size > 1) {
                        binding.choose1Text.text =
                            getString(R.string.tv_choose_more)
                    } else {
                        binding.choose1Text.text =
                            areaCheckPop.selectedName
                    }
                }
                resetAndReload()
            }
        })
        areaCheckPop.toggleDropDown(binding.choose1Text)
        binding.choose1Text.isSelected = true
        // Reuses the cached list when it has entries and requests otherwise.
        launch {
            if (!checkOneList.isNullOrEmpty()) {
                areaCheckPop.setCheckList(checkOneList)
                return@launch
            }
            checkOneList.clear()
            showLoadingDialog(this)
            try {
                val data = DataManager.getInstance(requireContext())
                    .getCheckItemStatistics(ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", category, statusCode, assignFlag).string()
                // Accepts code "0000" or "0". The first entry is "全部" with id "-1" and allCount.
                // Each first-level check uses its name as its id, and its children start with a
                // "-1" entry that carries the parent's count. A missing key throws, the exception
                // is logged, and the popup gets no list.
                val resultJson = JSONObject(data)
                val code = resultJson.getString("code")
                if (code == "0000" || code == "0") {
                    val bodyOne = resultJson.getJSONObject("body")
                    val allCount = bodyOne.getInt("allCount")
                    val popCheckOneBeanAll =
                        PopCheckOneBean(
                            "-1",
                            "全部",
                            allCount
                        )
                    checkOneList.add(popCheckOneBeanAll)
                    val firstCheckList = bodyOne.getJSONArray("firstChecks")
                    for (i in 0 until firstCheckList.length()) {
                        val oneInfo = firstCheckList.get(i) as JSONObject
                        val feidCount = oneInfo.getInt("feidCount")
                        val feidName = oneInfo.getString("feidName")
                        val popCheckOneBean =
                            PopCheckOneBean(
                                feidName,
                                feidName,
                                feidCount
                            )
                        //二级
                        popCheckOneBean.child = arrayListOf()
                        //插入一个全部选项
                        val popCheckChildBeanAll =
                            PopCheckChildBean(
                                "-1",
                                "全部",
                                feidCount,
                                false
                            )
                        popCheckOneBean.child.add(popCheckChildBeanAll)
                        // Second-level checks are looked up in secChecks under the first-level
                        // feidName.
                        val secChecks =
                            bodyOne.getJSONObject("secChecks").getJSONArray(feidName)
                        for (i in 0 until secChecks.length()) {
                            val second = secChecks.get(i) as JSONObject
                            val feidCountSecond = second.getInt("feidCount")
                            val feidNameSecond = second.getString("feidName")
                            val popCheckChildBean =
                                PopCheckChildBean(
                                    feidNameSecond,
                                    feidNameSecond,
                                    feidCountSecond
                                )
                            popCheckOneBean.child.add(popCheckChildBean)
                        }
                        checkOneList.add(popCheckOneBean)
                    }
                    areaCheckPop.setCheckList(checkOneList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    //显示区域筛选
    private fun showChoose3PopWindow() {
        // After the first open, later clicks only toggle the existing popup, which keeps its
        // listener and areas.
        if (areaPopWindow != null) {
            areaPopWindow?.toggle(binding.choose3Text)
            return
        }
        areaPopWindow = AloneAreaPopWindow(
            requireContext()
        )
        areaPopWindow!!.listener = (object :
            AloneAreaPopWindow.OnAreaSelectedListener {
            // A null bean removes the area filter and sets the label to "全选". Otherwise areas
            // becomes a one-element list with that bean. Both cases reload from page one.
            override fun onAreaSelected(bean: AreaItemListBean?) {
                binding.choose3Text.isSelected = false
                page = 1
                queryParams?.current = page
                if (bean == null) {
                    queryParams?.areas = null
                    binding.choose3Text.text = "全选"
                } else {
                    queryParams?.areas  = arrayListOf(bean)
                    binding.choose3Text.text =
                        areaPopWindow?.selectedName
                }
                loadData()
            }
        })
        areaPopWindow?.toggle(binding.choose3Text)
        binding.choose3Text.isSelected = true
        launch {
            // Areas are requested only while areaList is empty.
            if (!areaList.isNullOrEmpty()) {
                areaPopWindow?.setAreas(areaList)
                return@launch
            }
            try {
                areaList.clear()
                val data = DataManager.getInstance(requireContext())
                    .getAreaStatistics(ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", category, statusCode, assignFlag).string()
                val resultJson = JSONObject(data)
                val code = resultJson.getString("code")
                // Builds a three-level tree: buildings from banNameSet, floors from floorData and
                // rooms from roomsData. A "不限" entry comes first at the top level and is also
                // added to each building's and each floor's children.
                if (code == "0000" || code == "0") {
                    val bodyOne = resultJson.getJSONObject("body")
                    val unLimitBean = AreaListBean(0, "不限", "", "")
                    areaList.add(unLimitBean)
                    val banNameSet = bodyOne.getJSONArray("banNameSet")
                    for (i in 0 until banNameSet.length()) {
                        val oneInfo = banNameSet.get(i) as JSONObject
                        val feidName = oneInfo.getString("feidName")
                        val feidCode = oneInfo.getString("feidCode")
                        val unit = oneInfo.getString("unit")
                        val popCheckOneBean =
                            AreaListBean(0, feidName, feidCode, unit)
                        popCheckOneBean.child?.add(AreaListBean(0, "不限", "", "", arrayListOf(), true))
                        val secChecks =
                            bodyOne.getJSONObject("floorData").getJSONArray("${feidCode}-$unit")
                        for (i in 0 until secChecks.length()) {
                            val second = secChecks.get(i) as JSONObject
                            val feidNameSecond = second.getString("feidName")
                            val feidCodeSecond = second.getString("feidCode")
                            val unitSecond = second.getString("unit")
                            val popCheckChildBean =
                                AreaListBean(0, feidNameSecond, feidCodeSecond, unitSecond)
                            popCheckChildBean.child?.add(AreaListBean(0, "不限", "", "", arrayListOf(), true))
                            val threeChecks =
                                bodyOne.getJSONObject("roomsData").getJSONArray("${feidCode}-$unit-$feidCodeSecond")
                            for (i in 0 until threeChecks.length()) {
                                val three = threeChecks.get(i) as JSONObject
                                val feidNameThree = three.getString("feidName")
                                val feidCodeThree = three.getString("feidCode")
                                val unitThree = three.getString("unit")
                                val threeBean =
                                    AreaListBean(0, feidNameThree, feidCodeThree, unitThree)
                                popCheckChildBean.child?.add(threeBean)
                            }
                            popCheckOneBean.child?.add(popCheckChildBean)
                        }
                        areaList.add(popCheckOneBean)
                    }
                    areaPopWindow?.setAreas(areaList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sort popup. Picking an option only updates orderIndex and the label, and the query change
     * and reload happen on dismiss. So closing the popup without picking still reloads with the
     * current index.
     */
    private fun showChoose4PopWindow() {
        val list = arrayListOf(
            getString(R.string.tv_choose4_change),
            getString(R.string.tv_choose5_change),
            getString(R.string.tv_choose6_change),
            getString(R.string.tv_choose7_change)
        )
        val window =
            HeaderPopupWindow(
                requireActivity(),
                list,
                orderIndex
            )
        window.setOnItemSelectedListener(object :
            CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                orderIndex = index
                binding.choose4Text.text = list[orderIndex]
            }
        })
        window.setOnDismissListener {
            binding.choose4Text.isSelected = false
            // Index 0 clears the sort. Indexes 1 to 3 send "jj", "zg" and "ht".
            when(orderIndex) {
                0 -> {
                    queryParams?.orderByCode = null
                }
                1 -> {
                    queryParams?.orderByCode = "jj"
                }
                2 -> {
                    queryParams?.orderByCode = "zg"
                }
                3 -> {
                    queryParams?.orderByCode = "ht"
                }
            }
            resetAndReload()
        }
        window.showDialog(binding.choose4Text)
        binding.choose4Text.isSelected = true
    }

    /**
     * Assignment filter, with the same pick-then-apply-on-dismiss order as the sort popup.
     */
    private fun showChoose5PopWindow() {
        val list = arrayListOf("全部", "已指派", "未指派")
        val window =
            HeaderPopupWindow(
                requireActivity(),
                list,
                assignIndex
            )
        window.setOnItemSelectedListener(object :
            CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                assignIndex= index
                binding.choose5Text.text = list[assignIndex]
            }
        })
        window.setOnDismissListener {
            binding.choose5Text.isSelected = false
            when(assignIndex) {
                0 -> {
                    queryParams?.assignStatus = null
                }
                1 -> {
                    queryParams?.assignStatus = true
                }
                2 -> {
                    queryParams?.assignStatus = false
                }
            }
            resetAndReload()
        }
        window.showDialog(binding.choose5Text)
        binding.choose5Text.isSelected = true
    }

    /**
     * Both lists are indexed together, so a label and its id share the same position. Picking
     * closes the window itself, and the dismiss listener then applies the filter.
     */
    private fun showBatchPopWindow(
        fMonthList: List<String>,
        monthValueList: List<String>
    ) {
        val window =
            HeaderPopupWindow(
                requireActivity(),
                fMonthList,
                batchIndex
            )
        window.setOnItemSelectedListener(object :
            CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                batchIndex = index
                batchId = monthValueList[batchIndex]
                binding.choose2Text.text = fMonthList[batchIndex]
                window.dismiss()
            }
        })
        window.setOnDismissListener {
            binding.choose2Text.isSelected = false
            page = 1
            queryParams?.current = page
            // The "全部" id "-1" becomes a null batchId, which removes the batch filter.
            if (batchId == "-1") {
                queryParams?.batchId = null
            } else {
                queryParams?.batchId = batchId
            }
            loadData()
        }
        window.showDialog(binding.choose2Text)
        binding.choose2Text.isSelected = true
    }

    /**
     * Completion runs only after the user confirms in the dialog.
     */
    private fun confirmRectify() {
        val hintDialog =
            HintDialog(requireActivity())
        hintDialog.show()
        hintDialog.setHint("请确认已选择的问题是否完成整改?")
        hintDialog.setConfirmClickListener {
            hintDialog.dismiss()
            loadCompleteRectify()
        }
    }

    private fun initOnClicker() {
        binding.choose1Text.setOnClickListenerWithTrigger { showChoose1PopWindow() }
        binding.choose2Text.setOnClickListenerWithTrigger { loadBatches() }
        binding.choose3Text.setOnClickListenerWithTrigger { showChoose3PopWindow() }
        binding.choose4Text.setOnClickListenerWithTrigger { showChoose4PopWindow() }
        binding.choose5Text.setOnClickListenerWithTrigger { showChoose5PopWindow() }

        // Clears chosenIds, then toggles. Turning select-all off unticks every loaded row. Turning
        // it on ticks rows according to judge: "2" ticks only rows not yet assigned, "1" ticks
        // every row, and any other value ticks none but still marks the button. Only pages already
        // loaded are affected.
        binding.allChooseText.setOnClickListenerWithTrigger {
            val list = adapter.data
            val judge = SPHelper.getSP().judge
            chosenIds.clear()
            if (binding.allChooseText.isSelected) {
                binding.allChooseText.isSelected = false
                for (item in
                list) {
                    item.isChoose = false
                }
            } else {
                binding.allChooseText.isSelected = true
                for (item in list) {
                    if (judge == "2") {
                        if (!item.isAssign) {
                            item.isChoose = true
                            chosenIds.add(item.ticketId)
                        }
                    } else if(judge == "1"){
                        item.isChoose = true
                        chosenIds.add(item.ticketId)
                    }
                }

            }
            adapter.setList(list)
        }
        //指派事件
        binding.assignText.setOnClickListenerWithTrigger {
            // The chooser receives providerGuid, which showList takes from the first record of
            // page one.
            if (chosenIds.size == 0) {
                showToast("请选择至少一个问题")
                return@setOnClickListenerWithTrigger
            } else {
                AloneChooseActivity.launch(
                    requireActivity(),
                    getString(R.string.title_place2),
                    category,assignRequestCode, providerGuid
                )
            }
        }
        binding.rectifyText.setOnClickListenerWithTrigger {
            if (chosenIds.size == 0) {
                showToast("：请选择至少一个问题")
                return@setOnClickListenerWithTrigger
            }
            confirmRectify()
        }
        // Returning the tickets needs a selection and then a confirmation.
        binding.refuseText.setOnClickListenerWithTrigger {
            if (chosenIds.size == 0) {
                showToast("：请选择至少一个问题")
                return@setOnClickListenerWithTrigger
            } else {
                var hintDialog =
                    HintDialog(requireActivity())
                hintDialog.show()
                hintDialog.setHint("请确认是否退回？")
                hintDialog.setConfirmClickListener {
                    hintDialog.dismiss()
                    refuseTickets()
                }
            }
        }

    }

    /**
     * Does nothing unless the fragment is attached. For page one it replaces the rows, turns off
     * select-all, takes providerGuid from the first record, asks the host AloneChangeActivity to
     * refresh its counts (the cast needs that host) and updates the bottom bar. Later pages are
     * appended.
     */
    private fun showList(data: List<CheckItemListBean>) {
        //fragment依附于activity
        if (isAdded && !isDetached){
            if (queryParams?.current==1) {
                adapter.setList(data)
                binding.refreshLayout.finishRefresh(1000)
                binding.allChooseText.isSelected = false
                if (data.isNullOrEmpty()) {
                    emptyTextView?.text =
                        getString(R.string.tv_nodata)
                } else  {
                    providerGuid = data[0].providerGuid
                }
                (activity as AloneChangeActivity).getTicketCount()

                updateBottomBar()
            }else {
                adapter.addData(data)
            }

            // 20 matches the count passed to CheckItemList in init. A shorter page, such as 13
            // records, ends paging, while a full page of 20 keeps load-more enabled.
            if (data.size < 20) {
                adapter.loadMoreModule.loadMoreEnd(false)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /**
     * The bottom bar shows only for status 0 with judge "1" or "2". With "1" the assign button is
     * hidden and the adapter is told to stop showing assign, and then redraws.
     */
    private fun updateBottomBar() {
        // 根据状态和权限显示底部栏
        if (status == 0) {
            val judge = SPHelper.getSP().judge
            if (judge.isNullOrEmpty()) {
                binding.bottomLayout.visibility = View.GONE
            } else  if (judge == "1") {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.assignText.visibility = View.GONE
                adapter.isShowAssign = false
                adapter.notifyDataSetChanged()
            }  else  if (judge == "2") {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.assignText.visibility = View.VISIBLE
            } else {
                binding.bottomLayout.visibility = View.GONE
            }
        }else {
            binding.bottomLayout.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Passes status and category through the arguments bundle; init reads them back under the
         * same keys.
         */
        fun newInstance(status: Int, category:String): AloneChangeFragment {
            val ticketChangeFragment =
                AloneChangeFragment()
            val bundle = Bundle()
            //状态
            bundle.putInt("status", status)
            //类型
            bundle.putString("category", category)
            ticketChangeFragment.arguments = bundle
            return ticketChangeFragment
        }
    }

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection, with
     * attachToParent set to false.
     */
    override fun getContentViewBinding(parent: ViewGroup?): ChangeAloneBinding {
        // 通过反射调用绑定类的静态创建方法
        val method = ChangeAloneBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        return method.invoke(null, layoutInflater, parent, false) as ChangeAloneBinding
    }

    /**
     * The order matters. statusCode and assignFlag must be set before queryParams is built, and
     * the list and click handlers are set up before the first loadData.
     */
    override fun init() {
        status = arguments?.getInt("status") ?: 0
        category = arguments?.getString("category") ?: ""
        statusCode = when (status) {
            1 -> 53
            2 -> 51
            3 -> 52
            0 -> 50
            else -> statusCode
        }
        val judge = SPHelper.getSP().judge
        // judge "2" gives "0", and any other value, null included, gives "1".
        assignFlag = if(judge == "2") "0" else "1"
        initRecyclerView()
        initOnClicker()
        // Page one is requested first, so the first showList call replaces the rows instead of
        // appending to them.
        queryParams = CheckItemList(category, 1 , 20 , statusCode.toString() , ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", assignFlag)
        loadData()
    }


    /**
     * Acts only on RESULT_OK. Assignment applies only for status 0, and missing "name", "id" or
     * "code" extras become empty strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == assignRequestCode) {
// 从 Intent 中获取返回结果
                if (status == 0)  {
                    val username = data?.getStringExtra("name") ?: ""
                    val guid = data?.getStringExtra("id") ?: ""
                    val userCode = data?.getStringExtra("code") ?: ""
                    assignTickets(username, userCode, guid)
                }
            } else if (requestCode == refreshRequestCode){
                if (status == 0 || status == 1) {
                    resetAndReload()
                }
            }
        }
    }

}
