/*
 * Checks that a room written through the DAO from DatabaseProvider.getDatabase is read back
 * unchanged through getInstance, and that both accessors return one shared database, under
 * Robolectric with a plain Application.
 */
package analysis

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brireno.librarydb.bean.building.RoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseProviderTest {

    @Test
    fun roomsSavedThroughTheDaoAreReadBackThroughTheProvider() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val room = RoomBean("R1", "101", "1#-1-101", "1", "B1", "1#", null, null, "1", null, "H1", "S1", null, null, "H1")
        // The save runs on Dispatchers.IO and finishes before the assertions below, because
        // withContext suspends runBlocking until it returns.
        withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(context).roomDao().saveRooms(listOf(room))
        }
        // assertSame shows that getDatabase and getInstance return the same object, so the row
        // saved through one is visible through the other.
        assertSame(DatabaseProvider.getDatabase(context), DatabaseProvider.getInstance(context))
        val read = withContext(Dispatchers.IO) { DatabaseProvider.getInstance(context).roomDao().queryRoom("R1") }
        assertEquals(room, read)
        // "B1" is the fifth constructor argument of the saved room, so the single saved row gives
        // a count of 1.
        assertEquals(1, DatabaseProvider.getInstance(context).roomDao().countRoomsInHouse("B1"))
    }
}
