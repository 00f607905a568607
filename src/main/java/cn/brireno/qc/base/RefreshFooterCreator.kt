package cn.brireno.qc.base

import android.content.Context
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import gb.a_2
import gb.f_2
import gb.j_2

/**
 * App registers this as the default footer for every SmartRefreshLayout, in the main process only.
 */
object RefreshFooterCreator : a_2 {
    override fun a(context: Context, layout: j_2): f_2 {
        //指定为经典Footer
        return ClassicsFooter(context).t(20F)
    }
}
