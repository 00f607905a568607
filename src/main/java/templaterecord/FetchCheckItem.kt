/*
 * Suspending lookup of one check item by record id through the record repository; the result may
 * be null.
 */
package templaterecord

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.template.TemplateCheckItem

class FetchCheckItem(
    private val fragment: TemplateRecordFragment,
    private val recordId: String
){
    suspend operator fun invoke(): TemplateCheckItem? {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .recordRepository()
            .getById(recordId)
    }
}
