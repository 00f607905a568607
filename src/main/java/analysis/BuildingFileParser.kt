/*
 * Turns downloaded JSON files into the library's building beans and stamps each record with the
 * caller's stage code. readBatches maps a whole file onto BatchesNetBean in one step.
 * readBuildingJson streams a top-level object token by token. It sends each element of the
 * recognised arrays through one of the private parse helpers and collects the results into a
 * single BuildingJsonBean. The helpers read named fields, turning a missing field into an empty
 * string or false, so one absent key never fails the whole file.
 */
package analysis

import cn.brireno.librarycommon.utils.L
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.MappingJsonFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.brireno.librarydb.bean.batches.BatchesNetBean
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.BuildingJsonBean
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import java.io.File

object BuildingFileParser {
    /**
     * Returns null rather than throwing. Any read or mapping exception is logged and swallowed, so
     * callers must treat null as "no usable data".
     */
    fun readBatches(file: File, stageCode: String): BatchesNetBean? {
        try {
            val objectMapper = ObjectMapper()
            // Without this, any JSON key with no matching BatchesNetBean property would abort the
            // mapping and lead to a null result.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            return objectMapper.readValue(file, BatchesNetBean::class.java)

        } catch (e: Exception) {
            L.i("Exception:" + e)
        }
        return null
    }

    /**
     * Returns null when the file is missing or its root is not an object. Exceptions from the
     * parser are not caught here and reach the caller after the finally block closes the parser.
     */
    suspend fun readBuildingJson(jsonFile: File, stageCode: String): BuildingJsonBean? {
        val mBuildingInfo = BuildingJsonBean(
            bans = arrayListOf(),
            units = arrayListOf(),
            houseTypes = arrayListOf(),
            rooms = arrayListOf()
        )
        if (!jsonFile.exists()) {
            return null
        } else {
            val jsonParse = MappingJsonFactory().createParser(jsonFile)
            try {
            // A root that is not an object, such as a top-level array, gives null and leaves the
            // file on disk.
            if (jsonParse.nextToken() == JsonToken.START_OBJECT) {
                while (jsonParse.nextToken() != JsonToken.END_OBJECT) {
                    val recName = jsonParse.currentName
                    // The rooms array is matched under the singular key "room". Records under any
                    // other name never reach mBuildingInfo.rooms.
                    if ("bans" == recName || "units" == recName || "room" == recName || "houseTypes" == recName) {
                        if (jsonParse.nextToken() == JsonToken.START_ARRAY) {
                            L.i("--------- $recName ----------")
                            while (jsonParse.nextToken() != JsonToken.END_ARRAY) {
                                // readValueAsTree consumes the whole element up to its closing
                                // token. The next nextToken call therefore lands on the following
                                // element or on END_ARRAY.
                                val node = jsonParse.readValueAsTree<TreeNode>() as JsonNode
                                //根据类型转bean 返回数据
                                when (recName) {
                                    "bans" -> mBuildingInfo.bans!!.add(parseBuilding(node, stageCode))

                                    "room" -> mBuildingInfo.rooms!!.add(parseRoom(node, stageCode))

                                    "units" -> mBuildingInfo.units!!.add(parseUnit(node, stageCode))

                                    "houseTypes" -> mBuildingInfo.houseTypes!!.add(
                                        parseHouse(
                                            node,
                                            stageCode
                                        )
                                    )
                                }
                            }
                        } else {
                            // Here the value after a known name is not an array. It is dropped
                            // with skipChildren, which skips a nested object and is a no-op for a
                            // scalar already consumed.
                            L.i("Error: records should be an array: skipping.")
                            jsonParse.skipChildren()
                        }
                    } else {
                        L.i("Error: records name not found.")
                        jsonParse.skipChildren()
                    }
                }
                jsonParse.close()
            } else {
                jsonParse.close()
                return null
            }
            } finally {
                // The parser may already have been closed above. The finally block also closes it
                // when parsing throws.
                jsonParse.close()
            }

        }
        // Reached only after a full parse, so the source file is deleted only on success. Null
        // results and thrown exceptions keep it in place.
        jsonFile.delete()
        return mBuildingInfo
    }

    private fun parseBuilding(obj: JsonNode, stageCode: String): BuildingBean {
        var banCode = ""
        var banName = ""
        var aftBuildName = ""
        var buildQname = ""
        var layerNumber = ""
        var haveUnit = false

        banCode = obj.get("banCode")?.asText() ?: ""
        banName = obj.get("banName")?.asText() ?: ""
        aftBuildName = obj.get("aftBuildName")?.asText() ?: ""
        buildQname = obj.get("buildQname")?.asText() ?: ""
        layerNumber = obj.get("layerNumber")?.asText() ?: ""
        // asBoolean(false) follows Jackson's coercion: a boolean node keeps its value, the text
        // "true" gives true, and a number gives true when non-zero, e.g. 1 → true, 0 → false.
        // Anything else gives false.
        haveUnit = obj.get("haveUnit")?.asBoolean(false) ?: false

        return BuildingBean(
            banCode,
            banName,
            aftBuildName,
            buildQname,
            layerNumber,
            haveUnit,
            stageCode
        )
    }

    /**
     * The JSON key "type" fills typeName. The constructor takes unit before unitCode and puts
     * stageCode right after houseTypeId, so its arguments must keep this order.
     */
    private fun parseRoom(obj: JsonNode, stageCode: String): RoomBean {
        var roomCode = ""
        var rooms = ""
        var roomName = ""
        var typeName = ""
        var banCode = ""
        var banName = ""
        var unitName = ""
        var unit = ""
        var floor = ""
        var actualFloor = ""
        var houseTypeId = ""
        var unitCode = ""
        var projectHouseTypeId = ""
        var checkHouseTypeId = ""


        // Each field falls back to an empty string only when the key is absent. An explicit JSON
        // null comes back from get as a NullNode, whose asText is the text "null".
        roomCode = obj.get("roomCode")?.asText() ?: ""
        rooms = obj.get("rooms")?.asText() ?: ""
        roomName = obj.get("roomName")?.asText() ?: ""
        typeName = obj.get("type")?.asText() ?: ""
        banCode = obj.get("banCode")?.asText() ?: ""
        banName = obj.get("banName")?.asText() ?: ""
        unit = obj.get("unit")?.asText() ?: ""
        unitCode = obj.get("unitCode")?.asText() ?: ""
        floor = obj.get("floor")?.asText() ?: ""
        actualFloor = obj.get("actualFloor")?.asText() ?: ""
        houseTypeId = obj.get("houseTypeId")?.asText() ?: ""
        unitName = obj.get("unitName")?.asText() ?: ""
        projectHouseTypeId = obj.get("projectHouseTypeId")?.asText() ?: ""
        checkHouseTypeId = obj.get("checkHouseTypeId")?.asText() ?: ""


        return RoomBean(
            roomCode,
            rooms,
            roomName,
            typeName,
            banCode,
            banName,
            unit,
            unitCode,
            floor,
            actualFloor,
            houseTypeId,
            stageCode,
            unitName,
            projectHouseTypeId,
            checkHouseTypeId
        )
    }

    /**
     * unitCode, unitName, banCode and banName fill the constructor's first four parameters in that
     * order.
     */
    private fun parseUnit(obj: JsonNode, stageCode: String): UnitBean {
        var type = ""
        var name = ""
        var projectCode = ""
        var projectName = ""

        type = obj.get("unitCode")?.asText() ?: ""
        name = obj.get("unitName")?.asText() ?: ""
        projectCode = obj.get("banCode")?.asText() ?: ""
        projectName = obj.get("banName")?.asText() ?: ""

        return UnitBean(type, name, projectCode, projectName, stageCode)
    }

    private fun parseHouse(obj: JsonNode, stageCode: String): HouseBean {
        var imgUrl = ""
        var type = ""
        var projectImageUrl = ""
        var checkImageUrl = ""
        var name = ""

        // houseTypeId goes into type and houseTypeName into name, and imageUrl is passed last,
        // after stageCode.
        type = obj.get("houseTypeId")?.asText() ?: ""
        name = obj.get("houseTypeName")?.asText() ?: ""
        projectImageUrl = obj.get("projectImageUrl")?.asText() ?: ""
        checkImageUrl = obj.get("checkImageUrl")?.asText() ?: ""
        imgUrl = obj.get("imageUrl")?.asText() ?: ""

        return HouseBean(type, name, projectImageUrl, checkImageUrl, stageCode, imgUrl)
    }

}
