/*
 * Keeps a context and a view for a presenter. attachView stores the view and detachView clears it,
 * so the view is only set between those two calls.
 */
package cn.brireno.librarycommon.base.mvp

import android.content.Context
import java.lang.ref.WeakReference

/**
 * 各MVP.Presenter基类
 */
abstract class BasePresenter<V : IBaseView>(context: Context) : IPresenter<V> {


    /**
     * 上下文对象
     */
    var mContext: Context=context

    /**
     * 视图接口对象
     */
    private var mView: V? = null

    private var weakReference: WeakReference<V>? = null

    /**
     * 绑定视图
     * @param view 视图接口对象
     */
    fun attachView(view: V) {
        weakReference = WeakReference(view)
        // Calling get() on a reference just built around a live view returns that same view.
        mView=weakReference!!.get()
    }

    /**
     * 取消视图
     */
    fun detachView() {
        mView = null
    }
}
