/*
 * Shows one level of a check-item tree and drills down on tap, reusing this same activity for each
 * deeper level. init reads parentName, parentId, checkItemName and category from the intent.
 * queryCheckItems then loads items on the IO dispatcher, filtered by the current project's stage
 * code and category. With no parentId it calls getTestItems with a fixed "1", and otherwise it
 * asks for the children of parentId. showCheckItems sorts the items by their sort field and binds
 * them. A tap on an item whose level is not 3 opens a new copy of this screen, while a level-3
 * item opens QuestionRecordActivity with the item itself.
 */
package cn.brireno.qc.ui.work.check

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import analysis.DatabaseProvider
import androidx.recyclerview.widget.LinearLayoutManager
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

class ChooseCheckItemActivity : AppBaseActivity() {
    /**
     * Header text above the list; when it is null or empty, init hides the header.
     */
    private var parentName: String? = null
    /**
     * Id of the item whose children are listed; null or empty means getTestItems is used instead.
     */
    private var parentId: String? = null
    /**
     * Hyphen-joined names of the items chosen so far, extended on each tap and passed down.
     */
    private var checkItemName: String? = null
    /**
     * Category filter applied to both queries and forwarded unchanged to every deeper level; it is
     * empty when the intent lacks it.
     */
    private var category = ""


    private fun showCheckItems(result: MutableList<TestItems>) {
        if (result.size > 1) {
            result.sortWith(TestItemsSortComparator())
        }
        listRv.layoutManager = LinearLayoutManager(this)
        val adapter = CommonAdapter(this, result, R.layout.check_people_item_layout,
                object : CommonAdapter.BaseAdapter<TestItems>() {
                    override fun convertView(view: View, bean: TestItems, pos: Int) {
                        val titleTv = view.findViewById<TextView>(R.id.titleTv)
                        val titleStr = if (parentId.isNullOrEmpty()) {
                            "${bean.code} ${bean.name}"
                        } else {
                            "${bean.code} ${bean.name}"
                        }
                        titleTv.text = titleStr
                        // Here even positions are white and odd ones #FBFCFC, the reverse of the
                        // building list.
                        if (pos % 2 == 0 || pos == 0) {
                            view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        } else {
                            view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                        }
                        view.setOnClickListenerWithTrigger {
                            // Any level other than 3 opens another copy of this screen for the
                            // item's children, so level 3 acts as the leaf.
                            if (bean.level != 3) {
                                // At the first level the chain starts with the item's name alone;
                                // for example, "A" here becomes "A-B" one level down.
                                val itemName = if (checkItemName.isNullOrEmpty()) {
                                    bean.name.toString()
                                } else {
                                    "$checkItemName-${bean.name}"
                                }
                                // titleStr becomes the child screen's header and bean.id its
                                // parentId.
                                start(this@ChooseCheckItemActivity, titleStr, bean.id, itemName, category)
                            } else {
                                val intent = Intent(this@ChooseCheckItemActivity, QuestionRecordActivity::class.java).apply {
                                    this.putExtra("TestItems", bean)
                                    this.putExtra("checkItemName", "$checkItemName-${bean.name}")
                                }
                                startActivity(intent)
                            }
                        }
                    }
                })
        listRv.adapter = adapter
    }

    private  fun queryCheckItems() {
        launch {
            val items = withContext(Dispatchers.IO) {
                val currentBatchId = ProjectFactory.currentProjectBean?.proStageCode
                L.i("batchId $currentBatchId")
                // Both branches fall back to an empty stage code when no current project is set.
                if (parentId.isNullOrEmpty()) {
                    DatabaseProvider.getInstance(this@ChooseCheckItemActivity).testItemApi().getTestItems("1", ProjectFactory.currentProjectBean?.proStageCode?:"",category)
                } else {
                    DatabaseProvider.getInstance(this@ChooseCheckItemActivity).testItemApi().queryTestItems(parentId!!, ProjectFactory.currentProjectBean?.proStageCode?:"",category)
                }
            }
            L.i("检查项数据${items.size}")
            // The items are copied into a mutable list because showCheckItems sorts them in place.
            showCheckItems(items.toMutableList())
        }

    }

    override fun init() {
        parentName = intent?.getStringExtra("parentName")
        parentId = intent?.getStringExtra("parentId")
        checkItemName = intent?.getStringExtra("checkItemName")
        category = intent?.getStringExtra("category") ?: ""
        if (parentName.isNullOrEmpty()) {
            parentNameTv.visibility = View.GONE
        } else {
            parentNameTv.visibility = View.VISIBLE
            parentNameTv.text = parentName
            // Converts 35dp to pixels, rounded to the nearest pixel; for example, density 1.5
            // gives 52.5 + 0.5 = 53.
            val margin = (35 * this.resources.displayMetrics.density + 0.5f).toInt()
            // This cast requires listRv to sit in a LinearLayout; the start margin indents the
            // list under the header.
            val layoutParams = listRv.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = margin
        }
        setBackEnable(titleBar)
        titleBar.setTitle("选择检查项")
        queryCheckItems()
    }

    override fun getLayoutID(): Int = R.layout.activity_choose_item_list

    companion object {
        @JvmStatic
        fun start(context: Context,parentName: String,parentId: String,checkItemName: String,category: String) {
            // The extra keys here must match the ones init reads back.
            val intent = Intent(context, ChooseCheckItemActivity::class.java)
                    .putExtra("parentName",parentName)
                    .putExtra("checkItemName",checkItemName)
                    .putExtra("parentId",parentId)
                    .putExtra("category",category)
            context.startActivity(intent)
        }
    }

}
