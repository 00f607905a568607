/*
 * Shows the units of one building in a batch and opens the room list for a tapped unit. start
 * passes the building, batch and category as intent extras. init copies them into fields, sets up
 * the list, then reads the units from the local database off the main thread and hands the sorted
 * rows to the single adapter. The click handler reuses the stored building name and category.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.alone.adapter.UnitChooseAdapter

import com.brireno.librarydb.bean.alone.AloneUnitBean

import analysis.DatabaseProvider

import app.binding.RecyclerJustBinding as ActivityRecyclerJustBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnitChooseListActivity:BaseActivityV2<ActivityRecyclerJustBinding>(){
    companion object{
        @JvmStatic
        fun start(
            context: Activity,
            buildName:String,
            buildCode:String,
            batchId:String,
            category:String?
        ){
            // A null category becomes a null extra, which init reads back as an empty string, so
            // later screens get "" instead of null.
            Intent(context, UnitChooseListActivity::class.java)
                .putExtra("buildName",buildName)
                .putExtra("buildCode",buildCode)
                .putExtra("batchId",batchId)
                .putExtra("category",category)
                .let {
                    context.startActivity(it)
                }
        }

    }
    /**
     * Created on first use; getAdapter always returns this one instance, so setup and loading
     * share it.
     */
    private val adapterLazy by lazy {
        UnitChooseAdapter()
    }

    private var batchId:String=""
    private var category:String=""
    private var buildName:String=""
    private var buildCode:String=""

    private var tvNoData:TextView?=null



    override fun init() {
        batchId = intent.getStringExtra("batchId").orEmpty()
        category = intent.getStringExtra("category").orEmpty()
        buildName = intent.getStringExtra("buildName").orEmpty()
        buildCode = intent.getStringExtra("buildCode").orEmpty()
        L.i("打印batchId $batchId")
        setToolbarTitle("$buildName-${getString(R.string.title_unit_choose)}")
        // initViews must run first: it sets tvNoData and attaches the adapter that loadUnitData
        // fills.
        initViews()
        loadUnitData()
    }

    private fun loadUnitData() {
        launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    // Rows are sorted by banCode here and again by unitName below. Both sorts are
                    // stable, so (unitName 1, banCode B), (2, A), (1, A) ends as (1, A), (1, B),
                    // (2, A). compareValues puts null before any value.
                    val bean = DatabaseProvider.getDatabase(this@UnitChooseListActivity).aloneUnitDao().queryUnits(buildCode,batchId).toMutableList()
                    if (bean.size>1){
                        bean.sortWith{
                            o1, o2 ->
                            compareValues(o1.banCode,o2.banCode)
                        }
                    }
                    bean
                }

                // When there are no rows, only the empty view's text changes and the adapter keeps
                // its current list.
                if (list.isNullOrEmpty()){
                    tvNoData?.text=getString(R.string.tv_nodata)
                }else{
                    if (list.size>1){
                        list.sortWith{
                                o1, o2 ->
                            compareValues(o1.unitName,o2.unitName)
                        }
                    }
                    getAdapter().setList(list)
                }

            }catch (e:Exception) {
                e.printStackTrace()
                L.e("单元数据获取失败")
            }
        }
    }

    private fun initViews() {
        contentBinding.mRecyclerView.layoutManager= LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter=getAdapter()
        val emptyView=View.inflate(this, R.layout.layout_nodata,null)
        tvNoData=emptyView.findViewById(R.id.tvNoData)
        getAdapter().setEmptyView(emptyView)
        getAdapter().setOnItemClickListener { adapter, view, position ->
            val item=adapter.getItem(position) as AloneUnitBean
            // A unit whose unitCode is null makes the !! throw when it is tapped.
            RoomChooseListActivity.start(this,"$buildName-${item.unitName}单元",
                item.unitCode!!,
                item.batchId,
                item.banCode,
                category,
                item.unitName.orEmpty()
            )
        }

    }

    override fun getContentViewBinding(): ActivityRecyclerJustBinding {
        return ActivityRecyclerJustBinding.inflate(layoutInflater)
    }

    private fun getAdapter():UnitChooseAdapter{
        return adapterLazy
    }

}
