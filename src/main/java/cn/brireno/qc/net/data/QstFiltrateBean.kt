/*
 * Mutable data class: every field is a var and qstStates is a mutable list.
 */
package cn.brireno.qc.net.data

/**
 * checkIds and checkDeps default to empty but also accept null.
 */
data class QstFiltrateBean(
        var qstStates: ArrayList<String>,
        var qstCheck: Int,
        var qstTime: Int,
        var qstDep: Int,
        var batchId: String,
        var category: String,
        var roomCode: String,
        var checkIds: String? = "",
        var checkDeps: String? = ""
)
