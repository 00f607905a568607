/*
 * Gets its presenter from the subclass in init and, on destroy, detaches the presenter's view and
 * drops the presenter, so no presenter outlives the activity.
 */
package cn.brireno.librarycommon.base

import cn.brireno.librarycommon.base.mvp.BasePresenter
import cn.brireno.librarycommon.base.mvp.IBaseView

/**
 * 带MVP的通用Activity
 */
abstract class BaseMVPActivity<V : IBaseView, P : BasePresenter<V>> : BaseActivity() {
    protected var mPresenter: P?= null


    override fun init() {
        mPresenter = getPresenter()
    }


    abstract fun getPresenter(): P?


    override fun onDestroy() {
        super.onDestroy()
        // The presenter may be null, and it is detached only after super.onDestroy has run.
        if (mPresenter != null){
            mPresenter?.detachView()
            mPresenter = null
        }
    }
}
