package cn.brireno.qc.ui.work.design

import analysis.DatabaseProvider
import android.widget.TextView
import app.dialog.BottomListDialog
import app.dialog.DesignTypeDialog
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.adapter.ImgAdapter
import com.brireno.librarydb.bean.design.ConfigEnum
import com.brireno.librarydb.bean.design.DesignConfigBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *    description :设计质量问题新增界面
 */

class DesignRecordActivity : AppBaseActivity() {

    private object ImgAdapterFactory : () -> ImgAdapter {
        override fun invoke(): ImgAdapter = ImgAdapter()
    }

    private class ProfessionalChooseListener(
        private val activity: DesignRecordActivity,
        private val list: List<DesignConfigBean>?
    ) : DesignTypeDialog.OnTypeChooseListener {
        override fun onItemChoose(str: String, i: Int) {
            activity.qstAddBean.professionalId =
                list?.get(i)?.id.toString()
            activity.qstAddBean.professional =
                list?.get(i)?.name.toString()
            activity.findViewById<TextView>(R.id.tv_text1_design_record).text =
                activity.qstAddBean.professional
            // The stage list is filtered by the chosen professionalId, so any earlier stage no
            // longer matches and is cleared before the stage chooser opens.
            activity.qstAddBean.stageId =""
            activity.qstAddBean.stage =""
            activity.findViewById<TextView>(R.id.tv_text2_design_record).text =
                activity.qstAddBean.stage
            // Picking a professional moves straight on to the stage step (PS) in the same chooser.
            activity.showDesignTypeChooser(ConfigEnum.PS.name)
        }
        override fun onTopTypeClick(i: Int) {}
    }

    private class StageChooseListener(
        private val activity: DesignRecordActivity,
        private val list: List<DesignConfigBean>?
    ) : DesignTypeDialog.OnTypeChooseListener {
        override fun onItemChoose(str: String, i: Int) {
            activity.qstAddBean.stageId =
                list?.get(i)?.id.toString()
            activity.qstAddBean.stage =
                list?.get(i)?.name.toString()
            activity.findViewById<TextView>(R.id.tv_text2_design_record).text =
                activity.qstAddBean.stage
            // Stage is the last step, so the shared chooser is closed and its reference dropped.
            activity.designTypeChooseDialog?.dismiss()
            activity.designTypeChooseDialog = null
        }
        override fun onTopTypeClick(i: Int) {
            // Top tab 0 returns to the professional (P) list.
            if (i == 0) {
                activity.showDesignTypeChooser(ConfigEnum.P.name)
            }
        }
    }


    private suspend fun showChooseDialog(configType: String) {
        val dialog = BottomListDialog(this)
        // The dialog is shown first, and the config query runs on the IO dispatcher off the main
        // thread.
        dialog.show()
        val list =
            withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DesignRecordActivity).designConfigDao()
                    .getConfigsByType(configType)
            }
        if (list != null) {
            val names = ArrayList<String>()
            list.forEach {
                names.add(it.name)
            }
            // The cancel entry is always last, so indices before it map one-to-one onto list. With
            // 3 configs, names has 4 entries and index 3 means cancel.
            names.add(getString(R.string.tv_cancel))
            // Preselects the current value; indexOfFirst gives -1 when nothing matches, as does
            // any other config type.
            val index = when (configType) {
                ConfigEnum.QC.name -> list.indexOfFirst { it.id == qstAddBean.issueId }

                ConfigEnum.QR.name -> list.indexOfFirst { it.id == qstAddBean.issueReasonId }

                ConfigEnum.BP.name -> list.indexOfFirst { it.id == qstAddBean.stopPointsId }

                else -> -1
            }
            dialog.setChosenIndex(index)
            dialog.setData(names)
            dialog.setListener(object : BottomListDialog.OnItemChooseListener {
                override fun onItemChoose(str: String, i: Int) {
                    dialog.dismiss()
                    if (i == names.size - 1) {
                        return
                    }
                    // Config types other than QC, QR and BP change nothing when chosen.
                    when (configType) {
                        ConfigEnum.QC.name -> {
                            qstAddBean.issueId = list[i].id
                            qstAddBean.issue = list[i].name
                            findViewById<TextView>(R.id.tv_text4_design_record).text =
                                qstAddBean.issue

                        }

                        ConfigEnum.QR.name -> {
                            qstAddBean.issueReasonId = list[i].id
                            qstAddBean.issueReason = list[i].name
                            findViewById<TextView>(R.id.tv_text5_design_record).text =
                                qstAddBean.issueReason
                        }

                        ConfigEnum.BP.name -> {
                            qstAddBean.stopPointsId = list[i].id
                            qstAddBean.stopPoints = list[i].name
                            findViewById<TextView>(R.id.tv_text9_design_record).text =
                                qstAddBean.stopPoints
                        }
                    }
                }
            })
        }
    }

    private suspend fun loadProfessionalList(label: String) =
        DatabaseProvider.getInstance(this).designConfigDao().getConfigsByType(label)

    /**
     * Only stages whose parent is the current professionalId are returned.
     */
    private suspend fun loadStageList(label: String) =
        DatabaseProvider.getInstance(this).designConfigDao()
            .getConfigsByTypeAndParent(label, qstAddBean.professionalId)
}
