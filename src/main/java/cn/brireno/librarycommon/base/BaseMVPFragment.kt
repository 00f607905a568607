/*
 * Creates the fragment's presenter in initView and, on destroy, detaches its view and clears it,
 * so subclasses only supply the presenter.
 */
package cn.brireno.librarycommon.base

import cn.brireno.librarycommon.base.mvp.BasePresenter
import cn.brireno.librarycommon.base.mvp.IBaseView

/**
 * 带mvp功能快速初始化
 */
abstract class BaseMVPFragment<V : IBaseView, P : BasePresenter<V>> : BaseFragment() {
    protected var mPresenter: P?= null

    /**
     * Subclasses that override initView must call super, or mPresenter stays null.
     */
    override fun initView() {
        mPresenter = getPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null){
            mPresenter?.detachView()
            mPresenter = null
        }
    }

    abstract fun getPresenter(): P?
}
