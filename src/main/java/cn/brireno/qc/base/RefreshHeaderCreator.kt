package cn.brireno.qc.base

import android.content.Context
import cn.brireno.qc.R
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import gb.b_2
import gb.g_2
import gb.j_2

/**
 * App registers this as the default header for every SmartRefreshLayout, in the main process only.
 */
object RefreshHeaderCreator : b_2 {
    override fun a(context: Context, layout: j_2): g_2 {
        layout.b(R.color.common_color_F5F5F5, R.color.common_colorPrimaryBlack)//全局设置主题颜色
        return ClassicsHeader(context)
    }
}
