/*
 * Lists the design configuration items of one type and returns the one the user taps. start opens
 * the screen for a result and passes the type. init turns that type into a toolbar title, prepares
 * the list, and then loads the matching rows from the database on the IO dispatcher. A tap stores
 * the item's id and name, puts them in the result Intent as "id" and "name" with RESULT_OK, and
 * finishes the screen.
 */
package cn.brireno.qc.ui.work.design

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.design.adapter.DesignConfigAdapter
import com.brireno.librarydb.bean.design.ConfigEnum
import com.brireno.librarydb.bean.design.DesignConfigBean
import analysis.DatabaseProvider
import app.binding.RecyclerJustBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选择设计配置项，选中后通过 id 与 name 返回结果
 */
class DesignConfigActivity : BaseActivityV2<RecyclerJustBinding>() {


    companion object {

        @JvmStatic
        fun start(activity: FragmentActivity?, type: String, requestCode: Int) {
            val intent =
                Intent(activity, DesignConfigActivity::class.java).putExtra("type", type)
            // When activity is null, nothing is started.
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentViewBinding(): RecyclerJustBinding {
        return RecyclerJustBinding.inflate(layoutInflater)
    }

    private val adapter: DesignConfigAdapter by lazy {
        DesignConfigAdapter()
    }


    private var emptyTextView: TextView? = null

    private fun initRecyclerView() {
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = adapter
        adapter.apply {
            setEmptyView(View.inflate(
                this@DesignConfigActivity,
                R.layout.layout_nodata, null
            ).apply {
                // Kept so that loadData can set the no-data text later. It stays null until
                // initRecyclerView runs, which is why init calls that before loadData.
                emptyTextView = findViewById(R.id.tvNoData)

            })
            setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as DesignConfigBean
                chosenId = bean.id
                chosenName = bean.name

                val intent = Intent()
                intent.putExtra("id", chosenId)
                intent.putExtra("name", chosenName)

                setResult(RESULT_OK, intent)
                finish()

            }
        }
    }

    private var type: String = ""

    private var chosenId: String = ""
    private var chosenName: String = ""


    override fun init() {
        // A missing extra becomes "", which matches no title branch and queries findByType("").
        type = intent.getStringExtra("type") ?: ""
        // The type is compared with enum constant names, and any other value leaves the toolbar
        // title unchanged.
        val titleString = if (type == ConfigEnum.P.name) {
            getString(R.string.tv_text1_design_record)
        } else if (type == ConfigEnum.PS.name) {
            getString(R.string.tv_text2_design_record)
        } else if (type == ConfigEnum.QC.name) {
            getString(R.string.tv_text4_design_record)
        } else if (type == ConfigEnum.QR.name) {
            getString(R.string.tv_text5_design_record)
        } else if (type == ConfigEnum.BP.name) {
            getString(R.string.tv_text9_design_record)
        } else {
            null
        }
        if (titleString != null) {
            setToolbarTitle(titleString)
        }
        initRecyclerView()
        loadData()
    }

    private fun loadData() {
        launch {
            val configs = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DesignConfigActivity)
                    .designFormDao()
                    .findByType(type)
            }

            // A null result and an empty list both get the no-data message.
            if (configs.isNullOrEmpty()) {
                emptyTextView?.setText(R.string.tv_nodata)

            } else {
                // An id is passed to the adapter only when one is set, and an empty chosenId
                // leaves adapter.chooseId untouched.
                if (chosenId.isNotEmpty()) {
                    adapter.chooseId = chosenId
                }
            }

            // This runs in both branches, so the adapter always receives the query result, even
            // when it is null or empty.
            adapter.setList(configs)

        }
    }
}
