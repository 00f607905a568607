/*
 * Click handler that passes the bean and text it was built with to the activity's updateBasics.
 */
package cn.brireno.qc.ui.work

import android.view.View
import com.brireno.librarydb.bean.building.BasicsBean

/**
 * 点击后在加载框中更新数据
 */
class LoadingClickListener(private val activity: WorkTitleActivity<*>,
                  private val bean: BasicsBean,
                  private val text: String) : View.OnClickListener {

    /**
     * The clicked view is not used.
     */
    override fun onClick(view: View?) {
        activity.updateBasics(bean, text)
    }
}
