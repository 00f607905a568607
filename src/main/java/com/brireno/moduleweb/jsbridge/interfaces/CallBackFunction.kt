package com.brireno.moduleweb.jsbridge.interfaces

/**
 * The answer to one bridge call: the app answers a page's call through it, and the page's answer
 * to a call of the app comes back through it.
 */
interface CallBackFunction {
    fun onCallBack(data: String?)
}
