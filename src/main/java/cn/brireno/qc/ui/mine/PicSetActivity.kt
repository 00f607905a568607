/*
 * Lists picture categories the user can expand and adjust with two switches each, keeping the
 * whole list as Gson JSON in SPHelper's picSet entry. On the first launch, or when the stored
 * value is empty, it builds and saves four default entries; later launches parse the stored copy
 * instead. Every row tap and every switch change rewrites the full list back to that entry, so the
 * stored JSON tracks the adapter's data.
 */
package cn.brireno.qc.ui.mine

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_picset.*

class PicSetActivity : AppBaseActivity() {

    private val adapter: PicSetAdapter by lazy {
        PicSetAdapter()
    }

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity?) {
            val intent = Intent(activity, PicSetActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun init() {
        configureTitleBar(titleBarLayout,true,true)
        titleBarLayout.setTitle(getString(R.string.title_picset))
       initRecyclerView()
    }

    private fun initRecyclerView() {
        mRecyclerViewPicset.layoutManager = LinearLayoutManager(this)
        mRecyclerViewPicset.adapter = adapter
        val picJson = SPHelper.getSP().picSet
        val tempList = mutableListOf<PicSetBean>()
        // With no saved JSON, four entries are built with every boolean flag false, shown, and
        // saved at once so later launches take the else branch.
        if(picJson==null || picJson.isNullOrEmpty()){
            tempList.add(PicSetBean(false,getString(R.string.tv_check_work),R.mipmap.picset_check,QcCategory.GCJC.code,false,false))
            tempList.add(PicSetBean(false,getString(R.string.tv_design_work),R.mipmap.picset_design,QcCategory.SJXJ.code,false,false))
            tempList.add(PicSetBean(false,getString(R.string.tv_alone_work),R.mipmap.picset_alone,QcCategory.FHCY.code,false,false))
            tempList.add(PicSetBean(false,getString(R.string.tv_cjcy_work),R.mipmap.picset_cj,QcCategory.CJCY.code,false,false))
            adapter.setList(tempList)
            SPHelper.getSP().picSet = Gson().toJson(PicSetListBean(tempList))
        }else{
            // The stored JSON is assumed to hold a PicSetListBean, and its picList becomes the
            // adapter's data directly.
            val bean = Gson().fromJson<PicSetListBean>(picJson,PicSetListBean::class.java)
            adapter.setList(bean.picList)
        }
        // A tap flips isOpen on the bean in place, rebinds that row so convert shows or hides its
        // switches, then saves the whole list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as PicSetBean
            bean.isOpen = !bean.isOpen
            this.adapter.setData(position,bean)
            SPHelper.getSP().picSet = Gson().toJson(PicSetListBean(this.adapter.data))
        }

        // The adapter already writes switch changes into the item itself, so this listener only
        // has to save the updated list.
        adapter.onSwitchCheckedLisnter = object :PicSetAdapter.OnSwitchCheckedListener{
            override fun onSwitchChecked() {
                SPHelper.getSP().picSet = Gson().toJson(PicSetListBean(this@PicSetActivity.adapter.data))
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_picset
    }
}
