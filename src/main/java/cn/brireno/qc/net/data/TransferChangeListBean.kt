/*
 * Carries an item id with its material and substance boolean flags.
 */
package cn.brireno.qc.net.data

data class TransferChangeListBean(var id: String,var material: Boolean,var substance: Boolean)
