/*
 * Carries a list of ids plus a processor id, name and code, each defaulting to null.
 */
package cn.brireno.qc.net.data

data class ProcessorBean(
        val ids : List<String>,
        val processorId : String? = null,
        val processorName : String? = null,
        val processorCode : String? = null
)
