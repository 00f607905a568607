/*
 * Holds one check item's recorded results for a batch and template, where each area carries a list
 * of per-value scores. compare decides whether two records match on their identity fields,
 * realMeasureName and area data. The getters read one score by area index and value index, and
 * return null instead of throwing when either index is past the end or a list is null. imgUrls and
 * type are mutable; the other fields are fixed.
 */
package cn.brireno.qc.net.data.patrol

import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.DataConvertUtil

data class PatrolScore(
        val batchId: String,
        val templateId: String,
        val checkItemId: String,
        val areas: List<PatrolGroupScore>? = null,
        val realMeasureName: String? = null,
        val content: String? = null,
        var imgUrls: String? = null,
        val createUser: String? = null,
        val createDate: String? = null,
        var type: Int? = null
) {
    /**
     * Ignores content, imgUrls, createUser, createDate and type, so records that differ only in
     * those fields count as equal.
     */
    fun compare(score: PatrolScore?): Boolean {
        if (score == null) return false

        if (score.batchId != batchId) return false
        if (score.templateId != templateId) return false
        if (score.checkItemId != checkItemId) return false

        if (score.realMeasureName != realMeasureName) return false

        // areas are compared by their JSON form; missing areas count as ""
        val otherArea = score.areas?.let { GsonUtil.toJson(it) } ?: ""
        val area = this.areas?.let { GsonUtil.toJson(it) } ?: ""

        return otherArea == area
    }

    /**
     * Passes the stored value through DataConvertUtil.formatDouble, whereas getMarkValue returns
     * the raw mark. For example, with two areas, areaIndex 2 fails the size check and the method
     * returns null.
     */
    fun getValue(areaIndex: Int, valueIndex: Int): String? {
        if (this.areas != null && this.areas.size > areaIndex) {
            val item = this.areas[areaIndex]

            if (item.scores != null && item.scores.size > valueIndex) {
                return DataConvertUtil.formatDouble(item.scores[valueIndex].value)
            }
        }

        return null
    }

    fun getMarkValue(areaIndex: Int, valueIndex: Int): String? {
        if (this.areas != null && this.areas.size > areaIndex) {
            val item = this.areas[areaIndex]

            if (item.scores != null && item.scores.size > valueIndex) {
                return item.scores[valueIndex].mark
            }
        }

        return null
    }

    /**
     * Reads the area-level design value, so only the area index is range checked.
     */
    fun getDesignValue(areaIndex: Int): String? {
        if (this.areas != null && this.areas.size > areaIndex) {
            val item = this.areas[areaIndex]

            return DataConvertUtil.formatDouble(item.designValue)
        }

        return null
    }

    fun isCritical(areaIndex: Int, valueIndex: Int): Boolean? {
        if (this.areas != null && this.areas.size > areaIndex) {
            val item = this.areas[areaIndex]

            if (item.scores != null && item.scores.size > valueIndex) {
                return item.scores[valueIndex].isCritical
            }
        }

        return null
    }

    fun isQualified(areaIndex: Int, valueIndex: Int): Boolean? {
        if (this.areas != null && this.areas.size > areaIndex) {
            val item = this.areas[areaIndex]

            if (item.scores != null && item.scores.size > valueIndex) {
                return item.scores[valueIndex].isQualified
            }
        }

        return null
    }

}
