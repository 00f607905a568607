/*
 * Serves the ARouter path /APP/WEB by opening WebActivity with a title, url and flags. The
 * project-choosing variant hands its clicker to WebActivity through a shared static field, which
 * it sets before the activity starts.
 */
package app.web

import android.content.Context
import cn.brireno.librarycommon.router.provider.StatementProjectClicker
import cn.brireno.librarycommon.router.provider.WebProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.brireno.moduleweb.ui.WebActivity

@Route(path = "/APP/WEB",name = "web应用")
class WebRouteProvider:WebProvider{
    override fun jumpToWeb(
        context: Context?,
        title: String,
        url: String,
        canShare: Boolean,
        isJudgeUrl: Boolean,
        needLogin: Boolean
    ) {
        // An empty url (or no context) opens nothing, and the caller gets no signal.
        if(context == null || url.isEmpty()) return;
        // The caller's flags go in under other names: isJudgeUrl becomes useSystemKernel and
        // needLogin becomes returnMainActivity.
        WebActivity.starter(context,title,url,canShare,useSystemKernel = isJudgeUrl,returnMainActivity = needLogin)
    }

    override fun jumpToWebWithChooseProject(
        context: Context?,
        title: String,
        url: String,
        canShare: Boolean,
        clicker: StatementProjectClicker?
    ) {
        if (context == null || url.isEmpty()) return;
        // A null clicker also clears any clicker left by an earlier call.
        WebActivity.statementProjectClicker = clicker
        WebActivity.starter(context,title,url,canShare,true)
    }

    /**
     * No setup is needed, so this is left empty.
     */
    override fun init(context: Context?) {

    }
}
