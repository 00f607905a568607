/*
 * Looks up a builder by code together with the activity's banCode and unit on the IO dispatcher,
 * then passes the result to getBuilder.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AloneAddQstActivity.getBuilderCoroutine(code: String) {
    val bean = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@getBuilderCoroutine)
            .aloneBuilderDao()
            .findBuilder(code, banCode, unit)
    }
    getBuilder(bean)
}
