/*
 * Hosts two design list fragments behind a radio group, gates the record screen on a per-stage
 * user check, and keeps the stage's offline design data current. init wires the radio group and
 * registers this activity as a ProjectDataListener, so onProjectDataOver drives loadBaseBean.
 * loadBaseBean compares the stored version with the server config and hands any newer data to
 * OkDownloadUtil. BaseBeanDownloadListener then builds the design data and broadcasts
 * "cn.brireno.qc.design.update". onActivityResult turns results from the record and detail screens
 * into tab and page changes on the fragments.
 */
package cn.brireno.qc.ui.work.design

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import analysis.AnalysisDesignUtils
import analysis.DatabaseProvider
import app.binding.DesignListBinding
import app.data.DataManager
import app.data.ResultManager
import app.dialog.HintDialog
import design.DesignDraftListFragment
import app.support.BroadcastHelper
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.R
import listener.ProjectDataListener
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.design.DesignBaseBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DesignListActivity : WorkTitleActivity<DesignListBinding>(), RadioGroup.OnCheckedChangeListener,
    ProjectDataListener {

    /**
     * Both fragments are created lazily on first selection and afterwards only hidden or shown, so
     * each keeps its state across tab switches.
     */
    private var noteFragment: DesignDraftListFragment? = null
    private var serverFragment: DesignFragment? = null
    /**
     * Request code for DesignRecordActivity; onActivityResult matches it to pick the tab to show
     * afterwards.
     */
    private val requestCode2 = 101
    override fun init() {
        contentBinding.questionGroup.setOnCheckedChangeListener(this)
        // The listener is set first so that this check fires onCheckedChanged and the server
        // fragment is created and shown on start.
        contentBinding.questionGroup.check(R.id.serverRbDesignList)

        // Registering here is what makes onProjectDataOver, and so loadBaseBean, run.
        setDataListener(this)

        contentBinding.recordText.setOnClickListenerWithTrigger {
            checkUser()
        }
    }

    private fun checkUser() {
        launch {
            showLoadingDialog()
            val list = withContext(Dispatchers.IO) {
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                DatabaseProvider.getDatabase(this@DesignListActivity).designUserDao()
                    .getByStageAndType(proStageCode, 0)
            }
            val userId = UserUtils.mUserInfo?.user?.userId
            // Access is granted when any stored design user for the current stage, queried with
            // type 0, has the logged-in user's id; a null list counts as no access.
            val hasPermission = list?.any { it.userId == userId } ?: false
            // The dialog is closed before branching, so it is never left open on either path.
            dismissLoadingDialog()
            //有进入权限
            if (hasPermission){
                DesignRecordActivity.launch(this@DesignListActivity, requestCode2)
            }else{
                showNoPermissionDialog()
            }
        }
    }

    private fun downloadBaseBean(bean: DesignBaseBean) {
        val endDir: File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The file goes into the app's external downloads directory under the stage code plus a
        // suffix; for stage code "S01" the name is "S01_design.tmp".
        val endName: String = bean.stageCode.toString() + "_design.tmp"
        // The bean travels with the listener so the finished file can be built against the same
        // stage and its code can be broadcast.
        OkDownloadUtil.downSingleTask(1.0, bean.url, endDir, endName, BaseBeanDownloadListener(this, bean))
    }

    private fun loadBaseBean() {
        launch {
        try {
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

            val stageBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@DesignListActivity).designDao()
                    .findByStageCode(proStageCode)
            }

            // A stage with no local record compares as an empty version, so a server version that
            // differs from it leads to a download.
            val oldVersion = stageBean?.version ?: ""
            val result = DataManager.getInstance(this@DesignListActivity).getDesignOffLineConfig(proStageCode)
            // When the result check fails, control falls through to the log line below and no
            // update broadcast is sent.
            if (ResultManager.checkResult(result)) {
                val baseBean = result.body
                // A null body still broadcasts the current stage code, so receivers refresh
                // without any new data.
                if (baseBean == null) {
                    BroadcastHelper.getInstance(baseContext).sendText(
                        "cn.brireno.qc.design.update",
                        ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                    )
                    return@launch
                }
                // Equal versions skip the download and broadcast at once with the server's stage
                // code.
                if (baseBean.version == oldVersion) {
                    L.i("设计巡检-无更新")
                    BroadcastHelper.getInstance(baseContext).sendText("cn.brireno.qc.design.update", baseBean.stageCode)
                    return@launch
                }
                L.i("设计巡检-分期数据有更新")
                showLoadingDialog()
                // The loading dialog stays open until BaseBeanDownloadListener reports success
                // or failure.
                downloadBaseBean(baseBean)
                return@launch
            }
            L.i("获取服务器版本失败")
        } catch (e: java.lang.Exception) {
            showToast("基础数据下载失败")
            e.printStackTrace()
        }
        }
    }

    /**
     * A nested, non-inner class that reaches the activity only through the reference passed in.
     */
    class BaseBeanDownloadListener(
        private val activity: DesignListActivity,
        private val bean: DesignBaseBean
    ) : DownProgressListener {
        override fun onSuccess(task: DownloadTask) {
            activity.launch {
                // Finishing the download and building the design data both run on the IO
                // dispatcher; the dialog is dismissed and the broadcast sent only after both
                // return.
                withContext(Dispatchers.IO) {

                    val dbPath = DownUtils.getInstance(activity).downFinish(task)
                    L.i("设计巡检-更新文件地址" + dbPath)
                    AnalysisDesignUtils.buildDesign(activity, bean, dbPath)
                }

                L.i("设计巡检-更新完成")
                activity.dismissLoadingDialog()
                 BroadcastHelper.getInstance(activity.baseContext).sendText("cn.brireno.qc.design.update", bean.stageCode)
            }
        }

        override fun onProgress(task: DownloadTask, progress: Double) {

        }

        /**
         * A failed download only closes the loading dialog; no broadcast or toast follows.
         */
        override fun onFailed(task: DownloadTask) {
            activity.dismissLoadingDialog()
        }

        override fun allFinish(allFinished: Boolean) {

        }

    }

    /**
     * Every existing fragment is hidden in the same transaction, so only the one shown next stays
     * visible.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        noteFragment?.let {
            transaction.hide(it)
        }
        serverFragment?.let {
            transaction.hide(it)
        }
    }

    private fun showFragment(index: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        // Index 0 is the draft list and 1 is the server list; any other index commits a
        // transaction that only hides.
        when (index) {
            0 -> {
                if (noteFragment == null) {
                    noteFragment = DesignDraftListFragment()
                    transaction.add(R.id.fragmentDesignList, noteFragment!!)
                } else {
                    transaction.show(noteFragment!!)
                }
            }
            1 -> {
                if (serverFragment == null) {
                    serverFragment = DesignFragment()
                    transaction.add(R.id.fragmentDesignList, serverFragment!!)
                } else {
                    transaction.show(serverFragment!!)
                }
            }
        }
        transaction.commit()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCode2) {
                // A record result flagged isUpdate switches to the server tab on page 1; otherwise
                // the draft tab is shown. Either way the draft list then stops refreshing.
                if (data?.getBooleanExtra("isUpdate", false) == true) {
                    contentBinding.questionGroup.check(R.id.serverRbDesignList)
                    serverFragment?.selectPage(1)
                } else {
                    contentBinding.questionGroup.check(R.id.noteRbDesignList)
                }
                noteFragment?.finishRefreshing()
            } else if (requestCode == DesignDetailActivity.DETAIL_CODE) {
                // A missing type reads as 0 and falls to refresh. Types 4 and 5 open page 3, type
                // 7 opens page 2 and type 8 opens page 5.
                val type = data?.getIntExtra("type", 0) ?: 0
                L.i("状态$type")
                when (type) {
                    4, 5 -> {
                        serverFragment?.selectPage(3)
                    }
                    7 -> {
                        serverFragment?.selectPage(2)
                    }
                    8 -> {
                        serverFragment?.selectPage(5)
                    }
                    else -> {
                        serverFragment?.refresh()
                    }
                }

            }
        } else {
            // Not-OK results from DETAIL_CODE still move pages: UPDATE_AFFIRM_CODE to page 2,
            // UPDATE_CLOSE_ABNORMAL to page 6.
            if (resultCode == DesignDetailActivity.UPDATE_AFFIRM_CODE) {
                if (requestCode == DesignDetailActivity.DETAIL_CODE) {
                    serverFragment?.selectPage(2)
                }
            } else if (requestCode == DesignDetailActivity.DETAIL_CODE && resultCode == DesignDetailActivity.UPDATE_CLOSE_ABNORMAL) {
                serverFragment?.selectPage(6)
            }
        }
    }

    override fun getContentViewBinding(): DesignListBinding =
        DesignListBinding.inflate(layoutInflater)


    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // Radio ids map to showFragment indices: note to 0, server to 1.
        when (checkedId) {
            R.id.noteRbDesignList -> {
                showFragment(0)
            }
            R.id.serverRbDesignList -> {
                showFragment(1)
            }
        }
    }

    override fun onProjectDataOver() {
        // The stored version is checked against the server again each time project data finishes
        // loading.
        loadBaseBean()
    }

    private fun showNoPermissionDialog() {
        // The dialog is shown before its text is set, and its cancel button is hidden.
        val dialog = HintDialog(this).apply {
            show()
            setHint("没有操作权限，请联系管理员")
            setCancelVisible(false)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: FragmentActivity) {
            // Started without a request code, so no result from this screen is delivered back to
            // the caller.
            context.startActivity(
                Intent(context, DesignListActivity::class.java)
            )
        }
    }
}
