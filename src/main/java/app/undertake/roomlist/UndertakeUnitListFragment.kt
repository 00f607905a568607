/*
 * Lists the units of one building within a batch and lets the user open a unit's rooms. init reads
 * batchId, buildCode and buildName from the arguments, passes a unit-type titled bundle to
 * callActivity, then loads units from the local database on the IO dispatcher under a loading
 * dialog. Clicking a unit adds UndertakeRoomListFragment under request key "room". Its result
 * triggers callActivity again, and unInit posts an empty "unit" result to the activity's fragment
 * manager.
 */
package app.undertake.roomlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.choose.ui.ChooseListFragment
import cn.brireno.librarycommon.extension.addFragmentForResult
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.alone.adapter.UnitChooseAdapter
import com.brireno.librarydb.bean.alone.AloneUnitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UndertakeUnitListFragment : ChooseListFragment<String, RecyclerView.Adapter<*>>() {

    private val adapter: UnitChooseAdapter by lazy {
        UnitChooseAdapter()
    }
    private var adapterCache: HashMap<*, *>? = null
    /**
     * Only the "room" key reacts; any other request key is just logged.
     */
    private val resultListener = object : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            L.i("onFragmentResult requestKey: $requestKey")
            // 房间页返回后重新打开单元选择
            when (requestKey) {
                "room" -> launchUnitChooser()
            }
        }
    }

    private lateinit var batchId: String
    private lateinit var buildCode: String
    private lateinit var buildName: String;

    private fun fetchUnitList(batchId: String, buildCode: String) {

        withLoadingDialog {
            val list = withContext(Dispatchers.IO) {
                val database = DatabaseProvider.getDatabase(requireContext())
                val list = database.aloneUnitDao()
                    .queryUnits(buildCode, batchId).toMutableList().apply {
                        if (size > 1) {
                            sortBy {
                                it.banCode
                            }
                        }
                    }
                return@withContext list
            }
            // With no units, only the empty layout's no-data text is set and setList is skipped,
            // so the adapter keeps its current list.
            if (list.isEmpty()) {
                adapter.emptyLayout?.run {
                    findViewById<TextView>(R.id.tvNoData)?.run {
                        text = getString(R.string.tv_nodata)
                    }
                }
                return@withLoadingDialog
            }
            // sortBy is stable, so this final pass orders by unitName while equal names keep the
            // banCode order from the IO step; e.g. (B2,"1"),(B1,"1") ends as B1 then B2.
            if (list.size > 1) {
                list.sortBy {
                    it.unitName
                }
            }
            adapter.setList(list)
        }
    }

    private fun launchUnitChooser() {
        val bundle = Bundle().apply {
            putString("type", "unit")
            // E.g. buildName "A" gives a title of "A-" followed by the unit-choose string.
            putString("title", "$buildName-${getString(R.string.title_unit_choose)}")
        }
        callActivity(bundle);
    }

    private fun openRoomList(bean: AloneUnitBean) {
        val bundle = Bundle().apply {
            putString("batchId", batchId)
            // The room list gets the clicked unit's banCode and banName as its building, while
            // batchId comes from this fragment.
            putString("buildCode", bean.banCode)
            putString("buildName", bean.banName)
            putString("unitCode", bean.unitCode)
            putString("unitName", bean.unitName)
        }

        // Request key "room" must match the branch in resultListener for the chooser to reopen on
        // return.
        addFragmentForResult(
            UndertakeRoomListFragment(),
            R.id.fl_undertake,
            bundle,
            "room",
            resultListener
        );
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    override fun onSearch(string: String) {
        TODO("Not yet implemented")
    }

    override fun init() {
        super.init()
        binding.searchEt.visibility = View.GONE
        binding.confirmText.visibility = View.GONE
        // Missing arguments become empty strings, so these lateinit fields are set before
        // fetchUnitList and openRoomList read them.
        batchId = arguments?.getString("batchId") ?: ""
        buildCode = arguments?.getString("buildCode") ?: ""
        buildName = arguments?.getString("buildName") ?: ""

        launchUnitChooser();

        // Must precede fetchUnitList, which looks up tvNoData inside this empty layout when no
        // units are found.
        adapter.setEmptyView(R.layout.layout_nodata)

        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as AloneUnitBean
            openRoomList(item)
        }
        fetchUnitList(batchId, buildCode)
    }

    override fun getSelected(): String {
        TODO("Not yet implemented")
    }

    override fun clearCache() {
        adapterCache?.clear()
    }

    override fun unInit() {
        // The empty "unit" result is set on the activity's fragment manager before the base class
        // tears down.
        requireActivity().supportFragmentManager.setFragmentResult("unit", Bundle())
        super.unInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
