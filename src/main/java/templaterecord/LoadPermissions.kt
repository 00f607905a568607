package templaterecord

import analysis.DatabaseProvider

class LoadPermissions(
    private val fragment: TemplateRecordFragment
) {
    suspend operator fun invoke(): Any? {
        // requireContext throws if the fragment is detached, and the result comes back untyped.
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .apiService()
            .getPermissions()
    }
}
