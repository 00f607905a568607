/*
 * Lets the user pick one person for a role and stage, then returns that person to the calling
 * screen. A caller opens it through start with role type, category and stage code extras, and init
 * reads them and calls loadPerson. loadPerson first refreshes the local people table from the
 * work-order user service through loadPersonFromWork, then either filters those results or queries
 * the local table. It removes duplicate user ids and hands the list to showPersons. The choice
 * lives in selectedPerson, which the row click handler sets and the confirm button sends back as
 * the result.
 */
package cn.brireno.qc.ui.work.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import app.binding.ActivityChooseListBinding
import app.data.DataManager
import app.data.ResultManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.brireno.librarydb.bean.batches.TestPeopleBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChoosePersonActivity : BaseActivityV2<ActivityChooseListBinding>() {
    /**
     * These three are set in init before the first load; loadPerson reads the category field
     * directly, so calling it earlier would throw.
     */
    private lateinit var roleType: String
    private lateinit var category: String
    private lateinit var stageCode: String
    /**
     * Rows are matched to this with ==, so how TestPeopleBean defines equality decides which row
     * shows as checked.
     */
    private var selectedPerson: TestPeopleBean? = null
    private val persons: MutableList<TestPeopleBean> = arrayListOf()

    /**
     * Copies the list into persons and builds a new adapter on every call, so a fresh search
     * resets the list view; a null list shows an empty one.
     */
    fun showPersons(list: List<TestPeopleBean>?) {
        persons.clear()
        list?.let { persons.addAll(it) }

        contentBinding.listRv.layoutManager = LinearLayoutManager(this)
        // Declared before assignment so the click listener inside the adapter's callback can refer
        // to the adapter it belongs to.
        var adapter: CommonAdapter<TestPeopleBean>? = null
        adapter = CommonAdapter(this, persons, R.layout.check_people_item_layout, object : CommonAdapter.BaseAdapter<TestPeopleBean>() {
            override fun convertView(view: View, bean: TestPeopleBean, i: Int) {
                val titleTv = view.findViewById<TextView>(R.id.titleTv)
                val checkIv = view.findViewById<ImageView>(R.id.checkIv)

                if (bean.position.isNullOrEmpty()) {
                    titleTv.text = bean.realName.toString()
                } else {
                    titleTv.text = bean.realName + "-" + bean.position
                }

                if (selectedPerson == bean) {
                    titleTv.setTextColor(Color.parseColor("#0D9869"))
                    checkIv.visibility = View.VISIBLE
                } else {
                    titleTv.setTextColor(Color.parseColor("#333333"))
                    checkIv.visibility = View.GONE
                }

                // Rows alternate background by index, for example rows 0 and 2 get the first color
                // and row 1 the second.
                if (i % 2 == 0 || i == 0) {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                } else {
                    view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                }

                // Redrawing the whole list is what clears the check mark from the previously
                // chosen row.
                view.setOnClickListenerWithTrigger {
                    selectedPerson = bean
                    adapter?.notifyDataSetChanged()
                }
            }
        })
        contentBinding.listRv.adapter = adapter
    }

    private fun loadPerson(roleType: String, stageCode: String, keyword: String? = null) {
        launch {
            try {
                showLoadingDialog()
                var list = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    val api = database.testPeopleApi()
                    // This runs on every load, searches included, so each call rewrites the local
                    // rows for this stage and category before querying them.
                    val listFromWork = loadPersonFromWork(category, stageCode)
                    // A value such as "a,b" becomes two roles; an empty roleType becomes a single
                    // empty role.
                    val roleTypes = if (roleType.contains(",")) roleType.split(",") else listOf(roleType)
                    // Work-order users take precedence over the local table. With a keyword, the
                    // local query below runs on the rows just saved from the work order.
                    if (listFromWork != null && keyword.isNullOrEmpty()) {
                        //若工单人员本就存在，过滤下即可
                        return@withContext listFromWork.filter { roleTypes.contains(it.roleType) }
                    }
                    val key = keyword ?: ""
                    //两个逗号分隔，则两个对象
                    if (roleTypes.size > 1) {
                        // Only the first two roles are passed, so a third comma-separated role is
                        // not searched.
                        api.searchTestPeople(roleTypes[0], roleTypes[1], stageCode, key, category)
                    } else {
                        //单个角色调用
                        api.listTestPeople(roleType, stageCode, key, category)
                    }
                }

                //数据去重
                val tempUserIds = arrayListOf<String?>()
                val distinctList = arrayListOf<TestPeopleBean>()
                // Keeps the first row for each userId and drops later ones; user ids A, B, A give
                // A, B.
                for (item in list) {
                    if (!tempUserIds.contains(item.userId)) {
                        tempUserIds.add(item.userId)
                        distinctList.add(item)
                    }
                }
                showPersons(distinctList)
            } catch (e: Exception) {
                e.printStackTrace()
                L.e("loadPerson failed : ${e.message}")
            } finally {
                // Runs on success and failure alike, so the loading dialog never stays open.
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Returns null when the service result does not pass checkResult or any step throws, which
     * makes loadPerson fall back to the local table.
     */
    private suspend fun loadPersonFromWork(category: String, stageCode: String): List<TestPeopleBean>? {
        try {
            //以工单接口数据为准
            val listRes = DataManager.getInstance(baseContext).getCheckUsers(category, stageCode)
            if (!ResultManager.checkResult(listRes)) return null
            val database = DatabaseProvider.getDatabase(baseContext)
            val api = database.testPeopleApi()
            // Old rows for this stage and category are removed first so the saved set matches the
            // service response.
            api.deleteTestPeople(stageCode, category)
            val list = arrayListOf<TestPeopleBean>()
            listRes.body?.let {
                for (item in it) {
                    // Null fields from the service become empty strings, except category and
                    // stageCode, which fall back to the values that were asked for.
                    list.add(TestPeopleBean(
                        category = item.category ?: category,
                        stageCode = item.stageCode ?: stageCode,
                        checkBatchId = item.checkBatchId ?: "",
                        roleType = item.roleType ?: "",
                        realName = item.realName ?: "",
                        userId = item.userId ?: "",
                        userCode = item.userCode ?: "",
                        providerGuid = item.providerGuid ?: "",
                        orgName = item.orgName ?: "",
                        orgId = item.orgId ?: "",
                        position = item.position ?: ""))
                }
            }
            api.saveTestPeople(list)
            // Returns the mapped list. A passing result with a null body returns an empty list.
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun init() {
        setToolbarTitle("选择人员")
        roleType = intent.getStringExtra("roleType") ?: ""
        category = intent.getStringExtra("category") ?: ""
        // Without an extra, the current project's stage code is used, then an empty string.
        stageCode = intent.getStringExtra("stageCode")
            ?: ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

        loadPerson(roleType, stageCode)

        contentBinding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Surrounding spaces are trimmed before the search; an empty key still goes
                // through the keyword branch.
                val key = contentBinding.searchEt.text.toString().trim()
                loadPerson(roleType, stageCode, key)
                return@setOnEditorActionListener true
            }
            false
        }

        contentBinding.clearIv.setOnClickListenerWithTrigger {
            contentBinding.searchEt.text.clear()
            loadPerson(roleType, stageCode)
        }

        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // Confirm does nothing but show a toast until a row has been tapped.
            selectedPerson ?: run {
                toast("请选择人员")
                return@setOnClickListenerWithTrigger
            }
            val intent = Intent()
            // The caller reads the chosen bean from the "people" extra with RESULT_OK.
            intent.putExtra("people", selectedPerson)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun getContentViewBinding(): ActivityChooseListBinding {
        return ActivityChooseListBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, roleType: String, category: String, stageCode: String, requestCode: Int) {
            val intent = Intent(context, ChoosePersonActivity::class.java)
                .putExtra("roleType", roleType)
                .putExtra("category", category)
                .putExtra("stageCode", stageCode)
            // The result reaches the calling activity's onActivityResult under requestCode.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
