/*
 * Abstract fragment base that creates a ViewBinding, exposes it while the view exists, and runs
 * suspend work on its own coroutine scope with a loading or progress dialog shown around it.
 * onCreateView sets up the loading helper with the parent fragment manager before creating the
 * binding and calling init, so subclasses can use both inside init. The binding is cleared in
 * onDestroyView, but the scope lives until onDestroy cancels it. Loading-dialog calls are
 * forwarded to a LoadingHelperImpl instance.
 */
package cn.brireno.librarycommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.dialog.ProgressDialog
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.WebProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * MainScope gives a main-dispatcher scope with a supervisor job, so a failing launched block does
 * not cancel its siblings.
 */
abstract class BaseFragmentV2<VB : ViewBinding> : Fragment(), OnCallActivityListener,
    LoadingHelper, CoroutineScope by MainScope() {

    private var _binding: VB? = null

    private val loadingHelper: LoadingHelper = LoadingHelperImpl()

    /**
     * 获取首页组件
     */
    protected val homeProvider: HomeProvider? by lazy {
        ARouter.getInstance().navigation(HomeProvider::class.java)
    }

    /**
     * 获取WebView组件
     */
    protected val webProvider: WebProvider? by lazy {
        ARouter.getInstance().navigation(WebProvider::class.java)
    }

    override fun callActivity(bundle: Bundle) {
        (requireActivity() as OnCallActivityListener).callActivity(bundle)
    }

    /**
     * Throws NullPointerException if read before onCreateView assigns it or after onDestroyView
     * clears it.
     */
    val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initLoadingHelper(parentFragmentManager)
        _binding = getContentViewBinding(container)
        init()
        return binding.root
    }

    override fun onDestroy() {
        // Cancelling the scope still runs each launched block's finally, so any open dialogs get
        // dismissed.
        cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        unInit()
        super.onDestroyView()
    }

    /**
     * Overrides must call super, or the binding stays referenced after the view is gone.
     */
    protected open fun unInit() {
        _binding = null
    }

    abstract fun getContentViewBinding(root: ViewGroup?): VB

    abstract fun init()


    /**
     * Passes an empty finally block, so a failure is only printed.
     */
    protected fun withLoadingDialog(
        title: String = "加载中...", tryBlock: suspend () -> Unit
    ) = withLoadingDialog(
        title,
        tryBlock,
        finallyBlock = {}
    )

    /**
     * Any Exception from block is printed and swallowed, and dismiss runs whether block succeeds
     * or fails.
     */
    protected fun withProgressDialog(progressDialog: ProgressDialog, block: suspend () -> Unit) {
        launch {
            try {
                progressDialog.show()
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                progressDialog.dismiss()
            }
        }
    }

    protected fun withLoadingDialog(
        title: String = "加载中...",
        tryBlock: suspend () -> Unit = {},
        finallyBlock: suspend () -> Unit = {}
    ) {
        withLoadingDialog(title, tryBlock, catchBlock = {}, finallyBlock)
    }

    /**
     * Order on failure: the stack trace is printed, then catchBlock runs, then finallyBlock, then
     * the dialog closes. Exceptions thrown by catchBlock or finallyBlock are not caught here.
     */
    protected fun withLoadingDialog(
        title: String = "加载中...",
        tryBlock: suspend () -> Unit = {},
        catchBlock: suspend () -> Unit = {},
        finallyBlock: suspend () -> Unit = {}
    ) {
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

    override fun initLoadingHelper(manager: FragmentManager) {
        loadingHelper.initLoadingHelper(manager)
    }

    override fun showLoadingDialog(title: String) {
        loadingHelper.showLoadingDialog(title)
    }

    override fun showLoadingDialog(block: () -> Unit, title: String) {
        loadingHelper.showLoadingDialog(block, title)
    }

    override fun showLoadingDialog(scope: CoroutineScope, title: String) {
        loadingHelper.showLoadingDialog(scope, title)
    }

    override fun showLoadingDialog(scope: CoroutineScope, title: String, block: () -> Unit) {
        loadingHelper.showLoadingDialog(scope, title, block)
    }

    override fun dismissLoadingDialog() {
        loadingHelper.dismissLoadingDialog()
    }
}
