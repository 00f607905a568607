/*
 * Suspending submit of the fragment's detail id with an item id. The id is read from the shared
 * Ref only when invoked, so the value the Ref holds at that moment is what gets sent.
 */
package templaterecord

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

class SubmitCheckItem(
    private val fragment: TemplateRecordFragment,
    private val itemId: Ref.ObjectRef<String>
) {
    suspend operator fun invoke(): Any? {
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .checkDetailRepository()
            .submit(
                fragment.detailId,
                itemId.element
            )
    }
}
