/*
 * Holds a floor and its room codes; roomCodes is nullable and defaults to an empty list.
 */
package cn.brireno.qc.net.data

data class FloorListBean(
        val floor: String,
        var roomCodes: List<String>? = mutableListOf())
