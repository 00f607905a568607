/*
 * Immutable data class pairing a name with an amount and two date strings.
 */
package cn.brireno.qc.net.data

data class ProviderType(
    val name: String, val regAmount: Double,
    val regBeginDate: String, val regEndDate: String
)
