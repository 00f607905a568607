/*
 * Shows one room's floor-plan images in a pager, draws the room's recorded inspection questions on
 * them as coloured points, and lets the user filter the points, open or add questions, and mark
 * the room finished or reopen it. init reads the intent extras and wires the buttons, then
 * loadData loads questionList, builds the pager through loadRoomDetail and initHouseView, and
 * derives roomType in getUserTypeData. The filter fields (stateIndex/statusCode,
 * placeIndex/placeId, checkAll/checkList) are shared state that setPointShow reads on every
 * redraw, so each filter popup calls it when it closes. checkContinue and checkOverCall call the
 * server when online, or queue an AloneRoomLoadBean locally when offline, then set RESULT_OK and
 * restyle the bottom buttons.
 */
package cn.brireno.qc.ui.work.alone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import app.binding.AloneRoomDetailBinding as ActivityAloneRoomDetailBinding
import cn.brireno.qc.net.data.PlaceListBean
import cn.brireno.qc.net.data.PopCheckChildBean
import cn.brireno.qc.net.data.PopCheckOneBean
import cn.brireno.qc.ui.dialog.AloneCheckOnePopWindow
import cn.brireno.qc.ui.dialog.AloneReloadDialog
import cn.brireno.qc.ui.work.alone.adapter.HouseImageAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.brireno.librarydb.bean.alone.AloneRoomBean
import com.brireno.librarydb.bean.alone.AloneRoomLoadBean
import com.brireno.librarydb.bean.alone.AloneUserBean
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.UrlBean
import alone.roomchoose.QuestionChooseDialog
import analysis.DatabaseProvider
import app.data.DataManager
import app.data.ResultManager
import app.dialog.HintDialog
import app.support.AppUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.math.abs

/**
 * Uses contentBinding, toolbarBinding, showLoadingDialog/dismissLoadingDialog and launch from
 * BaseActivityV2; every coroutine below runs in that scope.
 */
class AloneRoomDetailActivity : BaseActivityV2<ActivityAloneRoomDetailBinding>() {
    private var houseBean: HouseBean? = null
    /**
     * roomType is recomputed by getUserTypeData and changed by checkContinue/checkOverCall;
     * updateActionButtons, the bottom-button handlers and onPhotoPointClick all branch on it, with
     * 4 blocking new questions and completion.
     */
    internal var roomBean: AloneRoomBean? = null
    internal var roomLoad: AloneRoomLoadBean? = null
    private var mHouseImageAdapter: HouseImageAdapter? = null
    /**
     * Current pager page; every filter change and question reload redraws points for this page
     * only.
     */
    private var pageIndex = 0
    /**
     * Size of questionList, used as the count of the "全部" entry in the part and place pickers.
     */
    private var allNumber = 0
    /**
     * Position in the status popup; 0 means no status filter and pairs with an empty statusCode.
     */
    private var stateIndex = 0
    /**
     * Index into placeChooseList, where 0 is the "全部" entry inserted at the front, so 0 means no
     * place filter.
     */
    private var placeIndex = 0
    private var mUserBean: AloneUserBean? = null

    private var roomName: String = ""
    internal var roomCode: String = ""
    internal var batchId: String = ""
    private var banCode: String = ""
    private var category: String = ""
    private var unit: String = ""

    /**
     * Unfiltered questions for this batch, category and room; source for the pickers, for roomType
     * and for the unfiltered case of setPointShow.
     */
    private var questionList: List<AloneQuestionBean> = ArrayList()
    /**
     * Reused buffer, cleared and refilled on each setPointShow call.
     */
    private val filteredQuestionList = ArrayList<AloneQuestionBean>()
    /**
     * Subset of the filtered questions that belong to the page's image; onPhotoPointClick
     * hit-tests only against this list, so hidden points cannot be tapped.
     */
    private var imageQuestionList: List<AloneQuestionBean> = ArrayList() //图片问题
    private var statusCode: String = ""//问题状态
    private var placeId: String = ""
    /**
     * While true the part/item filter is off and checkList is ignored by setPointShow.
     */
    private var checkAll = true
    /**
     * Part entries built from questionList, the first being the all-parts entry; it is cleared
     * when the user picks all, so the next popup rebuilds it with fresh counts.
     */
    var checkList: MutableList<PopCheckOneBean> = ArrayList()
    /**
     * Built the first time the place picker opens and reused on later openings.
     */
    var placeChooseList = ArrayList<PlaceListBean>()

    /**
     * Request codes that let onActivityResult tell which child screen returned.
     */
    private val qstDetailRequestCode = 101
    private val addQstRequestCode = 102
    /**
     * Kept so loadQuestion can wait for a running checkContinue before re-reading the room state.
     */
    private var continueJob: Job? = null

    /**
     * Reopens a finished room. Online, the server is asked first and only on success is the room
     * saved with roomType 3 and roomStatus 1 and its queued loads removed. Offline, roomType is
     * changed in memory only and a load record carrying 1 is queued in place of earlier ones. Both
     * paths set RESULT_OK so the caller can refresh.
     */
    private fun checkContinue() {
        continueJob = launch {
            try {
                // Shown before the branch and closed in finally, so early returns and exceptions
                // also dismiss it.
                showLoadingDialog(this)
                if (AppUtils.isNetworkConnected(this@AloneRoomDetailActivity)) {
                    val result = DataManager.getInstance(this@AloneRoomDetailActivity)
                            .checkFhcyContinue(category, roomCode)
                    // A rejected result ends here without touching local data.
                    if (!ResultManager.checkResult(result, true)) return@launch
                    roomBean?.roomType=3
                    roomBean?.roomStatus=1
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomDao().insertRoom(roomBean!!)
                    // Drops any earlier queued record for this room once the server has accepted
                    // the change.
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().deleteRoomLoads(roomBean?.roomCode!!)
                    showToast(this@AloneRoomDetailActivity,"提交成功")
                    setResult(RESULT_OK)
                    updateActionButtons()
                } else {
                    roomBean?.roomType=3
                    // Clears the room's earlier queued loads before saving the new one.
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().deleteRoomLoads(roomBean?.roomCode!!)
                    val userName = SPHelper.getSP().userName ?: "" + AppUtils2.generateUuid()
                    // The second argument is 1 here and 4 in checkOverCall; getUserTypeData treats
                    // a stored record whose roomStatus is 4 as a finished room.
                    val loadBean= AloneRoomLoadBean(roomBean?.roomCode!!,1,category,batchId,
                        userName)
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().saveRoomLoad(loadBean)
                    showToast(this@AloneRoomDetailActivity, "保存成功")
                    setResult(RESULT_OK)
                    updateActionButtons()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ResultManager.handleError(e)
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Marks the room finished (roomType 4, roomStatus 4) through the same online/offline paths as
     * checkContinue. It first re-reads the room's questions from the database instead of using
     * questionList, so changes made on other screens count, and refuses while any question has
     * status "50".
     */
    private fun checkOverCall() {
        launch {
            try {
                showLoadingDialog(this)
                val questionList = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                        .queryQuestionsByBatch(batchId, category, roomCode)
                }
                // Only status "50" blocks completion here; "53" does not, although getUserTypeData
                // still treats it as open work.
                val unHandleList = questionList.any { it.status == "50" }
                if (unHandleList) {
                    showToast(this@AloneRoomDetailActivity, "有问题未核销，请确认")
                    return@launch
                }
                if (AppUtils.isNetworkConnected(this@AloneRoomDetailActivity)) {
                    val result = DataManager.getInstance(this@AloneRoomDetailActivity)
                        .checkFhcyReview(category, roomCode)
                    if (!ResultManager.checkResult(result, true)) return@launch
                    roomBean?.roomType=4
                    roomBean?.roomStatus=4
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomDao().insertRoom(roomBean!!)
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().deleteRoomLoads(roomBean?.roomCode!!)
                    showToast(this@AloneRoomDetailActivity,"提交成功")
                    setResult(RESULT_OK)
                    updateActionButtons()
                } else {
                    roomBean?.roomType=4
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().deleteRoomLoads(roomBean?.roomCode!!)
                    val userName = SPHelper.getSP().userName ?: "" + AppUtils2.generateUuid()
                    // Queued with 4 so that, while offline, getUserTypeData keeps showing the room
                    // as finished even though roomStatus was not changed.
                    val loadBean= AloneRoomLoadBean(roomBean?.roomCode!!,4,category,batchId,
                        userName)
                    DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneRoomLoadDao().saveRoomLoad(loadBean)
                    showToast(this@AloneRoomDetailActivity, "保存成功")
                    setResult(RESULT_OK)
                    updateActionButtons()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ResultManager.handleError(e)
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Questions load first because getUserTypeData derives roomType from questionList. Any failure
     * here is reported through handleError, leaving the screen partly filled.
     */
    private fun loadData() {
        launch {
            try {
                // loadRoomDetail waits for initHouseView, including its 500 ms pause, before the
                // user data is read.
                loadQstList()
                loadRoomDetail(roomCode)
                getUserTypeData()
            } catch (e: Exception) {
                e.printStackTrace()
                ResultManager.handleError(e)
            }
        }
    }

    /**
     * Refresh after a child screen returns. Joining continueJob makes a checkContinue started from
     * onActivityResult finish first, so getUserTypeData sees the load it saved; a null or finished
     * job does not wait.
     */
    private fun loadQuestion() {
        launch {
            continueJob?.join()
            loadQstList()
            setPointShow(pageIndex)
            getUserTypeData()
        }
    }

    /**
     * Styling only: in a finished room overTv is greyed and nextTv highlighted, except for
     * roleType 0 where both are grey; otherwise overTv is highlighted. The click handlers in init
     * apply the same conditions.
     */
    private fun updateActionButtons() {
        if (roomBean?.roomType==4) {//已完成
            contentBinding.overTv.setBackgroundResource(R.drawable.bg_rect_cancel)
            contentBinding.overTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            contentBinding.nextTv.setBackgroundResource(R.drawable.bg_rect_confirm)
            contentBinding.nextTv.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            if(mUserBean?.roleType==0){
                contentBinding.nextTv.setBackgroundResource(R.drawable.bg_rect_cancel)
                contentBinding.nextTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            }
        } else {
            contentBinding.overTv.setBackgroundResource(R.drawable.bg_rect_confirm)
            contentBinding.overTv.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            contentBinding.nextTv.setBackgroundResource(R.drawable.bg_rect_cancel)
            contentBinding.nextTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        }
    }


    /**
     * x and y are compared with stored pointX/pointY, and both differences are scaled by the view
     * width times its scale, then compared with twice mRadius. For width 1000 and scale 2 the
     * factor is 2000; with mRadius 10 the limit is 20 px, so a dx of 0.005 (10 px) hits and 0.02
     * (40 px) misses.
     */
    private fun onPhotoPointClick(x: Float, y: Float, url: String, photoView: DragImageView, actualScale: Float) {
        val list = imageQuestionList.filter { it.checkDetails.checkImageUrl == url }
        val tempRadius = photoView.width * photoView.scale
        val resultList= ArrayList<AloneQuestionBean>()
        list.forEach { bean ->
            if (((abs(bean.checkDetails.pointX - x) * tempRadius) < photoView.mRadius * 2)
                    && ((abs(bean.checkDetails.pointY - y) * tempRadius) < photoView.mRadius * 2)) {
                resultList.add(bean)
            }
        }
        // A tap on empty space adds a question at that point, only for roleType 0 or 3 and only
        // when the room is not finished.
        if (resultList.isEmpty()) {
            if (roomBean?.roomType==4) return//已完成
            if(mUserBean?.roleType!=0&&mUserBean?.roleType!=3) return
            AloneAddQstActivity.launch(this@AloneRoomDetailActivity, batchId, roomCode, x.toDouble(),
                    y.toDouble(), roomBean?.houseTypeId!!, url, category, roomBean?.banCode!!,
                    unit, this.addQstRequestCode)
        } else {
            // Only the first hit's id is checked; an id of "-1" marks a question that has not been
            // synced yet.
            if (resultList[0].id=="-1"){
                showToast(this@AloneRoomDetailActivity,"该问题暂未同步，请同步后查看")
                return
            }
            // Overlapping points open a chooser; a single hit opens its detail screen directly.
            if (resultList.size>1){
                showQuestionListDialog(resultList.toList())
            }else{
                AloneQstDetailActivity.launch(this@AloneRoomDetailActivity, resultList[0].id, 0,qstDetailRequestCode)
            }
        }

    }

    /**
     * Redraws the points of one page from the current filters: picks a source list by status and
     * place, applies the part/item filter, keeps the questions on that page's image, maps each
     * status to a colour and passes the points to its DragImageView.
     */
    private fun setPointShow(position: Int) {
        L.i("选中页面$position")
        launch {
            // The adapter stays null when the room has no images, so there is nothing to draw.
            if (mHouseImageAdapter == null) return@launch
            val houseBean = mHouseImageAdapter!!.images[position]
            // Looks the page view up by child index; initHouseView sets offscreenPageLimit to the
            // image count so that every page stays a child of the pager.
            val view = contentBinding.mViewpagerAloneRoom.getChildAt(position)
            val photoView = view.findViewById<DragImageView>(R.id.photoView)
            // Both indexes 0 give the cached list; a place alone queries by placeId; status and
            // place query by both; status alone, or status with an empty placeId, queries by
            // statusCode only. An empty placeId means no place has been picked yet.
            val historyList =
                when {
                    stateIndex == 0 && placeIndex == 0 -> questionList
                    stateIndex == 0 && placeIndex != 0 -> {
                        if (placeId.isEmpty()) questionList
                        else withContext(Dispatchers.IO) {
                            DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                                .queryQuestionsByCategory(batchId, category, roomCode,placeId)
                        }
                    }
                    stateIndex != 0 && placeIndex != 0 -> {
                        if (placeId.isEmpty()) {
                            withContext(Dispatchers.IO) {
                                DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                                    .queryQuestionsByArea(batchId, category, roomCode, statusCode)
                            }
                        } else withContext(Dispatchers.IO) {
                            DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                                .queryQuestionsBySearch(batchId, category, roomCode, statusCode, placeId)
                        }
                    }
                    else -> withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                            .queryQuestionsByArea(batchId, category, roomCode, statusCode)
                    }
                }
            filteredQuestionList.clear()
            // With a selection, a question is kept when its partId matches an entry whose
            // choosePos is 0, or its itemId matches a chosen child of any other entry.
            if (!checkAll) {
                if (checkList.isNotEmpty()) {
                    historyList.forEach { bean ->
                        checkList.forEach { pt ->
                            if (pt.choosePos == 0) {
                                if (bean.checkDetails.partId == pt.id) {
                                    filteredQuestionList.add(bean)
                                }
                            } else {
                                pt.child.forEach { ct ->
                                    if (ct.isChoose) {
                                        if (ct.id == bean.checkDetails.itemId) {
                                            filteredQuestionList.add(bean)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else filteredQuestionList.addAll(historyList)
            } else filteredQuestionList.addAll(historyList)

            // Keeps only the questions whose checkImageUrl equals the current page's URL.
            imageQuestionList = filteredQuestionList.filter { it.checkDetails.checkImageUrl == houseBean.url }
            val angleList = ArrayList<ImgPointBean>()

            imageQuestionList.forEach {
                // Statuses not listed, "50" among them, fall to the else colour.
                val color = when (it.status) {
                    "51" -> ContextCompat.getColor(this@AloneRoomDetailActivity, R.color.color_009B65)
                    "52" -> ContextCompat.getColor(this@AloneRoomDetailActivity, R.color.color_BCBCBC)
                    "53" -> ContextCompat.getColor(this@AloneRoomDetailActivity, R.color.color_F8A61F)
                    "5400" -> ContextCompat.getColor(this@AloneRoomDetailActivity, R.color.color_DEAD39)
                    else -> ContextCompat.getColor(this@AloneRoomDetailActivity, R.color.color_F35A58)
                }
                angleList.add(ImgPointBean(color, it.checkDetails.pointX.toFloat(), it.checkDetails.pointY.toFloat()))
            }
            photoView.setScalePoint(true, angleList)
            // Zoom is capped at 5x; the listener below is given the same angleList so it draws the
            // same points after each zoom.
            photoView.maximumScale = 5f
            // 缩放后重新绘制问题点
            photoView.setOnScaleChangeListener(ScalePointListener(photoView, angleList))
        }
    }

    /**
     * Part/item filter popup. On confirm the popup's data2 and chooseAll2 replace checkList and
     * checkAll, and the page is redrawn; choosing all empties checkList so the counts are rebuilt
     * on the next opening.
     */
    private fun showCheckOnePopWindow() {
        val cop = AloneCheckOnePopWindow(this)
        cop.listener = object : AloneCheckOnePopWindow.OnSureListener {
            override fun onSure() {
                contentBinding.tvCheckOneAloneRoom.isSelected = false
                checkList = cop.data2
                checkAll = cop.chooseAll2
                if (checkAll) {
                    checkList.clear()
                    contentBinding.tvCheckOneAloneRoom.text = getString(R.string.tv_all)
                } else contentBinding.tvCheckOneAloneRoom.text = getString(R.string.tv_choose_more)
                setPointShow(pageIndex)
            }
        }
        cop.toggleDropDown(contentBinding.tvCheckOneAloneRoom)
        contentBinding.tvCheckOneAloneRoom.isSelected = true
        launch {
            // A list already in memory is reused so earlier selections stay ticked.
            if (checkList.isNotEmpty()) {
                cop.setCheckList(checkList)
                return@launch
            }
            // Counts come from questionList. For questions (P1,I1), (P1,I1) and (P2,I2), the all
            // entry gets allNumber 3, P1's number and its "全部" child each rise by 2, I1 starts at
            // the constructor's default and rises by 1 for the second question, and P2 rises by 1.
            val allParts = PopCheckOneBean("-1", "全部", allNumber)
            checkList.add(allParts)
            questionList.forEach { bean ->
                var position = checkList.indexOfFirst { it.id == bean.checkDetails.partId }
                if (position == -1) {
                    val newData = PopCheckOneBean(bean.checkDetails.partId, bean.checkDetails.partName)
                    newData.child = ArrayList()
                    val allItems = PopCheckChildBean("-1", "全部", 0, true)
                    newData.child.add(allItems)
                    checkList.add(newData)
                    position = checkList.size - 1
                }
                val data = checkList[position]
                val itemPosition = data.child.indexOfFirst { it.id == bean.checkDetails.itemId }
                if (itemPosition == -1) {
                    val item = PopCheckChildBean(bean.checkDetails.itemId, bean.checkDetails.itemName)
                    data.child.add(item)
                    checkList[position] = data
                } else {
                    val item = data.child[itemPosition]
                    item.number = item.number + 1
                }

                val allItems = data.child[0]
                allItems.number = allItems.number + 1

                data.number = data.number + 1
            }
            cop.setCheckList(checkList)
        }
    }

    /**
     * The confirm button closes the hint and then starts checkContinue.
     */
    private fun showContinueDialog() {
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("确定继续查验吗？")
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
            checkContinue()
        })
    }

    /**
     * The confirm button closes the hint and then starts checkOverCall.
     */
    private fun showOverDialog() {
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("确定查验完成吗？")
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
            checkOverCall()
        })
    }

    /**
     * Place filter popup. On first use it collects one entry per non-empty projectSiteId in
     * questionList, adding 1 to an entry's count for each repeat. A pick updates placeIndex,
     * placeId and the label at once, but the points are redrawn only when the popup closes.
     */
    private fun showPlacePopWindow() {
        val nameList = ArrayList<String>()
        if (placeChooseList.isEmpty()) {
            questionList.forEach { bean ->
                val position = placeChooseList.indexOfFirst { it.projectSiteId == bean.projectSiteId }
                if (position == -1) {
                    if (!bean.projectSiteId.isNullOrEmpty()) {
                        placeChooseList.add(PlaceListBean(bean.projectSiteId ?: "", bean.projectSiteName
                                ?: ""))
                    }
                } else {
                    val listBean = placeChooseList[position]
                    listBean.number += 1
                }
            }
            // Sorted by name before "全部" is inserted, so "全部" stays at index 0, which setPointShow
            // treats as no place filter.
            placeChooseList.sortBy { it.projectSiteName }
            placeChooseList.add(0, PlaceListBean("-1", "全部", allNumber))
            placeChooseList.forEach {
                nameList.add(it.projectSiteName)
            }
        } else {
            placeChooseList.forEach {
                nameList.add(it.projectSiteName)
            }
        }
        val popWindow = HeaderPopupWindow(this, nameList, placeIndex)
        popWindow.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                placeIndex = index
                placeId = placeChooseList[placeIndex].projectSiteId
                contentBinding.tvPlaceAloneRoom.text = nameList[placeIndex]
            }
        })
        popWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                contentBinding.tvPlaceAloneRoom.isSelected = false
                setPointShow(pageIndex)
            }
        })
        popWindow.showDialog(contentBinding.tvStateAloneRoom)
        contentBinding.tvPlaceAloneRoom.isSelected = true
    }

    private fun showReloadDialog() {
        val dialog = AloneReloadDialog(this)
        dialog.setOnReloadChooseListener(NoOpReloadListener())
        dialog.show()
    }

    /**
     * The index-to-statusCode mapping in the listener must follow the order of nameList; index 0
     * clears statusCode. The points are redrawn when the popup closes.
     */
    private fun showStatePopWindow() {
        val nameList = listOf(getString(R.string.tv_type_all_alone),
                getString(R.string.tv_type_pending_alone),
                getString(R.string.tv_type_wait_alone),
                getString(R.string.tv_type_over_alone),
                getString(R.string.tv_type_pass_alone),
                getString(R.string.tv_type_invalid_alone),
        )
        val popWindow = HeaderPopupWindow(this, nameList, stateIndex)
        popWindow.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                stateIndex = index
                when (stateIndex) {
                    0 -> statusCode = ""
                    1 -> statusCode = "5400"
                    2 -> statusCode = "50"
                    3 -> statusCode = "53"
                    4 -> statusCode = "51"
                    5 -> statusCode = "52"
                }
                contentBinding.tvStateAloneRoom.text = nameList[stateIndex]
            }
        })
        popWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                contentBinding.tvStateAloneRoom.isSelected = false
                setPointShow(pageIndex)
            }
        })
        popWindow.showDialog(contentBinding.tvStateAloneRoom)
        contentBinding.tvStateAloneRoom.isSelected = true
    }

    /**
     * Chooser for overlapping points; each pick repeats the unsynced-id check before opening the
     * detail screen.
     */
    private fun showQuestionListDialog(data: List<AloneQuestionBean>) {
        val dialog = QuestionChooseDialog(this, data)
        dialog.itemClickListener=object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position) as AloneQuestionBean
                if (item.id=="-1"){
                    showToast(this@AloneRoomDetailActivity,"该问题暂未同步，请同步后查看")
                    return
                }
                AloneQstDetailActivity.launch(this@AloneRoomDetailActivity, item.id, 0,qstDetailRequestCode)
            }
        }
        dialog.show()
    }

    /**
     * Reads the current user's role for this batch (userId is force-unwrapped) and the room's
     * latest local load, then sets roomType: 2 if any question is "50" or "53"; otherwise 4 if
     * there is no local load and roomStatus is 4, or the local load's roomStatus is 4; otherwise 1
     * with no questions, else 3. The room is then saved and the buttons are restyled.
     */
    private suspend fun getUserTypeData() {
        //获取当前用户信息
        mUserBean = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneUserDao()
                .findUser(UserUtils.mUserInfo?.user?.userId!!, batchId)
        }

        //获取房间最后一次查验信息
        val loadBean=withContext(Dispatchers.IO){
            loadRoomLoad()
        }
        // Open statuses take precedence, so a queued finished record still gives roomType 2 while
        // such a question exists.
        val unHandleList = questionList.any { it.status == "50" || it.status == "53" }
        if (unHandleList){
            roomBean?.roomType=2
        }else{
            if (loadBean==null&&roomBean?.roomStatus==4){//无本地查验记录，房间状态为已完成
                roomBean?.roomType=4
            }else if(loadBean!=null&&loadBean.roomStatus==4){
                roomBean?.roomType=4
            }else{
                if (questionList.isEmpty()){
                    roomBean?.roomType=1
                }else{
                    roomBean?.roomType=3
                }
            }
        }

        withContext(Dispatchers.IO){
            saveRoomBean()
        }
        // The bottom bar is only made visible, for roles 0 and 3; other roles leave its visibility
        // unchanged.
        if (mUserBean!=null){
            if (mUserBean?.roleType==0){
                contentBinding.llBottom.visibility=View.VISIBLE
            }else if (mUserBean?.roleType==3){
                contentBinding.llBottom.visibility=View.VISIBLE
            }
        }

        updateActionButtons()
    }

    /**
     * Returns early with no images and leaves the adapter null. Otherwise it wires point taps and
     * the page listener, which shows the arrows by position: with 3 images, page 0 hides the back
     * arrow, page 2 hides the next arrow and page 1 shows both.
     */
    private suspend fun initHouseView(houseImages: List<UrlBean>?) {
        if (houseImages.isNullOrEmpty()) return
        mHouseImageAdapter = HouseImageAdapter(this@AloneRoomDetailActivity, houseImages)
        mHouseImageAdapter?.setListener(object : HouseImageAdapter.PointClickListener {
            override fun onPointClick(x: Float, y: Float, url: String, photoView: DragImageView, actualScale: Float) {
                try {
                    // Any exception from the hit test or the screen launch is caught here, so a
                    // tap never crashes the screen.
                    onPhotoPointClick(x, y, url, photoView, actualScale)
                } catch (e: Exception) {
                }
            }
        })
        contentBinding.mViewpagerAloneRoom.adapter = mHouseImageAdapter
        // 监听页面变化
        contentBinding.mViewpagerAloneRoom.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when {
                    houseImages.size == 1 -> {
                        contentBinding.ivPreAloneRoom.visibility = View.GONE
                        contentBinding.ivNextAloneRoom.visibility = View.GONE
                    }
                    position == 0 -> {
                        contentBinding.ivPreAloneRoom.visibility = View.GONE
                        contentBinding.ivNextAloneRoom.visibility = View.VISIBLE
                    }
                    position == (houseImages.size - 1) -> {
                        contentBinding.ivPreAloneRoom.visibility = View.VISIBLE
                        contentBinding.ivNextAloneRoom.visibility = View.GONE
                    }
                    else -> {
                        contentBinding.ivPreAloneRoom.visibility = View.VISIBLE
                        contentBinding.ivNextAloneRoom.visibility = View.VISIBLE
                    }
                }
                pageIndex = position
                setPointShow(pageIndex)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // With a single image the arrows and the indicator are not set up at all.
        if (houseImages.size > 1) {
            contentBinding.ivNextAloneRoom.visibility = View.VISIBLE
            contentBinding.ivPreAloneRoom.setOnClickListenerWithTrigger {
                val currentItem = contentBinding.mViewpagerAloneRoom.currentItem
                if (currentItem > 0) {
                    val position = currentItem - 1
                    contentBinding.mViewpagerAloneRoom.currentItem = position
                    contentBinding.mViewpagerAloneRoom.setCurrentItem(position, true)
                }
            }
            contentBinding.ivNextAloneRoom.setOnClickListenerWithTrigger {
                val currentItem = contentBinding.mViewpagerAloneRoom.currentItem
                if (currentItem < contentBinding.mViewpagerAloneRoom.childCount - 1) {
                    contentBinding.mViewpagerAloneRoom.setCurrentItem(currentItem + 1, true)
                }
            }
            contentBinding.indicator.setViewPager(contentBinding.mViewpagerAloneRoom, houseImages.size)
        }
        // Setting page 0 does not trigger onPageSelected for the first page, so the first draw is
        // made explicitly after the pause below.
        contentBinding.mViewpagerAloneRoom.currentItem = 0
        contentBinding.mViewpagerAloneRoom.offscreenPageLimit = houseImages.size
        // The pause lets the pager create its page views before setPointShow looks them up by
        // index.
        delay(500)
        setPointShow(pageIndex)
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadQstList() {
        questionList = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@AloneRoomDetailActivity).aloneQuestionDao()
                    .queryQuestionsByBatch(batchId, category, roomCode)
        }
        allNumber = questionList.size
    }

    /**
     * The house imageUrl is a comma-separated string; a null imageUrl gives a null array, and
     * loadUrlBeans fills listHouseUrl on the IO dispatcher before the pager is built.
     */
    private suspend fun loadRoomDetail(roomCode: String) {
        houseBean = withContext(Dispatchers.IO) {
            loadRoomHouse(roomCode) as HouseBean?
        }
        var stringArray:List<String>? = houseBean?.imageUrl?.split(",")
        val listHouseUrl = ArrayList<UrlBean>();
        withContext(Dispatchers.IO) {
            loadUrlBeans(stringArray, listHouseUrl)
        }
        initHouseView(listHouseUrl)
    }

    override fun init() {
        // toString() on a missing extra gives the text "null" rather than an empty string.
        roomName = intent.getStringExtra("roomName").toString()
        roomCode = intent.getStringExtra("roomCode").toString()
        batchId = intent.getStringExtra("batchId").toString()
        banCode = intent.getStringExtra("banCode").toString()
        category = intent.getStringExtra("category").toString()
        unit = intent.getStringExtra("unit").toString()

        setToolbarTitle(roomName)
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.alone_room_qestion)
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            AloneQstListActivity.launch(this@AloneRoomDetailActivity, roomName, roomCode, batchId, banCode, category, qstDetailRequestCode)
        }
        toolbarBinding.ivToolbarRightSub.setOnClickListenerWithTrigger {
            showReloadDialog()
        }

        contentBinding.tvStateAloneRoom.setOnClickListenerWithTrigger {
            showStatePopWindow()
        }
        contentBinding.tvPlaceAloneRoom.setOnClickListenerWithTrigger {
            showPlacePopWindow()
        }
        contentBinding.tvCheckOneAloneRoom.setOnClickListenerWithTrigger {
            showCheckOnePopWindow()
        }

        // A finished room ignores the complete button.
        contentBinding.overTv.setOnClickListenerWithTrigger {
            if (roomBean?.roomType==4) return@setOnClickListenerWithTrigger//已完成
            showOverDialog()
        }
        contentBinding.nextTv.setOnClickListenerWithTrigger {
            // Reopening is offered only in a finished room and only to roles other than 0,
            // matching the styling in updateActionButtons.
            if (mUserBean?.roleType!=0&&roomBean?.roomType==4){
                showContinueDialog()
            }
        }
        // Runs last, after all listeners are wired.
        loadData()
    }

    companion object {
        /**
         * Request code under which callers receive this screen's RESULT_OK.
         */
        const val ROOMTYPE_CODE = 0x67

        /**
         * The caller must be an Activity because the screen is started for a result; the extra
         * keys must match those read in init.
         */
        @JvmStatic
        fun launch(
            context: Activity, roomName: String, roomCode: String, batchId: String, banCode: String,
            category: String,unit:String
        ) {
            val intent = Intent(context, AloneRoomDetailActivity::class.java)
                    .putExtra("roomName", roomName)
                    .putExtra("roomCode", roomCode)
                    .putExtra("batchId", batchId)
                    .putExtra("banCode", banCode)
                    .putExtra("category", category)
                    .putExtra("unit",unit)
            context.startActivityForResult(intent, ROOMTYPE_CODE)
        }
    }

    override fun getContentViewBinding(): ActivityAloneRoomDetailBinding {
        return ActivityAloneRoomDetailBinding.inflate(layoutInflater)
    }

    /**
     * Only RESULT_OK triggers work. Adding the first question to a room with roomType 1 also
     * passes RESULT_OK on to the caller; a detail result of type 9 in a finished room reopens it,
     * and loadQuestion then waits on continueJob before reloading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == addQstRequestCode) {
                if ( roomBean?.roomType==1){
                    setResult(RESULT_OK)
                }
                loadQuestion()
            } else if (requestCode == AloneQstListActivity.refreshCode) {
                loadQuestion()
            } else if (requestCode == qstDetailRequestCode) {
                val type = data?.getIntExtra("type", 0)
                if (type==9&&roomBean?.roomType==4){//恢复继续查验
                    checkContinue()
                }
                loadQuestion()
            }
        }
    }
}
