package cn.brireno.qc.base

import c5.a_2

/**
 * This is separate from App.MyAppGlideModel, though both extend the same base class.
 */
class MyAppGlideModule : a_2()
