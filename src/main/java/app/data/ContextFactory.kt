/*
 * Function object that builds a new DataManager from whatever Context it receives.
 */
package app.data

import android.content.Context

/**
 * 以 Context 创建 DataManager
 */
internal object ContextFactory : ((Context) -> DataManager) {

    override fun invoke(context: Context): DataManager = DataManager(context)

}
