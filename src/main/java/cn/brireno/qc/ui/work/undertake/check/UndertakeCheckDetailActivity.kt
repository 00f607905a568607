/*
 * Shows the read-only detail of one check item, identified by an ID passed in the launching
 * intent. The start function packs the ID and item name into the intent, and init reads them back,
 * validates the ID, builds the picture list and then loads the detail. The loading step fetches on
 * the IO dispatcher and then writes the result into the bound views. The picture adapter and the
 * pictureUrls list are shared state, so the adapter must exist before the fetch finishes.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.toast
import app.binding.ActivityUndertakeCheckDetailBinding
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查项详情
 */

class UndertakeCheckDetailActivity : BaseActivityV2<ActivityUndertakeCheckDetailBinding>() {
    private lateinit var roomRelationCheckId :String
    private lateinit var checkItemName: String
    private lateinit var pictureListAdapter: PhotoAdapter2
    private val pictureUrls = ArrayList<String>()
    companion object {
        @JvmStatic
        fun start(activity: Activity, roomRelationCheckId :String, checkItemName: String) {
            var bundle = Bundle()
            bundle.putString("roomRelationCheckId", roomRelationCheckId)
            bundle.putString("checkItemName", checkItemName)
            activity.startActivity(UndertakeCheckDetailActivity::class.java, bundle = bundle)
        }
    }


    /**
     * Runs inside withLoadingDialog, so the request is made on Dispatchers.IO and the views are
     * filled in afterwards. A null body closes the screen instead of showing empty fields.
     */
    private fun fetchCheckItemDetail(roomRelationCheckId: String) {
        withLoadingDialog {
            val model = withContext(Dispatchers.IO) {
                DataManager.getInstance(baseContext).getCheckItemInfo(roomRelationCheckId)
            }
            val detail = model.body
            if (detail != null) {
                contentBinding.tvDeadLineValue.text = "${detail.writeOffDays}天"
                contentBinding.tvIssueTypeValue.text = "${detail.questionType}类"
                // Any phase value other than 1 to 4 falls back to the label for phase 1.
                contentBinding.tvCheckStageValue.text = when (detail.inspectionPhase) {
                    1 -> "观感查验"
                    2 -> "实测实量"
                    3 -> "功能测试"
                    4 -> "湿作业阶段"
                    else -> "观感查验"
                }

                // Only 1 and 2 have their own labels, and every other status shows as pending.
                contentBinding.tvCheckStateValue.text = when (detail.qualifiedStatus) {
                    1-> "合格"
                    2 -> "查验中"
                    else -> "待查验"
                }
                contentBinding.tvCheckRemakeValue.text = detail.content
                // Only the first entry is tested for blankness. For example, "a.jpg,b.jpg" yields
                // two URLs and both are shown, while a blank first entry hides the whole picture
                // section.
                val split = detail.attachments.split(",")
                if (split.isNotEmpty()){
                    if (split[0].isNullOrBlank()){
                        contentBinding.clCheckPicture.visibility = View.GONE
                    }else{
                        pictureUrls.clear()

                        pictureUrls.addAll(split)
                        pictureListAdapter.notifyDataSetChanged()
                    }
                }else{
                    contentBinding.clCheckPicture.visibility = View.GONE
                }
            }else{
                finish()
            }
        }
    }

    /**
     * Ignores delete callbacks, because this screen only displays pictures.
     */
    private class PictureClickListener:PhotoAdapter2.OnDeleteClickListener{
        override fun onDelete(image: String) {
        }

    }
    private fun setupPictureList(){
        // The adapter is built over pictureUrls, which fetchCheckItemDetail later clears and
        // refills before calling notifyDataSetChanged.
        pictureListAdapter = PhotoAdapter2(baseContext, pictureUrls, false, false)
        pictureListAdapter.setDeleteListener(PictureClickListener())
        contentBinding.rvCheckPictureValue.adapter = pictureListAdapter
        contentBinding.rvCheckPictureValue.isNestedScrollingEnabled = true
    }

    override fun init() {
        setToolbarTitle("检查项详情")
        // A missing extra becomes "", which the blank check below rejects, so the screen closes
        // before any views are set up.
        roomRelationCheckId = intent.getStringExtra("roomRelationCheckId") ?: ""
        if (roomRelationCheckId.isBlank()){
            toast("检查项ID不能为空")
            finish()
            return
        }
        checkItemName = intent.getStringExtra("checkItemName") ?: ""
        contentBinding.tvUndertakeCheckItemName.text = checkItemName

        // This must run before the fetch, because fetchCheckItemDetail uses the lateinit adapter.
        setupPictureList()

        fetchCheckItemDetail(roomRelationCheckId)



    }

    override fun unInit() {
        super.unInit()
    }


    override fun getContentViewBinding(): ActivityUndertakeCheckDetailBinding {
        // The binding's static inflate method is looked up reflectively
        return ActivityUndertakeCheckDetailBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityUndertakeCheckDetailBinding
    }

}
