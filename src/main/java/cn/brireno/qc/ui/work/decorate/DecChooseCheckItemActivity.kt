/*
 * Lists quality-check items for the current project stage and lets the user drill down through
 * them until a level-3 item is picked. launch carries the breadcrumb label, parent id, accumulated
 * item name and category in the Intent, and init reads them back and shows the label.
 * queryCheckItems then loads items on the IO dispatcher, with "1" as the parent key or with
 * parentId. showCheckItems sorts the items by sort and binds them to listRv. Tapping an item below
 * level 3 reopens this screen for its children, and a level-3 item opens the question record
 * screen.
 */
package cn.brireno.qc.ui.work.decorate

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

//列表按 sort 升序排序
class DecChooseCheckItemActivity : AppBaseActivity() {

    companion object {
        /**
         * Every extra must be passed, with an empty string where it does not apply; init treats an
         * empty parentName or parentId as absent.
         */
        fun launch(
            context: Context,
            parentName: String, //父条目的名字，如果不需要直接传入“”
            parentId: String, //父条目的id，如果不需要直接传入“”
            checkItemName: String, //选中检查项的名字，为了传递到下一个界面，如果不需要直接传入“”
            category: String //质检类别
        ) {

            val intent = Intent(context, DecChooseCheckItemActivity::class.java)
            intent.putExtra("parentName", parentName)
            intent.putExtra("checkItemName", checkItemName)
            intent.putExtra("parentId", parentId)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }

        /**
         * Java-callable alias that forwards its arguments unchanged to launch.
         */
        @JvmStatic
        fun start(
            context: Context,
            parentName: String,
            parentId: String,
            checkItemName: String,
            category: String
        ) {
            return launch(context, parentName, parentId, checkItemName, category)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_choose_item_list
    }


    private var parentName: String? = null
    private var parentId: String? = null
    private var checkItemName: String? = null
    /**
     * Kept non-null so it can go straight to the DAO queries and to the next screen.
     */
    private var category: String = ""

    override fun init() {
        parentName = intent?.getStringExtra("parentName")
        parentId = intent?.getStringExtra("parentId")
        checkItemName = intent?.getStringExtra("checkItemName")
        category = intent?.getStringExtra("category") ?: ""

        // With no parent label the header is hidden; otherwise it is shown and the list is
        // indented under it.
        if (parentName.isNullOrEmpty()) {
            parentNameTv.visibility = View.GONE
        } else {
            parentNameTv.visibility = View.VISIBLE
            parentNameTv.text = parentName

            val layoutParams = listRv.layoutParams as LinearLayout.LayoutParams
            // Converts 35dp to pixels and rounds: at density 3.0 this gives 105.5, truncated to
            // 105.
            layoutParams.marginStart = (resources.displayMetrics.density * 35 + 0.5f).toInt()
        }
        setBackEnable(titleBar)
        titleBar.setTitle("选择检查项")

        queryCheckItems()
    }

    private fun queryCheckItems() {
        launch {
            val items = withContext(Dispatchers.IO) {
                //此处获取多个检查项信息
                //如果存在父亲检查项id，则使用 parentId 过滤查询
                //如果不存在父亲检查项id，则使用 “1” 过滤查询
                L.i("batchId ${ProjectFactory.currentProjectBean?.proStageCode}")
                DatabaseProvider.getInstance(this@DecChooseCheckItemActivity).testItemApi().run {
                    // With no parentId, items are fetched with "1" as the parent key; deeper
                    // screens query the children of the tapped item's id.
                    if (parentId.isNullOrEmpty()) {
                        //parentId 不需要 && category 等于传过来的值
                        getTestItems("1", ProjectFactory.currentProjectBean?.proStageCode ?: "", category)
                    } else {
                        // The !! cannot throw here, because this branch runs only after the
                        // isNullOrEmpty check.
                        queryTestItems(parentId!!,
                            ProjectFactory.currentProjectBean?.proStageCode ?: "", category)
                    }
                }
            }
            L.i("检查项数据${items.size}")
            showCheckItems(items.toMutableList())
        }
    }

    private fun showCheckItems(list: MutableList<TestItems>) {

        // Zero or one item needs no ordering; otherwise items go in ascending sort order.
        if (list.size>1){
            list.sortWith(TestItemSortComparator())
        }

        //填充界面
        listRv.layoutManager = LinearLayoutManager(this)
        listRv.adapter = CommonAdapter(this, list,
            R.layout.check_people_item_layout, object : CommonAdapter.BaseAdapter<TestItems>() {
                override fun convertView(view: View, bean: TestItems, position: Int) {
                    val titleTv = view.findViewById<TextView>(R.id.titleTv)
                    val name = if (parentId.isNullOrEmpty()) {
                        "${bean.code} ${bean.name}"
                    } else {
                        "${bean.code} ${bean.name}"
                    }
                    titleTv.text = name
                    // The stripes are the reverse of the building list: even positions are white
                    // and odd positions are #FBFCFC.
                    if (position % 2 == 0 || position == 0) {
                        view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    } else {
                        view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                    }

                    view.setOnClickListenerWithTrigger {
                        //级别不为3，则跳转该界面
                        if (bean.level != 3) {
                            // Builds the path of chosen names, so picking A, then B, then C passes
                            // "A", then "A-B", then "A-B-C" forward.
                            val itemName = if (checkItemName.isNullOrEmpty()) {
                                bean.name.toString()
                            } else {
                                "$checkItemName-${bean.name}"
                            }
                            // Opens a new instance of this screen for the children, with this
                            // row's code-and-name label as the header.
                            Companion.launch(
                                this@DecChooseCheckItemActivity,
                                parentName = name,
                                parentId = bean.id,
                                checkItemName = itemName,
                                category = category
                            )
                        } //级别为3，则跳转问题记录界面
                        else {
                            // Level-3 items end the drill-down: the whole item and its full name
                            // path go to the question record screen.
                            startActivity(Intent(this@DecChooseCheckItemActivity,
                                DecQuestionRecordActivity::class.java).apply {
                                putExtra("TestItems", bean)
                                putExtra("checkItemName", "$checkItemName-${bean.name}")
                            })
                        }
                    }
                }
            })
    }

}
