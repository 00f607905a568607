/*
 * Exercises the offline-data parsers by writing JSON into temporary files, running each parser,
 * and reading the results back through the DAOs from DatabaseProvider. The parsers covered are
 * AnalysisUtil, AloneDataStore, AnalysisPileUtils, AnalysisTemplateUtils and the patrol section
 * and check item utilities. Tests check which entries are stored and which are skipped, what
 * version is recorded, whether the input file is deleted, and how a second or broken file treats
 * rows that are already stored. All parsers share the one database, so each test uses its own
 * stage, batch or category codes.
 */
package analysis

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.common.OfflineVersion
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import com.brireno.librarydb.bean.pile.PileCheckItemVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParsersTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The getter calls getInstance on every use instead of holding a reference.
     */
    private val db get() = DatabaseProvider.getInstance(context)

    /**
     * Each call creates a new, uniquely named file, so the same text can be parsed twice as two
     * separate inputs.
     */
    private fun file(text: String): File = dir.newFile().apply { writeText(text) }

    @Test
    fun buildingFileFillsTheStageAndListsEachNewPictureOnce() = runBlocking {
        // The "rooms" entry R9 carries only a code, and the imageUrl list names a.png twice.
        val json = file("""{"bans":[{"banCode":"B1","banName":"1#","haveUnit":true}],
            "units":[{"unitCode":"U1","unitName":"1单元","banCode":"B1","banName":"1#"}],
            "room":[{"roomCode":"R1","rooms":"101","roomName":"1#-101","type":"1","banCode":"B1","banName":"1#","floor":"1"}],
            "rooms":[{"roomCode":"R9"}],
            "houseTypes":[{"houseTypeId":"H1","houseTypeName":"A","imageUrl":"http://h/a.png,http://h/b.jpg,http://h/a.png"}]}""")
        val basics = BasicsBean("S1", "org", "O1", "stage", "project", "P1", "1", json.path)

        // analysisBuilding returns the pictures still to download. The !! asserts that it is not
        // null here.
        val downloads = AnalysisUtil.analysisBuilding(basics, "batch", json.path, context)!!

        // Three urls with one duplicate give two downloads, in order of first appearance.
        assertEquals(listOf("http://h/a.png", "http://h/b.jpg"), downloads.map { it.url })
        // File names keep the source extension: the a.png entry ends in .png and the b.jpg entry
        // does not.
        assertEquals(listOf(true, false), downloads.map { it.fileName.endsWith(".png") })
        assertEquals("1#-101", db.roomDao().queryRoom("R1")?.roomName)
        // Only the "room" array is stored; R9 from "rooms" is not.
        assertNull(db.roomDao().queryRoom("R9"))
        assertEquals(listOf("U1"), db.unitDao().queryUnits("B1").map { it.unitCode })
        // One url row is stored for each distinct picture of stage S1.
        assertEquals(2, db.urlDao().queryUrlList("S1").size)
        assertEquals("1", db.basicsDao().queryBasics("S1")?.version)
        // The parser deletes its input file when it is done.
        assertFalse(json.exists())
    }

    @Test
    fun buildingFileReadAgainAfterTheDownloadsKeepsThemAndListsNothing() = runBlocking {
        val text = """{"houseTypes":[{"houseTypeId":"H1","houseTypeName":"A","imageUrl":"http://h/a.png,http://h/b.jpg,http://h/a.png"}]}"""
        val basics = BasicsBean("S3", "org", "O1", "stage", "project", "P1", "1", "")
        // Marks each listed picture as downloaded by recording its path plus file name against its
        // url.
        AnalysisUtil.analysisBuilding(basics, "batch", file(text).path, context)!!
            .forEach { db.urlDao().updateUrl(it.path + it.fileName, it.url) }

        // The same text parsed again lists nothing, because both urls already have a file
        // recorded.
        assertEquals(listOf<String>(), AnalysisUtil.analysisBuilding(basics, "batch", file(text).path, context)!!.map { it.url })
        val rows = db.urlDao().queryUrlsByUnit("S3")
        assertEquals(listOf("http://h/a.png", "http://h/b.jpg"), rows.map { it.url })
        // The second parse kept the recorded file names rather than clearing them.
        assertFalse(rows.any { it.fileName.isNullOrEmpty() })
    }

    @Test
    fun batchesFileReplacesTheBatchRowsWhenReadAgain() = runBlocking {
        // The second provider has no providerGuid.
        val text = """{"ckList":{"ckId":"C1","ckName":"表","ckItemList":[{"id":"I1","code":"1","name":"墙面","level":1,"sort":1}]},
            "providerList":[{"providerGuid":"G1","providerName":"施工"},{"providerName":"无编号"}],
            "userList":[{"userId":"U1","realName":"张三","roleType":1,"providerGuid":"G1"}],"roomCodeList":["R1"]}"""
        val batch = BatchesBean("S2", "批次", "S2", "1", "", null, "c")
        // Parsing twice shows that the second run replaces the rows: one item and one person
        // remain, not two of each.
        repeat(2) { AnalysisUtil.analysisTest(batch, "c", file(text), context) }

        // The parser writes ckId into the check_list_id of the batch object it was given.
        assertEquals("C1", batch.check_list_id)
        assertEquals(listOf("墙面"), db.testItemApi().getTestItems("1", "S2", "c").map { it.name })
        assertEquals("施工", db.providerApi().getProvider("G1", "S2")?.providerName)
        // User U1 is listed once, under the name of its provider G1.
        assertEquals(listOf("施工"), db.testPeopleApi().getTestPeople("c", "1", "S2", "").map { it.orgName })
    }

    @Test
    fun placeFileIsStreamedAndRecordedWithItsVersion() = runBlocking {
        // A2 has no projectCode or category, so it does not appear under P1 and "k".
        val places = file("""[{"id":"A1","partName":"大堂","projectCode":"P1","category":"k"},{"id":"A2","partName":"电梯厅"}]""")
        val place = AlonePlaceBean("P1", "O1", "k", "2", "http://p")
        AloneDataStore.buildPlace(context, place, places.path)

        assertEquals(listOf("大堂"), db.alonePlaceShowDao().queryPlaceShows("P1", "k").map { it.partName })
        // The version comes from the AlonePlaceBean, not from the file.
        assertEquals("2", db.alonePlaceDao().findPlace("P1", "k")?.version)
        assertFalse(places.exists())
    }

    @Test
    fun householdFileWithoutUsersKeepsTheBatchAsImported() = runBlocking(Dispatchers.IO) {
        val building = file("""{"bans":[{"banCode":"B1","banName":"1#"}],"room":[{"roomCode":"R4","rooms":"101","roomName":"1#-101","type":"1","banCode":"B1","banName":"1#","floor":"1"}]}""")
        // Loads building S4 under batch "A1" first, so that room R4 exists for the household
        // import.
        AnalysisUtil.analysisBuilding(BasicsBean("S4", "org", "O1", "stage", "project", "P1", "1", ""), "A1", building.path, context)
        val batch = AloneBatchesBean("A1", "批次", "1", "http://a", "1", "http://p")
        val lists = """"ckList":{"ckItemList":[{"id":"K1","name":"墙面"}]},"providerList":[{"providerGuid":"G1"}],"roomCodeList":[{"roomCode":"R4"}]"""
        AloneDataStore.buildAlone(context, batch, file("""{$lists,"userList":[{"userId":"U1","realName":"张三"}]}""").path)!!
        // The second file has no userList, so buildAlone returns null. The assertions below show
        // that the first import's user, room and single batch row are kept.
        assertNull(AloneDataStore.buildAlone(context, batch, file("{$lists}").path))

        assertEquals(listOf("张三"), db.aloneUserDao().queryUsers("A1").map { it.realName })
        assertEquals("1#-101", db.aloneRoomDao().queryRoom("R4", "A1")?.roomName)
        assertEquals(1, db.aloneBatchesDao().queryBatches("A1").size)
    }

    @Test
    fun pileFileReadsItsFirstLineAndKeepsTheNewUrl() = runBlocking {
        // SPHelper is initialized first because parseFile stores the new pile url there.
        SPHelper.init(context)
        // Only the first line is JSON. The trailing "not json" line does not stop type T1 from
        // being stored.
        val pile = file("""{"pileType":[{"id":"T1","createDate":1,"isLast":1,"name":"桩","parentId":"0"}],"typePoint":[]}""" + "\nnot json")
        AnalysisPileUtils.parseFile(context, PileCheckItemVersion("http://pile/2", "2"), pile.path)

        assertEquals("桩", db.pileTypeDao().findType("T1")?.name)
        // The stored url is the one from the PileCheckItemVersion passed in.
        assertEquals("http://pile/2", SPHelper.getSP().pileUrl)
        assertFalse(pile.exists())
    }

    @Test
    fun templateFileStoresEveryLevelWithTheTypesBelowIt() = runBlocking {
        // Item A has type "1" and a child B of type "2". B is a leaf (ifLast true).
        val items = file("""[{"id":"A","name":"a","ifLast":false,"delFlag":false,"checkInfo":{"templateType":"1"},""" +
            """"children":[{"id":"B","parentId":"A","name":"b","ifLast":true,"delFlag":false,"checkInfo":{"templateType":"2"}}]}]""")
        AnalysisTemplateUtils.parseFile(context, OfflineVersion("3", "http://t", null, "tpl"), items.path)

        // Each level stores its own type and the types below it, wrapped in commas: A with 1 and
        // child 2 gives ",1,2,".
        assertEquals(",1,2,", db.recordRepository().getById("A")?.types)
        // Leaf B has only its own type.
        assertEquals(listOf(",2,"), db.recordRepository().getChildItems("A").map { it.types })
        assertEquals("3", db.offlineDao().findByCategory("tpl")?.version)
    }

    @Test
    fun malformedTemplateFileKeepsTheImportedTemplate() = runBlocking {
        val good = file("""[{"id":"A","name":"a","ifLast":true,"delFlag":false,"checkInfo":{"templateType":"1"}}]""")
        AnalysisTemplateUtils.parseFile(context, OfflineVersion("3", "http://t", null, "tpl"), good.path)
        // This file is cut off after "id":"B", so it is not valid JSON.
        AnalysisTemplateUtils.parseFile(context, OfflineVersion("4", "http://t", null, "tpl"), file("""[{"id":"B",""").path)

        assertEquals("a", db.recordRepository().getById("A")?.name)
        // Version 3 stays recorded; the failed parse did not store version 4.
        assertEquals("3", db.offlineDao().findByCategory("tpl")?.version)
    }

    @Test
    fun patrolFilesAreStoredUnderTheirBatch() = runBlocking {
        // The file says batchId "other", but the section is looked up below under "PB", the batch
        // of the version object.
        val section = file("""{"id":"SEC","name":"一标段","type":"1","batchId":"other","scopes":[{"banCode":"B1"}]}""")
        AnalysisPatrolSectionUtils.parseFile(context, PatrolSectionVersion("PB", "1", null), section.path)
        val items = file("""[{"id":"T1","checkItems":[{"id":"K1","name":"安全","level":1,"children":[{"id":"K2","name":"护栏","level":2,"parentId":"K1"}]}]}]""")
        AnalysisPatrolCheckItemUtils.parseFile(context, PatrolCheckItemVersion("PB", "1", null), items.path)

        assertEquals(listOf("B1"), db.patrolSectionDao().getSection("PB")?.scopes?.map { it.banCode })
        assertEquals("1", db.patrolSectionVersionDao().getSectionVersion("PB")?.version)
        // Only K1 is a root; K2 is nested under it in the file.
        assertEquals(listOf("K1"), db.patrolCheckItemDao().getRootItems("T1").map { it.id })
        // Child K2 has no templateId in its JSON, yet it is stored with the T1 of its enclosing
        // template.
        assertEquals("T1", db.patrolCheckItemDao().getChildItems("K1").single().templateId)
        // Parsing the check items also records version "1" for batch PB in the inspection DAO.
        assertEquals("1", db.patrolInspectionDao().getByBatchId("PB")?.version)
    }
}
