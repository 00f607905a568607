/*
 * Provides a base fragment that inflates the subclass layout and hands loading dialogs to
 * LoadingHelperImpl and coroutines to a MainScope. Setup runs in onActivityCreated: the loading
 * helper is bound to the parent fragment manager, then initView and initOnClicker run in that
 * order. The scope is cancelled in onDestroy.
 */
package cn.brireno.librarycommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.WebProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), LoadingHelper by LoadingHelperImpl(), CoroutineScope by MainScope() {
    protected val PAGE_SIZE = 20

    abstract fun getLayoutID(): Int
    abstract fun initView()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutID(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLoadingHelper(parentFragmentManager)
        initView()
        initOnClicker()
    }

    protected open fun initOnClicker() {

    }
    protected val homeProvider by lazy{ ARouter.getInstance().navigation(HomeProvider::class.java) }
    protected val webProvider by lazy{ ARouter.getInstance().navigation(WebProvider::class.java) }
    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled in onDestroy rather than onDestroyView, so coroutines can outlive
        // the view while the fragment instance remains.
        cancel()
    }

    /**
     * Delegates to the extension function with fixed 0 and null as its middle arguments.
     */
    fun startActivity(clazz: Class<*>,bundle: Bundle? = null){
        this.startActivity(clazz, 0, null, bundle)
    }

    fun startActivityForResult(clazz: Class<*>,bundle: Bundle? = null,requestCode: Int){
        // Five arguments: only the extension function takes them, not this member or Fragment's own.
        this.startActivityForResult(clazz, 0, null, bundle, requestCode)
    }
}
