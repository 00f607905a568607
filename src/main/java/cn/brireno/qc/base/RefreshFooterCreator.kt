/*
 * Singleton footer factory that App registers as SmartRefreshLayout's default, so a refresh layout
 * without its own footer gets a ClassicsFooter with its title text size set to 20.
 */
package cn.brireno.qc.base

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object RefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        //指定为经典Footer
        return ClassicsFooter(context).setTextSizeTitle(20F)
    }
}
