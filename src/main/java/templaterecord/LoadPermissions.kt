package templaterecord

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.template.TemplatePermission

class LoadPermissions(
    private val fragment: TemplateRecordFragment
) {
    suspend operator fun invoke(): List<TemplatePermission> {
        // requireContext throws if the fragment is detached, as the permissions of every role.
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .apiService()
            .findAll()
    }
}
