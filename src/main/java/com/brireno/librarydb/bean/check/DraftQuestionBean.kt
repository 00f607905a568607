/*
 * Holds one draft inspection question and turns it into the JSON text built for it. convertJson
 * reads the flat fields and the nested room, test item, people, provider and image-point objects,
 * renaming them to the payload's keys. It builds three nested objects: processor, reProcessor and
 * problemInHouse. clientId is set after construction and is read only inside convertJson, so it
 * must be assigned before that call for the payload to carry it.
 */
package com.brireno.librarydb.bean.check

import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.RoomBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject as JsonBuilder

/**
 * images can be replaced or changed in place; convertJson copies whatever it holds at call time,
 * in order, into imageUrls.
 */
data class DraftQuestionBean constructor(val userName: String,
                            val projcode: String,
                            val category: String,
                            val createDate: String,
                            var images: MutableList<String>,
                            val room: RoomBean,
                            val imagePoint: ImagePoint,
                            val roomLabel: String,
                            val testItems: TestItems,
                            val testItemsLabel: String,
                            val checkDesc: String?,
                            val level: String,
                            val modifyDay: String,
                            val modifyDesc: String?,
                            val modifyPeople: TestPeopleBean,
                            val provider: ProviderBean,
                            val checkPeople: TestPeopleBean,
                            val type: Int,
                            val questionId: Long, //问题id
                            var departmentId: String? = "",
                            var departmentName: String? = "") {
    //客户端唯一id
    var clientId: String = ""

    /**
     * Each call builds a fresh Gson object, so it reflects the current images, department and
     * clientId values. Several keys differ from the property names, e.g. level goes out as
     * importance and modifyDay as writeOffDays.
     */
    fun convertJson(): String {
        val jsonObject = JsonBuilder()
        jsonObject.addProperty("roomCode", room.roomCode)
        jsonObject.addProperty("category", category)
        jsonObject.addProperty("createTime", createDate)
        // departmentId and departmentName default to empty strings but are nullable, and a null is
        // passed straight to addProperty.
        jsonObject.addProperty("departmentId", departmentId)
        jsonObject.addProperty("departmentName", departmentName)
        val imageUrls = JsonArray()
        for (image in images) {
            imageUrls.add(image)
        }
        jsonObject.add("imageUrls", imageUrls)
        jsonObject.addProperty("importance", level)
        val processor = JsonBuilder()
        processor.addProperty("id", modifyPeople.userId)
        // The name is realName plus "-" and position when position is non-null, e.g. realName X
        // with position Lead gives "X-Lead", and with no position just "X".
        processor.addProperty("name", modifyPeople.realName + (modifyPeople.position?.let { "-$it" } ?: ""))
        processor.addProperty("code", modifyPeople.userCode)
        jsonObject.add("processor", processor)
        jsonObject.addProperty("writeOffDays", modifyDay)
        jsonObject.addProperty("checkItemId", testItems.id)
        // checkPeople goes out as reProcessor, with the same id, name and code layout as
        // processor.
        val reProcessor = JsonBuilder()
        reProcessor.addProperty("id", checkPeople.userId)
        reProcessor.addProperty("name", checkPeople.realName + (checkPeople.position?.let { "-$it" } ?: ""))
        reProcessor.addProperty("code", checkPeople.userCode)
        jsonObject.add("reProcessor", reProcessor)
        jsonObject.addProperty("providerName", provider.providerName)
        jsonObject.addProperty("providerGuid", provider.providerGuid)
        jsonObject.addProperty("content", checkDesc)
        jsonObject.addProperty("rectificationRequirements", modifyDesc)
        // Only the image point goes into problemInHouse, and the room is sent only by roomCode.
        // roomLabel, testItemsLabel, userName, projcode, type and questionId are not written.
        val problemInHouse = JsonBuilder()
        problemInHouse.addProperty("houseTypeId", imagePoint.houseTypeId)
        problemInHouse.addProperty("checkImageUrl", imagePoint.checkImageUrl)
        problemInHouse.addProperty("pointX", imagePoint.pointX)
        problemInHouse.addProperty("pointY", imagePoint.pointY)
        jsonObject.add("problemInHouse", problemInHouse)
        jsonObject.addProperty("clientId", clientId)
        return jsonObject.toString()
    }
}
