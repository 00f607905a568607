/*
 * Holds one transfer list row: id, type, provider name, two flags, type name.
 */
package cn.brireno.qc.net.data

data class TransferListBean(var id: String,var type: String,var providerName: String, var material: Boolean, var substance: Boolean,var typeName:String)
