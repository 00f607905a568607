/*
 * Checks that a project inserted through the DAO from AppDatabaseHolder.getDatabase is read back
 * through getInstance, both as the whole list and by a key lookup.
 */
package app.dao3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.brireno.qc.net.data.ProjectBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseHolderTest {

    @Test
    fun projectsSavedThroughTheDaoAreReadBackThroughTheHolder() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val project = ProjectBean("项目一", null, "P1", "O1", "公司", null, null, null, "S1", null, null, null, null,
            120.1, 30.2, null, null, null, null, 3)
        AppDatabaseHolder.getDatabase(context).projectDao().insertAll(listOf(project))

        val read = AppDatabaseHolder.getInstance(context).projectDao()
        // The read-back row equals the inserted project with id 1, so the insert assigned id 1 to
        // this first row.
        assertEquals(listOf(project.copy(id = 1)), read.getAll())
        // "S1" is the ninth constructor argument. Looking it up returns the project whose projcode
        // is "P1".
        assertEquals("P1", read.getById("S1")?.projcode)
    }
}
