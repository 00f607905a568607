/*
 * Lets the user pick one check entry at a single level (1, 2 or 3) of a stored hierarchy and
 * returns the pick to the calling activity through setResult. init reads the intent extras into
 * fields, sets up the list, then getCheckData loads entries from the local database on the IO
 * dispatcher, sorts them and fills the adapter; initSearch filters the same checkList that
 * getCheckData fills. At level 1 a second list of saved favourite entries is also loaded and can
 * be tapped or removed. The collect, cancelCollect and removeCollection methods each call the
 * server first and change the local collection table only after the reply code is "0000".
 */
package cn.brireno.qc.ui.work.alone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.work.alone.adapter.AloneCheckOneAdapter
import com.brireno.librarydb.bean.alone.AloneCheckOneBean
import com.brireno.librarydb.bean.alone.AloneCollectionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ZaldeVelChooseListActivity : AppBaseActivity() {

    private var batchId: String = ""

    private var titleName: String = ""

    private var showName: String = ""

    private var sortName: String = ""

    /**
     * Chooses both the database query in getCheckData and, through each bean's own level, the
     * result keys sent back; init defaults it to 1 when the extra is missing.
     */
    private var level = 1

    /**
     * Read only by the level 2 and 3 query, which lists the entries under this id.
     */
    private var levelId: String = ""

    /**
     * At level 1 a non-empty value makes getCheckData try the pending entries for this part before
     * falling back to all level 1 entries.
     */
    private var partId: String = ""

    /**
     * Stays null until getCheckData finishes, so a search typed before loading ends passes null to
     * setList; after loading it holds the sorted full list that searches filter.
     */
    private var checkList: MutableList<AloneCheckOneBean>? = null

    /**
     * This same list instance is handed to the CommonAdapter, so removeCollection changes it in
     * place and then only needs to notify the adapter.
     */
    private var collectionBeans: MutableList<AloneCollectionBean> = mutableListOf()

    /**
     * Assigned in initRecyclerView from the inflated empty view; init calls initRecyclerView
     * before getCheckData, so the no-data text has a target when the query returns empty.
     */
    private var tvNoData: TextView? = null

    private val adapter: AloneCheckOneAdapter by lazy { AloneCheckOneAdapter() }

    private var collectionAdapter: CommonAdapter<AloneCollectionBean>? = null

    companion object {
        /**
         * Starts the picker for a result. partId is put into the intent only when non-empty, and
         * init turns a missing extra into "", so passing "" and leaving it out behave the same;
         * null batchId, showName or sortName also become "" in init.
         */
        fun launch(
            context: Activity,
            batchId: String?,
            titleName: String,
            showName: String?,
            sortName: String?,
            level: Int,
            levelId: String,
            requestCode: Int,
            partId: String = ""
        ) {
            val intent = Intent(context, ZaldeVelChooseListActivity::class.java).putExtra(
                "batchId",
                batchId
            ).putExtra("titleName", titleName).putExtra("showName", showName)
                .putExtra("sortName", sortName).putExtra("level", level)
                .putExtra("levelId", levelId)
            if (partId.isNotEmpty()) {
                intent.putExtra("partId", partId)
            }
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Static entry point for Java callers that forwards to launch; here partId has no default
         * and must be passed.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            batchId: String?,
            titleName: String,
            showName: String?,
            sortName: String?,
            level: Int,
            levelId: String,
            requestCode: Int,
            partId: String
        ) {
            launch(activity, batchId, titleName, showName, sortName, level, levelId, requestCode, partId)
        }
    }

    /**
     * Picks the query by level: level 1 with a partId tries queryPendingCheckOnes and falls back
     * to queryCheckOnesByType, level 1 without one uses queryCheckOnesByType, and levels 2 and 3
     * use queryCheckOnes with levelId. All queries run on the IO dispatcher; the view updates
     * after withContext returns.
     */
    private fun getCheckData() {
        launch {
            withContext(Dispatchers.IO) {
                if (level == 1) {
                    if(partId.isNotEmpty()){
                        checkList = DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCheckOneDao()
                            .queryPendingCheckOnes(
                                batchId,
                                level,
                                partId
                            )?.toMutableList()
                        // An empty pending list is treated like no result, so the user still sees
                        // every level 1 entry of the batch rather than an empty screen.
                        if(null == checkList || checkList?.isNullOrEmpty() == true){
                            checkList =
                                DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCheckOneDao()
                                    .queryCheckOnesByType(
                                        batchId,
                                        level
                                    )?.toMutableList()
                        }
                    }else {
                        checkList =
                            DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCheckOneDao()
                                .queryCheckOnesByType(
                                    batchId,
                                    level
                                )?.toMutableList()
                    }
                } else {
                    checkList = DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity)
                        .aloneCheckOneDao()
                        .queryCheckOnes(
                            batchId,
                            level,
                            levelId
                        )?.toMutableList()
                    // Only level 3 entries show a favourite state, so only they get isCollection
                    // set here, with one collection lookup per entry.
                    if (level == 3) {
                        // With no current project the stage code is "", and lookups run with that
                        // value.
                        val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                        checkList?.forEach {
                            val dbBean = DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity)
                                .aloneCollectionDao().findCollection(it.id, stageCode)
                            it.isCollection = dbBean != null
                        }
                    }
                }
            }
            // Null and empty results both show the no-data text; the adapter is not given a list
            // in that case.
            if (checkList.isNullOrEmpty()) {
                tvNoData?.text = getString(R.string.tv_nodata)
            } else {
                checkList?.apply {
                    // Sorts in place by sort, ascending, so the search filter later works on the
                    // sorted order too; for example sort values 3, 1, 2 end up as 1, 2, 3.
                    if (size > 1) {
                        sortWith { o1, o2 ->
                            compareValues(o1.sort, o2.sort)
                        }
                    }
                }
                adapter.setList(checkList)
            }
        }
    }

    /**
     * Loads the current user's favourites for the current stage, builds a readable path for each,
     * and shows the favourites panel only when at least one exists. A new CommonAdapter is built
     * on each call around collectionBeans.
     */
    private fun getCollectionData() {
        launch {
            val account = SPHelper.getSP().userId ?: ""
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val dbBeans = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity)
                    .aloneCollectionDao().queryCollections(account, stageCode)
            }
            // getPathName does its own IO switches and recursion, so this loop makes one or more
            // database reads per favourite.
            withContext(Dispatchers.IO){
                dbBeans.forEach{
                    it.pathName = getPathName(it.checkId)
                }
            }
            // Cleared and refilled rather than replaced so the list instance the adapter holds
            // stays the same one.
            collectionBeans.clear()
            collectionBeans.addAll(dbBeans)
            val collectionLt = findViewById<LinearLayout>(R.id.collectionLt)
            collectionLt.visibility = if (collectionBeans.isEmpty()) View.GONE else View.VISIBLE
            val collectionRv = findViewById<RecyclerView>(R.id.collectionRv)
            collectionRv.layoutManager = LinearLayoutManager(this@ZaldeVelChooseListActivity)
            collectionAdapter =
                CommonAdapter<AloneCollectionBean>(
                    this@ZaldeVelChooseListActivity,
                    collectionBeans,
                    R.layout.item_alone_check_item_choose,
                    object : CommonAdapter.BaseAdapter<AloneCollectionBean>() {
                        // Each row shows the stored path and a checked icon; tapping the icon
                        // removes the favourite, tapping the row ends the picker.
                        override fun convertView(itemView: View, bean: AloneCollectionBean, position: Int) {
                            val nameTv = itemView.findViewById<TextView>(R.id.tv_build_name)
                            val collectionIv = itemView.findViewById<ImageView>(R.id.collectionIv)
                            nameTv.text = bean.pathName
                            collectionIv.setImageResource(R.mipmap.ic_alone_checked)
                            collectionIv.visibility = View.VISIBLE
                            collectionIv.setOnClickListenerWithTrigger {
                                removeCollection(bean)
                            }
                            itemView.setOnClickListenerWithTrigger {
                                val intent = Intent()
                                // Favourite picks return checkId plus isCollection = true, unlike
                                // the main list, whose keys depend on the entry level.
                                intent.putExtra("checkId", bean.checkId)
                                intent.putExtra("isCollection", true)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    })
            collectionRv.adapter = collectionAdapter
        }
    }

    // Builds "parent - ... - name" by walking up the parent chain
    private suspend fun getPathName(checkId: String): String {
        // Walks up one parent per call until parentId is null or 0. Example: A has parent 0, B has
        // parent A, C has parent B; then C gives "A - B - C". An entry with an empty name returns
        // "" and drops its parents' path, and a missing entry also gives "".
        val checkOneBean = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCheckOneDao()
                .findCheckOne(checkId)
        }
        return checkOneBean?.let {
            val parentName = if (it.parentId != null && it.parentId != 0L) {
                getPathName(it.parentId.toString())
            } else {
                ""
            }
            if (it.name.isNullOrEmpty() || parentName.isNullOrEmpty()) {
                it.name ?: ""
            } else {
                "${parentName} - ${it.name}"
            }
        } ?: ""
    }

    /**
     * Hands level and sortName to the adapter and installs the empty view whose TextView
     * getCheckData fills when nothing loads.
     */
    private fun initRecyclerView() {
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager =
            LinearLayoutManager(this@ZaldeVelChooseListActivity)
        mRecyclerView.adapter = adapter
        adapter.level = level
        adapter.sortName = sortName
        val viewEmpty =
            View.inflate(this@ZaldeVelChooseListActivity, R.layout.layout_nodata, null)
        tvNoData = viewEmpty.findViewById(R.id.tvNoData)
        adapter.setEmptyView(viewEmpty)
        // The favourite toggle needs a network connection because both branches call the server
        // before changing local data; isCollection picks removal or adding.
        adapter.setOnCollectionListener(object : AloneCheckOneAdapter.CollectionListener {
            override fun onCollectionClicked(item: AloneCheckOneBean) {
                if (!AppUtils.isNetworkConnected(this@ZaldeVelChooseListActivity)) {
                    toast("当前网络不可用，无法完成操作")
                    return
                }
                if (item.isCollection) {
                    cancelCollect(item)
                } else {
                    collect(item)
                }
            }
        })
        // Each bean's own level selects the result keys: part, item or description name, id and
        // code. A bean with any other level does nothing and the screen stays open.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as AloneCheckOneBean
            when (bean.level) {
                1 -> {
                    val intent = Intent()
                    intent.putExtra("checkPartName", bean.name)
                    intent.putExtra("checkPartId", bean.id)
                    intent.putExtra("checkPartSort", bean.code)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                2 -> {
                    val intent = Intent()
                    intent.putExtra("checkItemName", bean.name)
                    intent.putExtra("checkItemId", bean.id)
                    intent.putExtra("checkItemSort", bean.code)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                3 -> {
                    //当前层级为检查描述
                    val intent = Intent()
                    intent.putExtra("checkDescName", bean.name)
                    intent.putExtra("checkDescId", bean.id)
                    intent.putExtra("checkDescSort", bean.code)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * The local record is deleted only after the server returns "0000". Any exception ends the
     * coroutine with a failure toast and leaves the list as it was.
     */
    private fun removeCollection(collection: AloneCollectionBean) {
        launch {
            try {
                val model = DataManager.getInstance(this@ZaldeVelChooseListActivity)
                    .deleteHouseCheckItemCollect(collection.id)
                if (model.code != "0000") {
                    toast(model.message)
                    return@launch
                }
                // Local deletion by the same server id that was just deleted remotely, so the two
                // stay in step.
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCollectionDao()
                        .clearCollections(collection.id)
                }
                // Removes the bean from the list the adapter reads, then redraws the rows.
                collectionBeans.remove(collection)
                collectionAdapter?.notifyDataSetChanged()
                toast("取消收藏成功")
            } catch (e: Exception) {
                toast("取消收藏失败")
            }
        }
    }

    /**
     * The server delete uses the id of the local collection row, not the check entry id, so the
     * row is looked up first; with no local row the method returns without a message and the flag
     * is unchanged.
     */
    private fun cancelCollect(checkOne: AloneCheckOneBean) {
        launch {
            try {
                val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val dbBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity)
                        .aloneCollectionDao().findCollection(checkOne.id, stageCode)
                }
                if (dbBean == null) {
                    return@launch
                }
                val model = DataManager.getInstance(this@ZaldeVelChooseListActivity)
                    .deleteHouseCheckItemCollect(dbBean.id)
                if (model.code != "0000") {
                    toast(model.message)
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity).aloneCollectionDao()
                        .clearCollections(dbBean.id)
                }
                checkOne.isCollection = false
                adapter.notifyDataSetChanged()
                toast("取消收藏成功")
            } catch (e: Exception) {
                toast("取消收藏失败")
            }
        }
    }

    /**
     * Sends the entry id, name and current stage code as a JSON body; after a "0000" reply the
     * entry is marked as a favourite and the list redrawn.
     */
    private fun collect(checkOne: AloneCheckOneBean) {
        launch {
            try {
                val params = JSONObject().apply {
                    put("checkId", checkOne.id)
                    put("checkName", checkOne.name)
                    val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                    put("stageCode", stageCode)
                }.toString()
                val model = DataManager.getInstance(this@ZaldeVelChooseListActivity)
                    .addHouseCheckItemCollect(
                        RequestBody.create(
                            "application/json;charset=UTF-8".toMediaTypeOrNull(),
                            params
                        ))
                if (model.code != "0000") {
                    toast(model.message)
                    return@launch
                }
                // The reply is saved locally only when it carries an id; without one, no local row
                // exists and a later cancelCollect for this entry finds nothing and returns.
                val bean = model.body
                if (bean?.id != null) {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(this@ZaldeVelChooseListActivity)
                            .aloneCollectionDao().saveCollection(model.body!!)
                    }
                }
                checkOne.isCollection = true
                adapter.notifyDataSetChanged()
                toast("收藏成功")
            } catch (e: Exception) {
                toast("收藏失败")
            }
        }
    }

    private fun initSearch() {
        val search = findViewById<EditText>(R.id.edtSearch)
        search.addTextChangedListener(object : TextWatcher {
            // Reads the field's text and, when it is empty, restores the full checkList; otherwise
            // shows entries whose name contains the text, case-sensitive, with null names left
            // out.
            override fun afterTextChanged(searchContent: Editable?) {
                val content = search.text.toString()
                if (content.isEmpty()) {
                    adapter.setList(checkList)
                } else {
                    val filterList = checkList?.filter {
                        it.name?.contains(content) == true
                    }
                    adapter.setList(filterList)
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    /**
     * Reads every extra before any view work, since the title, the header text and the adapter
     * settings depend on them. Level 1 hides the header and loads favourites; other levels show
     * sortName followed by showName. initRecyclerView must come before getCheckData so the adapter
     * and tvNoData are ready when data arrives.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {

        this.batchId = intent.getStringExtra("batchId") ?: ""
        this.titleName = intent.getStringExtra("titleName") ?: ""
        this.showName = intent.getStringExtra("showName") ?: ""
        this.sortName = intent.getStringExtra("sortName") ?: ""
        this.partId = intent.getStringExtra("partId") ?: ""
        this.levelId = intent.getStringExtra("levelId") ?: ""
        this.level = intent.getIntExtra("level", 1)
        val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
        titleBar.setTitle(titleName)
        setBackEnable(titleBar)
        if (level == 1) {
            val tvShow = findViewById<TextView>(R.id.tvShowZaldeVelOne)
            tvShow.visibility = View.GONE
            getCollectionData()
        } else {
            val tvShow = findViewById<TextView>(R.id.tvShowZaldeVelOne)
            tvShow.visibility = View.VISIBLE
            tvShow.text = "${sortName}${showName}"
        }
        initRecyclerView()
        getCheckData()
        initSearch()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_alone_check_choose_list
    }
}
