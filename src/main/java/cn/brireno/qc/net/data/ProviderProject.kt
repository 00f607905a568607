/*
 * Plain class, not a data class, so equality compares references; key defaults to 0.
 */
package cn.brireno.qc.net.data

class ProviderProject(val key: Int = 0, val id: String, val name: String, val providerGuid: String)
