package cn.brireno.librarycommon.base.mvp

/**
 * 各MVP.View接口基类
 */
interface IBaseView
