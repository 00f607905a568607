/*
 * Stores a serialized draft record with its keys and derives image data on demand. It parses
 * draftJson and reads the comma-separated picture string of each entry in the detailsPoint array.
 * Nothing is cached, so each call reparses the JSON.
 */
package com.brireno.librarydb.bean.process

import org.json.JSONObject

data class ProcessRecordDraftBean(
        var owner: String,
        var stageCode: String,
        var checkItemId: String,
        var sectionId: String,
        var banCode: String?,
        var checkPartCode: String,
        var part: Int,
        var flowId: String,
        var type: Int,
        var draftJson: String,
        val id: Int = 0
) {
    /**
     * Sums picture pieces across points, so "a,b" and "c" give 3. A point whose picture has no
     * comma counts as 1 even if the picture is empty.
     */
    fun getImageCount(): Int {
        try {
            val jsonObject = JSONObject(draftJson)
            var sum = 0
            if (jsonObject.has("detailsPoint")) {
                val problems = jsonObject.getJSONArray("detailsPoint")
                for (i in 0 until problems.length()) {
                    try {
                        val pointJson = problems.getJSONObject(i)
                        val images = pointJson.getString("picture")
                        if (images.contains(",")) {
                            sum += images.split(",").size
                        } else {
                            sum++
                        }
                    } catch (e: Exception) {
                        // stop counting at the first malformed point, keeping what was counted so far
                        break
                    }
                }
            }
            return sum
        } catch (e: Exception) {
        }
        // Unparseable draftJson or a non-array detailsPoint ends up here and reports 0.
        return 0
    }

    fun getImages(): List<String> {
        val result = ArrayList<String>()
        try {
            val jsonObject = JSONObject(draftJson)
            if (jsonObject.has("detailsPoint")) {
                val problems = jsonObject.getJSONArray("detailsPoint")
                for (i in 0 until problems.length()) {
                    val pointJson = problems.getJSONObject(i)
                    val images = pointJson.getString("picture")
                    // A failing point aborts the whole loop but keeps the pieces collected before
                    // it, so "a,b" then "c" give [a, b, c].
                    result.addAll(images.split(","))
                }
            }
        } catch (e: Exception) {
        }
        return result
    }
}
