/*
 * Shows a searchable single-choice list read from the local database and returns the picked entry
 * to the caller. The caller starts it through launch with a request code. init reads the extras,
 * sets up the list and runs one loader: 105 loads places by project code and category, 107 loads
 * responsible people and 108 loads teams, both from the employee record for the current stage and
 * providerGuid. Each loader fills items, sorts it and hands it to the adapter, while the search
 * box only changes what the adapter shows. Tapping a row returns name, id and divisionPositionId,
 * plus code for 107 and 108, and closes the screen.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.AloneChooseBean
import cn.brireno.qc.ui.work.alone.adapter.AlonePlacehooseAdapter

import com.brireno.librarydb.bean.alone.AloneEmployeesTeam
import com.brireno.librarydb.bean.alone.AlonePlaceShowBean
import com.brireno.librarydb.bean.alone.AloneResponsible

import kotlinx.android.synthetic.main.activity_aloneplace.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AloneChooseActivity : AppBaseActivity() {

    /**
     * Picks both which loader runs in init and which extras a click returns; only 105, 107 and 108
     * are handled, and with any other value nothing loads.
     */
    private var reqCode: Int = 0
    /**
     * Set in setupRecyclerView; the loaders write the no-data message through it, so it has to
     * exist before they finish.
     */
    private var tvNoData: TextView? = null
    private var title = ""
    private var category = ""
    private var providerGuid = ""

    private var responsibles: List<AloneResponsible>? = null
    private var places: List<AlonePlaceShowBean>? = null
    private var teams: List<AloneEmployeesTeam>? = null

    /**
     * Master list filled by at most one loader; search results are new lists built from it, so
     * clearing the search restores the full list.
     */
    private var items = arrayListOf<AloneChooseBean>()
    private val adapter: AlonePlacehooseAdapter by lazy { AlonePlacehooseAdapter() }

    private fun loadPerson() {
        launch {
            // The database lookup runs on the IO dispatcher and the code after withContext resumes
            // in the launching context to update views; with no current project the stage code
            // becomes an empty string.
            val aloneEmployeeShowBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneChooseActivity).aloneEmployeeShowDao()
                    .findEmployeeShow(ProjectFactory.getCurrentProjectBean()?.proStageCode
                            ?: "", providerGuid)
            }
            responsibles = aloneEmployeeShowBean?.employeesResponsible
            // A missing employee record and an empty list both stop here, leaving the adapter
            // empty so its empty view shows the no-data text.
            if (responsibles.isNullOrEmpty()) {
                tvNoData?.text = getString(R.string.tv_nodata)
                return@launch
            }

            responsibles?.forEach {
                items.add(AloneChooseBean(it.empName, it.empId, it.empCode))
            }
            // Plain string order on name, so for example "B" sorts before "a" because uppercase
            // letters have lower character codes.
            if (items.size > 1) {
                items.sortWith(Comparator<AloneChooseBean> { o1, o2 -> compareValues(o1.name, o2.name) })
            }

            adapter.setList(items)
        }
    }

    private fun loadPlace() {
        launch {
            places = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneChooseActivity).alonePlaceShowDao()
                        .queryPlaceShows(ProjectFactory.getCurrentProjectBean()?.projcode
                                ?: "", category)
            }
            if (places.isNullOrEmpty()) {
                tvNoData?.text = getString(R.string.tv_nodata)
                return@launch
            }
            places?.forEach {
                // Place rows keep divisionPositionId, which the click handler returns; person and
                // team rows are built without it.
                items.add(AloneChooseBean(it.partName, it.id, it.projectCode, it.divisionPositionId))
            }
            // Any exception from the sort is caught, so the list still reaches the adapter.
            try {
                // Sort places by the pinyin initial of their names
                if (items.size > 1) {
                    // Only getFirstChar2 results are compared, and ArrayList sorting is stable, so
                    // places with the same result keep their query order.
                    items.sortWith(Comparator<AloneChooseBean>
                    { o1, o2 -> compareValues(PYUtil.getInstance().getFirstChar2(o1.name), PYUtil.getInstance().getFirstChar2(o2.name)) })
                }

            } catch (E: Exception) {

            }

            adapter.setList(items)
        }
    }

    private fun loadTeam() {
        launch {
            val aloneEmployeeShowBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneChooseActivity).aloneEmployeeShowDao()
                    .findEmployeeShow(ProjectFactory.getCurrentProjectBean()?.proStageCode
                            ?: "", providerGuid)
            }
            // Same record query as loadPerson, but reads the team list instead of the
            // responsibles.
            teams = aloneEmployeeShowBean?.employeesTeam
            if (teams.isNullOrEmpty()) {
                tvNoData?.text = getString(R.string.tv_nodata)
                return@launch
            }
            teams?.forEach {
                items.add(AloneChooseBean(it.empName, it.empId, it.empCode))
            }
            if (items.size > 1) {
                items.sortWith(Comparator<AloneChooseBean> { o1, o2 -> compareValues(o1.name, o2.name) })
            }
            adapter.setList(items)
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // The inflated no-data layout becomes the adapter's empty view, and its text view is kept
        // so the loaders can change its text.
        val noDataView = View.inflate(this, R.layout.layout_nodata, null)
        this.tvNoData = noDataView.findViewById(R.id.tvNoData)
        adapter.setEmptyView(noDataView)
        adapter.setOnItemClickListener { _, _, position ->
            this@AloneChooseActivity.adapter.choosePos = position
            this@AloneChooseActivity.adapter.notifyDataSetChanged()
            val intent = Intent()
            // getItem reads the adapter's current list, so while a search is active the position
            // points into the filtered list, not into items.
            val byte = this@AloneChooseActivity.adapter.getItem(this@AloneChooseActivity.adapter.choosePos)
            intent.putExtra("name", byte.name)
            intent.putExtra("id", byte.id)
            intent.putExtra("divisionPositionId", byte.divisionPositionId)
            // Any request code other than those below finishes without setting a result.
            when (reqCode) {
                105 -> {//到具体的场地
                    setResult(Activity.RESULT_OK, intent)
                }
                107, 108 -> {
                    intent.putExtra("code", byte.code)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            finish()
        }
    }

    override fun init() {
        // Missing extras fall back to an empty string and request code 0.
        title = intent.getStringExtra("title") ?: ""
        category = intent.getStringExtra("category") ?: ""
        providerGuid = intent.getStringExtra("providerGuid") ?: ""
        reqCode = intent.getIntExtra("reqCode", 0)
        titleBarLayout.setTitle(title)
        setBackEnable(titleBarLayout)

        // Runs before the loader so the adapter and tvNoData are ready when the query returns.
        setupRecyclerView()

        when (reqCode) {
            105 -> loadPlace()
            107 -> loadPerson()
            108 -> loadTeam()
        }
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val trim = edtSearch.text.toString()
                // An empty query restores the full list; otherwise rows whose name contains the
                // typed text, case-sensitive, are shown. Both branches clear the chosen position
                // because the old index may now point at a different row.
                if (trim.isEmpty()) {
                    adapter.choosePos = -1
                    adapter.setList(items)
                } else {
                    adapter.choosePos = -1
                    val filter = items.filter { it.name.contains(trim) }
                    adapter.setList(filter)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        v_qr.setOnClickListenerWithTrigger {

        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Activity, title: String, category: String, reqCode: Int? = 0, providerGuid: String? = "") {
            val intent = Intent(context, AloneChooseActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("category", category)
                    .putExtra("reqCode", reqCode)
                    .putExtra("providerGuid", providerGuid)
            // With request code 0 the screen starts without expecting a result; any other value
            // becomes the startActivityForResult request code, so the caller receives the chosen
            // item back.
            if (reqCode != 0) {
                context.startActivityForResult(intent, reqCode!!)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * This layout provides mRecyclerView, titleBarLayout, edtSearch and v_qr, which the code
     * reaches through synthetic view properties.
     */
    override fun getLayoutID(): Int = R.layout.activity_aloneplace
}
