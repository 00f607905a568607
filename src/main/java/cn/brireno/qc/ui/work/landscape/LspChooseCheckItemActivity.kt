/*
 * Lists test items read from the local database for the current project stage and a category, and
 * lets the user drill down through them. init reads the extras, then queryCheckItems loads either
 * the root items or the children of parentId on the IO dispatcher and passes the result to
 * showItems, which sorts it and binds it to listRv. Tapping an item that is not level 3 reopens
 * this activity with that item as the new parent, extending the hyphen-joined path kept in
 * checkItemName. A level 3 item opens LspQstRecordActivity with the item and the full path
 * instead.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.batches.TestItems
import kotlinx.android.synthetic.main.activity_choose_item_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LspChooseCheckItemActivity : AppBaseActivity() {
    /**
     * Text shown in parentNameTv above the list; when null or empty the header is hidden.
     */
    private var parentName: String? = null

    /**
     * Id of the item whose children are listed; null or empty means the root level is listed.
     */
    private var parentId: String? = null

    /**
     * 当前已选择的检查项名称
     */
    private var checkItemName: String? = null

    /**
     * Passed to both database queries and forwarded unchanged to each deeper level; a missing
     * extra becomes an empty string.
     */
    private var category: String = ""

    private fun showItems(originList: MutableList<TestItems>) {
        // Empty and single-item lists are left unsorted because they are already in order.
        if (originList.size > 1) {
            originList.sortWith(TestItemSortComparator())
        }
        listRv.layoutManager = LinearLayoutManager(this)
        val commonAdapter = CommonAdapter(this, originList, R.layout.check_people_item_layout,
            object : CommonAdapter.BaseAdapter<TestItems>() {
                override fun convertView(itemView: View, bean: TestItems, position: Int) {
                    val titleTv = itemView.findViewById<TextView>(R.id.titleTv)
                    val itemTitle = if(parentId.isNullOrEmpty()){
                        "${bean.code} ${bean.name}"
                    }else {
                        "${bean.code} ${bean.name}"
                    }
                    titleTv.text = itemTitle
                    // Even rows and odd rows get different backgrounds, so neighbouring rows
                    // alternate.
                    if (position % 2 == 0 || position == 0) {
                        itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else {
                        itemView.setBackgroundColor(Color.parseColor("#FBFCFC"))
                    }
                    itemView.setOnClickListenerWithTrigger {
                        // Level 3 items end the drill-down; the record screen gets the whole item
                        // and the path with this item's name appended.
                        if (bean.level == 3) {//检测项
                            val intent = Intent(this@LspChooseCheckItemActivity, LspQstRecordActivity::class.java)
                            intent.putExtra("TestItems", bean)
                            intent.putExtra("checkItemName", "$checkItemName-${bean.name}")
                            startActivity(intent)
                        } else {
                            // At the root the path starts with the item name alone, so it has no
                            // leading hyphen.
                            val itemCheckItemName = if(checkItemName.isNullOrEmpty()){
                                bean.name.toString()
                            }else {
                                "$checkItemName-${bean.name}"
                            }
                            // The displayed code-and-name text becomes the next screen's header,
                            // and the item id becomes its parentId.
                            start(this@LspChooseCheckItemActivity, itemTitle, bean.id, itemCheckItemName, category)
                        }
                    }
                }
            })
        listRv.adapter = commonAdapter
    }

    private fun queryCheckItems() {
        launch {
            val list = withContext(Dispatchers.IO) {
                L.i("batchId ${ProjectFactory.currentProjectBean?.proStageCode}")
                // Root items are queried through getTestItems with the fixed argument "1"; deeper
                // levels use queryTestItems with the parent id. A missing project bean passes an
                // empty stage code.
                if (parentId.isNullOrEmpty()) {
                    DatabaseProvider.getInstance(this@LspChooseCheckItemActivity).testItemApi().getTestItems(
                        "1",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "", category)
                } else {
                    DatabaseProvider.getInstance(this@LspChooseCheckItemActivity).testItemApi().queryTestItems(parentId!!,
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",category)
                }
            }
            L.i("检查项数据${list.size}")
            // The result is copied into a mutable list because showItems sorts it in place.
            showItems(list.toMutableList())
        }

    }

    override fun init() {
        parentName = intent?.getStringExtra("parentName")
        parentId = intent?.getStringExtra("parentId")
        checkItemName=intent?.getStringExtra("checkItemName")
        category = intent?.getStringExtra("category")?:""
        if (parentName.isNullOrEmpty()) {
            parentNameTv.visibility = View.GONE
        } else {
            parentNameTv.visibility = View.VISIBLE
            parentNameTv.text = parentName
            val lp = listRv.layoutParams as LinearLayout.LayoutParams
            // Converts 35 dp to pixels and rounds by adding 0.5 before truncating, so density 2.0
            // gives 70.5 and then 70 px of indentation under the header.
            lp.marginStart = (0.5f + resources.displayMetrics.density * 35).toInt()
        }
        setBackEnable(titleBar)
        titleBar.setTitle("选择检查项")
        queryCheckItems()
    }

    override fun getLayoutID(): Int = R.layout.activity_choose_item_list

    companion object {
        @JvmStatic
        fun start(context: Context, parentName: String, parentId: String, checkItemName: String, category: String) {
            context.startActivity(Intent(context, LspChooseCheckItemActivity::class.java)
                .putExtra("parentName", parentName)
                .putExtra("checkItemName", checkItemName)
                .putExtra("parentId", parentId)
                .putExtra("category",category))
        }
    }
}
