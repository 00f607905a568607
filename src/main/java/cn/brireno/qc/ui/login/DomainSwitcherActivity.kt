/*
 * Lets the user pick the server environment the app talks to and keeps the choice. On start it
 * reads netMode from SPHelper, maps -1 to 0 and checks the matching radio button. Commit maps the
 * checked button to a BuildConfigHelper mode and base URL. It saves the mode, destroys
 * DataManager's service, reinitialises BuildConfigHelper and closes.
 */
package cn.brireno.qc.ui.login

import android.view.View
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import app.data.DataManager
import app.binding.DomainSwitcherBinding

class DomainSwitcherActivity : BaseActivityV2<DomainSwitcherBinding>() {

    override fun getContentViewBinding(): DomainSwitcherBinding {
        return DomainSwitcherBinding.inflate(layoutInflater)
    }

    override fun init() {
        setToolbarTitle("切换网络环境")
        toolbarBinding.ivToolbarLeftSub.visibility = View.GONE

        contentBinding.typeRB1.text = "正式环境：https://app.qc-platform.example/"
        contentBinding.typeRB2.text = "测试环境：http://192.168.1.77:7001/"
        contentBinding.typeRB3.text = "UAT环境：http://uat.open.api.qc-platform.example/"

        // For example, a stored -1 becomes 0 and checks the first option.
        val environment = SPHelper.getSP().netMode.let {
            if (it == -1) {
                0
            } else {
                it
            }
        }
        // Stored values 0, 1 and 2 select the first, second and third button; any other value
        // leaves the group as the layout sets it.
        when (environment) {
            0 -> {
                contentBinding.typeRG.check(R.id.typeRB1)
            }
            1 -> {
                contentBinding.typeRG.check(R.id.typeRB2)
            }
            2 -> {
                contentBinding.typeRG.check(R.id.typeRB3)
            }
        }

        contentBinding.commitTv.setOnClickListener {
            // These defaults apply when no button is checked, so commit then saves type 0 with the
            // first option's URL.
            var type = 0
            var url = "https://app.qc-platform.example/"
            when (contentBinding.typeRG.checkedRadioButtonId) {
                R.id.typeRB1 -> {
                    type = BuildConfigHelper.MODE_RELEASE
                    url = "https://app.qc-platform.example/"
                }
                R.id.typeRB2 -> {
                    type = BuildConfigHelper.MODE_DEBUG
                    url = "http://192.168.1.77:7001/"
                }
                R.id.typeRB3 -> {
                    type = BuildConfigHelper.MODE_UAT
                    url = "http://uat.open.api.qc-platform.example/"
                }
            }
            // The mode is saved here so that the next visit to this screen checks the same option
            // again.
            SPHelper.getSP().netMode = type
            DataManager.getInstance(baseContext).destroyService()
            BuildConfigHelper.init(url, type)
            toast("网络环境切换成功！")
            finish()
        }

        // Crash测试
        contentBinding.btnCrashTest.setOnClickListener(ClickLogger)
    }
}
