/*
 * ARouter service contract for opening web pages from a URL and title. Its flag parameters default
 * to false, so Kotlin callers may leave them out.
 */
package cn.brireno.librarycommon.router.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface WebProvider : IProvider {

    /**
     * 跳转到WebActivity
     *
     * @param context    上下文
     * @param url        地址
     * @param title      标题
     */
    fun jumpToWeb(context: Context?,
                  url: String,
                  title: String,
                  sign: Boolean = false,
                  cancel: Boolean = false,
                  showProject: Boolean = false)

    /**
     * The listener is nullable, so callers that need no project click callback may pass null.
     */
    fun jumpToWebWithChooseProject(context: Context?,
                  url: String,
                  title: String,
                  projectChoose: Boolean = false,
                  listener: StatementProjectClicker?)

}
