/*
 * Provides a base screen that hands loading dialogs to LoadingHelperImpl and coroutines to a
 * MainScope, which is cancelled in onDestroy. onCreate first sets up the loading helper. It then
 * either restarts the app through HomeProvider when AppUtils reports the killed status, or
 * inflates the subclass layout, applies the status bar style and calls init and then
 * initOnClickerListener. onStart overlays a watermark layout once user info exists.
 */
package cn.brireno.librarycommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.view.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity: AppCompatActivity(),LoadingHelper by LoadingHelperImpl(),CoroutineScope by MainScope() {

    protected val PAGE_SIZE = 20
    abstract  fun getLayoutID(): Int
    abstract  fun init()
    protected open  fun setBackEnable(titleBar: TitleBar) {
        titleBar.setOnTitleBarClickListener(object: TitleBar.TitleBarClickListener(){
            override fun onLeftImageClicked() {
                super.onLeftImageClicked()
                finish()
            }
        })
    }
    protected val homeProvider by lazy{ ARouter.getInstance().navigation(HomeProvider::class.java) }
    protected val webProvider by lazy{ ARouter.getInstance().navigation(WebProvider::class.java) }

    private var savedInstanceState: Bundle? = null
    open fun setStatusBar(){
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightMode(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLoadingHelper(supportFragmentManager)
        // When the app status is the killed value, the screen hands off to reStartApp and finishes
        // without calling setContentView, so subclass init and listeners never run for this
        // instance.
        if (AppUtils.appStatus == AppUtils.APP_STATUS_KILL) {
            homeProvider.reStartApp(this)
            overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
            finish()
        } else {
            this.savedInstanceState = savedInstanceState
            setContentView(getLayoutID())
            setStatusBar()
            init()
            initOnClickerListener()
        }
    }

    protected open fun initOnClickerListener() {

    }

    /**
     * Delegates to the extension function of the same name, passing fixed 0 and null as its middle
     * arguments.
     */
    protected fun startActivity(clazz: Class<*>,bundle: Bundle? = null){
        this.startActivity(clazz, 0, null, bundle)
    }

    protected fun startActivityForResult(clazz: Class<*>,bundle: Bundle? = null, requestCode: Int){
        this.startActivityForResult(clazz, 0, null, bundle, requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched through this activity's MainScope so that none outlives
        // the screen.
        cancel()
    }
    //是否添加水印
    var isAddWaterView: Boolean = true

    override fun onStart() {
        updateWaterView()
        super.onStart()
    }

    //更新水印
    protected fun updateWaterView(){
        // Requires both the flag and logged-in user info; if the info is still null, the check
        // repeats on the next onStart.
        if (isAddWaterView && UserUtils.mUserInfo != null){
            val view =findViewById<View>(android.R.id.content)
            (view as ViewGroup).addView(LayoutInflater.from(this).inflate(R.layout.common_layout_waterview,
                null))
            // Clearing the flag stops later onStart calls from stacking another watermark on the
            // content view.
            isAddWaterView = false
        }
    }

}
