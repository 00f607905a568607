package templaterecord

import analysis.DatabaseProvider

class FetchCheckItem(
    private val fragment: TemplateRecordFragment,
    private val recordId: String
){
    /**
     * requireContext throws if the fragment is no longer attached when this runs.
     */
    suspend operator fun invoke(): Any? {
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .recordRepository()
            .fetchCheckItem(recordId)
    }
}
