/*
 * Shows one of two work lists for the current project, chosen by the "role" extra, and keeps it
 * filled with data from a bound BasicDataService. init adds the batch fragment for role "0" or the
 * rectify fragment for roles "1" and "2", sets up the toolbar clicks and binds the service. When
 * the service connects, initBasicData sets the title, refreshes data for the project's stage code
 * and reloads the chosen fragment, and then UndertakeSyncService is started. Choosing another
 * project from the project list runs initBasicData again. callActivity changes the toolbar for a
 * "type" value, and that value decides what the back button does.
 */
package cn.brireno.qc.ui.work.undertake

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import app.binding.ActivityUndertakeBinding
import app.undertake.roomlist.UndertakeBatchListFragment
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.addFragment
import cn.brireno.librarycommon.extension.bindService
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startService
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.project.ProjectListActivity
import qc.undertake.rectify.UndertakeRectifyListFragment

class UndertakeActivity : BaseActivityV2<ActivityUndertakeBinding>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, role: String) {
            val intent = Intent(activity, UndertakeActivity::class.java)
            // init reads this extra back and accepts only "0", "1" or "2"; any other value makes
            // the activity finish at once.
            intent.putExtra("role", role)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once when the activity is created; it is replaced only when the picker returns a
     * project with a different stage code.
     */
    private var project: ProjectBean? = ProjectFactory.currentProjectBean
    /**
     * Changed only by callActivity; the back handler closes the activity only while this is
     * "batch".
     */
    private var type = "batch"
    private lateinit var role: String
    private lateinit var batchListFragment: UndertakeBatchListFragment
    private lateinit var rectifyListFragment: UndertakeRectifyListFragment
    /**
     * Null until onServiceConnected and again after onServiceDisconnected.
     */
    private var dataBinder: BasicDataService.DataBinder? = null
    private val projectPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The picked project is read from ProjectFactory, not from the result intent. Picking
            // a project with the same stage code, for example choosing the current one again,
            // leaves everything unchanged.
            val newProjectBean = ProjectFactory.currentProjectBean
            if (newProjectBean != null) {
                if (newProjectBean.proStageCode != project?.proStageCode) {
                    project = newProjectBean
                    initBasicData(dataBinder!!, project!!)
                }
            }
        }
    }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            L.d("onServiceConnected dataBinder")
            dataBinder = binder as BasicDataService.DataBinder
            initBasicData(dataBinder!!, project!!)
            // Runs after the data refresh has been requested and again on every reconnection.
            this@UndertakeActivity.startService(UndertakeSyncService::class.java)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            L.d("onServiceDisconnected dataBinder")
            dataBinder = null
        }
    }

    private fun initBasicData(dataBinder: BasicDataService.DataBinder, project: ProjectBean) {
        withLoadingDialog {
            //赋值工程信息
            val title = project.parentName + "-" + project.projshortname
            setToolbarTitle(title)

            // A project with no stage code throws here.
            val stageCode = project.proStageCode!!
            dataBinder.refreshUndertakeData(stageCode)
            // Only the fragment field that init set for this role is used, so the other lateinit
            // field is never read.
            when (role) {
                "0" -> batchListFragment.refreshBatchListView(stageCode)
                "1", "2" -> {
                    // Adds the same label icon as the batch branch of callActivity to the end of
                    // the title, with a dp_5 gap.
                    val drawable = getDrawable(R.mipmap.ic_home_work_label)
                    drawable?.let {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        toolbarBinding.tvToolbarTitle.setCompoundDrawables(null, null, drawable, null)
                        toolbarBinding.tvToolbarTitle.compoundDrawablePadding =
                            resources.getDimensionPixelOffset(R.dimen.dp_5);
                    }
                    rectifyListFragment.loadIssues(stageCode)
                }

            }
        }
    }

    override fun getContentViewBinding(): ActivityUndertakeBinding {
        return ActivityUndertakeBinding.inflate(layoutInflater)
    }

    override fun callActivity(bundle: Bundle) {
        super.callActivity(bundle)
        // A missing "type" falls back to "batch", just like the field's starting value.
        type = bundle.getString("type") ?: "batch"
        val title = bundle.getString("title")
        L.i("callActivity type:$type title:$title")

        // A type outside the listed values leaves the title, its clickability and its icon as they
        // were.
        when (type) {
            "batch" -> {
                project?.let {
                    val titleRequest = it.parentName + "-" + it.projshortname
                    setToolbarTitle(titleRequest)
                }
                toolbarBinding.tvToolbarTitle.setClickable(true)
                val drawable = getDrawable(R.mipmap.ic_home_work_label)
                drawable?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    toolbarBinding.tvToolbarTitle.setCompoundDrawables(null, null, drawable, null)
                    toolbarBinding.tvToolbarTitle.compoundDrawablePadding =
                        resources.getDimensionPixelOffset(R.dimen.dp_5);
                }
            }

            "room", "unit", "build" -> {
                title?.let { setToolbarTitle(it) }
                toolbarBinding.tvToolbarTitle.setClickable(false)
                toolbarBinding.tvToolbarTitle.setCompoundDrawables(null, null, null, null)
            }
        }
        // The right-hand toolbar button is shown only for "build"; it is hidden for "batch",
        // "room" and "unit".
        when (type) {
            "batch" -> {
                toolbarBinding.tvToolbarRightMain.visibility = View.GONE
            }

            "build" -> {
                toolbarBinding.tvToolbarRightMain.visibility = View.VISIBLE
            }

            "room", "unit" -> {
                toolbarBinding.tvToolbarRightMain.visibility = View.GONE
            }
        }
    }

    override fun init() {
        // A missing extra becomes "", which falls to the else branch and finishes the activity.
        role = intent.getStringExtra("role") ?: ""
        when (role) {
            "0" -> {
                // Throws if there is no current project or it has no stage code.
                batchListFragment = UndertakeBatchListFragment.newInstance(project?.proStageCode!!)
                addFragment(batchListFragment, R.id.fl_undertake, isBackStack = false)
            }

            "1", "2" -> {
                rectifyListFragment = UndertakeRectifyListFragment()
                addFragment(rectifyListFragment, R.id.fl_undertake, isBackStack = false)
            }

            else -> {
                finish()
                // Returning here skips the toolbar listeners and the service binding.
                return
            }
        }

        // Tapping the title opens the project list in choose mode; the result is handled by
        // projectPickerLauncher.
        toolbarBinding.tvToolbarTitle.setOnClickListenerWithTrigger {
            // 打开 项目 选择界面
            val intent = Intent(this, ProjectListActivity::class.java)
            intent.putExtra("isChooseMode", true)
            intent.putExtra("showFilter", false)
            projectPickerLauncher.launch(intent)
        }

        toolbarBinding.ivToolbarLeftMain.setOnClickListener {
            // For any type other than "batch", the back button pops one fragment from the back
            // stack instead of closing the activity.
            if (type != "batch") {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }

        bindService(BasicDataService::class.java, serviceConnection)
    }

    override fun onBackPressed() {
        // Sends system back presses through the toolbar back button's listener so both behave the
        // same way.
        toolbarBinding.ivToolbarLeftMain.performClick()
    }

    override fun unInit() {
        // Unbinds the service connection before the base class tears down.
        unbindService(serviceConnection)
        super.unInit()
    }

}
