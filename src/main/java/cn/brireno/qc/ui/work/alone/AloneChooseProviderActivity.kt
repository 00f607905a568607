/*
 * Lets the user pick one builder, keyed by provider guid, from the rows stored for a batch, and
 * returns it to the caller. launch starts the screen for a result with a batch id and a guid to
 * preselect. init reads those extras and loads rows off the main thread, then loadProvider filters
 * and dedupes them and showBuilders renders them. Tapping a row sets selectedBuilder and redraws
 * the list; confirm returns that bean under "builder".
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityChooseListBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.qc.R
import com.brireno.librarydb.bean.alone.AloneBuilderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AloneChooseProviderActivity : BaseActivityV2<ActivityChooseListBinding>() {

    /**
     * Guid to preselect; loadProvider empties it after its first match so later searches cannot
     * overwrite the user's own choice.
     */
    private lateinit var providerGuid: String

    private lateinit var batchId: String

    private val builders = arrayListOf<AloneBuilderBean>()

    /**
     * Compared by providerGuid rather than identity, so the highlight survives a reload that
     * builds new bean objects.
     */
    private var selectedBuilder: AloneBuilderBean? = null

    private fun showBuilders(list: List<AloneBuilderBean>?) {
        builders.clear()
        list?.let { builders.addAll(list) }
        // Declared before construction so the row click listener can refresh the whole list; it is
        // assigned before any row can be clicked.
        var adapter: CommonAdapter<AloneBuilderBean>? = null
        contentBinding.listRv.layoutManager = LinearLayoutManager(this)
        adapter = CommonAdapter(this, builders, R.layout.check_people_item_layout, object : CommonAdapter.BaseAdapter<AloneBuilderBean>() {

            override fun convertView(view: View, bean: AloneBuilderBean, i: Int) {
                val titleTv = view.findViewById<TextView>(R.id.titleTv)
                val checkIv = view.findViewById<ImageView>(R.id.checkIv)
                titleTv.text = bean.providerName.toString()
                if (selectedBuilder?.providerGuid == bean.providerGuid) {
                    titleTv.setTextColor(Color.parseColor("#0D9869"))
                    checkIv.visibility = View.VISIBLE
                } else {
                    titleTv.setTextColor(Color.parseColor("#333333"))
                    checkIv.visibility = View.GONE
                }
                // Even indices get white and odd ones a faint tint, e.g. index 3 gets #FBFCFC.
                if (i % 2 == 0 || i == 0) {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                } else {
                    view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                }
                view.setOnClickListenerWithTrigger {
                    selectedBuilder = bean
                    // Rebinding every row clears the previous row's highlight and draws the new
                    // one.
                    adapter?.notifyDataSetChanged()
                }
            }
        })
        contentBinding.listRv.adapter = adapter
    }

    override fun init() {
        setToolbarTitle("选择承建商")
        batchId = intent.getStringExtra("batchId") ?: ""
        // A missing extra becomes "", which preselects nothing because blank-guid rows are skipped
        // before the match.
        providerGuid = intent.getStringExtra("providerGuid") ?: ""
        loadProvider()

        contentBinding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = contentBinding.searchEt.text.toString()
                // Whitespace is trimmed; an empty keyword lists every row.
                loadProvider(keyword.trim())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        contentBinding.clearIv.setOnClickListenerWithTrigger {
            contentBinding.searchEt.text.clear()
            loadProvider("")
        }

        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // Confirm is refused until a row is chosen, so the result always carries a bean.
            if (selectedBuilder == null) {
                toast("请选择承建商")
                return@setOnClickListenerWithTrigger
            }
            val intent = Intent().apply {
                putExtra("builder", selectedBuilder)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun loadProvider(keyword: String? = null) {
        withLoadingDialog {
            val builders = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).aloneBuilderDao().queryBuilders(batchId) }
            // Keyed by guid, so duplicate rows collapse to the last one read; the shown order
            // follows the hash map, not the query.
            val filtered = hashMapOf<String?, AloneBuilderBean>()
            builders.forEach {
                // Rows without a provider are stored with the batch only so that its re-import
                // deletes them; they are no choice.
                if (it.providerGuid.isBlank()) return@forEach
                // Preselection runs before keyword filtering.
                if (providerGuid == it.providerGuid) {
                    selectedBuilder = it
                    providerGuid = ""
                }
                // Matching is a case-sensitive substring test, and a null providerName never
                // matches a non-empty keyword.
                if (keyword.isNullOrEmpty() || it.providerName?.contains(keyword) == true) {
                    filtered[it.providerGuid] = it
                }
            }
            val list = arrayListOf<AloneBuilderBean>().apply {
                addAll(filtered.values)
            }
            showBuilders(list)
        }
    }

    override fun getContentViewBinding(): ActivityChooseListBinding = ActivityChooseListBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun launch(context: Activity, providerGuid: String, batchId: String, requestCode: Int) {
            // The result comes back to the caller's onActivityResult with this requestCode.
            Intent(context, AloneChooseProviderActivity::class.java)
                .putExtra("providerGuid", providerGuid)
                .putExtra("batchId", batchId).run { context.startActivityForResult(this, requestCode) }
        }
    }
}
