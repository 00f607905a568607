/*
 * Shows a web page in either a system WebView fragment or an X5 fragment, chosen by the
 * useSystemKernel extra, beneath a toolbar whose title the page can update. starter packs the
 * title, URL and flags into an intent, and init reads them back, wires the toolbar buttons and
 * then adds the chosen fragment. The fragment calls back through WebCallback. Back presses,
 * activity results and the X5 dispatch flag all act on the single webFragment, which init must
 * create before any of them arrive. In choose-project mode the title becomes a button that hands
 * control to a clicker passed through the companion.
 */
package com.brireno.moduleweb.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.StatementProjectClicker
import cn.brireno.librarycommon.utils.L
import com.alibaba.android.arouter.launcher.ARouter
import databinding.ActivityWebBinding
import com.brireno.moduleweb.R

class WebActivity : BaseActivityV2<ActivityWebBinding>(), WebCallback {
    companion object {
        /**
         * Static handoff slot: a caller sets it before starting a choose-project page, and init
         * copies it into the instance field.
         */
        var statementProjectClicker: StatementProjectClicker? = null

        fun starter(
                context: Context,
                title: String,
                url: String,
                newTask: Boolean = false,
                isChooseProject: Boolean = false,
                useSystemKernel: Boolean = false,
                returnMainActivity: Boolean = false
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            // This starter always passes true, so pages opened through it get fragment type "0".
            intent.putExtra("showTitleBar", true)
            intent.putExtra("isChooseProject", isChooseProject)
            intent.putExtra("useSystemKernel", useSystemKernel)
            intent.putExtra("returnMainActivity", returnMainActivity)
            // newTask lets callers holding a non-activity context start the screen in a new task.
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set by the X5 fragment's listener. When true, onBackPressed hands back presses to the
     * fragment.
     */
    private var mIsDispatch = false
    private var mUrl = "file:///android_asset/capital/index.html"
    private var isChooseProject = false
    private var statementProjectClicker: StatementProjectClicker? = null
    private var useSystemKernel = false
    private var returnMainActivity = false

    private lateinit var webFragment: BaseFragmentV2<*>

    private fun initWebView(isShowTitleBar: Boolean) {
        if (useSystemKernel) {
            // type is "0" when the title bar is shown and "1" otherwise. Only the X5 branch
            // registers a back-dispatch listener, because the system-kernel path finishes on back
            // without consulting the fragment.
            webFragment = WebFragment.newInstance(mUrl, type = if (isShowTitleBar) "0" else "1")
                .also {
                    it.webCallback = this
                }
        } else {
            webFragment = X5WebFragment.newInstance(
                mUrl,
                type = if (isShowTitleBar) "0" else "1"
            ).also {
                it.webCallback = this
                it.setOnBackBtnDispatchListener(object :
                    X5WebFragment.OnBackBtnDispatchListener {
                    override fun dispatchBackBtn(isDispatch: Boolean) {
                        mIsDispatch = isDispatch
                    }

                })
            }
        }
        // The fragment is added to web_container without a back stack entry, so back presses never
        // pop it.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.web_container, webFragment)
        transaction.commit()
    }

    override fun init() {
        setAddWaterView(false)
        mUrl = intent.getStringExtra("url").toString()
        val isShowTitleBar = intent.getBooleanExtra("showTitleBar", true)
        isChooseProject = intent.getBooleanExtra("isChooseProject", false)
        useSystemKernel = intent.getBooleanExtra("useSystemKernel", false)
        returnMainActivity = intent.getBooleanExtra("returnMainActivity", false)

        baseBinding.toolbar.isVisible = isShowTitleBar
        baseBinding.toolbar.binding.tvToolbarTitle.text = intent.getStringExtra("title")

        if (isChooseProject) {
            // Copied once during init, so the clicker set before launch is the one this page uses.
            statementProjectClicker = WebActivity.statementProjectClicker
            val drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_arrow)
            baseBinding.toolbar.binding.tvToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
            // Tapping the arrowed title runs the clicker and closes this page. If no clicker was
            // set, the tap does nothing.
            baseBinding.toolbar.binding.tvToolbarTitle.setOnClickListenerWithTrigger {
                statementProjectClicker?.apply {
                    L.i("点击工程检查title切换项目")
                    this.onStatementProjectClicker()
                    finish()
                }
            }
        }

        baseBinding.toolbar.binding.ivToolbarLeftMain.setOnClickListenerWithTrigger {
            onBackPressed()
        }
        // This button always closes the page. When returnMainActivity is set, it first asks the
        // home provider found through ARouter to restart the main activity. A missing provider
        // just skips the restart.
        baseBinding.toolbar.binding.ivToolbarLeftSub.setOnClickListenerWithTrigger {
            if (returnMainActivity) {
                ARouter.getInstance().navigation(HomeProvider::class.java)?.restartMainActivity(baseContext)
            }
            finish()
        }
        initWebView(isShowTitleBar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the fragment, so requests started from the page receive their
        // answers.
        webFragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With the system kernel, back always closes the page. Otherwise the fragment is used as X5:
     * if it claimed back handling, it gets the press. If not, the page finishes only when the web
     * view has no history left, and otherwise nothing happens here.
     */
    override fun onBackPressed() {
        if (useSystemKernel) {
            finish()
            return
        }
        if (mIsDispatch) {
            // 处理webview
            (webFragment as X5WebFragment).onBackPressed()
        } else {
            if (!(webFragment as X5WebFragment).canGoBack()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added to the window before super.onCreate builds the content.
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 2 and 3 both show the camera-denied toast when the result is empty or its first
        // entry is not granted. Other codes are ignored.
        when (requestCode) {
            2 -> {
                if (grantResults.isEmpty() || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    showToast(this, "相机权限获取失败，请在设置页开启相应权限")
                }

            }
            3 -> {
                if (grantResults.isEmpty() || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    showToast(this, "相机权限获取失败，请在设置页开启相应权限")
                }
            }
        }
    }

    override fun getContentViewBinding(): ActivityWebBinding =
        ActivityWebBinding.inflate(layoutInflater)

    override fun onTitleChange(title: String?) {
        L.i("onTitleChange $title")
        // Titles from the page are dropped once the activity is finishing or destroyed, and in
        // choose-project mode, where the starter's title stays.
        if (!isDestroyed && !isFinishing && !isChooseProject) {
            baseBinding.toolbar.binding.tvToolbarTitle.text = title
        }
    }
}
