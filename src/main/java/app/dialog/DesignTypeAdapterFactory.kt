/*
 * Creates a new DesignTypeChooseAdapter on each call and serves as a lazy initializer.
 */
package app.dialog

import cn.brireno.qc.ui.adapter.DesignTypeChooseAdapter

/**
 * 设计问题类型选择适配器工厂，用于懒加载
 */
internal object DesignTypeAdapterFactory : Function0<DesignTypeChooseAdapter> {
    override fun invoke(): DesignTypeChooseAdapter = DesignTypeChooseAdapter()
}
