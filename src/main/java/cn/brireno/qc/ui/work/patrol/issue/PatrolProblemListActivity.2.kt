package cn.brireno.qc.ui.work.patrol.issue

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolProblemListActivity : PagerBaseActivity(R.layout.aty_patrol_issue_list) {
    private var buildingDataBeans: List<BuildingBean>? = null

    private lateinit var mAdapter: CommonAdapter<PatrolProblemDetail>
    private val problems = ArrayList<PatrolProblemDetail>()
    private val currentSelectRect = Rect()

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        //下拉刷新
        refreshLayout.setOnRefreshListener {
            if (hasLoaded) {
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            query(true)
        }

        //上拉加载
        refreshLayout.setOnLoadMoreListener {
            if (hasLoaded) {
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            query()
        }
        mAdapter = rv_issue_list.bindAdapter(this, problems, true).apply {
            headerViewAsFlow(true)
            onClick(R.id.item_tv) { _, _, p ->
                KLog.d(p)
                ProblemDetailActivity.intentTo(this@PatrolProblemListActivity, problems[p])
            }

        }
        query(true)
    }

    override fun initListeners() {
        tv_level.setOnClickListener {
            drawerPatrolIssueList.openDrawer(Gravity.END)
        }

        //分类筛选的确定按钮
        btn_rv_level_confirm.setOnClickListener {
            coreSelectDrawerFilter()
        }
    }

    /**
     * Selected keys are returned bare when there is one, else as a bracketed list, e.g. "1" and
     * "3" give "[1,3]". "5" is always dropped, a lone "0" becomes the text "null", and no
     * selection gives "[]".
     */
    private fun getStatusCodes(): String {
        val result = ArrayList<String>()
        for (i in 0 until statusIds.size) {
            val b = statusArray[i]
            if (b) {
                result.add(statusKey[i])
            }
        }
        if ("5" in result)
            result.remove("5")
        val jsonString =
            if (result.size == 1) {
                result[0]
            } else {
                result.joinToString(",", "[", "]") { it }
            }
        if (jsonString == "0" || jsonString == "5") {
            return "null"
        }
        return jsonString
    }

    private fun coreSelectDrawerFilter() {
        if (drawerPatrolIssueList.isOpen) {
            drawerPatrolIssueList.closeDrawer(Gravity.END)
        }
        query(true)
        resetStatusArray()
    }

    private fun query(reset: Boolean = false) {
        launch {

            try {
                // Shared with the refresh and load-more listeners, so only one query runs at a
                // time; the finally block clears it even after an exception.
                if (hasLoaded) return@launch
                hasLoaded = true
                // A reset starts again from page 1 and drops the items already shown.
                if (reset) {
                    pageIndex = 1
                    problems.clear()
                }

                val userId = SPHelper.getSP().userId ?: ""

                var hasSyncData = false

                var dbData: List<PatrolProblemDetail>? = null
                if (AppUtils.isNetworkConnected(baseContext)) {
                    // The database and network loads run concurrently, and both are joined before
                    // dbData is read below.
                    val dbJob = launch { DbQueryCoroutine(userId) }
                    val httpJob = launch { dbData = NetQueryCoroutine(hasSyncData) }
                    dbJob.join()
                    httpJob.join()
                } else {
                    // offline: filter by expire status only when exactly one label is selected
                    val filter = if (expireStatusLabels.isNotEmpty()) {
                        // Two labels, or a label matching neither value, leave the filter empty.
                        if (expireStatusLabels.size == 1) {
                            if (expireStatusLabels.contains("\u672a\u8d85\u65f6"))
                                "0"
                            else if (expireStatusLabels.contains("\u5df2\u8d85\u65f6")) {
                                "1"
                            } else
                                ""
                        } else
                            ""
                    } else ""
                    val statusCodes = getStatusCodes()
                    dbData = withContext(Dispatchers.IO) {
                        SaveProblemsCoroutine(userId, filter, statusCodes)
                    }
                }

                if (hasSyncData) {
                    withContext(Dispatchers.IO) {
                        ProcessProblemsCoroutine(dbData, userId)
                    }
                }
                // The page only advances when a result came back, so an empty load is retried at
                // the same page.
                if (dbData != null) {
                    pageIndex++
                    problems.addAll(dbData!!.filter { problemDetail -> problemDetail.delFlag != true })

                }
                withContext(Dispatchers.IO) {
                    SaveModifyDataCoroutine(userId)

                }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            } finally {
                hasLoaded = false
            }
        }
    }


    class BuildingPinyinComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Both arguments are cast to BuildingBean, so any other element type throws
            // ClassCastException.
            return compareValues(PYUtil.getInstance().getPys((o1 as BuildingBean).banName), PYUtil.getInstance().getPys((o2 as  BuildingBean).banName))
        }
    }

    override fun onDestroy() {
        // Locally modified problem records are cleared when the screen goes away.
        dbInstance.problemModifiedPatrolDao().deleteAll()
        super.onDestroy()
    }
   }
