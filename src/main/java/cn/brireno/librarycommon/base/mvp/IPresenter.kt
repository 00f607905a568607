package cn.brireno.librarycommon.base.mvp

/**
 * 各MVP.Presenter接口基类
 */
interface IPresenter<V: IBaseView>
