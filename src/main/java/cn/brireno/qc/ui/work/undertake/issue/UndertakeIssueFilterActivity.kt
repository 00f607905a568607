/*
 * Lets the user choose a rectification-date option and either all companies or a hand-picked set
 * of responsible companies for the issues of one batch and room, then returns those choices as the
 * activity result. init reads the two extras put in by start, wires the buttons and loads the
 * local issues off the main thread into a name-keyed map of distinct companies. Choosing one
 * company opens a bottom list built from that map. Each pick is added both to rectifyCompanyList
 * and as a removable chip view, and the two are always changed together. submitFilter turns the
 * radio choices into integer codes and the picked companies into JSON.
 */
package cn.brireno.qc.ui.work.undertake.issue

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ActivityUndertakeIssueFilterBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.qc.R
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemResponsibleParty
import app.dialog.BottomListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UndertakeIssueFilterActivity : BaseActivityV2<ActivityUndertakeIssueFilterBinding>() {

    /**
     * Companies picked in the dialog, in pick order, each matched by a chip in
     * llRectifyOneCompanyGroup; hideRectifyCompanyGroup empties both.
     */
    private var rectifyCompanyList: MutableList<UndertakeCheckItemResponsibleParty> = mutableListOf()
    /**
     * Distinct companies from the local issues, keyed by providerName; it is the only source of
     * picker items and entries added to rectifyCompanyList.
     */
    private var rectifyCompanyMap: MutableMap<String, UndertakeCheckItemResponsibleParty> =
        mutableMapOf()

    companion object {
        @JvmStatic
        fun start(activity: Activity, batchId: String, roomCode: String, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("batchId", batchId)
            bundle.putString("roomCode", roomCode)
            activity.startActivityForResult(
                UndertakeIssueFilterActivity::class.java,
                bundle,
                requestCode
            )
        }
    }

    private lateinit var batchId: String
    private lateinit var roomCode: String

    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        roomCode = intent.getStringExtra("roomCode") ?: ""
        // A missing extra becomes an empty string, so a null or blank value closes the screen
        // before any listener is set or data is loaded.
        if (batchId.isBlank() || roomCode.isBlank()) {
            toast("批次和房间编码都不能为空")
            finish()
            return
        }
        setToolbarTitle("问题筛选")
        toolbarBinding.tvToolbarRightMain.text = "重置"
        // Reset works by clicking the "all" buttons so their own listeners run; clicking
        // btnRectifyAllCompany clears every picked company and chip.
        toolbarBinding.tvToolbarRightMain.setOnClickListenerWithTrigger {
            contentBinding.btnRectifyAllDate.performClick()
            contentBinding.btnRectifyAllCompany.performClick()
        }
        contentBinding.btnRectifyAllCompany.setOnClickListenerWithTrigger {
            hideRectifyCompanyGroup()
        }
        contentBinding.btnRectifyOneCompany.setOnClickListenerWithTrigger {
            showRectifyCompanyGroup()
        }
        contentBinding.flAddRectifyOneCompany.setOnClickListenerWithTrigger {
            showRectifyCompanyGroup()
        }
        contentBinding.tvIssueFilterConfirm.setOnClickListenerWithTrigger {
            submitFilter()
        }
        fetchUndertakeIssueList()
    }

    override fun getContentViewBinding(): ActivityUndertakeIssueFilterBinding =
        ActivityUndertakeIssueFilterBinding.inflate(layoutInflater)

    /**
     * 添加筛选数据
     */
    private fun addFiltrateView(name: String) {
        // The chip's delete button removes the first company with the same name and this view,
        // then shows the add button again because at least one name is unpicked. When nothing is
        // left the group is hidden, but the radio selection is not changed.
        val itemView =
            View.inflate(baseContext, R.layout.item_check_qst_filtrate, null)
        val ivDelQstFiltrate = itemView.findViewById<ImageView>(R.id.ivDelQstFiltrate)
        val tvShowQstFiltrate = itemView.findViewById<TextView>(R.id.tvShowQstFiltrate)
        tvShowQstFiltrate.text = name
        ivDelQstFiltrate.setOnClickListenerWithTrigger {
            rectifyCompanyList.remove(rectifyCompanyList.find { it.providerName == name })
            contentBinding.llRectifyOneCompanyGroup.removeView(itemView)
            if (contentBinding.flAddRectifyOneCompany.visibility == View.GONE) {
                contentBinding.flAddRectifyOneCompany.visibility = View.VISIBLE
            }
            if (rectifyCompanyList.isEmpty()) {
                hideRectifyCompanyGroup()
            }
        }
        contentBinding.llRectifyOneCompanyGroup.addView(itemView)
    }

    private fun fetchUndertakeIssueList() {
        // The database read runs on the IO dispatcher, and the map is filled after it returns.
        // Clearing first keeps companies from an earlier load out of the result.
        withLoadingDialog {
            val undertakeIssueList = withContext(Dispatchers.IO) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.checkProblemApi().getLocalByBatch(batchId, roomCode)
            }
            rectifyCompanyMap.clear()
            undertakeIssueList?.forEach { undertakeIssue ->
                // 按整改单位名称去重
                if (!rectifyCompanyMap.containsKey(undertakeIssue.providerName)) {
                    UndertakeCheckItemResponsibleParty(
                        undertakeIssue.providerGuid!!,
                        undertakeIssue.providerName!!,
                        undertakeIssue.processorId,
                        undertakeIssue.processorCode,
                        undertakeIssue.processorName
                    ).apply {
                        rectifyCompanyMap[undertakeIssue.providerName!!] = this
                    }
                }
            }
        }
    }

    private fun submitFilter() {
        // Each checked button maps to a code, e.g. btnRectifyOutDateAsc gives 3; no other checked
        // button gives 0.
        val rectifyDate = when (contentBinding.rgRectifyDate.checkedRadioButtonId) {
            R.id.btnRectifyInDate -> 1
            R.id.btnRectifyOutDateDesc -> 2
            R.id.btnRectifyOutDateAsc -> 3
            else -> 0
        }
        //0 选择所有单位 1选择一个单位
        val rectifyCompany = when (contentBinding.rgRectifyCompany.checkedRadioButtonId) {
            R.id.btnRectifyAllCompany -> 0
            R.id.btnRectifyOneCompany -> 1
            else -> 0
        }
        // The company list is sent only in one-company mode; otherwise the extra is an empty
        // string.
        val rectifyCompanyStr =
            if (rectifyCompany == 1) GsonUtil.toJson(rectifyCompanyList) else ""
        Intent().apply {
            putExtra("rectifyDate", rectifyDate)
            putExtra("rectifyCompany", rectifyCompany)
            putExtra("rectifyCompanyStr", rectifyCompanyStr)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun hideRectifyCompanyGroup() {
        rectifyCompanyList.clear()
        contentBinding.llRectifyOneCompanyGroup.removeAllViews()
        contentBinding.llRectifyOneCompanyGroup.visibility = View.GONE
        contentBinding.flAddRectifyOneCompany.visibility = View.GONE
    }

    private fun showRectifyCompanyGroup() {
        contentBinding.llRectifyOneCompanyGroup.visibility = View.VISIBLE
        contentBinding.flAddRectifyOneCompany.visibility = View.VISIBLE
        showCompanyPicker()
    }

    private fun showCompanyPicker() {
        // An empty map, whether loading has not finished or there were no issues, collapses the
        // group instead of opening an empty dialog.
        if (rectifyCompanyMap.isEmpty()) {
            toast("暂无整改单位，请稍后再试")
            hideRectifyCompanyGroup()
            return
        }
        val dialog = BottomListDialog(this).apply {
            show()
        }
        val items = mutableListOf<String>().apply {
            addAll(rectifyCompanyMap.keys)
        }.toList()
        if (items.isEmpty()) {
            toast("暂无整改单位")
            dialog.dismiss()
            return
        }
        // With a single company there is nothing else to add, so the add button is hidden.
        if (items.size == 1) {
            contentBinding.flAddRectifyOneCompany.visibility = View.GONE
        }
        dialog.setData(items as MutableList<String>)
        dialog.setListener(object : BottomListDialog.OnItemChooseListener {
            override fun onItemChoose(name: String, position: Int) {
                // Choosing a name already picked adds nothing, but the dialog is still dismissed.
                if (rectifyCompanyList.find { it.providerName == name } == null) {
                    rectifyCompanyMap[name]?.let { rectifyCompanyList.add(it) }
                    addFiltrateView(name)
                }
                dialog.dismiss()
            }
        })
        // Closing the dialog with no pick collapses the group again.
        dialog.setOnDismissListener {
            if (rectifyCompanyList.isEmpty()) {
                hideRectifyCompanyGroup()
            }
        }
    }

    override fun unInit() {
        super.unInit()
    }
}
