/*
 * Wraps a subclass's view binding in a shared toolbar-plus-content layout and supplies loading
 * dialogs, a main-thread coroutine scope and a watermark overlay. onCreate either restarts the app
 * when AppUtils reports the killed status, or runs initContentView, setStatusBar and init in that
 * order and then sets isInit. onDestroy calls unInit only after a completed init, then cancels the
 * scope. The withLoadingDialog overloads all lead to one launcher that shows the dialog, runs the
 * caller's blocks and dismisses it.
 */
package cn.brireno.librarycommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.databinding.CommonActivityBaseBinding
import cn.brireno.librarycommon.databinding.CommonViewToolbarBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseActivityV2<VB : ViewBinding> : AppCompatActivity(), OnCallActivityListener,
    LoadingHelper by LoadingHelperImpl(), CoroutineScope by MainScope() {

    /**
     * Resolved through ARouter on first access, so the lookup happens only when a toolbar button
     * or the killed-app path needs it.
     */
    protected val homeProvider: HomeProvider by lazy { ARouter.getInstance().navigation(HomeProvider::class.java) }

    protected val webProvider: WebProvider by lazy { ARouter.getInstance().navigation(WebProvider::class.java) }

    /**
     * 基础类（标题栏+内容区）布局viewbinding
     */
    protected val baseBinding by lazy { CommonActivityBaseBinding.inflate(layoutInflater) }

    /**
     * Assigned in initContentView, so reading it on the killed-app path, where that method never
     * runs, throws UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: VB
        protected set

    /**
     * 标题栏
     */
    val toolbarBinding: CommonViewToolbarBinding
        /**
         * The JvmName keeps this getter's JVM name from clashing with the explicit
         * getToolbarBinding function below.
         */
        @JvmName("toolbarBinding") get() = baseBinding.toolbar.binding

    fun getToolbarBinding(): CommonViewToolbarBinding = toolbarBinding

    protected var isAddWaterView = true
        /**
         * Renamed for the same reason, since setAddWaterView is declared explicitly below.
         */
        @JvmName("addWaterView") set

    protected fun setAddWaterView(addWaterView: Boolean) {
        isAddWaterView = addWaterView
    }
    protected var isInit = false
    protected var toolbarVisibility = true//是否显示标题栏
    private var savedInstanceState: Bundle? = null

    /**
     * 获取内容Binding
     */
    abstract fun getContentViewBinding(): VB

    /**
     * 初始化参数
     */
    abstract fun init()

    protected open fun initContentView() {
        setContentView(baseBinding.root)
        initToolbar()
        val viewBinding = getContentViewBinding()
        contentBinding = viewBinding
        baseBinding.flContent.addView(viewBinding.root)
        // The cast expects addView into the flContent FrameLayout to have left FrameLayout params;
        // forcing both sizes to MATCH_PARENT makes the content fill that area whatever its own
        // layout declares.
        val layoutParams = viewBinding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.root.layoutParams = layoutParams
    }

    protected open fun initToolbar() {
        updateToolbarVisibility()
        toolbarBinding.ivToolbarLeftMain.setOnClickListenerWithTrigger {
            finish()
        }
        toolbarBinding.ivToolbarLeftSub.setOnClickListenerWithTrigger {
            // Restarts the main activity through the home provider, then closes this screen.
            homeProvider.restartMainActivity(baseContext)
            finish()
        }
    }

    protected fun setToolbarTitle(title: String) {
        toolbarBinding.tvToolbarTitle.text = title
    }

    protected fun setToolbarTitle(resId: Int) {
        setToolbarTitle(getString(resId))
    }

    protected open fun unInit() {
    }

    override fun callActivity(bundle: Bundle) {
    }

    protected open fun setStatusBar() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Runs before the killed check, so the loading helper is bound even when the activity
        // finishes at once.
        initLoadingHelper(supportFragmentManager)
        // In the killed state no content is built and isInit stays false, so onDestroy skips
        // unInit.
        if (AppUtils.appStatus == AppUtils.APP_STATUS_KILL) {
            homeProvider.reStartApp(this)
            overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
            finish()
        } else {
            initContentView()
            setStatusBar()
            init()

            isInit = true
        }
    }

    override fun onDestroy() {
        if (isInit) {
            unInit()
        }
        isInit = false
        // Cancels every coroutine started with launch here, including withLoadingDialog jobs.
        cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        updateWaterView()
    }


    /**
     * With no argument the toolbar is shown; initToolbar calls it this way, so hiding the toolbar
     * has to happen after initContentView, for example in init.
     */
    open fun updateToolbarVisibility(toolbarVisibility: Boolean = true) {
        this.toolbarVisibility = toolbarVisibility
        baseBinding.toolbar.isVisible = this.toolbarVisibility
    }

    open fun updateWaterView() {
        // 水印view
        if (isAddWaterView && UserUtils.mUserInfo != null) {
            // Attaching to the window's content root lets the watermark overlay both the toolbar
            // and the content. Clearing the flag keeps later onStart calls from adding a second
            // copy, and with no user info the attempt repeats on the next onStart.
            val contentView = findViewById<View>(android.R.id.content) as ViewGroup
            contentView.addView(LayoutInflater.from(this).inflate(R.layout.common_layout_waterview, null))
            isAddWaterView = false
        }
    }

    /**
     * 自动携程处理异常
     */
    protected fun withLoadingDialog(title: String = "加载中...",
                                    tryBlock: suspend () -> Unit) {
        // Passes an empty catch block to the four-argument overload.
        withLoadingDialog(title, tryBlock, {})
    }

    /**
     * 自动携程处理异常
     */
    protected fun withLoadingDialog(title: String = "加载中...",
                                    tryBlock: suspend () -> Unit,
                                    finallyBlock: suspend () -> Unit = {}) {
        withLoadingDialog(title, tryBlock, {}, finallyBlock)
    }

    /**
     * 自动携程处理异常
     */
    protected fun withLoadingDialog(title: String = "加载中...",
                                    tryBlock: suspend () -> Unit = {},
                                    catchBlock: suspend () -> Unit = {},
                                    finallyBlock: suspend () -> Unit = {}) {
        // Runs on the main scope. If tryBlock throws, for example an IOException, the trace is
        // printed and catchBlock runs; finallyBlock then runs before the dialog is dismissed in
        // every case.
        launch {
            try {
                showLoadingDialog(title)
                tryBlock()
            } catch (e: Exception) {
                e.printStackTrace()
                catchBlock()
            } finally {
                finallyBlock()
                dismissLoadingDialog()
            }
        }
    }
}
