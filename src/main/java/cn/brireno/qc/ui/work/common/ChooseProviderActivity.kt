/*
 * Lets the user pick one responsible provider and returns it to the caller as the "provider" extra
 * with RESULT_OK. init reads the user code and category extras, then calls loadPerson. loadPerson
 * reads test people from the local database, gathers their provider guids and looks each one up
 * with the search keyword. It then hands the matches to showProviders, which rebuilds the list.
 * Tapping a row stores it in selectedProvider and redraws the list; the confirm button returns
 * that stored bean.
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
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.brireno.librarydb.bean.batches.ProviderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseProviderActivity : BaseActivityV2<ActivityChooseListBinding>() {

    /**
     * Set in init from the "userCode" extra, or "" when the extra is missing, and passed unchanged
     * to every reload.
     */
    private lateinit var userCode: String
    private var category: String = ""

    private val providers = ArrayList<ProviderBean>()
    /**
     * Stays null until a row is tapped and is not reset by showProviders, so a choice survives
     * reloads. Rows are matched against it with ==, so whether a row shows as selected depends on
     * ProviderBean's equality.
     */
    private var selectedProvider: ProviderBean? = null

    override fun init() {
        setToolbarTitle("选择责任单位")

        userCode = intent.getStringExtra("userCode") ?: ""
        category = intent.getStringExtra("category") ?: ""

        // A null keyword reaches findProvider as "", so the first load matches a cleared search.
        loadPerson(userCode, null)

        // Only the IME search action reloads, with the trimmed text; any other action returns
        // false so the editor handles it as usual.
        contentBinding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadPerson(userCode, contentBinding.searchEt.text.toString().trim())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        contentBinding.clearIv.setOnClickListenerWithTrigger {
            contentBinding.searchEt.text.clear()
            loadPerson(userCode, "")
        }

        // Nothing is returned until a row has been tapped; putExtra here needs ProviderBean to be
        // Parcelable or Serializable.
        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            if (selectedProvider == null) {
                toast("请选择责任单位")
                return@setOnClickListenerWithTrigger
            }

            val intent = Intent()
            intent.putExtra("provider", selectedProvider)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    /**
     * A null list leaves providers empty, so the screen shows no rows rather than failing.
     */
    private fun showProviders(list: List<ProviderBean>?) {
        providers.clear()
        if (null != list) {
            providers.addAll(list)
        }

        contentBinding.listRv.layoutManager = LinearLayoutManager(this)
        // Declared before it is assigned so the row click listener built inside the constructor
        // call can refer to it later.
        var adapter : CommonAdapter<ProviderBean>? = null

        adapter =
            CommonAdapter(this, providers, R.layout.check_people_item_layout,
                object : CommonAdapter.BaseAdapter<ProviderBean>() {
                    override fun convertView(view: View, bean: ProviderBean, position: Int) {
                        val titleTv = view.findViewById<TextView>(R.id.titleTv)
                        val checkIv = view.findViewById<ImageView>(R.id.checkIv)

                        titleTv.text = bean.providerName.toString()

                        if (selectedProvider == bean) {
                            titleTv.setTextColor(Color.parseColor("#0D9869"))
                            checkIv.visibility = View.VISIBLE
                        } else {
                            titleTv.setTextColor(Color.parseColor("#333333"))
                            checkIv.visibility = View.GONE
                        }

                        // 斑马纹设置
                        if (position % 2 == 0 || position == 0) {
                            // Even positions get white and odd ones off-white, so rows 0, 1, 2 are
                            // white, off-white, white.
                            view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        } else {
                            view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                        }

                        // The whole list is redrawn so the row selected before loses its highlight
                        // when this one gains it.
                        view.setOnClickListenerWithTrigger {
                            selectedProvider = bean
                            adapter?.notifyDataSetChanged()
                        }
                    }
                })
        contentBinding.listRv.adapter = adapter
    }

    private fun loadPerson(userCode:String, keyword:String?) {
        launch {
            try {

                // With no current project the stage code is "", and that value goes into both
                // queries.
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

                val result = ArrayList<ProviderBean>()
                withContext(Dispatchers.IO) {
                    val modifyPeoples = withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).testPeopleApi().getTestPeople(category, "1", proStageCode, userCode)
                    }

                    // The set drops duplicate guids and keeps the order they first appear in,
                    // which becomes the order of the rows.
                    val providerGuids = LinkedHashSet<String>()
                    modifyPeoples?.forEach {
                        // providerGuid holds comma-separated guids, so "a,b" gives two lookups. A
                        // null guid adds none, and a guid shared by several people is looked up
                        // only once.
                        providerGuids.addAll(it.providerGuid?.split(",") ?: emptyList())
                    }

                    // Each guid is looked up with the keyword, and a guid with no match adds
                    // nothing, so a keyword can shrink the list to zero rows.
                    providerGuids.forEach {
                        DatabaseProvider.getDatabase(baseContext).providerApi().findProvider(
                                it, proStageCode, keyword?:"")?.let { bean->
                            result.add(bean)
                        }
                    }
                }

                // Runs after withContext returns, back in the coroutine's own context rather than
                // on the IO dispatcher.
                showProviders(result)
            } catch (e: Exception) {
                // 加载失败时不做处理
            }
        }
    }

    override fun getContentViewBinding() = ActivityChooseListBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun start(context: Activity, userCode:String, category:String, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, ChooseProviderActivity::class.java)
                    .putExtra("userCode", userCode)
                    .putExtra("category", category),
                requestCode
            )
        }
    }

}
