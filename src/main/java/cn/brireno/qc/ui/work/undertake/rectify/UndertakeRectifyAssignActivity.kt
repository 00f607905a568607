/*
 * Lets the user pick a single rectification assignee from the employees of one provider within a
 * stage, with a search box that filters the list by name. The launch helpers pack stageCode and
 * providerGuid into the intent, and init reads them back, stops early when providerGuid is blank,
 * then loads the list under a loading dialog. The load prefers the network result when connected
 * and falls back to the local database otherwise or when the request fails. The sorted result
 * fills allList, refreshRecyclerView narrows it into showList, and the adapter's choosePos indexes
 * showList to produce the result.
 */
package cn.brireno.qc.ui.work.undertake.rectify

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.AloneChooseBean
import cn.brireno.qc.ui.work.alone.adapter.AlonePlacehooseAdapter
import cn.brireno.qc.ui.work.common.ListChooseActivity
import com.brireno.librarydb.bean.alone.AloneEmployeesTeam
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 承接整改指派人员选择（单选）。
 */
class UndertakeRectifyAssignActivity : ListChooseActivity<AloneChooseBean, RecyclerView.Adapter<*>>() {

    companion object {

        /**
         * Both launch helpers write the same two extras under the keys init reads; they differ
         * only in whether a fragment or an activity receives the result.
         */
        fun startForFragment(fragment: Fragment, stageCode: String, providerGuid: String, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("stageCode", stageCode)
            bundle.putString("providerGuid", providerGuid)
            fragment.startActivityForResult(UndertakeRectifyAssignActivity::class.java, bundle = bundle, requestCode = requestCode)
        }

        fun startFromActivity(activity: FragmentActivity, stageCode: String, providerGuid: String, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("stageCode", stageCode)
            bundle.putString("providerGuid", providerGuid)
            activity.startActivityForResult(UndertakeRectifyAssignActivity::class.java, bundle, requestCode)
        }

        @JvmStatic
        fun start(activity: FragmentActivity, stageCode: String, providerGuid: String, requestCode: Int) {
            startFromActivity(activity, stageCode, providerGuid, requestCode)
        }
    }

    private lateinit var stageCode: String
    private lateinit var providerGuid: String
    /**
     * allList keeps the whole sorted load; showList is the filtered copy, whose indices match
     * adapter positions and choosePos.
     */
    private val allList = arrayListOf<AloneChooseBean>()
    private val showList = arrayListOf<AloneChooseBean>()
    private val adapter by lazy { AlonePlacehooseAdapter() }

    /**
     * Each read of this getter re-applies the empty view and click listener before returning the
     * same lazily created adapter; the listener stores the tapped position and redraws every row
     * so the previous mark clears.
     */
    override val recyclerViewAdapter: RecyclerView.Adapter<*> get() {
        adapter.setEmptyView(R.layout.layout_nodata)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.choosePos = position
            adapter.notifyDataSetChanged()
        }
        return adapter
    }

    override fun init() {
        super.init()
        stageCode = intent.getStringExtra("stageCode").orEmpty()
        providerGuid = intent.getStringExtra("providerGuid").orEmpty()
        // Only providerGuid is checked; a missing stageCode becomes an empty string and is passed
        // on.
        if (providerGuid.isBlank()) {
            toast("整改人组织ID不能为空")
            finish()
            return
        }
        setToolbarTitle("选择指派人员")
        contentBinding.searchEt.hint = "输入用户姓名搜索"
        withLoadingDialog { fetchRectifyAssigneeList() }
    }

    override fun refreshRecyclerView(key: String) {
        // contains is case-sensitive and an empty key matches every entry, restoring the full
        // list.
        val searchList = allList.filter { it.name.contains(key) }
        showList.clear()
        showList.addAll(searchList)
        // Filtering shifts positions, so an old choosePos of 3 could point at a different person;
        // the selection is therefore cleared.
        adapter.choosePos = -1
        adapter.setList(showList)
    }

    /**
     * A choosePos of -1 means nothing is selected, so the result is null.
     */
    override fun fetchCurrentData(): AloneChooseBean? =
        if (adapter.choosePos < 0) null else showList[adapter.choosePos]

    private suspend fun fetchRectifyAssigneeList() {
        val listData = withContext(Dispatchers.IO) {
            //离线
            val deferOffline = async {
                // This query starts at once, so it runs alongside the network call and is ready as
                // a fallback.
                DatabaseProvider.getDatabase(baseContext).aloneEmployeeShowDao()
                    .findEmployeeShow(stageCode, providerGuid)
            }
            //在线
            val deferFresh = async(start = CoroutineStart.LAZY) {
                DataManager.getInstance(baseContext).getTeamEmployees(stageCode, providerGuid)
            }
            when {
                AppUtils.isNetworkConnected(baseContext) -> {
                    deferFresh.start()
                    val c = deferFresh.await()
                    // A succeed value of null counts as failure, and a missing offline record
                    // yields null.
                    if (c.succeed == true) c.body else deferOffline.await()?.employeesTeam
                }
                else -> {
                    // a lazy child that is never started would keep this scope from completing
                    deferFresh.cancel()
                    deferOffline.await()?.employeesTeam
                }
            }
        }

        allList.clear()
        // On null or empty data only the no-data text is set; showList and the adapter keep their
        // previous contents.
        if (listData == null || listData.isEmpty()) {
            adapter.emptyLayout?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            return
        }
        for (v: AloneEmployeesTeam in listData) {
            allList.add(AloneChooseBean(v.empName, v.empId, v.empCode))
        }
        if (allList.size > 1) {
            allList.sortWith(Comparator { o1, o2 -> compareValues(o1.name, o2.name) })
        }
        showList.clear()
        showList.addAll(allList)
        adapter.setList(showList)
    }
}
