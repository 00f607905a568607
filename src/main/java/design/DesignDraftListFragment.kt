/*
 * Lists the current user's design drafts for the current project stage, read from the local
 * database on the IO dispatcher and shown through DesignDraftAdapter. initView wires the list, its
 * empty view, pull-to-refresh and the search box, but loads nothing itself; onResume does the
 * loading. A keyword search replaces the adapter's rows with matches, and clearing the key reloads
 * the full list. Tapping an item's edit control opens DesignRecordActivity with that draft's id.
 */
package design

import app.support.AppUtils2
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.design.DesignRecordActivity
import cn.brireno.qc.ui.work.design.adapter.DesignDraftAdapter
import com.brireno.librarydb.bean.design.DesignQstAddBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 草稿箱
 */
class DesignDraftListFragment : BaseFragment() {

    /**
     * Evaluates to 101 and is passed with every draft opened in DesignRecordActivity.
     */
    private val requestCode = 100 + 1
    private val draftAdapter: DesignDraftAdapter by lazy {
        DesignDraftAdapter()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_design_list
    }

    override fun initView() {
        initList()
        initSearch()

    }

    /**
     * A missing project stage or user id falls back to an empty string before the query runs;
     * false is passed as the query's third argument.
     */
    private fun loadQstAddBean(){
        launch{
            val proStageCode =ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val tasks = withContext(Dispatchers.IO){
                val db = DatabaseProvider.getDatabase(requireContext())
                val daoTask = db.designQstAddDao()
                daoTask.findByStageAndCreator(proStageCode,UserUtils.mUserInfo?.user?.userId?:"",false)
            }
            // setList still runs on an empty or null result, so the old rows are replaced and the
            // adapter falls back to its empty view.
            if (tasks.isNullOrEmpty()){
                noDataText?.setText(R.string.tv_nodata)
            }
            draftAdapter.setList(tasks)
           // Ends the refresh header started by a pull, since onRefresh calls this method.
           requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

    /**
     * Same flow as loadQstAddBean but filtered by keyword, and it leaves the refresh header alone.
     */
    private fun searchBean(key:String){
        launch{
            val proStageCode =ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val tasks = withContext(Dispatchers.IO){
                val db = DatabaseProvider.getDatabase(requireContext())
                val daoTask = db.designQstAddDao()
                daoTask.searchByKeyword(proStageCode, UserUtils.mUserInfo?.user?.userId?:"",key)
            }
            if (tasks.isNullOrEmpty()){
                noDataText?.setText(R.string.tv_nodata)
            }
            draftAdapter.setList(tasks)
        }
    }


    /**
     * Set once in initList from the inflated empty layout, so the loaders reach it through ?.
     * calls.
     */
    private var noDataText: TextView? = null
    private fun initList(){
        val recyclerView = getView()?.findViewById<RecyclerView?>(R.id.recycler)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = draftAdapter
        }
        draftAdapter.apply {
            val view = View.inflate(requireContext(),R.layout.layout_nodata,null)
            noDataText = view.findViewById(R.id.tvNoData)
            setEmptyView(view)
            addChildClickViewIds(R.id.tvCompileDesign)
            // Only taps on tvCompileDesign, registered just above, reach this listener.
            setOnItemChildClickListener { adapter, _, position ->
                (adapter.getItem(position) as DesignQstAddBean).let {
                    DesignRecordActivity.launch(requireActivity(),requestCode,it.id)
                }
            }
        }
        // Load-more is off because each query returns all matching drafts at once.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadQstAddBean()
        }
        finishRefreshing()
    }
    private fun initSearch(){
        requireView().findViewById<EditText>(R.id.edtSearchDesginList).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 3) {
                requireView().findViewById<EditText>(R.id.edtSearchDesginList).text.toString().let {
                    if(it.isEmpty()){
                        showToast(getString(R.string.hint_input_design))
                        return@setOnEditorActionListener false
                    }
                    AppUtils2.toggleKeyboard(requireContext())
                    searchBean(it)
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Clearing the key restores the unfiltered draft list instead of leaving the last search
        // results.
        requireView().findViewById<ImageView>(R.id.ivDeleteKey).setOnClickListenerWithTrigger {
            requireView().findViewById<EditText>(R.id.edtSearchDesginList).let { editText ->
                editText.setText("")
                loadQstAddBean()
            }
        }
    }

    fun finishRefreshing() {
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.closeHeaderOrFooter()
    }

    /**
     * Runs on first display and again after returning from DesignRecordActivity, so edited drafts
     * show up without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        L.i("onResume${targetFragment}")
        loadQstAddBean()
    }

}
