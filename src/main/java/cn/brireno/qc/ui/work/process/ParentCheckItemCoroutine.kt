/*
 * Reads one check item from the local database by the id held in a shared reference. The reference
 * is cast to hold a String, so it must contain one when this is invoked.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.process.ProcessCheckItem
import kotlin.jvm.internal.Ref

internal class ParentCheckItemCoroutine(
    private val activity: ProcessHomeActivity,
    private val idRef: Ref.ObjectRef<*>
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): ProcessCheckItem? {
        val db = DatabaseProvider.getDatabase(activity.baseContext)
        return db.processCheckItemDao().findItem((idRef as Ref.ObjectRef<String>).element)
    }
}
