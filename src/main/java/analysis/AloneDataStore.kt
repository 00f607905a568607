/*
 * Imports offline data packages from local JSON files into the database, replacing earlier rows of
 * the same batch, stage or project and category, and deletes each file once the import succeeds.
 * buildAlone reads one whole file with Gson, stamps the batch id onto its lists, and derives room,
 * building and unit rows by looking up the existing room, building and unit tables. The other
 * three methods stream a top-level JSON array with Jackson, clear the old rows, save elements in
 * chunks of 100, then write their header record last. Every failure is caught and logged, and the
 * file is then kept on disk.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.L
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.MappingJsonFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneBuilderBean
import com.brireno.librarydb.bean.alone.AloneBuildingBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AloneEmployeeShowBean
import com.brireno.librarydb.bean.alone.AloneJsonBean
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.alone.AlonePlaceShowBean
import com.brireno.librarydb.bean.alone.AloneRoomBean
import com.brireno.librarydb.bean.alone.AloneUnitBean
import java.io.File

/**
 * @describe　离线包数据存储
 */
object AloneDataStore {

    /**
     * Returns the parsed package on success, or null when the file is missing or empty, or when
     * parsing or saving throws.
     */
    suspend fun buildAlone(context: Context, batch: AloneBatchesBean, path: String): AloneJsonBean? {
        val file = File(path)
        if (!file.exists()) return null
        val json = FileUtils.getStringFromFile(path)
        try {
            if (json.isNullOrEmpty()) {
                return null
            }
            val data: AloneJsonBean = Gson().fromJson(json, AloneJsonBean::class.java)
            //更新批次号
            data.userList?.map { it.batchId = batch.id }
            data.providerList?.map { it.batchId = batch.id }
            data.ckList?.ckItemList?.map { it.batchId = batch.id }
            val rooms = arrayListOf<AloneRoomBean>()
            val units = arrayListOf<AloneUnitBean>()
            val buildings = arrayListOf<AloneBuildingBean>()
            // A room code with no matching room in the room table is skipped; a null room code
            // throws here and ends in the catch before anything is deleted.
            data.roomCodeList?.forEach { check ->
                DatabaseProvider.getDatabase(context).roomDao().queryRoom(check.roomCode!!)?.let {
                    val room = AloneRoomBean(it, batch.id, check.status ?: 0)
                    // When a room code repeats, the first entry and its status are kept, and
                    // building and unit handling runs only for that first entry.
                    if (rooms.none { room.roomCode == it.roomCode }) {
                        rooms.add(room)
                        //楼栋
                        DatabaseProvider.getDatabase(context)
                            .buildingDao().queryBuilding(it.banCode)?.let { building ->
                                if (buildings.none { building.banCode == it.banCode }) {
                                    buildings.add(AloneBuildingBean(building, batch.id))
                                }
                                //楼栋有组团
                                if (building.haveUnit) {
                                    // With no unit code on the room, every unit of the building is
                                    // scanned and each one whose rooms include this room is added;
                                    // for example, if building B has units U1 and U2 and the room
                                    // belongs to U2, only U2 is added.
                                    if (it.unitCode.isNullOrEmpty()) {
                                        //房间无组团
                                        if (building.banCode.isNotEmpty()) {
                                            val unitList = DatabaseProvider.getDatabase(context)
                                                .unitDao().queryUnits(building.banCode)
                                            unitList.forEach { unit ->
                                                val unitRooms = DatabaseProvider.getDatabase(context)
                                                    .roomDao().queryRoomsByUnit(unit.unitCode!!)
                                                if (unitRooms.any { unitRoom -> unitRoom.roomCode == it.roomCode }) {
                                                    val aloneUnit = AloneUnitBean(unit, batch.id)
                                                    if (units.none { it.unitCode == aloneUnit.unitCode }) {
                                                        units.add(aloneUnit)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // With a unit code on the room, the unit row is built from
                                        // the room's own unit and building fields, with no unit
                                        // table lookup.
                                        val unit = AloneUnitBean(
                                            room.unitCode, room.unitName,
                                            room.banCode, room.banName, room.batchId
                                        )
                                        if (units.none { unit.unitCode == it.unitCode }) {
                                            units.add(unit)
                                        }
                                    }
                                }
                            }
                    }
                }
            }

            // This check runs after the lookups but before any delete, so a package missing any of
            // the three lists leaves the stored batch untouched and returns null through the
            // catch.
            if (data.userList == null || data.providerList == null || data.ckList?.ckItemList == null) throw NullPointerException()
            //删除组织数据
            DatabaseProvider.getDatabase(context).aloneBuildingDao().deleteBuildings(batch.id)
            DatabaseProvider.getDatabase(context).aloneUnitDao().deleteUnits(batch.id)
            DatabaseProvider.getDatabase(context).aloneRoomDao().deleteRooms(batch.id)
            DatabaseProvider.getDatabase(context).aloneUserDao().deleteUsers(batch.id)
            DatabaseProvider.getDatabase(context).aloneProviderDao().deleteProviders(batch.id)
            DatabaseProvider.getDatabase(context).aloneCheckOneDao().deleteCheckOnes(batch.id)
            DatabaseProvider.getDatabase(context).aloneBatchesDao().deleteBatches(batch.id)
            //保存
            DatabaseProvider.getDatabase(context).aloneBuildingDao().saveBuildings(buildings)
            DatabaseProvider.getDatabase(context).aloneUnitDao().saveUnits(units)
            DatabaseProvider.getDatabase(context).aloneRoomDao().saveRooms(rooms)
            // Null lists were rejected above, before any delete, and returned null through the catch.
            DatabaseProvider.getDatabase(context).aloneUserDao().saveUsers(data.userList!!)
            DatabaseProvider.getDatabase(context).aloneProviderDao().saveProviders(data.providerList!!)
            DatabaseProvider.getDatabase(context).aloneCheckOneDao().saveCheckOnes(data.ckList?.ckItemList!!)
            // The batch record is written after all its child rows.
            DatabaseProvider.getDatabase(context).aloneBatchesDao().insertBatch(batch)
            // Reached only when every save succeeded; on any exception the file stays where it is.
            file.delete()

            return data
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("离线数据解析失败")
            return null
        }
    }

    /**
     * Streams the file instead of loading it whole; the caller gets no result, so success shows
     * only as the deleted file and the inserted batch.
     */
    suspend fun buildBuilder(context: Context, batch: AloneBatchesBean, path: String) {
        val file = File(path)
        if (!file.exists()) return
        // MappingJsonFactory gives the parser an ObjectMapper as codec, which readValueAsTree
        // needs to build tree nodes.
        val jsonFactory = MappingJsonFactory()
        val parser = jsonFactory.createParser(file)
        try {
            // A root that is not an array ends the call before any delete, keeping both the stored
            // rows and the file.
            if (parser.nextToken() != JsonToken.START_ARRAY) {
                parser.close()
                return
            }
            // Old rows are cleared only once the root is known to be an array.
            DatabaseProvider.getDatabase(context)
                .aloneBatchesDao().deleteBatches(batch.id)
            DatabaseProvider.getDatabase(context)
                .aloneBuilderDao().deleteBuilders(batch.id)
            var list = ArrayList<AloneBuilderBean>()
            while (true) {
                // After each element, nextToken moves to the next element's start or to the
                // closing bracket; readValueAsTree consumes the whole element, so the loop stays
                // aligned.
                if (parser.nextToken() == JsonToken.END_ARRAY) {
                    break
                }
                val bean = parseBuilderBean(parser.readValueAsTree())
                // batchId is set on every row, whether or not providerGuid is blank.
                bean.batchId = batch.id
                list.add(bean)
                // Chunks keep memory bounded: 250 elements are saved as 100, 100, and the
                // remaining 50 after the loop.
                if (list.size >= 100) {
                    DatabaseProvider.getDatabase(context)
                        .aloneBuilderDao().saveBuilders(list)
                    list.clear()
                }
            }
            parser.close()
            // Saves the final partial chunk, which is an empty list when the array length is a
            // multiple of 100 or zero.
            DatabaseProvider.getDatabase(context)
                .aloneBuilderDao().saveBuilders(list)

            DatabaseProvider.getDatabase(context)
                .aloneBatchesDao().insertBatch(batch)
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("buildBuilder 部位数据解析失败", e.message ?: "")
            // Closes the parser only if the exception came before the normal close.
            if (!parser.isClosed) parser.close()
        }
    }

    /**
     * Same streaming flow as buildBuilder, keyed by stage code instead of batch id.
     */
    suspend fun buildEmployeeMsg(context: Context, batch: AloneEmployeeMsgBean, path: String) {
        val file = File(path)
        if (!file.exists()) return
        val jsonFactory = MappingJsonFactory()
        val parser = jsonFactory.createParser(file)
        try {
            if (parser.nextToken() != JsonToken.START_ARRAY) {
                parser.close()
                return
            }

            // Both the message and show rows of this stage are cleared before reading.
            DatabaseProvider.getDatabase(context)
                .aloneEmployeeMsgDao().deleteEmployeeMsg(batch.stageCode)
            DatabaseProvider.getDatabase(context)
                .aloneEmployeeShowDao().deleteEmployeeShows(batch.stageCode)
            var list = ArrayList<AloneEmployeeShowBean>()
            while (true) {
                if (parser.nextToken() == JsonToken.END_ARRAY) {
                    break
                }
                list.add(parseEmployeeShowBean(parser.readValueAsTree()))
                if (list.size >= 100) {
                    DatabaseProvider.getDatabase(context)
                        .aloneEmployeeShowDao().saveEmployeeShows(list)
                    list.clear()
                }
            }
            parser.close()
            DatabaseProvider.getDatabase(context)
                .aloneEmployeeShowDao().saveEmployeeShows(list)

            // The employee message header is written only after all show rows are saved.
            DatabaseProvider.getDatabase(context)
                .aloneEmployeeMsgDao().insertEmployeeMsg(batch)
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("buildEmployeeMsg 部位数据解析失败", e.message ?: "")
            if (!parser.isClosed) parser.close()
        }
    }

    /**
     * Same streaming flow, keyed by project code and category; place-show rows are built inline
     * from each element.
     */
    suspend fun buildPlace(context: Context, place: AlonePlaceBean, path: String) {
        val file = File(path)
        if (!file.exists()) return
        val jsonFactory = MappingJsonFactory()
        val parser = jsonFactory.createParser(file)
        try {
            if (parser.nextToken() != JsonToken.START_ARRAY) {
                parser.close()
                return
            }

            DatabaseProvider.getDatabase(context)
                .alonePlaceShowDao().deletePlaceShows(place.projectCode, place.category)
            DatabaseProvider.getDatabase(context)
                .alonePlaceShowDao().deletePlaceShows(place.projectCode, place.category)
            var list = ArrayList<AlonePlaceShowBean>()
            while (true) {
                if (parser.nextToken() == JsonToken.END_ARRAY) {
                    break
                }
                val node = parser.readValueAsTree<JsonNode>()
                list.add(
                    AlonePlaceShowBean(
                        node.get("category")?.asText() ?: "",
                        node.get("orgCode")?.asText() ?: "",
                        node.get("orgName")?.asText() ?: "",
                        node.get("partName")?.asText() ?: "",
                        node.get("projectCode")?.asText() ?: "",
                        node.get("projectName")?.asText() ?: "",
                        node.get("divisionPositionId")?.asText() ?: "",
                        node.get("id")?.asText() ?: ""
                    )
                )
                if (list.size >= 100) {
                    DatabaseProvider.getDatabase(context)
                        .alonePlaceShowDao().savePlaceShows(list)
                    list.clear()
                }
            }
            parser.close()
            DatabaseProvider.getDatabase(context)
                .alonePlaceShowDao().savePlaceShows(list)

            // The place header record is saved last, after all its rows.
            DatabaseProvider.getDatabase(context)
                .alonePlaceDao().savePlace(place)
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("buildPlace 部位数据解析失败", e.message ?: "")
            if (!parser.isClosed) parser.close()
        }
    }

    /**
     * Maps five fields of one builder element; absent fields become empty strings and numbers
     * become their decimal text.
     */
    private fun parseBuilderBean(node: JsonNode): AloneBuilderBean {
        return AloneBuilderBean(
            node.get("banCode")?.asText() ?: "",
            node.get("checkItemId")?.asText() ?: "",
            node.get("providerGuid")?.asText() ?: "",
            node.get("providerName")?.asText() ?: "",
            node.get("unit")?.asText() ?: ""
        )
    }

    /**
     * The two nested arrays are written back to JSON text with Jackson and read by Gson into typed
     * lists through the token classes; an absent field is written as the text null, and whenever
     * Gson yields null an empty list is used.
     */
    private fun parseEmployeeShowBean(node: JsonNode): AloneEmployeeShowBean {
        val responsible = node.get("employeesResponsible")
        val employeesTeam = node.get("employeesTeam")
        val mapper = ObjectMapper()
        return AloneEmployeeShowBean(
            GsonUtil.fromJson(
                mapper.writeValueAsString(responsible), ResponsibleListToken().type
            ) ?: arrayListOf(),
            GsonUtil.fromJson(
                mapper.writeValueAsString(employeesTeam), EmployeesTeamListToken().type
            ) ?: arrayListOf(),
            node.get("id")?.asText() ?: "",
            node.get("providerGuid")?.asText() ?: "",
            node.get("providerName")?.asText() ?: "",
            node.get("stageCode")?.asText() ?: ""
        )
    }
}
