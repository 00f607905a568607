/*
 * Singleton header factory that App registers as SmartRefreshLayout's default; it returns a
 * ClassicsHeader.
 */
package cn.brireno.qc.base

import android.content.Context
import cn.brireno.qc.R
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

object RefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // The colors are applied each time a header is created, giving every layout that uses the
        // default header the F5F5F5 primary color and the primary-black accent.
        layout.setPrimaryColorsId(R.color.common_color_F5F5F5, R.color.common_colorPrimaryBlack)//全局设置主题颜色
        return ClassicsHeader(context)
    }
}
