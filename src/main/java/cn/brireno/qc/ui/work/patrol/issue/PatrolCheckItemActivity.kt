/*
 * Lets the user pick one patrol check item from a database list and drill down level by level.
 * init reads templateId, checkItemId and label from the intent, then loadCheckItemList queries on
 * the IO dispatcher and attaches each item's direct children. Tapping a row or its circle toggles
 * the single shared selectedItem and rewrites the label. The next button opens
 * PatrolProblemAddActivity for an item without children, or another PatrolCheckItemActivity scoped
 * to the selected item that carries the accumulated label.
 */
package cn.brireno.qc.ui.work.patrol.issue

import analysis.DatabaseProvider
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolCheckItemActivity : AppBaseActivity() {

    /**
     * Set in init from intent extras before loadCheckItemList reads them; missing extras become an
     * empty string.
     */
    private lateinit var templateId: String
    /**
     * Empty means this screen lists the root items of templateId; otherwise it lists this item's
     * children.
     */
    private lateinit var checkItemId: String
    private lateinit var label: String
    /**
     * Only one item is selected at a time, compared with ==, so the row icons and the next button
     * share this state.
     */
    private var selectedItem: PatrolCheckItem? = null


    //交互逻辑-加载检查项列表
    private fun loadCheckItemList() {
        // Any exception while loading or binding is caught and printed, and then no adapter is
        // set.
        launch {
            try {
                val list = arrayListOf<PatrolCheckItem>()
                withContext(Dispatchers.IO) {
                    val dao = DatabaseProvider.getDatabase(this@PatrolCheckItemActivity).patrolCheckItemDao()
                    // Deeper screens are started with only checkItemId, so their templateId is
                    // empty and this branch picks children.
                    val items = if (checkItemId.isNotEmpty()) {
                        dao.getChildItems(checkItemId)
                    } else {
                        dao.getRootItems(templateId)
                    }
                    // Children are loaded one level deep, just enough for the next button to tell
                    // leaf items from branches; a null result leaves the list empty.
                    items?.forEach { item ->
                        item.children = dao.getChildItems(item.id)
                    }
                    items?.let { list.addAll(it) }
                }

                val listRv = findViewById<RecyclerView>(R.id.listRv).apply {
                    layoutManager = LinearLayoutManager(this@PatrolCheckItemActivity)
                }
                // Declared before it is assigned so the click lambdas inside the adapter can refer
                // to it.
                var adapter: CommonAdapter<PatrolCheckItem>? = null
                adapter = CommonAdapter(
                    this@PatrolCheckItemActivity,
                    list,
                    R.layout.patrol_building_item_layout,
                    object : CommonAdapter.BaseAdapter<PatrolCheckItem>() {
                        override fun convertView(view: View, bean: PatrolCheckItem, i: Int) {
                            val c = view.findViewById<ImageView>(R.id.checkIv)
                            val titleTv = view.findViewById<TextView>(R.id.titleTv)
                            titleTv.text = bean.name
                            // Even positions (0, 2, 4…) get #FBFCFC and odd positions get white.
                            if (i % 2 == 0 || i == 0) {
                                view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                            } else {
                                view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                            }
                            // The icon is reset on every bind because a recycled view may still
                            // show an earlier row's state.
                            if (selectedItem == bean) {
                                c.setImageResource(R.mipmap.ic_patrol_circle_checked)
                            } else {
                                c.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                            }
                            //选中
                            c.setOnClickListenerWithTrigger {
                                if (selectedItem == bean) {
                                    selectedItem = null
                                    c.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                                    val labelTv = findViewById<TextView>(R.id.labelTv)
                                    labelTv.text = label
                                } else {
                                    selectedItem = bean
                                    c.setImageResource(R.mipmap.ic_patrol_circle_checked)
                                    val labelTv = findViewById<TextView>(R.id.labelTv)
                                    labelTv.text = label + " - " + bean.name
                                }
                                adapter?.notifyDataSetChanged()
                            }
                            // The whole row repeats the circle's toggle, so both targets behave
                            // the same.
                            view.setOnClickListenerWithTrigger {
                                if (selectedItem == bean) {
                                    selectedItem = null
                                    c.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                                    val labelTv = findViewById<TextView>(R.id.labelTv)
                                    labelTv.text = label
                                } else {
                                    selectedItem = bean
                                    c.setImageResource(R.mipmap.ic_patrol_circle_checked)
                                    val labelTv = findViewById<TextView>(R.id.labelTv)
                                    labelTv.text = label + " - " + bean.name
                                }
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    })
                listRv.setAdapter(adapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    override fun init() {
        templateId = intent.getStringExtra("templateId")?:""
        checkItemId = intent.getStringExtra("checkItemId")?:""
        // 全部 is the top-level default label; the leaf branch later strips its "全部 - " prefix.
        label = intent.getStringExtra("label")?:"全部"
        findViewById<TitleBar>(R.id.titleBar).setTitle("选择检查项")
        findViewById<TextView>(R.id.labelTv).text = label
        setBackEnable(findViewById(R.id.titleBar))
        // Called only after the fields above are set, because the query reads them.
        loadCheckItemList()

        findViewById<TextView>(R.id.nextBtn).setOnClickListenerWithTrigger {
            if (selectedItem == null) {
                toast("请选择检查项")
                return@setOnClickListenerWithTrigger
            } else if (selectedItem?.children.isNullOrEmpty()) {  //无子节点时进入 PatrolProblemAddActivity
                val intent = Intent(this, PatrolProblemAddActivity::class.java).apply {
                    putExtra("PatrolCheckItem", selectedItem)
                    // Every "全部 - " is removed, so 全部 - A - B becomes A - B.
                    putExtra("label", findViewById<TextView>(R.id.labelTv).text.toString().replace("全部 - ", ""))
                }
                startActivity(intent)
            } else {
                val intent = Intent(this, PatrolCheckItemActivity::class.java).apply {
                    putExtra("checkItemId", selectedItem?.id)
                    // The full label, 全部 prefix included, is passed on so each level appends to
                    // it.
                    putExtra("label", findViewById<TextView>(R.id.labelTv).text.toString())
                }
                startActivity(intent)
            }
        }
    }
}
